package com.ixtatec.game.jq2009.config;

/** Default constants */
public class DefaultConstants {
	
	/**
	 * The constructor is protected, so it can be called only from this package or from a subclass.
	 * A subclass may declare a field with the same name, which hides this one only for code that
	 * names the subclass. Primitive and String fields here that are static final with constant
	 * initialisers are inlined into the classes that read them. A changed value therefore takes
	 * effect only after those classes are recompiled. An if on one of the boolean flags lets the
	 * compiler leave out the disabled branch.
	 */
	protected DefaultConstants(){
		
	}
	
	/** Frame time */
	public static final int FRAME_TIME = 50;

	/** Frame time for the licensor screen - allows fine-tuning of the transparency of the image in this screen 
	 * if fine adjustment is needed. */
	public static final int LICENSOR_FRAME_TIME = 50;

	/** This can be used to limit the max character index in the font that we want to render.
	 * This can be used to avoid rendering of special symbols which we cannot fit in a font because of
	 * the size. -1 means no limit. */
	public static final int GLYPH_MAX_RENDERABLE_CHAR = -1;
	
	/** If this is set to true, then we will show a dialog giving options to the user when the user exits the game. 
	 * Dialog options will let the user either to save or not and to continue or not.*/
	public static final boolean SHOW_SAVING_DIALOG_ON_EXIT = false;

	/** This defines if we save the game when we press the redkey. */
	public static final boolean CAN_SAVE_ON_REDKEY = true;
	
	/** Swap soft keys */
	public static final boolean SWAP_SOFTKEYS = false;	

	public static final boolean RENDERED_SOFTKEYS_SYMBOLS = true;	

	/** Left command type (Command.OK) */
	public static final int LEFT_COMMAND_TYPE = 4;

	/** Right command type (Command.CANCEL) */
	public static final int RIGHT_COMMAND_TYPE = 3;
	
	/** Left command priority */
	public static final int LEFT_COMMAND_PRIORITY = 0;
	
	/** Right command priority */
	public static final int RIGHT_COMMAND_PRIORITY = 0;
	
	/** Separator for supported languages */
	public static final char LANGUAGE_DELIMITER = ',';

	/**
	 * If set to true will not use messages for checking if the game is licensed
	 * or not
	 */
	public static final boolean LICENSED = false;

	/**
	 * If set to true will not use messages for getting resources from server.
	 * Overrides LICENSED
	 */
	public static final boolean CONNECTED = false;

	/** The number of high scores to retrieve from the server. */
	public static final int NUMBER_OF_HIGH_SCORES_TO_RETRIEVE = 10;

	/** Max nickname length for connected high scores. */
	public static final int MAX_CONNECTED_USERNAME_LENGTH = 12;

	/** Extra GetNickname message for high score entry */
	public static final boolean EXTRA_GET_NICKNAME_MESSAGE = false;

	/**
	 * Text entry text length. If there are differences in the length of the
	 * labels, text will be justified.
	 */
	public static final int TEXT_ENTRY_TEXT_LENGTH = 10;

	/** Set the maximum high-score name length. */
	public static final int MAX_HIGHSCORE_NAME_LENGTH = 3;

	/** The number of the high-scores stored on the device */
	public static final int HIGH_SCORE_COUNT = 10;

	/** The menu border length in pixels */
	public static final int MENU_BORDER_LENGTH = 0;

	/** This is the color used on the menu layout around the action bar (NOT TO BE REPAINTED AT RUNTIME)*/
	public static final int MENU_BACKGROUND_BORDER_COLOR = 0x7C3D14;

	/** The red color used to repaint the menu background (at runtime) */
	public static final int MENU_BACKGROUND_COLOR1 = 0xe3;

	/** The green color used to repaint the menu background (at runtime) */
	public static final int MENU_BACKGROUND_COLOR2 = 0xca;

	/** The blue color used to repaint the menu background (at runtime) */
	public static final int MENU_BACKGROUND_COLOR3 = 0xa5;

	/** This is the color used in the ingame menu (to repaint the image at runtime) [NOT TO BE REPAINTED AT RUNTIME]*/
	public static final int INGAME_MENU_BACKGROUND_COLOR = 0xF7E4CB;

	/** The color of the highligthed box from the menu */
	public static final int MENU_HIGHLIGHT_COLOR = 0xFFFFFF;

	/** The text color used to draw the text in the menu */
	public static final int MENU_TEXT_COLOR = 0x0;

	/** The fill color used for the scrollbar */
	public static final int MENU_SCROLLBAR_FILL_COLOR = 0x0;

	/** The highlight color for the scrollbar */
	public static final int MENU_SCROLLBAR_HIGHLIGHT_COLOR = 0xFFFFFF;

	/** The color of the border of the loading bar */
	public static final int LOADING_BAR_BORDER = 0x0;

	/** The fill color of the loading bar [NOT TO BE REPAINTED AT RUNTIME]*/
	public static final int LOADING_BAR_FILL = 0xAB0009;

	/**
	 * Adds positive softkey on devices with touch screen for item activation
	 */
	public static final boolean ADD_POSITIVE_SOFTKEY_FOR_ITEM_ACTIVATION = false;

	/** NOT REPAINTED AT RUNTIME **/
	public static final int LICENSOR_BACKGROUND_COLOR = 0xffffff;

	/** NOT REPAINTED AT RUNTIME **/
	public static final int DEVELOPER_BACKGROUND_COLOR = 0xffffff;

	/** The number of pixels to space the menu items horizontally */
	public static final int MENU_ITEM_ITEM_SPACING_X = 3;

	/** The number of pixels to space the menu items vertically */
	public static final int MENU_ITEM_ITEM_SPACING_Y = 1;

	/** The width of the padding around the menu */
	public static final int MENU_ITEM_EDGE_SPACING_X = 32;

	public static final int MENU_ITEM_EDGE_SPACING_X2 = 15;

	public static final int MENU_ITEM_EDGE_SPACING_Y = 10;

	/** The number of pixels to move up or down the text on the page instruction menus */
	public static final int MENU_PAGE_TEXT_OFFSET_Y = 10;

	/** Increase loading bar height */
	public static final int INCREASE_LOADING_BAR_HEIGHT = 0;

	/** The menu difference on x between ingame screen and ingame pause menu */
	public static final int PAUSE_MENU_CORRECTION_X = 20;

	/** The menu difference on y between ingame screen and ingame pause menu */
	public static final int PAUSE_MENU_CORRECTION_Y = 60;

	/** The Menu board widths */
	public static final int MENU_BOARD_BORDER_WIDTH = 13;

	/** Menu board title to item offset */
	public static final int MENU_BOARD_TITLE_TO_ITEM_OFFSET = 0;

	/** Menu title width */
	public static final int MENU_TITLE_WIDTH = 76;

	/** Menu sound title width */
	public static final int MENU_SOUND_TITLE_WIDTH = 118;

	/** Menu sound title offset */
	public static final int MENU_SOUND_TITLE_OFFSET = 20;

	/** Set where the top of the board should start (based on reference screen size) */
	public static final int MENU_BOARD_TITLE_TOP = 12;

	/** Use small resources or not ? [NOT TO BE REPAINTED AT RUNTIME]*/
	public static final boolean SMALL_RES = false;

	/* In game variables */

	/** The color with which to fill the dialog board (NOT TO BE REPAINTED AT RUNTIME) **/
	public static final int DIALOG_BACKGROUND_COLOR = 0xE9CB9A;

	/** The color with which to fill the in game panel (NOT TO BE REPAINTED AT RUNTIME) **/
	public static final int IN_GAME_BACKGROUND_COLOR = 0xE9CB9A;

	/** Text underline color (to repaint at RUNTIME) **/
	public static final int COLOR_TEXT_UNDELINE = 0x3F2306;

	/** Use unity proxy listener ? */
	public static final boolean USE_UNITY_PROXY_LISTENER = true;

	public static final boolean TBT_NEGATIVE_SOFTKEY_ALWAYS_PRESENT = false;

	public static final boolean RESET_GAME_OPTION = true;
	
	public static final boolean IS_HIGHENDHELP = true;
	
	public static final boolean USE_ROUNDRECT_SCROLLBARS = true;
	
	/** Period in ms for cursor flashing on bosses */
	public static final int CURSOR_FLASH_PERIOD = 1000; 

	/** Decide if powerups change into coins after wining a level */
	public static final boolean POWERUPS_MAKE_GOLD = true;

	/** Start Player lives */
	public static final int PLAYER_LIVES = 0;

	/** Player start level */
	public static final int PLAYER_LEVEL = 1;

	/** RMS data breakdown */
	public static final int RMS_BYTE_DATA_SIZE = 2;

	/**
	 * Part of the RMS data breakdown together with RMS_BYTE_DATA_SIZE, RMS_INT_DATA_SIZE and
	 * RMS_UTF_DATA_SIZE. The four are declared apart, with player start values between them.
	 */
	public static final int RMS_SHORT_DATA_SIZE = 0;

	/** Player start score */
	public static final int PLAYER_SCORE = 0;

	/** RMS data breakdown */
	public static final int RMS_INT_DATA_SIZE = 1;

	/**
	 * Last of the four RMS data breakdown sizes; like the short size, it is 0 here.
	 */
	public static final int RMS_UTF_DATA_SIZE = 0;

	/** 
	 * At which speed the bricks should be draw during the shift animation
	 **/
	public static final int TILE_SPEED = 5;

	/** 
	 * Border around the board
	 **/
	public static final int BORDER_SIZE = 2;

	/** 
	 * At which speed the bricks should be draw during the begin level animation
	 **/
	public static final int BEGIN_LEVEL_ANIM_TILE_SPEED = TILE_SPEED;

	/** 
	 * Informs the constant array that we are using the tileset with the 5 new
	 * tiles for this level, but still wish to use the old bricks (frozen &
	 * frozen5)
	 **/
	public static final int SPRITE_TILESET = 0;

	/**
	 * Signify on which border side there has to be a border around the tile.
	 **/
	public static final int NO_BORDER = 0;

	/**
	 * Each side takes a bit of its own, so sides can be combined with | and tested with &. The
	 * four bits fill BITS_FOR_BORDER = 4, so a border mask runs from 0x00 (NO_BORDER) to 0x0F.
	 */
	public static final int UP_BORDER = 0x01;

	public static final int DOWN_BORDER = 0x02;

	public static final int LEFT_BORDER = 0x04;

	public static final int RIGHT_BORDER = 0x08;

	/** Signify various combinaions of borders according to the values above **/
	public static final byte UP_DOWN_BORDER = UP_BORDER | DOWN_BORDER;

	/**
	 * 0x01 | 0x04 = 0x05. These combinations are typed byte. The OR of int constants is a
	 * compile-time constant that fits in a byte, so Java narrows it without a cast. All combined
	 * values here stay within 0x03 to 0x0F.
	 */
	public static final byte UP_LEFT_BORDER = UP_BORDER | LEFT_BORDER;

	/**
	 * 0x01 | 0x08 = 0x09.
	 */
	public static final byte UP_RIGHT_BORDER = UP_BORDER | RIGHT_BORDER;

	/**
	 * 0x04 | 0x08 = 0x0C.
	 */
	public static final byte LEFT_RIGHT_BORDER = LEFT_BORDER | RIGHT_BORDER;

	/**
	 * 0x02 | 0x04 = 0x06.
	 */
	public static final byte LEFT_DOWN_BORDER = DOWN_BORDER | LEFT_BORDER;

	/**
	 * 0x02 | 0x08 = 0x0A.
	 */
	public static final byte RIGHT_DOWN_BORDER = DOWN_BORDER | RIGHT_BORDER;

	/**
	 * 0x05 | 0x0A = 0x0F sets all four sides, the same as the full four-bit border mask.
	 */
	public static final byte AROUND_BORDER = UP_LEFT_BORDER | RIGHT_DOWN_BORDER;

	/**
	 * 0x0A | 0x06 = 0x0E sets every side except UP.
	 */
	public static final byte AROUND_NO_UP_BORDER = RIGHT_DOWN_BORDER | LEFT_DOWN_BORDER;

	/**
	 * 0x05 | 0x09 = 0x0D sets every side except DOWN.
	 */
	public static final byte AROUND_NO_DOWN_BORDER = UP_LEFT_BORDER | UP_RIGHT_BORDER;

	/**
	 * 0x0A | 0x09 = 0x0B sets every side except LEFT.
	 */
	public static final byte AROUND_NO_LEFT_BORDER = RIGHT_DOWN_BORDER | UP_RIGHT_BORDER;

	/**
	 * 0x05 | 0x06 = 0x07 sets every side except RIGHT.
	 */
	public static final byte AROUND_NO_RIGHT_BORDER = UP_LEFT_BORDER | LEFT_DOWN_BORDER;

	/** Tile board bits breakdown **/
	public static final int BITS_FOR_BORDER = 4;

	/**
	 * Three bits hold tile values 0 to 7.
	 */
	public static final int BITS_FOR_TILES = 3;

	/**
	 * Three bits hold health values 0 to 7, in bits 7 to 9.
	 */
	public static final int BITS_FOR_HEALTH = 3;

	/**
	 * Two bits hold lock values 0 to 3, in bits 10 and 11.
	 */
	public static final int BITS_FOR_LOCK = 2;

	/**
	 * Four bits hold section values 0 to 15, in bits 12 to 15. A section above 15 does not fit the
	 * 16-bit layout.
	 */
	public static final int BITS_FOR_SECTION = 4;

	// these are the shifts that correspond to the bit groupings above
	public static final int TILE_SHIFT = BITS_FOR_BORDER;

	/**
	 * 3 + 4 = 7, so the health field sits right above the tile bits, which in turn sit above the
	 * four border bits.
	 */
	public static final int HEALTH_SHIFT = (BITS_FOR_TILES + TILE_SHIFT);

	/**
	 * 7 + 3 = 10, so the lock field sits right above the three health bits.
	 */
	public static final int LOCK_SHIFT = (BITS_FOR_HEALTH + HEALTH_SHIFT);

	/**
	 * 10 + 2 = 12, so the section field takes bits 12 to 15. A packed tile uses 4 + 3 + 3 + 2 + 4
	 * = 16 bits in all. Each shift is the previous shift plus the previous field's width, so
	 * widening one field moves every field above it.
	 */
	public static final int SECTION_SHIFT = (BITS_FOR_LOCK + LOCK_SHIFT);

	// Packed tile values: T = tile, H = health, L = lock, S = section
	public static final int T0H1L0S00 = 128;

	/**
	 * 4224 = 4096 (section 1 << SECTION_SHIFT 12) + 128 (health 1 << HEALTH_SHIFT 7), so every S01
	 * constant is its S00 twin plus 4096. These values are written as plain numbers and not built
	 * from the shifts, so any change to a BITS_FOR_* width has to be carried into them by hand.
	 */
	public static final int T0H1L0S01 = 4224;

	/**
	 * 129 = 128 (health 1) + 1. In these constants the tile number is added into the lowest bits
	 * as-is, so T0 to T4 of the same health, lock and section differ by exactly 1.
	 */
	public static final int T1H1L0S00 = 129;

	public static final int T1H1L0S01 = 4225;

	public static final int T2H1L0S00 = 130;

	public static final int T2H1L0S01 = 4226;

	public static final int T3H1L0S00 = 131;

	public static final int T3H1L0S01 = 4227;

	public static final int T4H1L0S00 = 132;

	public static final int T4H1L0S01 = 4228;

	/**
	 * 1152 = 1024 (lock 1 << LOCK_SHIFT 10) + 128 (health 1), so every L1 constant is its L0 twin
	 * plus 1024.
	 */
	public static final int T0H1L1S00 = 1152;

	public static final int T0H1L1S01 = 5248;

	public static final int T1H1L1S00 = 1153;

	public static final int T1H1L1S01 = 5249;

	public static final int T2H1L1S00 = 1154;

	public static final int T2H1L1S01 = 5250;

	public static final int T3H1L1S00 = 1155;

	public static final int T3H1L1S01 = 5251;

	public static final int T4H1L1S00 = 1156;

	/**
	 * 5252 = 4096 (section 1) + 1024 (lock 1) + 128 (health 1) + 4 (tile 4).
	 */
	public static final int T4H1L1S01 = 5252;

	/**
	 * 2176 = 2048 (lock 2 << LOCK_SHIFT 10) + 128 (health 1), so every L2 constant is its L0 twin
	 * plus 2048.
	 */
	public static final int T0H1L2S00 = 2176;

	public static final int T0H1L2S01 = 6272;

	public static final int T1H1L2S00 = 2177;

	public static final int T1H1L2S01 = 6273;

	public static final int T2H1L2S00 = 2178;

	public static final int T2H1L2S01 = 6274;

	public static final int T3H1L2S00 = 2179;

	public static final int T3H1L2S01 = 6275;

	public static final int T4H1L2S00 = 2180;

	public static final int T4H1L2S01 = 6276;

	/**
	 * 4480 = 4096 (section 1) + 384, and 384 is 3 << HEALTH_SHIFT. The health field therefore
	 * holds 3, while the tile and lock fields are 0.
	 */
	public static final int T0HXL0S01 = 4480;

	// Smaller HUD
	/** The HUD background color used for newly graphics */
	public static final int COLOR_BG_SMALL_HUD = 0xE1C981;

	/** Small HUD background colour */
	public static final int TIMER_BACKGROUND_COLOUR = 0x130A17;

	/** Small HUD bar colour */
	public static final int TIMER_BAR_COLOUR = 0x5DFF00;

	/** Small HUD bar alert colour 1 */
	public static final int TIMER_BAR_ALERT_COLOUR1 = 0xAE0000;

	/** Small HUD bar alert colour 2 */
	public static final int TIMER_BAR_ALERT_COLOUR2 = 0xFFFFFF;

	/** Glowing balls color for cpu */
	public static final int[] TIMER_CPU_COLOUR = { 
		0xC80E05, 0x06B903, 0xDEDEDE, 0xBF03CE, 0x0330BF, 0x9C9A96, 0x9C5C3D};

	/** Glowing balls color for player */
	public static final int[] TIMER_PLAYER_COLOUR = { 
		0xC80E05, 0x06B903, 0xDEDEDE, 0xBF03CE, 0x0330BF, 0xD79200, 0x9C5C3D};

	/** SK background bar color */
	public static final int[] SOFT_KEY_BAR_COLORS = { 0xE7D289, 0xE7D289, 0xE7D289, 0xE7D289, 0xE7D289 };

	///////////////////////
	/** Width (#of particles) of the timer bar */
	public static final int TIMER_BAR_WIDTH = 5;

	/** Y position (#of particles) of the topleft corner of the timer bar */
	public static final int TIMER_BAR_Y = 2;

	/** Minimum timer value */
	public static final int TIMER_MIN_VALUE = 8;

	///////////////////////
	/** The softkey bar height in pixels */
	public static final int SOFTKEY_BAR_HEIGHT = 15;

	/** X coordinate of the top left corner of the timer slant (#of particles) */
	public static final int START_BG_X = 2;

	/** Y coordinate of the top left corner of the timer slant (#of particles) */
	public static final int START_BG_Y = 3;

	/** Y coordinate of the bottom left corner of the timer slant (#of particles) */
	public static final int END_BG_Y = 8;

	/** The lenght of the timer bar (#of particles) */
	public static final int LINE_WIDTH = 12;

	/** The size of one particle (#of pixels) */
	public static final int PARTICLE_W = 5;

	// Offsets
	/** Radial offset for timer background */
	public static final int TIMER_RADIUS_OFFSET = 1;

	/** Offset for timer particles */
	public static final int TIMER_PARTICLES_OFFSET = 5;

	/** Floating text in game offset from top */
	public static final int INGAME_DIALOG_OFFSET_Y = 30;

	/** Floating text in game offset Y if using small HUD */
	public static final int INGAME_DIALOG_TITLE_OFFSET_Y = -10;

	/** Floating text in game animation offset Y */
	public static final int INGAME_DIALOG_TITLE_ANIM_Y = 10;

	/** Tells us if we are using TS or not. */
	public static final boolean USE_TOUCHSCREEN = false;

	/** 
	 * Determines touch points for the elements on the menu
	 * when using dpad
	 */
	public static final int ARROW_UP_TOUCH_ID = -100;

	/** Determines touch point id for the down arrow */
	public static final int ARROW_DOWN_TOUCH_ID = -101;

	/** Determines touch point id for the exit area */
	public static final int EXIT_TOUCH_ID = -99;

	/** 
	 * This specifies how much we should increase the rectangle
	 * defined by the arrows.
	 */
	public static final int ARROW_TOUCH_AREA_INCREASE = 2;

	/** 
	 * This specifies how much the item must be dragged in order
	 * to consider it a drag and not a tap.
	 */
	public static final int DRAG_MIN_DISTANCE = 5;

	/** 
	 * We might need to load the splash on first use
	 * as might have issues with a menu drawn over a splash
	 */
	public static final boolean LOAD_SPLASH_ON_FIRST_USE = false;

	/** Use a short min time HUD instead of the regular larger hud? */
	public static final boolean USE_SMALL_HUD = false;

	/** Should the time bar be redrawn while creating it or not */
	public static final boolean REDRAW_EMPTY_TIME_BAR = false;

	/**
	 * Do we want the simple pause menu or pressing pause pulls up the ingame
	 * menu?
	 */
	public static final boolean USE_SIMPLE_PAUSE_MENU = false;

	/** Determines if we should use arrows in the boss levels */
	public static final boolean USE_ARROWS_IN_BOSS_LEVELS = false;

	/** Boss arrows offset X */
	public static final int BOSS_ARROW_OFFSET_X = 0;

	/** Boss arrows offset Y */
	public static final int BOSS_ARROW_OFFSET_Y = 0;

	/** Check to see if we want that every menu item to have it's settings. */
	public static final boolean USE_MENU_SPAC = true;

	/** Use different spac files for the in game menu */
	public static final boolean USE_MENUINGAME_SPAC = true;

	/** 
	 * If you wish, you can use this flag to activate an optimised find all rows method.
	 */
	public static final boolean USE_OPTIMISED_FIND_ALLROWS = true;

	/** If true, use the loading image, otherwise just use a blank screen for loading. */
	public static final boolean USE_LOADING_IMAGE = true;

	/** If true, use the background image, otherwise use a simple fill for the background. */
	public static final boolean USE_BACKGROUND_IMAGE = true;

	/** Make all drawing to a backbuffer, and then flush to graphics at the end of the board update */
	public static final boolean USE_BOARD_BACK_BUFFER = true;

	/** Should we use the animations for boss levels. */
	public static final boolean USE_BOSS_ANIMATIONS = true;

	/** 
	 * Should we do a full redraw when there are no shift bricks but
	 * there are still some tiles dying
	 **/
	public static final boolean NO_BORDER_FULLREDRAW = false;

	/** Should we use particles when a jewel is destroyed */
	public static final boolean USE_PARTICLES = true;

	/** Should we use animations when beginning a level */
	public static final boolean USE_BEGIN_LEVEL_ANIMATION = true;

	/** Should we use animations when the timer has expired to signify the end of the level */
	public static final boolean USE_END_LEVEL_ANIMATION = true;

	/** Should we display the floating text when showing info at the begin of a level */
	public static final boolean USE_FLOATING_TEXT = true;

	/** Should we use moving characters for the timer */
	public static final boolean USE_MOVING_CHARACTERS = true;

	/** Should we call the power-up on the player powered-up */
	public static final boolean USE_BOSS_POWER_UP = true;

	/** Should we draw stats */
	public static final boolean USE_STATS = true;

	/** Should we use animations when turning powerups to gold */
	public static final boolean TURN_TO_GOLD_ANIMATIONS = true;

	/** Should we use animations when turning powerups back to normal */
	public static final boolean TURN_TO_SILVER_ANIMATIONS = true;

	/** Should we use animations when hilighting the powerups when needed by the player */
	public static final boolean HILIGHT_POWERUPS_ANIMATIONS = true;

	/** Should we use animations when unhilighting the powerups when needed by the player */
	public static final boolean UNHILIGHT_POWERUPS_ANIMATIONS = false;

	/** Should we use tile animation at level up */
	public static final boolean USE_TILE_ANIMATIONS = true;

	/** Use a border or not */
	public static final boolean USE_BORDER = true;

	/** Use bg image on first tile row or not */
	public static final boolean USE_BG_IMAGE_ON_FIRST_TILE_ROW = true;

	/** Use tiles animations to hilight powerups */
	public static final boolean USE_TILES_TO_HILIGHT_POWERUPS = true;

	/** 
	 * Display cursor animation flag
	 * Used for different cursor types with different sprite. 
	 **/
	public static final boolean USE_CURSOR_ANIMATION = true;

	/**
	 * USE_JEWEL_SELECT_CURSOR flag should be activated for all games
	 * which are using the reverse cursor approach. Using this technique,
	 * the cursor is no more used while boards are shifting and the jewels
	 * can be selected using the 5-way.
	 */
	public static final boolean USE_JEWEL_SELECT_CURSOR = true;

	/** 
	 * Use special story graphics.
	 **/
	public static final boolean USE_SPECIAL_STORY_GRAPHICS = true;

	public static final boolean USE_SIMPLE_BOSS_SPAC = false;

	public static final boolean USE_SIMPLE_BACKGROUND = false;

	public static final boolean USE_GRAPHIC_ARROWS = true;

	public static final boolean USE_GRAPHIC_SKBAR = true;

	public static final boolean USE_SPRITE_ANIMATION_TYPE = true;

	public static final boolean HAS_TUTORIAL = true;

	public static final boolean HAS_MINIMAL_TUTORIAL = false;

	public static final boolean USE_HORIZONTAL_LIST = false;
	
	public static final boolean USE_QUICK_PLAYED_LEVELS = true;
	
	public static final boolean USE_QUICK_BOSS_BATTLES = true;
	
	public static final boolean USE_SHOCK_WAVE = true;
	
	public static final boolean USE_SHIFT_ANIMATION = true;
	
	public static final int INITIAL_WAVE_OFFSET = 8;

	public static final int WAVE_OFFSET = 2;
	
	public static final int NUM_WAVES = 2;
	
	public static final int BREAK_COLOR_NUM_WAVES = 1;
	
	public static final int BREAK_COLOR_INITIAL_WAVE_OFFSET = 3;
	
	public static final int BLAZE_NUM_WAVES = 3;
	
	public static final int BLAZE_INITIAL_WAVE_OFFSET = 10;
	
	public static final int SHIFT_ANIMATION_SPEED = 3;
	
	public static final int SHIFT_ANIMATION_STEPS_DOWN = 3;
	
	public static final int SHOCK_WAVE_SPEED = 3;
	
	public static final int HINT_SPEED = 1;
	
	public static final int NUMBER_OF_LINES_VISIBLE = 0;
	
	/** Use only the boss border */
	public static final boolean USE_ONLY_BOSS_BORDER = false;

	/**
	 * Use the most current graphics for this game in the menu and the awards
	 * screen.
	 */
	public static final boolean MEDIUM_LOW = false;

	/** Graphic tiles for tasks to track progress [Story Levels]. */
	public static final boolean HAS_STORY_DIRT_FRAMES = true;

	/** Map with the progress of the game on the specific chapters. */
	public static final boolean HAS_STORY_MAP = true;

	/** Using the feature of displaying the bosses specific backgrounds */
	public static final boolean HAS_STORY_SPECIAL_BOSS_IMAGES = true;

	/** If we have different end game images and keys instead of STORY_END_GAME_BG */
	public static final boolean HAS_STORY_END_GAME_IMAGES = true;

	public static final boolean ANIMATED_POPUP_TEXTS = true;
	
	/** Use graphic menu, for both player and boss */
	public static final boolean USE_GRAPHIC_SPECIAL_MENU = true;
	
	/** How much space to offset the soft keys in font height */
	public static final int SOFT_KEYS_OFFSET = 10;
	
	/** Delta y on jewels on falling frame */
	public static final int FALLING_FRAME_DY = 5;
	
	/** The space between the vertical arrow and item in PageScreen */
	public static final int SPACE_BETWEEN_VARROW_AND_ITEM = 0;
	
	/** The space between the vertical arrow and the Title PageScreen */
	public static final int SPACE_BETWEEN_VARROW_AND_TITLE = 4;

	// Used in chapter map screens
	public final static int STORY_TEXT_HEIGHT = 80;
	
	/** Round/Sharp dialog corners */
	public final static boolean USE_FILLARC				= true;	
	
	/** Dialog's bottom position percent from the screen height (option 2)*/
	public final static int DIALOG_BOTTOM_PERCENT		= 25;	
	
	/** Use color key for frame.png or not [NOT TO BE REPAINTED AT RUNTIME] */
	public static final boolean USE_CLR_KEY 			= false;
	
	/** Does the game have a View Board option in the ingame-menu */
	public final static boolean HAS_VIEW_BOARD_OPTION	= true;
	
	/** additionally added dark transparent lines */
	public final static boolean HAS_RASTER 				= true;
	
	/** Raster lines' height */
	public final static int RASTER_HEIGHT_PX = 2;
	
	/** Use packing or not */
	public final static boolean USE_PACKING  			= false;

	/** Determines if the boardbord is black or not */
	public final static boolean USE_BLACK_BOUNDING_BOX  = false;

	/** Should we use a smaller timer */
	public final static boolean USE_SMALLER_TIMER 		= false;

	/**
	 * Extra space around timer bar numbers
	 * Fine tuning for small resolution with smaller timer
	 */
	public final static int SMALL_TIMER_TIME_THICKNESS = 0;
	
	/** Character position offset */
	public final static int CHAR_POS_OFFSET = 12;
	
	// Number of steps by which we move the board down when creating the board
	public final static int DOWN_STEPS = 1;
	// Number of steps by which we move the board up when creating the board
	public final static  int UP_STEPS = 2;
	
	/** Start loading again when we receive an ongoing event but we are not loading. */
	public static final boolean RESET_LOADING_ON_INTERRUPT = false;
	/**
	 * This defines the size of the border used on the story levels. (in pixels)
	 */
	public final static int STORY_BORDER_SIZE = 20;

	/** We go to sleep at a period of time specified by graphics time to allow other folks to do something. */
	public final static boolean USE_FRAME_SLEEP = false;
	
	/** This value is the time we want to sleep for at each frame when the value above is true. */
	public final static int FRAME_SLEEP_TIME = 0;
	
	/**
	 * This defines if we want to display the new high score when quick load and we are coming from
	 * the ingame -> ingameMenu -> quitGame menu.
	 */
	public static final boolean QUICK_LOAD_SHOW_NEW_HIGH_SCORE = false;
	
	/**
	 * Use localised win image files.
	 */
	public static final boolean USE_LOCALISED_WIN_IMAGE = true;


	/**
	 * Demo support for playing without rights.
	 */
	public static final boolean HAS_DEMO_SUPPORT = true;

	public static final boolean USE_WHITE_SCREEN_IN_INTERRUPT = false;

	/** If we want move the coin < (JewelsNeedToWin) to coinImage on hud */
	public static final boolean HAS_MOVE_COIN_ANIM = true;

	/** Offset of the bonus JewelCoin */
	public static final int MOVE_COIN_OFFSET = 2;

	/** Time used to start move coin */
	public static final int TIME_TIMER_MOVE_COIN = 1000;

	/** Time used to stay still before disappeared */
	public static final int TIME_TIMER_MOVE_COIN_STAY = 50;
	
	/** Use only one boss */
	public final static boolean USE_ONLY_ONE_BOSS = false;

	/** Calling garbage collection after loading level or when in game menu loads
	 * 0 - do not call GC
	 * 1 - call GC only on begin level start
	 * 2 - call GC on begin level start and when creating ingame resources
	 * 3 - call GC on begin level start, when creating ingame resources and when refreshing resources **/
	public static final int CALL_GC = 0;

	/** Stop sounds before playing **/
	public static final boolean STOP_SOUNDS_BEFORE_PLAY	= false;

	/** For some phones when the white opening screen of the application appears again, we need to repaint
	 * the previous screen on the opening of the application also. */
	public static final boolean REPAINTS_ON_APP_INTERRUPT = false;
	/** If this is set to true we will save the board before the score. */
	public static final boolean REVERSE_SAVE_ORDER_ON_EXIT = false;
	/** Vertical character position adjustment **/
	public static final int CHAR_POS_Y = 0;

	/** ADJUST_HUD_FONT_HEIGHT is amount pixels to be reduced for S40 to match S60 values */
	public static final int ADJUST_HUD_FONT_HEIGHT = 2;
	/** ADJUST_HUD_FONT_HEIGHT2 is amount pixels to be reduced from the HUD height for S40 to match S60 values */
	public static final int ADJUST_HUD_FONT_HEIGHT2 = 2;

	/** JEWELS_TYPE is used to set the number of jewels types the game will have */
	public static final int JEWELS_TYPE = 3;

	/** JEWELS_POSITION2 is used to set the special jewels position on the hud */
	public static final int JEWELS_POSITION2 = 25;

	/** JEWELS_ANIMATION is the time of the jewel break animation */
	public static final int JEWELS_ANIMATION = 8;

	/** EFFECT_ANIMATION is the lenght of the spkeffect animation */
	public static final int EFFECT_ANIMATION = 10;

	/** JEWELS_EFFECTS_LIKELY is the likelyhood of a special jewel in 100*x */
	public static final int JEWELS_EFFECTS_LIKELY = 60;

	public static final int JEWELS_EFFECTS_TIME = 60;

	public static final int JEWELS_EFFECTS_TIME2 = 52;

	/** BOSS_ANIMATION_LENGTH is the total length of the BossUseAnimation */
	public static final int BOSS_ANIMATION_LENGTH = 7;
	
	/** POS_BOARDSTARTY is board up left Y position */
	public static final int POS_BOARDSTARTY = 58;
	
	/** POS_BOARDSTARTX is board up left X position */
	public static final int POS_BOARDSTARTX = 12;
	
	/** BACKGROUND_COLOR is the background color for w8 time ,effect time, and use who time */
	public static final int[] BG_COLOR = { 0x15ACAD,0x636B2F,0xEFAC51 };
	
	/** LEADERBOARD_SHOW is the leaderboard show form game over */
	public final static int LEADERBOARD_SHOW                 = 0;//0:not 1:in game over 2:on main menu 3: on camp
	
	/** CHAR_POS_SPEED is the speed of the character position animation */
	public final static int CHAR_POS_SPEED                   = 5;
	
	/** ISCN is for the special USE_A_SHINE_JEWEL for CN version */
	public final static boolean ISCN                         = true;
	
	/** MENU_AWARDS_TITLE_OFFSET :  menu&awards screen title_offset */
	public final static int MENU_AWARDS_TITLE_OFFSET         = 38;

	public final static boolean USE_EFFECT                   = true;

	/** USE_MEUNBG :  use meun bg for some devieces */
	public final static boolean USE_MEUNBG                   = true;

	/** USE_JEWELS_ANIMATION : use jewel animaiton for PU */
	public final static boolean USE_JEWELS_ANIMATION         = true;

	/** USE_HUD_FONT :  if down, use big font for some devieces */
	public final static boolean USE_HUD_FONT                 = true;

	/** USE_ONE_BOSS :  if using only 1 boss */
	public final static boolean USE_ONE_BOSS                 = false;

	/** USE_MP_MODE :  if down, no need to show it in the menu */
	public final static boolean USE_MP_MODE                  = true;

	/** USE_POWERUPAI :  if using special AI for PU */
	public final static boolean USE_POWERUPAI                = true;

	/** USE_HUD :  if down, no need to show it in the menu */
	public final static boolean USE_HUD                      = true;

	public final static boolean USE_ONEPLAYERMODE_SMALL_JEWELS  = false;
	
	/** RENDERED_SOFTKEYS :  use the rendered soft keys for some devieces */
	public final static boolean RENDERED_SOFTKEYS            = true;

	public static final int SMALLHUDX = 0;
	
	public final static boolean USE_BOSS                     = true;
	
	public final static byte ADDTIME                         = 0;

	public static final byte SMALLHUD7210                    = (byte)0;

	/**
	 * The product is folded at compile time to 30000, far below the int limit.
	 */
	public static final int MULTI_TIMEOUT                    = 30*1000;

	/** AWARDS_SELECTED_ADDW : add space in width for Selection in Awards */
	public static final int AWARDS_SELECTED_ADDW             = 0;

	/**
	 * As an int, 0xffffffff is -1, and its top byte is set, unlike the 24-bit 0xRRGGBB colours
	 * around it. This matters wherever the top byte is read as alpha or the value is compared or
	 * tested for sign.
	 */
	public static final int HUD_BORDER_COLOR 				 = 0xffffffff;
	/**
	 * This is a 24-bit RGB value with the top byte zero, unlike HUD_BORDER_COLOR above.
	 */
	public static final int HUD_BORDER_COLOR2 				 = 0x552A04;

	/** WAITING_AI :  if down, no need to show it in the menu */
	public static final boolean WAITING_AI                   = false;

	/** ARCADE_STYLE_TEXT_ENTRY :  use arcade style text entry */
	public final static boolean ARCADE_STYLE_TEXT_ENTRY      = false;		
	public final static int ADJUST_WELCOME_CHAPTER_MAP_Y     = 0;
	public final static boolean READ_DATA_FROM_MANIFEST      = false;
	public final static boolean USE_TEXT_I_PLAY_ABOUT_US     = false;
	
	public final static int MOVE_UP_OR_DOWN_TUTORIAL_HINT_TIME = 0;
	public final static int MOVE_LEFT_OR_RIGHT_TUTORIAL_HINT_TIME = 0; 
	public final static int MOVE_UP_OR_DOWN_TUTORIAL_HINT_SCORE = 0; 
	public final static int MOVE_LEFT_OR_RIGHT_GAMESCORE = 0;
	public final static int TS_ADJUST_TOUCH_AREA_FOR_ARROWS = 0; 
	public final static int TS_ADJUST_TOUCH_HEIGHT_FOR_SK = 0;
	public final static int MOVE_LEFT_OR_RIGHT_ICONS_SYMBOLS = 0;
	/**
	 * Controls whether we're going to support qwerty keyboard or not
	 */
	public static final boolean USE_QWERTY_KEYBOARD = false;
	
	/**
	 * Controls whether we're going to support double qwerty keyboard
	 */
	public static final boolean USE_DOUBLE_QWERTY_KEYBOARD = false;
	
	

  	/**
	 * Defines if we want to skip the entering nickname screen
	 */
	public static final boolean SKIP_ENTER_NAME_SCREEN = false;
	
	/** This is one of the main flags - It defines if we want to display the soft keys indication or not 
	 * by means of plain text. This flag needs to be activated for BB phones as we do not have proper
	 * symbols for the soft keys indication.
	 */
	public static final boolean ACTIVATE_BLACKBERRY_SOFTKEY_INDICATION = false;
	
	/** This is the left soft key symbol that must be used for BB 8800 phones. */
	public static final String BLACKBERRY_SOFTKEY_INDICATION_LEFT = "(*)";
	
	/** This is the right soft key symbol that must be used for BB 8800 phones. */
	public static final String BLACKBERRY_SOFTKEY_INDICATION_RIGHT = "(#)";
	
	/** This is one of the main flags - It defines if we want to set a different screen for handling of the display of soft
	 * keys for the text entry screen for the 8800. */
	public static final boolean ACTIVATE_BLACKBERRY8800_TEXTENTRY_SOFTKEY_INDICATION = false;
	
	/** Blackberry 8800 indication for text entry for delete */
	public static final String BLACKBERRY_SOFTKEY_INDICATION_TEXTENTRY_LEFT = "(DEL)";
	
	/** Blackberry 8800 indication for text entry for enter */
	public static final String BLACKBERRY_SOFTKEY_INDICATION_TEXTENTRY_RIGHT = "(ENTER)";
  	/**
	 * ADJUST_HUD_FONT_DIVISOR_BOSS is the divisor applied to the HUD font for BOSS levels.
	 * We dont really subtract the font and scale the image but we divide the width and the height 
	 * and we keep the image well rendered on the screen.
	 */
	 public static final int ADJUST_HUD_FONT_DIVISOR_BOSS = 2;

	/**
	 * Defines the individual adjustment values to apply to the roundrect box used for bosses.
	 * This is useful when we utilise different highscore screens (or other screens), for which 
	 * we want to apply such dynamic changes to our dialog box.
	 */
	public static final int ROUNDRECT_BOSS_ADJUST_X = 0;
	/**
	 * The Y, width and height members of the ROUNDRECT_BOSS_ADJUST_* group documented above.
	 */
	public static final int ROUNDRECT_BOSS_ADJUST_Y = 0;
	public static final int ROUNDRECT_BOSS_ADJUST_W = 0;
	public static final int ROUNDRECT_BOSS_ADJUST_H = 0;
	
	/**
	 * NO_MENU_GLOW_ADDITIONAL_WIDTH below is documented as adjusting the resulting width for this
	 * flag.
	 */
	public static final boolean NO_MENU_GLOW = false;
	/*
	 * Used for No Menu Glow Flag, adjusting the resulting width
	 */
	public static final int NO_MENU_GLOW_ADDITIONAL_WIDTH = 0;
	
	/** How much we should increase the key entry repeat in miliseconds. */
	public static final int KEY_ENTRY_REPEAT_TIMEOUT = 2000;
	
	/** Extends the level time by this many minutes */
	public static final int EXTEND_LEVEL_TIME_IN_MINUTES = 0;
	
	/** 
	 * Adjust coin image position in HUD on X offset.
	 */
	public static final int ADJUST_HUD_COINS_X = 0;
	
	/** Generate specific build with some options turned on (like RESET GAME, etc.) */
	public final static boolean BREW_BUILD               = false;
	public final static boolean BREW_128_FAMILY          = false;
	public final static boolean BREW_ADD_A_FAKE_GAME_STATE_AT_STARTING = false;
	// clear area between bg and board
	public final static boolean BREW_FIX_BG_FILL         = false;

	/** 
	 * Brew Specific flag used to adjust the height of the hud.
	 */
	public static final int BREW_ADJUST_HUD_HEIGHT = 0;

	/** Brew specific flag to add cheats for the touch screen version */
	public static final boolean BREW_ADD_CHEATS_FOR_TOUCHSCREEN = false;

	/** Adjusts the bottom of the touch screen dragging area. */
	public static final int BREW_ADJUST_BOTTOM_DRAGGING_TS = 0;

	/** Brew Specific flag used to adjust the coins in the hud on the Y. */
	public static final int BREW_ADJUST_HUD_COINS_Y = 0;

	public static final boolean BREW_FIX_SIMPLE_MENU = false;
	/** Timer width adjustment */
	public static final int TIMER_WIDTH_ADJUST = 0;
	
	/** JEWELS_NEEDED_TO_WIN_Y_OFFSET is used (on x line) to draw Number of Jewels Needed to Win text */
	public static final int JEWELS_NEEDED_TO_WIN_Y_OFFSET = 0;
	/** MOVE_UP_OR_DOWN_SCORE_IN_BOSS_BATTLE_JEWELLX2  is used to adjust the score in boss battle on double jwels type */
	public static final int MOVE_UP_OR_DOWN_SCORE_IN_BOSS_BATTLE_JEWELLX2 = 0;
	
	/** ADJUST_NONBOSS_HUD_TEXT_Y_OFFSET is used to adjust the way hud text is drawn on x line */
	public static final int ADJUST_NONBOSS_HUD_TEXT_Y_OFFSET = 0;
	
	/** Adjusts the y position of the initial screen (the one with the list of the languages). */
	public static final int ADJUST_INITIAL_LANGUAGE_MENU_Y_POS = 0;
	
	/**
	 * This is distinct from DEVICE_WITH_LANDSCAPE_AND_PORTRAIT_MODE further down, which is
	 * mutable. This one is final and is inlined at compile time.
	 */
	public static final boolean DEVICE_WITH_PORTRAIT_AND_LANDSCAPE_MODE = false;
	
	/** Show the A/B icons in the awards screen */
	public static final boolean USE_A_AND_B_IN_AWARDS = true;

	/** 
	 * Adjusts the x position of the time on the small hud.
	 */
 	public static final int TIMER_ADJUST_X_OFFSET_ON_SMALL_HUD = 0;
 	
 	/** use flash timer on small hud only */
 	public static final boolean USE_FLASH_TIMER_ON_SMALL_HUD = false;
 	
 	/** Flag is used to adjust the "Your online ranking:" line from the leader board */
 	public static final int MOVE_UP_OR_DOWN_YOUR_ONLINE_RANKING_TEXT = 0;

 	public static final int MENU_PAGE_EDGE_BORDER_LEFT_MARGIN = 0;
 	
 	public static final int MOVE_LEFT_OR_RIGHT_PLAYER_JEWELS = 0;
 	
 	/** 
 	 * Forces a GC in the GameInterrupt method.
 	 * This field defines the number of frames we should wait before calling the forced GC.
 	 * If the value is 0 then this procedure won't be executed. */
 	public static final int FORCE_GC_ON_X_NUMBERS_OF_FRAMES = 0;
 	
 	/** this is used for lowering the back fillRect in the hud */
 	public static final int ADJUST_HUD_BACK_FILLRECT_H = 0;
 	 
	public static final int MOVE_UP_OR_DOWN_SCORE_IN_BOSS_BATTLE_TWO_JEWELS_TYPE = 0;
	
	/** 
	 * Use the black bounding box only in boss levels
	 */
	public static final boolean USE_BLACK_BOUNDING_BOX_ONLY_IN_BOSS_LEVELS = false;
	
	/** 
	 * Stop sound on application stop
	 */
	public static final boolean STOP_SOUND_ON_APPLICATION_STOP = false;
	 
	/** 
	 * remove softkey bar.
	 */
	public static final boolean REMOVE_SOFTKEY_BAR = false;
	/** 
	 * This flag controls if we are going to draw the extra padding images - left and right.
	 */
	public static final boolean USE_INGAME_PADDING_IMAGES = false;
	
	/**
	 * Left and right X offsets for the in-game padding images, which USE_INGAME_PADDING_IMAGES
	 * switches on.
	 */
	public static final int INGAME_PADDING_IMAGES_LEFT_OFF_X = 0;
	public static final int INGAME_PADDING_IMAGES_RIGHT_OFF_X = 0;
	
	/** Increases touch area around each jewel on game board */
	public static final int INCREASE_TOUCH_AREA = 0;

	/** A fix for skypephone issue. */
	public static final boolean SKYPEPHONE_FULLSCREEN_FIX = false;

	/** Extra length added to the black lines drawn when the last bricks are coming down. */
	public static final int BLACK_LINE_LEN_OFFSET = 0;

	/** A fix for panasonic VS3 where it is crushing everything when you put the cursor on the first row from the bottom  */
	public static final boolean PANASONICVS3_FIX = false;
	
	public static final int ADJUST_POWER_UP_ON_X = 0;
	
	public static final boolean USE_SPLIT_SK_BAR_FOR_WIDES = false;
	
	/**
	 * Pairs with USE_SPLIT_SK_BAR_FOR_WIDES above.
	 */
	public static final int SPLIT_SK_WIDTH = 0;
	
	public static final boolean USE_SHARP_GX10 = false;
	
	/** Use a custom clip rect */ 
	public static final boolean USE_MY_CLIP_RECT = false;
	
	public static final boolean FIX_CLIP_ON_MENU_LIST_ITEMS = false;
	
	public static final boolean FIX_FOR_NO_SOUND = false;
	
	public static final boolean MOVE_SCORE_LOWER = false;
	
	public static final boolean FIX_PROGRESS_BAR_IN_BOSS_FIGHT_JEWELX2 = false;
	
	/** This is used to stop sounds on exit. */ 
	public static final boolean STOP_SOUNDS_ON_EXIT = false;
 	
	/** 
	 * Always do a full redraw in game.
	 */
	public static final boolean ALWAYS_FULL_REDRAW_INGAME = false;
	
	/**
	 * They adjust the X and Y position of the jewels from the default values they can have.
	 */
	public static final int JEWEL_X_OFFSET = 0, JEWEL_Y_OFFSET = 0;
	
	/**
	 * Setting this one to false we will draw the Dialog borders for the bosses in end level screen using the default colour.
	 */
	public static final boolean DRAW_USE_BOSS_BORDER = true;
	
	/** This is used for timer on small hud */
	public static final boolean USE_SQUARE_TIMER = false;
	
	/**
	 * Unlike its neighbours this field is not final. It can be assigned at run time and is read
	 * from the field each time rather than inlined. It is a separate field from
	 * DEVICE_WITH_PORTRAIT_AND_LANDSCAPE_MODE, and the two can hold different values.
	 */
	public static boolean DEVICE_WITH_LANDSCAPE_AND_PORTRAIT_MODE = false;
	
	/** Always stop all sounds on application stop */
	public static final boolean STOP_ALL_SOUNDS_ON_SHELL_OUT = false;
	
	/** Pause the sounds (not suspend them) at shellout */
	public static final boolean PAUSE_ALL_SOUNDS_ON_SHELL_OUT = false;
	
	/* This parameter controls the X values for the digits and "MOVE" icons from the tutorial for the Hint and GameScore */
	public static final int MOVE_ON_X_TUTORIAL_HINT_SCORE = 0;
	
	/** USE_VERY_LARGE_FONT is used for very large string resources. */
	public static final boolean USE_VERY_LARGE_FONT = false;
	
	/** We can use this one to adjust the font height on the HUD for the JewelOne Players */
	public static final int ADJUST_Y_HUD_PLAYER_JEWEL2 = 0;
	
	/** Fix for a slow countdown timer when JEWELS_NEEDED_TO_WIN is very small
	 * (which means reversed progress bar is going to appear).
	 */
	public static final boolean FIX_SLOW_COUNTDOWN_TIMER = false;
	
	/** We can use this one to adjust the height of the items in the HUD for the JewelTwo Power Ups */
	public static final int TWO_JEWELS_IN_HUD_Y_OFFSET = 0;
	
	/** This offset can be used to adjust the coin image on Y in the HUD ONLY for JewelTwo */
	public static final int COIN_IMAGE_IN_HUD_Y_OFFSET = 0;
	
	public static final boolean STOP_SOUND_ON_APPLICATION_INTERRUPT = true;
	
	/** 
	 * Removes all the timer handlers during interrupt.
	 */
	public static final boolean REMOVE_TIMER_HANDLER_INTERRUPT = false;
	
	/** Sets the menu selection colour */
	public static final int MENU_SELECTION_COLOR = 0xffffff;
	
	public static final boolean FIX_WEIRD_ISSUES = false;
	
	public static final boolean CACHE_APP_PROPERTIES = false;
	
	public static final boolean USE_TUTORIAL_TEXT_MENU_LIST = false;

	public static final int JEWELS_NEEDED_TO_WIN_Y_OFFSET_TWO = 0;

	public static final int ROUND_RECT_Y_ADJUST = 0;

	public static final int SCORE_OFFSET = 0;
	
	public static final boolean FIX_FOR_WIDE = false;
	
	/** Should do the save on application interrupt or we should prevent this one to happen? */
	public static final boolean DO_NOT_SAVE_ON_SHELL_OUT = false;
	
	public static final int ADJUST_SPECIAL_MENU_WIDTH = 0;

	public static final boolean DONT_USE_SYSTEM_GC = false;

}
