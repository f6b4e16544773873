package com.ixtatec.game.jq2009;

import com.ixtatec.game.font.Font;
import com.ixtatec.game.spac.SpacFile;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.ixtatec.game.PackHandler;
import com.ixtatec.game.ScreenSizeHandler;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;
import java.io.DataInputStream;
import com.ixtatec.game.TextHandler;
import com.ixtatec.game.RecordStoreHandler;
import com.ixtatec.game.jq2009.config.DefaultConstants;
import com.ixtatec.game.BaseEffectsHandler;
import com.ixtatec.game.EffectsHandler;

/**
 * The game controller class and main game engine class.
 * <p>
 * Base game logic. Its methods cast this to PauseMenu, TextManager, ScreenSizeHandler,
 * SoftkeyHandler, BaseEffectsHandler, EffectsHandler and RecordStoreHandler, so the concrete class
 * must be all of them or the casts throw.
 * <p>
 * Board screen with cell borders, characters, sparkle and effect pools, cursor and tutorial hints.
 * All positions come from boardStartX/Y plus cell index times cellSize.
 * <p>
 * Per-frame handlers for the match-three turn loop. Each preRender method does the work of its
 * substate and then picks the next substate.
 */
public abstract class JQ2009Game extends Animations {

    // Timer steps
    public static final int TIMER_STEP1                     = 0;
    public static final int TIMER_STEP2                     = 1;
    public static final int TIMER_STEP3                     = 2;
    public static final int TIMER_STEP4                     = 3;
    public static final int TIMER_STEP5                     = 4;

    public static final int HUD_JEWEL_BACKGROUND_THICK      = 3;
    public static final int A_QUARTER                       = 4;
    public static final int COMMON_LEVEL_SPAC_IMAGES_COUNT  = 17;
    public static final int LOCALE_IMAGES_COUNT             = 3;
    public static final int MAX_DEMO_MODE_LEVELS            = 2;
    public static final int DSCORE                          = 100;
    public static final int INITIAL_BOSS_SCORE              = 7000;
    public static final int FIRST_NON_BOSS_LEVEL            = 0;

    private static final int COORDINATE_2D_COUNT            = 2;
    private static final int CURRENT_AWARDS_COUNT           = 5;

    // Tutorial moves array layout
    private static final int TUTORIAL_MOVES_ARRAY_SIZE      = 4;
    private static final int TUTORIAL_MOVES_ARRAY_1ST_MOVE_X = 0;
    private static final int TUTORIAL_MOVES_ARRAY_1ST_MOVE_Y = 1;
    private static final int TUTORIAL_MOVES_ARRAY_2ND_MOVE_X = 2;
    private static final int TUTORIAL_MOVES_ARRAY_2ND_MOVE_Y = 3;

    public static final String BOSS_ARROW_LEFT              = "<";
    public static final String BOSS_ARROW_RIGHT             = ">";

    private static final int TUTORIAL_TIME                  = 5000;
    private static final int PERCENT                        = 100;

    public static final int LEFT_START_COLUMN_BORDER        = 1;
    public static final int START_ROW_BORDER                = 6;
    public static final int END_ROW_BORDER                  = 11;
    public static final int RIGHT_START_COLUMN_BORDER       = 10;
    public static final int TILE_FRAMES                     = 15;
    public static final int TILE_DIRTY                      = 16;

    /**
     * Starting at 2 and taking NUM_BOSS_POWERUPS (2) covers indices 2 and 3, WHIRLWIND_POWERUP and
     * BREAK_COLOR_POWERUP. That range ends exactly at POWERUPS_COUNT.
     */
    public static final int FIRST_BOSS_POWERUP              = 2;
    public static final int NUM_BOSS_POWERUPS               = 2;
    public static final int BOSS_POWERUP_TRESHOLD           = 30;
    public static final int BOSS_POWERUP_MAX_TRESHOLD       = 23;
    public static final int FIRST_POWERUP_PROBABILITY       = 50; // in percents

    public static final int NUM_PUZZLES_PER_CHAPTER         = 3;
    /**
     * This is written out as 9, three times NUM_PUZZLES_PER_CHAPTER. It does not follow on its own
     * if the per-chapter count changes.
     */
    public static final int NUM_PUZZLES                     = 9;

    public static final int FIRST_FREE_PLAY_LEVEL           = 300000;
    public static final int SECOND_FREE_PLAY_LEVEL          = 500000;
    public static final int THIRD_FREE_PLAY_LEVEL           = 1000000;

    // Menu mode
    public static final int PLAYED_LEVELS_MODE              = 0;
    public static final int BOSS_BATTLES_MODE               = 1;
    public static final int STORY_MODE                      = 2;

    /**
     * A negative value never equals a valid array index, so this must be tested before a tile
     * value is used to index.
     */
    public static final int NO_TILE                         = -1;

    public static final int NORMAL_GAME_HAPPY_TRESHOLD      = 30;

    public static final int GAIN_JEWEL_LEVELS               = 9;
    public static final int NO_LOSE_GROUND_LEVELS           = 29;

    public static final int ONE_HUNDRED_PERCENT             = 100;

    public static final int DEGREES_90                      = 90;
    public static final int DEGREES_180                     = 180;
    public static final int DEGREES_360                     = 360;

    public static final int MAX_MOVES_PER_CELL              = 4;

    public static final int MAX_BOARD_SIZE                  = 8;
    public static final int MAX_BOARD_HEIGHT                = 8;

    // Game states
    public static final int POPUP_DIALOG                    = 0;
    public static final int WELCOME_STORY                   = 1;
    public static final int WELCOME_CHAPTER                 = 2;
    public static final int WELCOME_LEVEL                   = 3;
    public static final int START_LEVEL                     = 4;
    public static final int LEVEL_OBJECTIVE                 = 5;
    public static final int LEVEL_TUTORIAL                  = 6;
    public static final int GAME_MAIN                       = 7;
    public static final int INLEVEL_AWARD                   = 8;
    public static final int END_LEVEL_AWARD                 = 9;
    public static final int CHEAT_SHOW_TEXTS                = 10;
    public static final int LEVEL_WON                       = 11;
    public static final int LEVEL_LOST                      = 12;
    public static final int CHAPTER_FINISHED                = 13;
    public static final int CHOOSE_POWERUP                  = 14;
    public static final int GAME_END                        = 15;

    // Game substates
    private static final int SWAP                           = 0;
    private static final int DESTROY_TILES                  = 1;
    private static final int HANDLE_POWERUPS                = 2;
    private static final int HANDLE_ANIMS                   = 3;
    private static final int FILL_BOARD                     = 4;
    private static final int CHECK_END_LEVEL                = 5;
    private static final int CHECK_ANY_MOVES_LEFT           = 6;
    private static final int WAIT                           = 7;
    private static final int SWITCH_PLAYER                  = 8;
    private static final int CHOOSE_A_MOVE                  = 9;
    private static final int MAKE_A_MOVE                    = 10;
    private static final int CHOOSE_A_HINT                  = 11;
    private static final int END_LEVEL_ANIMATION            = 12;

    public static final int HINT_OFFSET                     = 4;

    // MAX_HINT_FLASHES - count of flashes before removing hint and returning to normal state
    public static final int MAX_HINT_FLASHES                = 4;
    public static final int HINT_TIME                       = 4000;
    public static final int HINT_FLASH_TIME                 = 200;

    public static final int TIME_TURN_GREEN_TO_GOLD         = 500;
    public static final int TIME_BOSS_POWERUP               = 1000; // ms
    public static final int TIMER_ANIMATION_RANGE           = 150;
    public static final int TIME_BOARD_SHAKE                = 500; // ms
    public static final int TIME_END_LEVEL_ANIM             = 200; // ms
    public static final int TIME_END_LEVEL_ANIM2            = 1000; // ms

    /**
     * As 0 and 1, these can index two-element per-player arrays.
     */
    public static final int PLAYER_1                        = 0;
    public static final int PLAYER_2                        = 1;

    // Game flags masks
    public static final int GAME_MASK                       = 0x4007;
    /**
     * Each flag from here down is a single distinct bit (0x1, 0x2, 0x4, 0x8, 0x20, 0x40, 0x1000,
     * 0x2000, 0x4000, 0x8000). That lets them be OR-ed into one int and tested with &. A new flag
     * needs a bit that none of these uses.
     */
    public static final int NORMAL_GAME                     = 0x8;

    public static final int NO_LOSE_GROUND_GAME             = 0x2;
    public static final int GAIN_JEWELS_GAME                = 0x1;
    public static final int LOSE_GROUND                     = 0x4;
    public static final int NORMAL_MOVE                     = 0x40;
    public static final int CHEAT_MOVE                      = 0x20;
    public static final int WIN                             = 0x2000;
    public static final int WIN_C                           = 0x4000;
    public static final int WIN_GOTO                        = 0x8000;
    public static final int LOSE                            = 0x1000;

    // CPU AI difficulty
    public static final int MAX_CPU_SCORE                   = 100;
    // Boss levels
    public static final int LEVELS_BETWEEN_BOSSES           = 3;
    public static final int FIRST_BOSS                      = 2;
    public static final int SECOND_BOSS                     = 5;
    // Tile drawing
    public static final int INACTIVE_CELL_COLOR             = 0xFFFFFF;
    public static final int HILIGHT_FRAME                   = 3;
    // Time constants
    public static final int ONE_SECOND                      = 1000;
    public static final int SECONDS_PER_MINUTE              = 60;
    public static final int ONE_MINUTE                      = SECONDS_PER_MINUTE * ONE_SECOND;
    public static final int THREE_QUARTERS_OF_ONE_MINUTE    = ONE_MINUTE - ONE_MINUTE / 4;
    public static final int ONE_QUARTER_OF_ONE_MINUTE       = ONE_MINUTE / 4;

    /**
     * These use the same 0 to 7 order as INDEX_LEVEL_*_OFFSET below, and LEVELDATA_SIZE is 8, one
     * per field. Adding a field means changing both lists and the size together.
     */
    public static final int LEVELDATA_BOARD                 = 0;
    public static final int LEVELDATA_AIMODE                = 1;
    public static final int LEVELDATA_TIME                  = 2;
    public static final int LEVELDATA_COIN                  = 3;
    public static final int LEVELDATA_BOSSID                = 4;
    public static final int LEVELDATA_WINJEWELS             = 5;
    public static final int LEVELDATA_BOSS_FIRST            = 6;
    public static final int LEVELDATA_PUZZLE                = 7;

    public static final int LEVELDATA_SIZE                  = 8;

    // Indices into the header of the binary level data
    public static final int INDEX_LEVEL_LENGTH              = 0;
    public static final int INDEX_LEVEL_COUNT               = 1;
    public static final int INDEX_LEVELS_OFFSET             = 2;

    public static final int INDEX_AI_LENGTH                 = 3;
    public static final int INDEX_AI_COUNT                  = 4;
    public static final int INDEX_AI_OFFSET                 = 5;

    public static final int INDEX_BOARD_SIDE_LENGTH         = 6;
    public static final int INDEX_BOARD_HEIGHT_LENGTH       = 7;
    public static final int INDEX_BOARD_COUNT               = 8;
    public static final int INDEX_BOARD_OFFSET              = 9;

    public static final int INDEX_CHAPTER_LENGTH            = 10;
    public static final int INDEX_CHAPTER_COUNT             = 11;
    public static final int INDEX_CHAPTER_OFFSET            = 12;

    // Animations index
    public static final int INDEX_ANIM_COUNT                = 13;
    public static final int INDEX_ANIM_OFFSET               = 14;

    public static final int INDEX_AWARD_OFFSET              = 15;

    /**
     * 16 is one past the last header index, INDEX_AWARD_OFFSET (15).
     */
    public static final int BIN_DATA_OFFSET                 = 16;

    // These are the offsets of the elements inside each level record.

    public static final int INDEX_LEVEL_BOARD_OFFSET        = 0;
    public static final int INDEX_LEVEL_AI_OFFSET           = 1;
    public static final int INDEX_LEVEL_TIME_OFFSET         = 2;
    public static final int INDEX_LEVEL_COIN_OFFSET         = 3;
    public static final int INDEX_LEVEL_BOSSID_OFFSET       = 4;
    public static final int INDEX_LEVEL_WIN_JEWEL_OFFSET    = 5;
    public static final int INDEX_LEVEL_BOSS_FIRST_OFFSET   = 6;
    public static final int INDEX_LEVEL_PUZZLE_OFFSET       = 7;

    // Powerup selection state.
    public static final int POWERUP_STATE_CHOOSE            = 0;
    public static final int POWERUP_STATE_POSITION          = 1;

    public static final int FIRST_POWERUP_LEVEL             = 0;
    public static final int SECOND_POWERUP_LEVEL            = 1;
    public static final int THIRD_POWERUP_LEVEL             = 2;
    public static final int FOURTH_POWERUP_LEVEL            = 3;
    /**
     * This is one past FOURTH_POWERUP_LEVEL (3).
     */
    public static final int POWERUPS_LEVELS_COUNT           = 4;

    /**
     * These are the costs for powerup levels 0 to 3 in order: 1, 2, 3 and 6.
     */
    public static final int FIRST_POWERUP_LEVEL_COST        = 1;
    public static final int SECOND_POWERUP_LEVEL_COST       = 2;
    public static final int THIRD_POWERUP_LEVEL_COST        = 3;
    public static final int FOURTH_POWERUP_LEVEL_COST       = 6;

    // Powerups indices
    public static final int NO_POWERUP                      = -1;
    public static final int JEWELER_HAMMER_POWERUP          = 0;
    public static final int BLAZE_POWERUP                   = 1;
    public static final int WHIRLWIND_POWERUP               = 2;
    public static final int BREAK_COLOR_POWERUP             = 3;
    /**
     * This is one past the last powerup index, BREAK_COLOR_POWERUP (3).
     */
    public static final int POWERUPS_COUNT                  = 4;

    // Powerups radiuses / parts
    public static final int BLAST_WAVE_RADIUS               = 1;
    public static final int RANDOM_DESTROYED_CELLS          = 10;
    public static final int NUM_STEPS_TO_DESTROY_CELL       = 5;

    public static final int FIRST_TIMER_ROUND_PERCENT       = 5;
    public static final int SECOND_TIMER_ROUND_PERCENT      = 10;

    public static final int LINE_SPACING                    = 2;
    public static final int LINE_SPACING_BASEFONT           = 0;

    /**
     * Only the outer array of two rows is created here. Each row starts null and must be assigned
     * before it is read.
     */
    public char logText[][] = new char[2][];

    public static final int TUTORIAL_TIME2                  = 5000;

    public static final int STOPED                          = 0;

    // Particles
    public static final int NUM_PARTICLES                   = 15;

    public static final int AWARD_MATCH_STREAK_5            = 0;
    public static final int AWARD_10_MATCH_4                = 1;
    public static final int AWARD_5_MATCH_5                 = 2;
    public static final int AWARD_BOARD_5000_POINTS         = 3;
    public static final int AWARD_MATCH_6                   = 4;
    public static final int AWARD_MATCH_7                   = 5;
    public static final int AWARD_1000_JEWELS               = 6;
    public static final int AWARD_10000_JEWELS              = 7;
    /**
     * This counts awards 0 to 7 and equals AWARD_FIRST_CHAPTER, the first id after them. Adding an
     * award below 8 moves every later id and both counts.
     */
    public static final int AWARD_INLEVEL_COUNT             = 8;

    public static final int AWARD_FIRST_CHAPTER             = 8;
    public static final int AWARD_ABOVE_HALF_TIME           = 9;
    public static final int AWARD_COMPLETE_ALL_BOARDS       = 10;
    public static final int AWARD_COMPLETE_ALL_BOSSES       = 11;
    public static final int AWARD_FAIL_3_TIMES              = 12;
    public static final int AWARD_FINISH_UNDER_5_PERCENT_TIME = 13;
    public static final int AWARD_LOSE_BOSS_30_PERCENT      = 14;
    public static final int AWARD_NO_COINS_USED             = 15;
    public static final int AWARD_PLUS_WIN_25_PERCENT       = 16;
    public static final int AWARD_PLUS_WIN_DOUBLE           = 17;

    /**
     * This is one past AWARD_PLUS_WIN_DOUBLE (17), so award ids run from 0 to 17.
     */
    public static final int AWARD_TOTAL_COUNT               = 18;

    public static final int AWARD_MORE_THAN_25_PERCENT_TIME = 25;
    public static final int AWARD_MORE_25_PERCENT_THAN_CPU  = 25;

    public static final int AWARD_DOUBLE                    = 2;
    public static final int AWARD_PLUS_PERCENT_25           = 25;

    private boolean bCpuWrong;
    private final int TENTH = 10;
    private final int AI8_USE_POWERUP = 5;
    private final int AI6_USE_POWERUP = 4;
    private final int AI2_USE_POWERUP = 7;
    private final int AI_WHO_MATCH_MORE = 6;

    public static final int AWARD_FINISH_UNDER_5_PERCENT_TIME_PERCENT = 5;
    public static final int AWARD_ABOVE_HALF_TIME_PERCENT   = 50;
    public static final int AWARD_MORE_THAN_60_PERCENT      = 60;

    public static final int AWARD_60_PERCENT                = 60;

    public static final int AWARD_10_MATCH_4_VALUE          = 12;
    public static final int AWARD_5_MATCH_5_VALUE           = 5;
    public static final int AWARD_MATCH_STREAK_5_VALUE      = 10;
    public static final int AWARD_1000_JEWELS_VALUE         = 10000;
    public static final int AWARD_10000_JEWELS_VALUE        = 100000;
    public static final int AWARD_10000_POINTS              = 8000;

    // Awards text
    public static final int AWARD_TEXT_ID                   = 0;
    public static final int AWARD_CAPS_TITLE_ID             = 1;
    public static final int AWARD_TITLE_ID                  = 2;
    public static final int AWARD_SCORE_ID                  = 3;

    /**
     * The three bases step by 18 (49, 67, 85), which equals AWARD_TOTAL_COUNT.
     */
    public static final int AWARD_TEXT                      = 49;
    public static final int AWARD_TITLE                     = 67;
    public static final int AWARD_CAPS_TITLE                = 85;

    public static final int AWARD_ANIM_TIME                 = 200;

    public static final int JEWEL_REMOVE_LEVEL              = 0;
    public static final int JEWEL_REMOVE_INDEX              = 2;

    public static final int DIALOG_TITLE_ANIM_TIME          = 300;

    /**
     * This is half of ONE_SECOND: 1 * 1000 / 2 = 500.
     */
    public static final int CHAR_INIT_TIME                  = 1 * ONE_SECOND / 2;

    public static final int CHAR_MOVE_TIME                  = 640;
    public static final int CHAR_DELAY_TIME                 = 420;

    /**
     * Each CHAR_* value is an offset inside one character's record and is one past the previous
     * offset, so CHAR_POS_SIZE comes out as 8. Inserting a field into the chain shifts every later
     * offset and the size together.
     */
    public static final int CHAR_X                          = 0;
    public static final int CHAR_Y                          = CHAR_X + 1;
    public static final int CHAR_OLD_X                      = CHAR_Y + 1;
    public static final int CHAR_OLD_Y                      = CHAR_OLD_X + 1;
    public static final int CHAR_NEW_X                      = CHAR_OLD_Y + 1;
    public static final int CHAR_NEW_Y                      = CHAR_NEW_X + 1;
    public static final int CHAR_DELAY                      = CHAR_NEW_Y + 1;
    public static final int CHAR_TIME                       = CHAR_DELAY + 1;
    public static final int CHAR_POS_SIZE                   = CHAR_TIME + 1;

    /**
     * MC_POS is 0 and NPC_POS is 1, which gives a CHAR_COUNT of 2. With 8 ints per record, both
     * characters take 16 ints.
     */
    public static final int MC_POS                          = 0;
    public static final int NPC_POS                         = MC_POS + 1;
    public static final int CHAR_COUNT                      = NPC_POS + 1;

    // Tutorial levels ids
    public static final int TUTORIAL_HARDCODED_LEVELS       = 2;
    private static final int TUTORIAL_LEVEL_1               = 0;
    private static final int TUTORIAL_LEVEL_2               = 1;
    private static final int TUTORIAL_LEVEL_3               = 10;
    private static final int TUTORIAL_LEVEL_4               = 17;
    private static final int TUTORIAL_POWERUP_LEVEL_1       = 12;
    private static final int TUTORIAL_POWERUP_LEVEL_2       = 20;
    private static final int TUTORIAL_POWERUP_LEVEL_3       = 29;
    private static final int TUTORIAL_POWERUP_LEVEL_4       = 1;

    private static final int TUTORIAL_MOVES_INDEX_1         = 0;
    private static final int TUTORIAL_MOVES_INDEX_2         = 1;
    private static final int TUTORIAL_MOVES_INDEX_3         = 2;

    public static final int TUTORIAL_NONE                   = -1;
    public static final int TUTORIAL_FIRST_MOVE             = 0;
    public static final int TUTORIAL_SELECT_MATCH3          = 1;
    public static final int TUTORIAL_MOVE_MATCH3            = 2;
    // Gameplay
    public static final int TUTORIAL_SHOW_SCORE             = 3;
    public static final int TUTORIAL_SHOW_TIME              = 4;
    public static final int TUTORIAL_SHOW_COINS             = 5;
    public static final int TUTORIAL_SHOW_POWERUP           = 6;
    public static final int TUTORIAL_SHOW_JEWELS            = 7;
    public static final int TUTORIAL_SHOW_COINS_MOVE        = 8;
    public static final int TUTORIAL_SHOW_BURRIED           = 9;
    // Empty tiles
    public static final int TUTORIAL_SHOW_EMPTY             = 10;
    // Power-up
    private static final int TUTORIAL_SHOW_POWERUP1         = 11;
    private static final int TUTORIAL_SHOW_POWERUP2         = 12;
    private static final int TUTORIAL_SHOW_POWERUP3         = 13;
    private static final int TUTORIAL_SHOW_POWERUP4         = 14;

    public static final int TUTORIAL_SHOW_BURRIED2          = 15;

    // Minimal tutorial indices
    public static final int MIN_TUTORIAL_FIRST_MOVE         = TUTORIAL_FIRST_MOVE;
    public static final int MIN_TUTORIAL_SELECT_MATCH3      = TUTORIAL_SELECT_MATCH3;
    /**
     * This numbering restarts at 0 and overlaps the full tutorial ids. For example, 2 here but
     * TUTORIAL_MOVE_MATCH3 is also 2, so a value from one set must not be compared with a value
     * from the other.
     */
    public static final int MIN_TUTORIAL_SHOW_COINS         = 2;
    public static final int MIN_TUTORIAL_SHOW_EMPTY         = 3;
    public static final int MIN_TUTORIAL_SHOW_BURRIED       = 4;

    // Hint indices
    public static final int TUTORIAL_SELECT_MATCH3_PRESS_5  = 100;
    public static final int TUTORIAL_SHOW_COINS_MOVE_PRESS_5 = 101;

    // Coins limitations
    public static final int MAX_GATHERED_COINS              = 99;

    // Image indices
    public static final int IMAGE_1                         = 0;
    public static final int IMAGE_2                         = 1;
    public static final int IMAGE_3                         = 2;
    public static final int IMAGE_4                         = 3;
    public static final int IMAGE_5                         = 4;
    public static final int IMAGE_6                         = 5;
    public static final int IMAGE_7                         = 6;
    public static final int IMAGE_8                         = 7;
    public static final int IMAGE_9                         = 8;
    public static final int IMAGE_10                        = 9;
    public static final int IMAGE_11                        = 10;
    public static final int IMAGE_12                        = 11;
    public static final int IMAGE_13                        = 12;

    public static final byte STORY_IMAGE[] = new byte[] {
        1, 2, 3, 4, 5, 3, 6, 7, 3, 8, 9, 10, 12, 12, 13, 12, 14, 15, 16, 17, 18,
        19, 20, 21, 12, 23, 23, 23, 24, 25, 26, 27, 28, 29, 30, 31, 13
    };

    public static final byte STORY_IMAGE2[] = new byte[] {
        0, 11, 22
    };

    public static final int TUTORIAL_EMPTY_TILES_MAX_COUNT = 4;

    public boolean fillWhite = false;

    private byte[] tutorialEmptyMoves = new byte[4];// tutorials data
    // the id of the last shown chapter tutorial page
    private int lastChapterPage = 0;

    // tutorial box dimensions
    private int tutorialHintBoxWidth;
    // store the text ID in the dialog textArea for drawing the tutorial
    private int tutorialHintTextID;

    private byte[] cellRemap = new byte[] { 2, 0, 1, 16 };
    private byte[] jewelsRemap = new byte[] { 0, 1, 2, 3, 4, 5 };
    private byte[] hazardRemap = new byte[] { 3, 4 };

    private int [] awardsScores;

    private int [] backgroundTiles;
    private int animationZones[][];

    private boolean[] awards = new boolean[18];
    private int[] currentAwards = new int[5];
    public int currentAwardCount;

    public int crntLevelJewelsMatched;
    private int crntLevelCoinsUsed;
    private int crntLevelMaxStreak;
    public int crntLevelMatch4;
    public int crntLevelMatch5;

    public boolean coinsUsedInLevel;
    public boolean coinsUsedInStory;

    // Player progress totals
    public int totalJewelsMatched;
    public int totalCoinsUsed;
    public int totalMaxStreak;
    public int totalMatch4;
    public int totalMatch5;

    private int boardFailureCounter;

    private int matchStreak;
    public int match4Count;
    public int match5Count;
    private int levelAwardPoints;
    private boolean matchMulti6;
    private boolean matchMulti7;

    // 8 ints per character: x, y, start x, start y, target x, target y, start time, duration (-1 when idle)
    private int[] charPos = new int[16];

    // Cheats used for unlocking levels or awards
    private boolean unlockLevels;
    private boolean unlockAwards;

    // Cheat to show the texts for levels / awards
    public int cheatShowText;

    // Power-up vars
    /** Powerup slots; -1 marks an empty slot. */
    private int[] powerups = new int[] { 0, 1, 2, 3 };
    /** Index of the selected powerup */
    private int currentPowerup;
    private int currentPowerup2;
    /** The substate of the powerup screen */
    private int powerUpState;

    // Game board
    /** Matrix that represents the game board/tiles. */
    private MatchThreeBoard m_board;// actual game play

    /** The array of pre-calculated computer moves. */
    private byte moves[];

    /**
     * x position of upper/left(origin) of board
     */
    private int boardStartX;
    /**
     * y position of upper/left(origin) of board
     */
    private int boardStartY;
    private int movingCellsCount;
    private int[] movingCells = new int[121];

    // Resource SPACs
    private static SpacFile   mCommonLevelSpac;
    private static SpacFile   mSpecificLevelSpac;
    private SpacFile mJewelsSpac;
    private static SpacFile  mRupertSpac;
    private static SpacFile  mBossSpac;
    private static SpacFile  mHudSpac;
    public static SpacFile  mMenuInGameSpac;
    public static SpacFile  mStorySpac;
    public static SpacFile  mSkbarSpac;
    public static SpacFile  mPowerupSpac;
    public static SpacFile  mEffectSpac;
    public static SpacFile  mSpecialCursorSpac;

    private int quickModeMaxLevel;
    private int quickCurrentLevel;
    /** Current level being played */
    private int currentLevel;
    private int xPos;
    private int yPos;
    private boolean selected;// whether a cell is currently selected
    private int jq2009GameState;

    private boolean fullRedraw = true;

    /** The player whose turn it is (0 or 1). */
    public int player;

    private int hintFlashes;
    public boolean hintShown;
    private int[] hintChoice = new int[2];

    /** Specifies if player 1 and player 2 are human or cpu players. */
    private boolean player1Human = true;
    /**
     * if player2 is human player
     */
    private boolean player2Human;

    /** The move selected by the CPU. */
    private int cpuChosenMove;

    /** Board indexes of the evaluated move that involves a coins tile. */
    private byte cionsIndex;
    private byte cionsIndex2;

    /** Evaluation values for each computer move in @moves. */
    private int[] cpuMoveScores;

    /** The move in moves that is currently being tested by the CPU. */
    private int cpuEvaluation;

    private boolean cpuSelectedTile;
    /** Set when the turn is over, so that the next player gets the turn. */
    private boolean waitForNextMove;
    private boolean playerSwap;

    /** True if the level is played by two sides taking turns. */
    private boolean twoPlayerMode;
    /** Indicates if the matches made now are credited to the player. */
    private boolean creditForMatches = true;

    // Players' score
    private int p1Score;
    private int p2Score;

    private int endConditionsCodes = 8;

    /** Number of jewels the player has collected to this point. */
    private int playerJewels;
    private int playerJewels2;
    /** Number of jewels the cpu has collected to this point. */
    private int cpuJewels;
    private int cpuJewels2;

    /**
     * These are static, so they are shared by all instances and keep their values across game
     * objects unless they are reset.
     */
    public static int playerAddJewels;
    public static int cpuAddJewels;

    private int Round;

    // Flag to store when the state of game has been changed.
    /**
     * This is set only when the state actually changes.
     */
    private boolean stateChangedThisTick;

    private Image backBuffer;
    private Graphics gBuffer;

    private int gameSubstate;

    // Board container
    private short boardData [];
    // Distributions container
    private byte distributions [];
    // Level data
    /**
     * Static, so all instances share the loaded level table, while the one-level backup in
     * levelData2 is per instance.
     */
    public static byte [] levelData;// data
    public byte [] levelData2;
    public short[][] aiParams;
    // Chapter data
    private short chapterData [];
    public int bgEffectX;
    /**
     * Starts at half the screen height. The cast requires the runtime object to be a
     * ScreenSizeHandler, and it runs before the constructor body.
     */
    private int bgEffectY = screenHeight >> 1;
    private boolean affectedByPowerup;
    /**
     * Unlike affectedByPowerup above, this one is static, and it starts false.
     */
    public static boolean affectedByPowerup2    = false;
    private boolean powerupAnimsHandled;

    // Current Player's score
    private int score;

    // Background remap
    private byte[] backgroundRemap = new byte[] { 13, 14, 15, 16 };

    private int matchScore;
    private int gameScore;
    // Cell size
    private int cellSize;
    private int borderHeight;

    // HUD text positions
    private int bossHudLeftTextX;
    private int bossHudLeftTextY;

    private int bossHudRightTextX;
    private int bossHudRightTextY;

    private int hudLeftTextX;
    private int hudLeftTextY;

    private int hudRightTextX;
    private int hudRightTextY;

    /**
     * determines if the hud center rectangle should be repainted
     */
    private boolean refreshHudCenter;
    /**
     * determines if the hud rectangle should be repainted
     */
    private boolean refreshHud;
    private boolean refreshMiddleRect;
    private boolean resetClip;
    private int clipX1;
    private int clipY1;
    private int clipX2;
    private int clipY2;
    // Story text lines
    private char [][] storyTextLines;
    // Current story text line index Used in the Text Box
    private int storyTextLineIndex;
    private int storyTextPageHeight;
    // Font for story text
    /** Font to use for story text */
    private Font storyFont;
    // Set once the level objective has been shown
    private boolean levelObjectiveShown;
    // Pop up line array for messages
    private char [][] popUpTextLines;
    // popup message animation frame
    /** How far the pop up animation is in execution. */
    private int popUpFrame;
    // beginning level animation started
    private int beginLevelAnimationStarted;
    // the index of line that is animating currently on the popup
    private int currentAnimatedLine;
    // current animation zone
    private int currentZone;// animations
    // the next state to switch to
    private int nextState;
	/** Selector animation */
	private SpacSprite cursorAnimation;
	private SpacSprite flameAnimation;
	private SpacSprite hammerAnimation;
	private SpacSprite[] JewelsAnimation;
	private SpacSprite[] mEffectAnimation;
	private SpacSprite[] tileAnimations;
	public static SpacSprite mRupertSpacAnimation;
	public static SpacSprite mBossSpacAnimation;

	private SpacSprite[] mPowerupAnimation;
	private SpacSprite mIconAnimation;
	public static int RupertState;
	public static int BossState;
	private byte[] JewelsAnimationXY;
	/**
	 * Ten (flag, x, y) triples, one per mEffectAnimation slot.
	 */
	private int[] EffectAnimationXY;

	private int gameMode;
	private int bossPowerup;
	/** Cells the CPU may use its powerup on. */
	private byte[] powerupMoves;
	private int bossMovesCount;
	private int bossPowerupsCount;
	private int tutorialStep = -1;
	/** Tutorial flags */
	private boolean[] tutorials = new boolean[] { true, true, true, true, true, true, true, true, true, true, true,
			true, true, true, true, true };
	private boolean specialMatches = false;
	private boolean tutorialTime = true;
	/**
	 * determines if the turn of the player must be displayed
	 */
	private boolean notDisplayYourTurn = false;
	private int tutorialTextPositionX;
	private int tutorialTextPositionY;
	private boolean tutorialTextClear = true;
	private int[][] tutorialMoves;
	private boolean tutorialMode;
	private boolean tutorialRenderDialog;
	/**
	 * determines if the main tutorial menu should be repainted during tutorial
	 */
	private boolean tutorialRepaintMain;
	boolean tutorialEnabled;
	private int tutorialText = -1;
	private int tutorialCurrentStep;
	private boolean renderCoinPointer;
	/** Width of the special menu items, used by renderPowerupsTitle */
	private int specialMenuItemWidth;
	private boolean timeWarningIssued;
	private int[] hudRect;
	private int[] hudCenterRect;
	private boolean drawMarked;
	private boolean drawAnimatedTile;
	public static int iClock=0;
	private static byte wonAnimationTimes = 3;
	/**
	 * Chain powerup cell indices shared by all instances. -1 means no cell is chosen yet. An index
	 * is stored as a byte, so it must stay within byte range.
	 */
	private static byte PowerupCells1 = -1;
	private static byte PowerupCells2 = -1;
	/**
	 * Boss cursor target. Once the first chain cell is reached, the second target in
	 * bossPowerup3X/Y is copied here.
	 */
	private static byte bossPowerup2X = 0;
	private static byte bossPowerup2Y = 0;
	private static byte bossPowerup3X = 0;
	private static byte bossPowerup3Y = 0;
	/**
	 * A value of -1 means the time has not been set.
	 */
	public static long gameStartTime = -1L;
	public static long gamePauseTime = -1L;
	public static long gameTutorialTime = -1L;
	/**
	 * This is a frame counter that drives the tutorial blink in renderPowerups.
	 */
	public static byte gameTutorialshow = 0;

	    //multiplayer
	    public static byte MultiPlayermode = 0;
	    public static byte MultiPlayerChallenge = 1;
		public static byte MultiPlayerChallenge2 = 0;
	    public static byte MultiPlayer1Win = 0;
	    public static byte MultiPlayer2Win = 0;
	    public static boolean MultiPlayerEnd = false;
	    public static int MultiPlayer1Time = 0;
	    public static int MultiPlayer2Time = 0;
	    public static boolean MultiPlayer1Ready = false;
	    public static boolean MultiPlayer2Ready = false;
	    public static boolean MultiPlayerGame3Note = false;
	    public static boolean MultiPlayerEnd2 = false;
	    
	    public static byte[] MultiPlayerModeTyte = { 1, 2, 3, 1, 2, 3 };
	    public static boolean MultiPlayer1move = true;
	    public static boolean MultiPlayer2move = true;
	    public static boolean MultiPlayerTimeReady = false;
	    public static boolean MultiPlayerReadyGo = false;
	    public static boolean BossPowerup = true;
	    public static boolean isPreRenderMP = true;
        
	    public static final byte gameWinShow = 5;

	private byte fullPlayer = 0;
	byte[] JewelsType = new byte[6];
	byte soundplay = 40;
	/**
	 * This is the slot index cleared on entering state 14. A value of -1 leaves every slot
	 * untouched.
	 */
	byte bossPower = -1;
	byte[] winjewels2;
	private static Image imgPad_left = null;
	private static Image imgPad_right = null;
	private static int storyCoins;
	private static int levelCoins;
	private static int levelCPUCoins;
	int m_boardWidth = 8;
	int m_boardHeight = 8;

	public JQ2009Game() {
		charPos = new int[16];
	}

	public final int[] getPowerups() {
		return powerups;
	}

	public final void setPowerup(int index, int value) {
		powerups[index] = value;
	}

	/**
	 * levelData2 is a one-level backup: slot 0 holds the saved level index, or -1 when empty;
	 * slots 1 to 8 hold its 8 level bytes and slot 9 its winjewels2 count. This writes the backup
	 * back and marks it empty, and does nothing if it is already empty.
	 */
	public void loadData2ToData()
	{
    	if(levelData2[0]==-1)
    		return;
    	
    	levelData[levelData2[0]*8+0]=levelData2[1];
    	levelData[levelData2[0]*8+1]=levelData2[2];
    	levelData[levelData2[0]*8+2]=levelData2[3];
    	levelData[levelData2[0]*8+3]=levelData2[4];
    	levelData[levelData2[0]*8+4]=levelData2[5];
    	levelData[levelData2[0]*8+5]=levelData2[6];
    	levelData[levelData2[0]*8+6]=levelData2[7];
    	levelData[levelData2[0]*8+7]=levelData2[8];
    	winjewels2[levelData2[0]]=levelData2[9];
    	
    	levelData2[0]=-1;
	}
	
	public void loadDataToData2(int level)
	{
		// Only one level can be held at a time, so a pending backup is restored before it is
		// overwritten; otherwise that level's changes would become permanent.
		if(levelData2[0]!=-1)
    		loadData2ToData();
		
    	// The index is stored as a byte, so only levels up to 127 fit.
    	levelData2[0]=(byte)level;
    	levelData2[1]=levelData[level*8+0];
    	levelData2[2]=levelData[level*8+1];
    	levelData2[3]=levelData[level*8+2];
    	levelData2[4]=levelData[level*8+3];
    	levelData2[5]=levelData[level*8+4];
    	levelData2[6]=levelData[level*8+5];
    	levelData2[7]=levelData[level*8+6];
    	levelData2[8]=levelData[level*8+7];
		levelData2[9]=winjewels2[level];
	}
	
	/**
	 * Reads /data.bin as one sequential stream of ints, so every read below must stay in file
	 * order. A 16-int header gives the sizes; any exception is swallowed, which leaves every array
	 * after the failing read unassigned.
	 */
	public void loadData() {		
		try {
			DataInputStream playerSettingsStream = PackHandler.getResourceAsDataStream("/data.bin");
			int[] integers = new int[16];
			
			// define array size
			for(int i=0;i<integers.length;i++){
				integers[i]=playerSettingsStream.readInt();
			}
			
			// for chapter data slots
			chapterData = new short[integers[11]];
			
			for(int i=0;i<integers[11];i++){
				chapterData[i]=(short)playerSettingsStream.readInt();
			}
					
			distributions = new byte[jewelsRemap.length];	

			// Each level keeps exactly 8 bytes in levelData, whatever the per-level record length
			// integers[0] in the file is, so that record length must be at least 8.
			levelData = new byte[integers[1] * 8];
			levelData2 = new byte[10];
			levelData2[0]=-1;
			winjewels2= new byte[integers[1]];
			

			for(int i = 0; i < integers[1]; i++){
				
			
				int[] bytes = new int[integers[0]];
				
				for (int j = 0; j < bytes.length; j++) {							
					bytes[j] = playerSettingsStream.readInt();
				}
				levelData[i * 8 + 0] =  (byte) bytes[0];
				levelData[i * 8 + 1] =  (byte) bytes[1];
				levelData[i * 8 + 2] =  (byte) (bytes[2] + 0);
				levelData[i * 8 + 3] =  (byte) bytes[3];
				levelData[i * 8 + 4] =  (byte) bytes[4];	
				// Values above 100 pack two counts: 305 stores 3 in winjewels2 and 5 in slot 5 of
				// the level.
				if( bytes[5]>100)
					winjewels2[i]=(byte) (bytes[5]/100);
				levelData[i * 8 + 5] =  (byte) (bytes[5]%100);
				levelData[i * 8 + 6] =  (byte) bytes[6];
				levelData[i * 8 + 7] =  (byte) bytes[7];
				if(levelData[i *8 + 4] == 0){
					levelData[i * 8 + 2] =  (byte) (levelData[i *8 + 2 ] + 0);
				}	
				}			
			
				
				// integers[4] rows of integers[3] AI parameters each.
				aiParams = new short[integers[4]][integers[3]];
				
				for (int i = 0; i < integers[4]; i++) {
					for (int j = 0; j < integers[3]; j++) {
						aiParams[i][j] = (short)playerSettingsStream.readInt();
					}
				}
			
				// Flat board layout of integers[8] * integers[6] * integers[7] cells.
				boardData = new short[integers[8] * integers[6] * integers[7]];
			
				for (int i = 0; i < boardData.length; i++) {
					boardData[i] = (short)playerSettingsStream.readInt();
				}
	            			
				// Each zone is stored as its length followed by that many ints.
				animationZones=new int[integers[13]][];
			
				for(int i=0;i<animationZones.length;i++){
					int count=playerSettingsStream.readInt();
					animationZones[i]=new int[count];				
					for(int j=0;j<count;j++){
						animationZones[i][j]=playerSettingsStream.readInt();
					}			
				}
				 
				awardsScores=new int[playerSettingsStream.readInt()];			
				for(int i=0;i<awardsScores.length;i++){
					awardsScores[i]=playerSettingsStream.readInt();
				}			
				
				backgroundTiles=new int[playerSettingsStream.readInt()];			
				for(int i=0;i<backgroundTiles.length;i++){
					backgroundTiles[i]=playerSettingsStream.readInt();
				}							

				// skipped block
				int unlockedCount=playerSettingsStream.readInt();
	            
				for(int i=0;i<unlockedCount;i++){
					playerSettingsStream.readInt();
				}

				tutorialMoves=new int[playerSettingsStream.readInt()][];
	            
				for(int i=0;i<tutorialMoves.length;i++){
					// Every tutorial move is exactly 4 ints.
					tutorialMoves[i]=new int[4];
					for(int j=0;j<tutorialMoves[i].length;j++){
						tutorialMoves[i][j]=playerSettingsStream.readInt(); 
					}				  
				}				
	            	            
			} catch (Exception e) {
			}
		}

	/**
	 * Returns the powerups level for given level.
	 * 
	 * @param level
	 *            requested level.
	 * 
	 * @return appropriate powerups level.
	 */
	public int getPowerupsLevel(int level) {
		// Thresholds at levels 12, 20 and 29: level 15 gives 1, level 29 gives 3, and a negative
		// level gives -1.
		if (level >= 29) {
			return 3;
		} else if (level >= 20) {
			return 2;
		} else if (level >= 12) {
			return 1;
		} else if (level >= 0) {
			return 0;
		} else {
			return -1;
		}
	}
	
	
	
	/**
	 * Returns the chapter corresponding to the given story level.
	 * 
	 * @param level
	 *            given story level.
	 * 
	 * @return the chapter corresponding to the given story level, or -1.
	 */
	public int getChapter(int level) {
		// chapterData holds the level count of each chapter. With {5, 10}, levels 0 to 4 give 0,
		// levels 5 to 14 give 1, and level 15 or above gives -1.
		int delta = 0;

		for (int i = 0; i < chapterData.length; i++) {
			delta += chapterData[i];

			if (level < delta) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns the nr. of story-mode chapters.
	 * 
	 * @return the nr. of story-mode chapters.
	 */
	public int getChaptersCount() {
		return chapterData.length;
	}

	/**
	 * Returns the nr. of levels of a given chapter.
	 * 
	 * @param chapterIndex
	 *            index of chapter.
	 * 
	 * @return the nr. of levels of a given chapter.
	 */
	public int getChapterLevelCount(int chapterIndex) {
		return chapterData[chapterIndex];
	}

	/**
	 * Returns the total nr. of story-mode levels.
	 * 
	 * @return the total nr. of story-mode levels.
	 */
	public int getStoryLevelsCount() {
		int result = 0;

		for (int i = 0; i < chapterData.length; i++) {
			result += chapterData[i];
		}

		return result;
	}

	/**
	 * Tells whether the given story level is the first in chapter or not.
	 * 
	 * @param level
	 *            story level to be checked.
	 * 
	 * @return whether the given story level is the first in chapter or not.
	 */
	public boolean isFirstLevelInChapter(int level) {
		boolean result = false;

		// Levels past the last chapter are never a chapter start. Each chapter's start is compared
		// before its count is added, so with {5, 10} both 0 and 5 return true.
		if (level < getStoryLevelsCount()) {
			int start = 0;

			for (int i = 0; i < chapterData.length; i++) {
				if (level == start) {
					result = true;
					break;
				} else {
					start += chapterData[i];
				}
			}
		}

		return result;
	}

	/**
	 * Sets the substate of the game and notifies the change.
	 * 
	 * @param substate
	 *            new substate.
	 */
	private final void setSubstate(int substate) {
		int oldSubstate = gameSubstate;
		// The new value is stored before notifying, so substateChanged and getSubstate already see
		// the new substate.
		gameSubstate = substate;
		substateChanged(oldSubstate, gameSubstate);
	}

	/**
	 * Reacts to a change of the game substate.
	 * 
	 * @param oldSubstate
	 *            previous substate.
	 * @param newSubstate
	 *            new substate.
	 */
	private final void substateChanged(int oldSubstate, int newSubstate) {
		switch (newSubstate) {
		case 0:
			TimerHandler.resumeTimer(Timers.TIMER_ROUND);
			break;

		case 7:
			TimerHandler.resetTimer(Timers.TIMER_WAIT);
			break;

		// Clears any selection and restarts from zone 0. This needs animationZones from loadData,
		// since it indexes zone 0 directly.
		case 12:
			m_board.deselectCells();
			selected = false;
			TimerHandler.resetTimer(Timers.TIMER_END_LEVEL_ANIM);
			currentZone = 0;
			m_board.destroyAnimatedZone(animationZones[currentZone]);
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * Returns the current substate of the game. This represents the various
	 * modes in which the game can be during its progress.
	 */
	private final int getSubstate() {
		return gameSubstate;
	}

	/**
	 * Returns the end conditions codes.
	 * 
	 * @return the end conditions codes.
	 */
	public final int getEndConditionCodes() {
		return endConditionsCodes;
	}

	/**
	 * Sets the new end conditions codes.
	 * 
	 * @param value
	 *            new end conditions codes.
	 */
	public final void setEndConditionCodes(int value) {
		endConditionsCodes = value;
	}

	/**
	 * True only when the level has a non-zero target for the second jewel counter.
	 */
	public final boolean IsJewelsTwoTypes() {
		if (getJewelsToWinCount(1) > 0)
			return true;
		return false;
	}
	
	public final boolean IsJewelsOnePlayer() {
		if (getJewelsToWinCount(0) > 0)
			return true;
		return false;
	}

	/**
	 * Returns the nr. of jewels collected by the player.
	 * 
	 * @param ifPlayer
	 *            index of the jewels counter.
	 * 
	 * @return the nr. of jewels collected by the player.
	 */
	public final int getPlayerJewels(int ifPlayer) {
		if (ifPlayer == 0)
			return playerJewels;
		else
			return playerJewels2;
	}

	/**
	 * Sets the nr. of jewels collected by the player, capped at the nr. of
	 * jewels needed to win.
	 * 
	 * @param ifPlayer
	 *            index of the jewels counter.
	 * @param value
	 *            new nr. of jewels.
	 */
	public final void setPlayerJewels(int ifPlayer, int value) {
		if (ifPlayer == 0) {
			playerJewels = value;
			// The count is capped at the target, so a surplus from a large match is dropped. With
			// a target of 10, setting 13 stores 10.
			if (playerJewels > getJewelsToWinCount(0)) {
				playerJewels = getJewelsToWinCount(0);
			}
		}

		else {
			playerJewels2 = value;
			if (playerJewels2 > getJewelsToWinCount(1)) {
				playerJewels2 = getJewelsToWinCount(1);
			}
		}
	}

	/**
	 * Sets the nr. of jewels collected by the CPU, capped at the nr. of jewels
	 * needed to win.
	 * 
	 * @param ifPlayer
	 *            index of the jewels counter.
	 * @param value
	 *            new nr. of jewels.
	 */
	public final void setCpuJewels(int ifPlayer, int value) {
		if (ifPlayer == 0) {
			cpuJewels = value;
			// Same cap as for the player, using the same targets for slots 0 and 1.
			if (cpuJewels > getJewelsToWinCount(0)) {
				cpuJewels = getJewelsToWinCount(0);
			}
		}

		else {
			cpuJewels2 = value;
			if (cpuJewels2 > getJewelsToWinCount(1)) {
				cpuJewels2 = getJewelsToWinCount(1);
			}
		}
	}

	/**
	 * Returns the nr. of jewels collected by the CPU.
	 * 
	 * @param cpu
	 *            index of the jewels counter.
	 * 
	 * @return the nr. of jewels collected by the CPU.
	 */
	public final int getCpuJewels(int cpu) {
		if (cpu == 0) {
			return cpuJewels;
		} else
			return cpuJewels2;
	}

	/**
	 * Returns the jewel type stored at the given index.
	 * 
	 * @param index
	 *            index in the jewel types.
	 * 
	 * @return the jewel type.
	 */
	public final byte getJewelsType(int index) {
		return JewelsType[index];
	}

	/**
	 * Returns the AI level of a given level.
	 * 
	 * @param level
	 *            given level.
	 * @return the AI level of a given level.
	 */
	public final int getLevelAI(int level) {
		// Slot 1 of the level's 8-byte record.
		return levelData[level * 8 + 1];
	}

	/**
	 * Returns the number of the frame related to the current level, to be
	 * rendered during game.
	 * 
	 * @return the number of the frame related to the current level
	 */
	public final int getCurrentBossFrame() {
		// Slot 4 is stored 1-based, and 0 or below is clamped to frame 0. A value of 3 gives frame
		// 2.
		int frame = levelData[getCurrentLevel() * 8 + 4] - 1;
		if (frame < 0) {
			frame = 0;
		}
		return frame;
	}
	
	protected final boolean processJQ2009GameLoadEvent(int event) {
		switch (event) {
			case 6:
				loadTextSection(2);
				gBuffer = backBuffer.getGraphics();
				break;
			case 7:
				player = 0;
				cpuChosenMove = -1;		
				fullRedraw = true;
				break;
			case 8:
				m_board = new MatchThreeBoard(this,8,8); 
				if (isTutorialEnabled() && getCurrentLevel()==0){
					m_board.setWinnerTile(0,0);
				}else {
					// Picks from 0..length-2. The last remap index is never drawn at random and is
					// set only for MultiPlayermode 2 below. jewelsRemap needs at least two
					// entries, or the modulo divides by zero.
					m_board.setWinnerTile(0, Math.abs(getRandom().nextInt())%(jewelsRemap.length-1));
					if (getCurrentLevel()<=0)
						while (m_board.getWinnerTile(0)==2)
							m_board.setWinnerTile(0, Math.abs(getRandom().nextInt())%(jewelsRemap.length-1));
					if (IsJewelsTwoTypes())
					{
						m_board.setWinnerTile(1, Math.abs(getRandom().nextInt())%(jewelsRemap.length-1));
						// Needs at least three pickable tiles besides the reserved last one;
						// otherwise no value can differ from both tile 2 and slot 0 and this loop
						// never ends.
						while (m_board.getWinnerTile(1)==2 || 
								m_board.getWinnerTile(1)==m_board.getWinnerTile(0))
							m_board.setWinnerTile(1, Math.abs(getRandom().nextInt())%(jewelsRemap.length-1));
					}
					// Slot 2 always starts equal to slot 0.
					m_board.setWinnerTile(2, m_board.getWinnerTile(0));
				}
				if (MultiPlayermode==2)
					m_board.setWinnerTile(0, jewelsRemap.length-1);
				// find the chapter the current level belongs to
				int levelNumber=getCurrentLevel()+1;
				int chapter=0;
				// The last chapter is the fallback, since the loop stops at count-1. For example,
				// with 12 levels per chapter and current level 13, levelNumber goes 14, then 2,
				// then -10, and the loop breaks at chapter 1.
				for (; chapter < getChaptersCount()-1;chapter++){
					levelNumber-=getChapterLevelCount(chapter);
					if (levelNumber<=0)
						break;
				}
				// The final JewelsType entry is left unchanged.
				for (int i=0; i < JewelsType.length-1;i++)
					JewelsType[i]=(byte)chapter;

				
				// Moves are stored as byte pairs, so this holds up to 256 moves.
				moves = new byte[512];
				loadGameState();
				break;
			case 9:
				cellSize = mCommonLevelSpac.getFrameRect(0)[2];
				borderHeight = mSpecificLevelSpac.getFrameRect(5)[3];
				if (MultiPlayermode==0 && IsJewelsTwoTypes())
				{
					int[] tempRect=mHudSpac.getFrameRect(11);
					// In the boss HUD, the texts sit a quarter of frame 11's width outside its
					// left and right edges. They are centred vertically: a rect at y=10 with h=30
					// and a font of height 14 gives 10 + 8 = 18.
					bossHudLeftTextX = tempRect[0] - (tempRect[2]>>2);
					bossHudLeftTextY = tempRect[1] + ((tempRect[3] - getSharedFont().getHeight()) >>1);
					bossHudRightTextX = tempRect[0] + (tempRect[2]>>2)+tempRect[2];    
					bossHudRightTextY = tempRect[1]	+ ((tempRect[3] - getSharedFont().getHeight()) >> 1);					
				}
				else
				{
					int[] tempRect=mHudSpac.getFrameRect(4);
					bossHudLeftTextX = tempRect[0] + (tempRect[2]>>1);
					bossHudLeftTextY = tempRect[1]	+ ((tempRect[3] - getSharedFont().getHeight()) >>1);
					tempRect=mHudSpac.getFrameRect(5);
					bossHudRightTextX = tempRect[0] + (tempRect[2]>>1);
					bossHudRightTextY = tempRect[1]	+ ((tempRect[3] - getSharedFont().getHeight()) >> 1);
				}

				int boardWidthPixels = (m_board.getWidth() * cellSize);
				int boardHeightPixels = (m_board.getHeight() * cellSize);

					// Centred horizontally. Vertically, the board's bottom sits just above the
					// border and the soft key bar. For example, a 240px screen with 8 cells of
					// 28px gives X = 8.
					boardStartX = (screenWidth - boardWidthPixels) >> 1;
					boardStartY = (screenHeight - boardHeightPixels) - getSoftKeyBarSize() - borderHeight;

				int[] tempRect=mHudSpac.getFrameRect(6);
				hudLeftTextX = tempRect[0];
                hudLeftTextY = tempRect[1];


                tempRect=mHudSpac.getFrameRect(7);
                hudRightTextX = tempRect[0] + (tempRect[2]>>1);
                hudRightTextY = tempRect[1]	+ ((tempRect[3] - getSharedFont().getHeight()) >> 1);


                TimerHandler.initTimers(Timers.COUNT);

				// Only game mode 2 shows the welcome screens: state 1 for the first level, 2 for a
				// chapter's first level, 3 otherwise.
				if (getGameMode() == 2) {
					if (getCurrentLevel()==0)
						setJQ2009GameState(1);
					else if (isFirstLevelInChapter(getCurrentLevel()))
						setJQ2009GameState(2);
					else
						setJQ2009GameState(3);
				} else {
					setJQ2009GameState(4);
				}
				break;
			case 10:
				int chapterNumber = 0;
				try{
					chapterNumber = getChapter(getCurrentLevel()) + 1;
					// Cleared first, so if loading throws, mStorySpac stays null rather than
					// keeping the previous level's story.
					mStorySpac=null;
					// Frames 0-5 are the story border and map images, always loaded. A level's own
					// picture is frame 6 + STORY_IMAGE[level], so STORY_IMAGE[0] = 1 loads frame
					// 7.
					int frameImage[] = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE[getCurrentLevel()] };
					if (isFirstLevelInChapter(getCurrentLevel())) {
						// The chapter image and the level image are added in ascending frame
						// order, whichever is lower first.
						if (6 + STORY_IMAGE2 [chapterNumber - 1] < 6 + STORY_IMAGE [getCurrentLevel()])
								frameImage = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE2 [chapterNumber - 1], 6 + STORY_IMAGE [getCurrentLevel()] };
						else
								frameImage = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE [getCurrentLevel()], 6 + STORY_IMAGE2 [chapterNumber - 1] };
					} else
							if (isFirstLevelInChapter(getCurrentLevel() + 1)) {
								if (6 + STORY_IMAGE2 [chapterNumber] < 6 + STORY_IMAGE [getCurrentLevel()])
										frameImage = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE2 [chapterNumber], 6 + STORY_IMAGE [getCurrentLevel()] };
								else
										frameImage = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE [getCurrentLevel()], 6 + STORY_IMAGE2 [chapterNumber] };
							}
					// levelData holds 8 bytes per level, so this is the final level. Frames 38 and
					// 39 are the last two images in the list.
					if (getCurrentLevel() == levelData.length / 8 - 1)
							frameImage = new int[] { 0, 1, 2, 3, 4, 5, 6 + STORY_IMAGE [getCurrentLevel()], 38, 39 };
					// The 40 is the number of image names in this list; adding an image means
					// changing the count and the STORY_IMAGE tables together.
					mStorySpac = SpacFile.loadSpac(
							"/story.uspac", 
							"/storycorners.png,/storydirt1.png,/storyhoriz.png,/storyvert.png,/gamemap.png,/goldenroad.png,/Stage1.png,/Level1-1.png,/Level1-2.png,/Level1-3.png,/Level1-4.png,/Level1-5.png,/Level1-7.png,/Level1-8.png,/Level1-10.png,/Level1-11.png,/Level1-12.png,/Stage1end.png,/Level2-1.png,/Level2-2.png,/Level2-4.png,/Level2-5.png,/Level2-7.png,/Level2-8.png,/Level2-9.png,/Level2-10.png,/Level2-11.png,/Level2-12.png,/Stage2end.png,/Level3-2.png,/Level3-5.png,/Level3-6.png,/Level3-7.png,/Level3-8.png,/Level3-9.png,/Level3-10.png,/Level3-11.png,/Level3-12.png,/Stage3end.png,/Gameend.png", null,40,
							frameImage);

				} catch (Exception e){
					e.printStackTrace();
				}

				if (mCommonLevelSpac == null) {
					// Each language owns a block of three frames (award, lose, win). For example,
					// language 2 gives langId 6 and frames 8, 9 and 10. The block is fixed at the
					// first load, because the spac is static and loaded only while null.
					int langId = (TextHandler.getLanguage() * 3);
					mCommonLevelSpac = SpacFile
							.loadSpac("/commonlevelgraphics.uspac",
									"/tiles.png,/cursor.png,/newaward.png,/youlose.png,/youwin.png,/newawardfrench.png,/youlosefrench.png,/youwinfrench.png,/newawarditalian.png,/youloseitalian.png,/youwinitalian.png,/newawardgerman.png,/youlosegerman.png,/youwingerman.png,/newawardspanish.png,/youlosespanish.png,/youwinspanish.png",
									null, 17, new int[] { 0, 1, 2 + langId, 3 + langId,
											4 + langId });
				}




				if (mSpecificLevelSpac == null) {
					mSpecificLevelSpac =  SpacFile.loadSpac(
							"/specificlevelgraphics.uspac",
							new StringBuffer().

							append("/background").
							append(chapterNumber).
							append(".png").
							append(",").

							append("/borders").
							append(chapterNumber).
							append(".png").
							append(",").

							append("/bckgtile").
							append(chapterNumber).
							append(".png")

							.toString(), null);
				}

				if (mJewelsSpac == null) {
					mJewelsSpac = SpacFile.loadSpac(
							"/jewels.uspac",
							"/jewels.png" + "," + "/jewelssmall.png" + "," + "/coin1.png",
							null);

				}

				mIconAnimation=new SpacSprite(mJewelsSpac,17,true);
				mIconAnimation.setSequence(17, 1, 0, true);

				if (JewelsAnimation==null)
				{
					// Eight jewel sprites, with three bytes each in JewelsAnimationXY (24 in
					// total).
					JewelsAnimation=new SpacSprite[8];    
					for (int i=0; i<8; i++)
					{
						JewelsAnimation[i]=new SpacSprite(mJewelsSpac,0,true);
						JewelsAnimation[i].setSequence(0, 0, 0, true);
					}
				}
				JewelsAnimationXY = new byte[24];				

				if (mPowerupSpac == null) {
					mPowerupSpac = SpacFile.loadSpac(
							"/powerup.uspac",
							"/powerup.png"+ "," +
							"/powerup_1.png",
							null);
				}
				
				if (mPowerupAnimation==null)
				{
					// Slot 0 uses sequence 1, slots 1..n use sequences 6..5+n, and the last slot
					// uses sequence 14.
					mPowerupAnimation=new SpacSprite[powerups.length+2];
					mPowerupAnimation[0]=new SpacSprite(mPowerupSpac,1,true);
					mPowerupAnimation[0].setSequence(1, 0, 0, true);
					for (int i=1; i<powerups.length+1; i++)
					{
						mPowerupAnimation[i]=new SpacSprite(mPowerupSpac,6+(i-1),true);
						mPowerupAnimation[i].setSequence(6+(i-1), 1, 0, true);
					}
					mPowerupAnimation[powerups.length+1]=new SpacSprite(mPowerupSpac,14,true);
					mPowerupAnimation[powerups.length+1].setSequence(14, 1, 0, true);
				}


				
				if (mEffectSpac == null) {
					mEffectSpac = SpacFile.loadSpac(
							"/effect.uspac",
							"/effect1.png"+ "," +
							"/effect2.png"+"," +
							"/effect3.png"+"," +
							"/effect4.png"+"," +
							"/effect5.png"+"," +
							"/effect6.png", 
							null);
					mEffectAnimation=new SpacSprite[10];
					for (int i=0; i<10; i++)
					{
							mEffectAnimation[i]=new SpacSprite(mEffectSpac,0,true);
							mEffectAnimation[i].setSequence(0, 0, 0, true);
					}
				}
				// Three ints for each of the 10 effect sprites.
				EffectAnimationXY = new int[30];
				
				
				if (mHudSpac == null) {
					mHudSpac = SpacFile.loadSpac(
							"/interface.uspac",
							"/interface.png" + "," + 
							"/coin.png"+ "," +							
							"/interface2.png",  
							null);
				}
								
				if (mMenuInGameSpac == null) {
					mMenuInGameSpac = SpacFile.loadSpac(
							"/menuingame.uspac",
							"/menuglow.png" + "," + 
							"/menuingameraster.png" + "," +
							"/storycorners.png" + "," +
							"/storyhoriz.png" + "," +
							"/storyvert.png" + "," +
							"/storyhoriz_2.png" + "," +
							"/storydirt1.png", 			
							null);
				}				
				if (isTutorialEnabled()){
					if (mSpecialCursorSpac == null){
						mSpecialCursorSpac = SpacFile.loadSpac(
								"/specialcursor.uspac",
								"/specialcursor.png" + "," + 
								"/tutorialmessages.png",
								null);
					}
				}

				if (getLevelAI(getCurrentLevel()) != 0) {
					if (mRupertSpac == null) {
						mRupertSpac = SpacFile.loadSpac(
								"/rupert.uspac",
								"/rupert.png", null);						
						mRupertSpacAnimation=new SpacSprite(mRupertSpac,1,true);
						mRupertSpacAnimation.setSequence(1, 1, 0, true);
					}
					// Both states are reset on every level load, even when the sprites were
					// already loaded.
					RupertState=2;
					BossState=2;
		            if (mBossSpac == null) {
						int index[] = new int[1];
						index[0] = getCurrentBossFrame();
						mBossSpac = SpacFile.loadSpac(
								"/boss.uspac",
								"/boss"+(index[0]+1)+".png", null,79,index);
					}									
	                if (mBossSpac!=null)
	                {
	            		mBossSpacAnimation=new SpacSprite(mBossSpac,1,true);
	            		// Each boss uses 7 sequences, and boss n starts at sequence 1 + 7n.
	            		mBossSpacAnimation.setSequence(1+(getCurrentBossFrame()*7), 1, 0, true);
	                }
				}
				loadAnimationsData();
				break;

			default:
				break;
		}

		return true;
	}

	/**
	 * Counting sort of candidate moves by ascending score, so every score must be in 0..99.
	 * Without a boss powerup, each move is a byte pair in moves; with one, each move is a single
	 * byte in powerupMoves.
	 */
	public final void sortCpuScores() {
		int[] taken = new int[100];
		int[] scores = new int[cpuMoveScores.length];
		byte tempCpuMoves[] = new byte[moves.length];
		for (int i = 0; i < cpuMoveScores.length; i++) {
			taken[cpuMoveScores[i]]++;
			scores[i] = cpuMoveScores[i];
			if (getBossPowerup()==-1){
				tempCpuMoves[(i << 1)] = moves[(i << 1)];
				tempCpuMoves[(i << 1) + 1] = moves[(i << 1) + 1];
			}else{
				tempCpuMoves[i] = powerupMoves[i];				
			}
		}
		int j = 0;
		for (int i = 0; i < taken.length; i++) {
			if (taken[i] != 0) {
				// Moves with equal scores keep their evaluation order.
				for (int k = 0; k < scores.length; k++) {
					if (scores[k] != i) {
						continue;
					}
					if (getBossPowerup()==-1){
						// j counts bytes here, two per move, so j >> 1 is the move's index.
						cpuMoveScores[j >>1] = i;
						moves[j++] = tempCpuMoves[(k << 1)];
						moves[j++] = tempCpuMoves[(k << 1) + 1];
					}else{
						cpuMoveScores[j] = i;
						powerupMoves[j++] = tempCpuMoves[k];						
					}
					
				}
			}
		}
		if (getBossPowerup()!=-1){
			moves[j] = -1;
		}
	}

	/**
	 * Called after sorting, it gives the index of the first non-zero score, or -1 when every score
	 * is zero.
	 */
	public final int firstNonZeroScore() {
		for (int i = 0; i < cpuMoveScores.length; i++) {
			if (cpuMoveScores[i] != 0)
				return i;
		}
		return -1;
	}

	protected final void preRenderJQ2009Game(int timePassed) {
		try {
			stateChangedThisTick = false;
			int state = getJQ2009GameState();
			// Wraps at 20000 to keep the counter bounded. State 11 spawns a falling jewel every
			// fifth tick.
			iClock++;
			if (iClock>20000)			
				iClock=0;
			switch (state) {
				case 0:
					if (wasKeyPressed(21) || wasKeyPressed(VIRTUAL_KEY_FIRE_OR_NUM5)) {

						TimerHandler.resumeTimer(Timers.TIMER_ROUND);
						if (isTwoPlayerMode())
							TimerHandler.resumeTimer(Timers.TIMER_CHAR_ANIM);
						setJQ2009GameState(7);
					}
					break;

				case 1:
				case 2:
				case 3:	
				case 13:
					preRenderWelcomeScreen();
					break;

				case 4:
					preRenderStartLevel();
					break;
				case 5:
					if (MultiPlayermode != 0 && isTwoPlayerMode())
						updateCharPos((int)TimerHandler.getTimer(Timers.TIMER_CHAR_ANIM));
					preRenderLevelObjective();
					break;
				case 6:
					preRenderTutorialDialog(timePassed);
					break;
				case 7:
					preRenderGameMain(timePassed);
					break;
				case 8:
					preRenderInLevelAwards();
					break;
				case 10:
					if (wasKeyPressed(21) || wasKeyPressed(VIRTUAL_KEY_FIRE_OR_NUM5)) {
						// With 5 awards, presses raise cheatShowText up to 7. The next press
						// resets it to 0 and resumes play.
						if (cheatShowText-1<awards.length+1) {
							cheatShowText++;
						}
						else {
							cheatShowText=0;
							TimerHandler.resumeTimer(Timers.TIMER_ROUND);
							setJQ2009GameState(7);
						}
					}
					break;
				case 9:
					preRenderEndLevelAwards();
					break;
				case 15:
					preRenderGameEnd();
					break;
				case 11:
				{  
					if (iClock%5==0)
						initAnimation(0, Math.abs(getRandom().nextInt())%screenWidth, Math.abs(getRandom().nextInt())%(screenHeight>>2), new int[] {15, Math.abs(getRandom().nextInt())%jewelsRemap.length});

					updateAnimations(timePassed);
					if (MultiPlayermode==0)
						preRenderLevelWonOrLost(true, timePassed);
					else
					{
						// On a tie, neither win nor loss is drawn, but preRenderLevelWon still
						// runs.
						if (MultiPlayer1Win>MultiPlayer2Win)
						{
							preRenderLevelWonOrLost(true, timePassed);
						}
						else if (MultiPlayer2Win>MultiPlayer1Win)
							preRenderLevelWonOrLost(false, timePassed);						
					}
					preRenderLevelWon();
				}
				break;

				case 12:
					preRenderLevelWonOrLost(false, timePassed);
					preRenderLevelLost();
					break;
				case 14:
					preRenderPowerup(timePassed);
					break;


				default:
					break;
			}
		} catch (Throwable ignoredException) {
		}
	}

	private final void preRenderStartLevel() {
		initRound();
		preRenderChooseAHint();
			setJQ2009GameState(7);
		
	    if (isSoundEnabled()) {

	    	if (getLevelAI(getCurrentLevel()) != 0)
		        playSound(SoundConstants.BOOSS_INTRO, 0);
		    else
		        playSound(SoundConstants.NORMAL_INTRO, 0);

	    }
	    soundplay=70;
	}

	private final boolean managePowerupAnims() {
	         boolean animComplete = true;
             // Waves are off in two-player mode when the masked end code is exactly 1, and in
             // single player when IsJewelsOnePlayer is true.
             boolean waves=!isTwoPlayerMode() || (endConditionsCodes&0x4007) != 1;
             if (!isTwoPlayerMode() && IsJewelsOnePlayer()){
            	 waves= false;
             }
	    		switch(powerups[currentPowerup])
	    		{
	    		case 0:
                {
	    			// The cursor cell's property is read before the cells are destroyed. Waves
	    			// shift only when it is not 7.
	    			int j=m_board.getIndexedCellProperty(m_board.getCellIndex(xPos, yPos), 0, 7);
	    			if (m_board.destroyAllAnimatedCells(waves,true,false))
	    			{
	    				if (j!=7)
	    					m_board.offsetTheWaves(2, 8, 2);   
	    			}
	    		}	    		
                break;
	    		case 1:
	    		{
	    			int j=m_board.getIndexedCellProperty(m_board.getCellIndex(xPos, yPos), 0, 7);
	    			if (m_board.destroyAllAnimatedCells(waves,true,true))
	    			{
	    				if (j!=7)
	    					m_board.offsetTheWaves(2, 8, 2);   
	    			}
	    		}	    		
                break;
	    		case 2:
                {		    			
	    			affectedByPowerup2=true;	   
	    			m_board.handleCellSelect(PowerupCells1);
	    			m_board.handleCellSelect(PowerupCells2);
	    			// Both stored selections are cleared so the next swap powerup starts with
	    			// none.
	    			PowerupCells1=-1;
		    		PowerupCells2=-1;	    			
	   	    		m_board.unmarkBoard(-1, false);
                }	    		
                break;
	    		case 3:
                {
	    			// Only this powerup can report false, meaning random destruction is still
	    			// running. The other cases count as complete at once.
	    			animComplete=m_board.destroyAnimatedCellsRandomly(5, waves);
                }	    		
                break;
                default:
	    		break;
	    		}
	    	

		return animComplete;
	}

	/**
	 * Returns the 3x3 area around the cell, clipped to the board, as inclusive {startX, startY,
	 * endX, endY}. For cell 0 on an 8-wide board this is {0, 0, 1, 1}.
	 */
	private int[] getBlazeShape(int cellIndex) {
		int cellX = cellIndex % m_board.getWidth();
		int cellY = cellIndex / m_board.getWidth();

		int startX = Math.max(cellX - 1, 0);
		int endX = Math.min(cellX + 1, m_board.getWidth() - 1);
		int startY = Math.max(cellY - 1, 0);
		int endY = Math.min(cellY + 1, m_board.getHeight() - 1);

		return new int[] { startX, startY, endX, endY };
	}

	/**
	 * The shape array needs at least four entries: 0 and 2 are used for the row, 1 and 3 for the
	 * column.
	 */
	private final void markBlaze(int difficulty) {
		// Get the dimensions from their array
		int[] dimensions = getBlazeShape(difficulty);
		// Mark a row
		m_board.markRow(yPos, dimensions[0], dimensions[2]);

		// Mark a column
		m_board.markColumn(xPos, dimensions[1], dimensions[3]);
	}

	private final void firePowerup() {

		// Turn on the tile animations
		affectedByPowerup = true;
		m_board.prepareAnimFromMarked();
		setJQ2009GameState(7);
		// Only powerup type 3 restarts timer 6.
		if (powerups[currentPowerup] == 3) {
			TimerHandler.resetTimer(Timers.TIMER_DESTROY_RANDOM);
		}
		powerupAnimsHandled = false;
		// Play a 'powerup use' sound
		if (isSoundEnabled())
			playSound(SoundConstants.POWERUP_SOUND, 0);
	}

	private final void markSelectedTile(int n) {

		// In evaluation mode only this property is set. The highlight flag, tile animation and
		// shockwave are skipped.
		m_board.setIndexedCellProperty(n, 1, 20, 1048576);
		if (!m_board.isEvaluationMode()) {
			m_board.setIndexedCellProperty(n, 1, 11, 2048);
		}
		if (!m_board.isEvaluationMode()) {
			startTileAnim(n, 3, false);
		}
		/* set the shockwave effect */
		if (!m_board.isEvaluationMode()) {
			// The shockwave rectangle covers just this cell. With width 8, index 19 gives the
			// corner (3, 2) twice.
			m_board
					.setShockWaveRect(n % m_board.getWidth(), n
							/ m_board.getWidth(),
							n % m_board.getWidth(), n
									/ m_board.getWidth());
		}
	}

	private final void markBreakColor(int n, boolean isSpecial) {
		m_board.markAllColors(m_board.getIndexedCellProperty(n, 0, 7), isSpecial);
	}

	private final void prePowerupAnimation(int currentPowerup) {

		// mPowerupAnimation[0] is the menu animation, slots 1..length are the powerup icons and
		// length+1 is the extra sprite. The array needs powerups.length + 2 entries.
		for (int i = 1; i < (powerups.length + 1); i++) {
			// Check if the powerup can be used if it is not already selected

			if (getBossPowerup() != -1 ? false : getCoins() < getPowerupCost(i - 1)) {
				mPowerupAnimation[i].setSequence(6 + (i - 1), 1, 0, true);
			} else {
				mPowerupAnimation[i].setSequence(10 + (i - 1), 1, 0, true);
			}
		}
		// Set the selected powerup full brightness
		if (mPowerupAnimation[currentPowerup + 1].getSequence() == (10 + currentPowerup)) {
			mPowerupAnimation[currentPowerup + 1].setSequence(
					2 + currentPowerup, 1, 0, true);
		}
		mPowerupAnimation[powerups.length + 1].setSequence(
				14 + currentPowerup, 1, 0,
				true);
	}

	private final void preChoosePowerup(int change, boolean immediate) {
		// Do not allow the powerup to be changed if the anim is running,
		// unless the boss is choosing
		if (getBossPowerup() != -1
				|| (!immediate || (currentPowerup != change))
				&& (powerups[change] > -1)
				&& (!immediate || mPowerupAnimation[0].isAnimationComplete())) {
			currentPowerup2 = change;
			mPowerupAnimation[0].setSequence(1, 0, 0, true);
			prePowerupAnimation(currentPowerup2);
		}
	}

	private final boolean prePowerupPosition(int timeElapsed, int cursorX,
			int cursorY) {
		// Type 1 needs a cell with non-zero property 5 and type 0 one with zero. The hammer shows
		// the invalid frames (13, 12) or the valid ones (9, 8).
		if (powerups[currentPowerup] == 1) {
			int properties = m_board.getCellProperties(xPos, yPos);
			if (m_board.getCellProperty(properties, 5, 96) == 0) {
				if (hammerAnimation != null
						&& hammerAnimation.getSequence() != 13) {
					hammerAnimation.setSequence(13, 1, 0, true);
				}
				return false;
			}
			else if (hammerAnimation != null
					&& hammerAnimation.getSequence() != 9) {
				hammerAnimation.setSequence(9, 1, 0, true);
			}
		} // Check if the current cell is valid for marking
		else if (powerups[currentPowerup] == 0) {
			int properties = m_board.getCellProperties(xPos, yPos);
			if (m_board.getCellProperty(properties, 5, 96) != 0) {
				if (hammerAnimation != null
						&& hammerAnimation.getSequence() != 12) {
					hammerAnimation.setSequence(12, 1, 0, true);
				}
				return false;
			}
			else if (hammerAnimation != null
					&& hammerAnimation.getSequence() != 8) {
				hammerAnimation.setSequence(8, 1, 0, true);
			}
		} else if (powerups[currentPowerup] == 2) {
			if (PowerupCells1 != -1) {
				// The second cell may not be a direct neighbour of the first
				int IndexX = -1;
				int IndexY = -1;
				// Cell indices are split with a fixed width of 8, so index 19 gives column 3, row
				// 2. This check only forbids orthogonal neighbours of the first chain cell;
				// diagonal neighbours and the same cell still pass.
				IndexX = PowerupCells1 % 8;
				IndexY = PowerupCells1 / 8;
				if (IndexX == xPos) {
					if (Math.abs(IndexY - yPos) == 1) {
						return false;
					}
				} else {
					if (IndexY == yPos) {
						if (Math.abs(IndexX - xPos) == 1) {
							return false;

						}
					}
				}
			}

		}

		// Do not allow any powerup to be used on a special gem color
		int properties = m_board.getCellProperties(xPos, yPos);
		int color = m_board.getCellProperty(properties, 0, 7);

		// Only gem colors 0 to 5 accept a powerup.
		if ((color >= 0)
				&& (color <= 5)) {
			return true;
		}

		return false;
	}

	private final void preRenderPowerup(int timeElapsed) {
		m_board.setIndexedCellProperty(hintChoice[0], 1, 11, 2048);
		m_board.setIndexedCellProperty(hintChoice[1], 1, 11, 2048);

		// Update the marked tiles
		updateTiles(timeElapsed);

		// Check for key depresses
		boolean keyPressedUp = (wasKeyPressed(2)/* numpad keys */
		|| wasKeyPressed(15));
		boolean keyPressedDown = (wasKeyPressed(8)
				|| wasKeyPressed(16));
		boolean keyPressedLeft = (wasKeyPressed(4)
				|| wasKeyPressed(17));
		boolean keyPressedRight = (wasKeyPressed(6)
				|| wasKeyPressed(18));
		boolean keyPressedFire = (wasKeyPressed(5) || wasKeyPressed(14));

		// The pause key is handled here only for the boss turn and the tutorial. In other cases
		// key 22 leaves the menu or cancels targeting.
		if (getBossPowerup() != -1 || (gameTutorialTime > 0)) {
			if (wasKeyPressed(22)) {
				pauseJQ2009Game();
			}
		}

		// Player input is ignored during the boss turn, and the boss synthesises its own key
		// presses below.
		if (getBossPowerup() != -1) {
			keyPressedUp = keyPressedDown = keyPressedLeft = keyPressedRight = keyPressedFire = false;

		}

		if (gameTutorialTime > 0) {
			// Wait for 5 seconds so the user can see all powerups on
			// screen.
			if (((System.currentTimeMillis() - gameTutorialTime) <= 5000)) {
				return;
			}
			// Un-Mark the board.
			m_board.unmarkBoard(-1, false);
			setJQ2009GameState(7);
			gameTutorialTime = -1;

		}

		switch (powerUpState) {
		// Powerup Menu
		case 0:

			if (getBossPowerup() != -1) {
				// The boss acts once timer 8 reaches 1000. It fires if its target slot is already
				// highlighted. Otherwise it presses the direction that selects that slot,
				// following the same mapping as the player keys below: 0 left, 1 up, 2 right, 3
				// down.
				if (TimerHandler.getTimer(Timers.TIMER_BOSS_POWERUP) >= 1000) {
					// Time is up: the boss picks its powerup or moves
					// towards it
					if (currentPowerup != -1 && currentPowerup2 == getBossPowerup()) {
						currentPowerup = currentPowerup2;
						if (powerups[currentPowerup] == -1) {
							// An empty slot is filled with the boss's own slot index, and
							// bossPower records which slot that was.
							powerups[currentPowerup] = currentPowerup;
							// boss power up is stored temp in this variable
							bossPower = (byte) currentPowerup;
						}
						keyPressedFire = true;
					} else {
						switch (getBossPowerup()) {
						case 0:
							keyPressedLeft = true;
							break;
						case 1:
							keyPressedUp = true;
							break;
						case 2:
							keyPressedRight = true;
							break;
						case 3:
							keyPressedDown = true;
							break;
						}
					}
					TimerHandler.resetTimer(Timers.TIMER_BOSS_POWERUP);
				}
			}
			// Update the animations
			if (mPowerupAnimation != null) {
				for (int i = 0; i < (powerups.length + 2); i++) {
					if (!mPowerupAnimation[i].isAnimationComplete()) {
						mPowerupAnimation[i].updateSprite(timeElapsed);
					} else {
						// When the click animation (sequence 1) ends, the highlighted slot becomes
						// the current powerup.
						switch (mPowerupAnimation[i].getSequence()) {
						case 1:
							currentPowerup = currentPowerup2;
							// Show the 'clicked' frame
							mPowerupAnimation[i].setSequence(0, 0, 0, true);
							break;
						}
					}
				}
			}
			int oldPowerup = currentPowerup;
			// Check for the direction

			if (keyPressedDown) {
				preChoosePowerup(3, true);
			} else
			if (keyPressedUp) {
				preChoosePowerup(1, true);
			} else
			if (keyPressedLeft) {
				preChoosePowerup(0, true);
			} else
			if (keyPressedRight) {
				preChoosePowerup(2, true);
			} else
			// Check if change needs to be selected
			if (!(keyPressedFire
					|| (getBossPowerup() != -1 ? false : wasKeyPressed(21))) || (currentPowerup == -1)) {
				// Check if game needs to leave the powerup menu
				if (wasKeyPressed(22)
						|| (((wasKeyPressed(14) || wasKeyPressed(21) || wasKeyPressed(5))) && (!(currentPowerup != -1)))) {
					if (getBossPowerup() != -1) {
						return;
					}
					m_board.unmarkBoard(-1, false);
					setPositiveSoftkey(getPowerupSoftkey());
					setJQ2009GameState(7);
				}
			} else {

				// The player's confirm waits for the menu animation to finish.
				if (getBossPowerup() != -1 ? false : (mPowerupAnimation != null && !mPowerupAnimation[0]
						.isAnimationComplete())) {
					return;
				}
				// The user has choosen a change

				// Check if it is enough to replace the current change - or if
				// it is empty
				boolean replace = false;
				currentPowerup = currentPowerup2;
				// check boss powerup to set powerup
				if (getBossPowerup() != -1) {
					replace = true;
					// The boss pays from the CPU coins at selection time, so nothing is deducted
					// from it when the powerup fires.
					setCPUStoryCoins(getCPUCoins()
							- getPowerupCost(bossPowerup));
				} else if ((currentPowerup == 0) && getCoins() >= 1) {
					replace = true;
				} else if ((currentPowerup == 1) && getCoins() >= 2) {
					replace = true;
				} else if ((currentPowerup == 2) && getCoins() >= 3) {
					replace = true;
				} else if (currentPowerup == 3 && (getCoins() >= 6)) {
					replace = true;
				} else if (currentPowerup == -1) {
					if (getBossPowerup() == -1) {
						m_board.unmarkBoard(-1, false);
						setPositiveSoftkey(getPowerupSoftkey());
						setJQ2009GameState(7);
					}
				} else {
					// Not enough coins; restart the timer
					TimerHandler.resetTimer(Timers.TIMER_MOVE_COIN);
				}

				// Check if the powerup can be replaced - and do so if that is
				// the case
				if (replace) {
					if (getBossPowerup() != -1) {
						changePowerup(-1, -1, currentPowerup);
					} else {
						changePowerup(-1, -1, currentPowerup == -1 ? currentPowerup
								: powerups[currentPowerup]);
					}
				}

				// Targeting starts only after a successful replace that marked cells, or for
				// powerup type 3. In every other case the menu stays open.
				if (!((m_board.areThereMarked() || powerups[currentPowerup] == 3) && replace)) {
					break;
				}
				// Timer 8 starts at 600 rather than 0, so the boss's first cursor step comes
				// sooner than its regular 1000 threshold.
				TimerHandler.setTimer(Timers.TIMER_BOSS_POWERUP, 600L);
				// Reset the choice
				PowerupCells1 = -1;
				PowerupCells2 = -1;
				if (hammerAnimation != null) {
					hammerAnimation.setSequence(8
							+ currentPowerup, 1, 0, true);
				}
				fullRedraw = true;
				powerUpState = 1;
				m_board.deselectCells();
				selected = false;
				setPositiveSoftkey(getPowerupSoftkey());
				setNegativeSoftkey(getBackSoftKey());
			}
			break;

		// Applying the powerup on a tile
		case 1:

			// grd is computed for the cell under the cursor before this frame's cursor move.
			boolean grd = prePowerupPosition(timeElapsed, xPos, yPos);
			if (keyPressedFire) {
				int removeGem = m_board.getCellIndex(xPos, yPos);
				// Fire is dropped on color 7 cells for type 3, and for type 0 when property 3 is
				// zero. The boss sets fire later in this frame, so its fire bypasses these checks.
				if (powerups[currentPowerup] == 0
						&& m_board.getIndexedCellProperty(removeGem, 0, 7) == 7
						&& m_board.getIndexedCellProperty(removeGem, 3, 24) == 0) {
					// Make sure that "fire" is not interpreted wrongly
					keyPressedFire = false;
				}
				if (powerups[currentPowerup] == 3
						&& m_board.getIndexedCellProperty(removeGem, 0, 7) == 7) {
					keyPressedFire = false;
				}
			}

			boolean gameControl = false;
			// Check for boss assistance to select position
			if (getBossPowerup() != -1) {
				if (TimerHandler.getTimer(Timers.TIMER_BOSS_POWERUP) >= 1000) {
					// Move the boss cursor one step towards its target
					TimerHandler.setTimer(Timers.TIMER_BOSS_POWERUP, 600L);
					// Values above 49 close the vertical distance first, the rest close the
					// horizontal distance first, so the boss path varies.
					int randPow = Math.abs(getRandom().nextInt()) % 100;
					if (randPow > 49) {
						if (bossPowerup2Y > yPos) {
							keyPressedDown = true;
						}
						else if (bossPowerup2Y < yPos) {
							keyPressedUp = true;
						} else if (bossPowerup2X > xPos) {
							keyPressedRight = true;
						}
						else if (bossPowerup2X < xPos) {
							keyPressedLeft = true;
						}
					} else {
						if (bossPowerup2X > xPos) {
							keyPressedRight = true;
						}
						else if (bossPowerup2X < xPos) {
							keyPressedLeft = true;
						}
						else if (bossPowerup2Y > yPos) {
							keyPressedDown = true;
						}
						else if (bossPowerup2Y < yPos) {
							keyPressedUp = true;
						}
					}

					// piece reach at the target
					if (bossPowerup2Y == yPos && bossPowerup2X == xPos) {
						if ((powerups[currentPowerup] == 2)
							&& (PowerupCells1 == -1)) {
							keyPressedFire = true;
							gameControl = false;
							bossPowerup2X = bossPowerup3X;
							bossPowerup2Y = bossPowerup3Y;
						} else {
							keyPressedFire = true;
							gameControl = true;
						}
					}
				}
			}
			// Remember the old position
			int oldIndex = m_board.getCellIndex(xPos, yPos);
			// Move the cursor
			moveCursor(keyPressedUp, keyPressedDown, keyPressedLeft,
					keyPressedRight, false);

			// Adjust the hammer position
			hammerAnimation.updateSprite(timeElapsed);
			// We moved the cursor
			if (keyPressedLeft || keyPressedDown || keyPressedRight
					|| keyPressedUp) {
				// Make sure that changePowerup marks the correct target and
				// clears the old one
				changePowerup(oldIndex, -1, powerups[currentPowerup]);
			}

			if (keyPressedFire && grd) {
				// Determine if the action complete event has occurred
				boolean isActionComplete = true;

				// The chain powerup needs two cells to be chosen
				if (currentPowerup == 2) {
					if (PowerupCells1 == -1) {
						PowerupCells1 = (byte) m_board.getCellIndex(xPos,
								yPos);
						int properties = m_board.getCellProperties(xPos,
								yPos);
						if (m_board.getCellProperty(properties, 5, 96) != 0) {
							// A cell whose property 5 is non-zero cannot serve as a chain cell.
							PowerupCells1 = -1;
						}
						isActionComplete = false;
					} else {
						isActionComplete = false;
						PowerupCells2 = (byte) m_board.getCellIndex(xPos,
								yPos);
						int properties = m_board.getCellProperties(xPos,
								yPos);
						if (m_board.getCellProperty(properties, 5, 96) != 0) {
							PowerupCells2 = -1;
						}
						// Reset the change if the second fire has been
						// pressed on the same cell
						if (PowerupCells1 == PowerupCells2) {
							PowerupCells1 = -1;
							PowerupCells2 = -1;
						}

						// Indicate too that the course of action is
						// complete if the change could be applied
						if (PowerupCells1 != -1 && PowerupCells2 != -1) {
							isActionComplete = true;
						}

					}
				}
				// Check if the Power up use incurs a cost
				if (isActionComplete) {

					// Coins are deducted only when the action completes, so a half-chosen chain
					// costs nothing.
					if (getBossPowerup() == -1) {
						if (currentPowerup == 0) {
							setCoins(getCoins() - 1);
						} else if (currentPowerup == 1) {
							setCoins(getCoins() - 2);
						} else if (currentPowerup == 2) {
							setCoins(getCoins() - 3);
						} else if (currentPowerup == 3) {
							setCoins(getCoins() - 6);
						}
					}
					firePowerup();
				}

			}
			// Go back to powerup selection
			else if (wasKeyPressed(21)) {
				if (getBossPowerup() == -1) {
					powerUpState = 0;
					setPositiveSoftkey(getSelectSoftKey());
				}
			} else if (wasKeyPressed(22)
					&& getBossPowerup() == -1) {
				m_board.unmarkBoard(-1, false);
				setJQ2009GameState(7);

			}

			// During the boss turn the method returns early until the boss has fired its final
			// target. Only then is the boss cleared and timer 8 reset.
			if (getBossPowerup() != -1) {
				if (!gameControl) {
					return;
				}
				setBossPowerup(-1);
				TimerHandler.resetTimer(Timers.TIMER_BOSS_POWERUP);
				m_board.deselectCells();
				selected = false;
			}
			break;
		}

	}

	/**
	 * Clears earlier marks and marks the target for the given powerup type. In evaluation mode the
	 * target comes from powerupMoves[cpuEvaluation] instead of the cursor. isSpecial is still read
	 * from the cursor cell.
	 */
	private final void changePowerup(int oldpos, int oldsel, int change) {
		drawMarked = true;
		int boardIndex = m_board.getCellIndex(xPos, yPos);
		boolean isSpecial = (m_board.getIndexedCellProperty(boardIndex, 5, 96) == 2);
		boolean wasSpecial = ((oldpos != -1) ? (m_board.getIndexedCellProperty(
				oldpos, 5, 96) == 2)
				: false);
		m_board.unmarkBoard(-1, !m_board.isEvaluationMode());
		if (m_board.isEvaluationMode()) {
			boardIndex = powerupMoves[cpuEvaluation];
		}

		// Mark the appropriate cell(s) depending on the change that was
		// selected
		switch (change) {
		case 0:
			markSelectedTile(boardIndex);
			break;
		case 1:
			markSelectedTile(boardIndex);
			break;
		case 2:
			markSelectedTile(boardIndex);
			break;
		case 3:
			markBreakColor(boardIndex, isSpecial);
			// When the type 3 target is special (property 5 equals 2), its marks are not drawn.
			drawMarked = !isSpecial;
			break;

		default:
			break;
		}
	}

	private final void SetObjectiveState() {
		if (JQ2009Game.MultiPlayermode == 0) {
			if (gameTutorialTime > 0) {
				setJQ2009GameState(14);
			} else {
				setJQ2009GameState(7);
			}
		} else {
			if (JQ2009Game.MultiPlayerEnd) {
				// Each finished challenge counts once. With the default MultiPlayerChallenge of 1,
				// the first finish goes straight to state 11.
				gameStartTime = -1;
				JQ2009Game.MultiPlayerChallenge2++;

				if (JQ2009Game.MultiPlayerChallenge2 >= JQ2009Game.MultiPlayerChallenge) {
					setJQ2009GameState(11);
				} else {
					TimerHandler.resumeTimer(Timers.TIMER_ROUND);
					setJQ2009GameState(4);
				}
				JQ2009Game.MultiPlayerEnd = false;
			} else {
				setJQ2009GameState(7);
			}
			// Restarts the match clock once both players are ready.
			if (JQ2009Game.MultiPlayerTimeReady) {

				JQ2009Game.MultiPlayerReadyGo = true;
				gamePauseTime = -1;
				gameStartTime = System.currentTimeMillis();
				TimerHandler.resumeTimer(Timers.TIMER_ROUND);
			}

			isPreRenderMP = true;
		}
	}

	private final void preRenderLevelObjective() {
		// In multiplayer the clock is held at zero while the objective is shown, so time spent
		// reading it is not counted.
		if (JQ2009Game.MultiPlayermode != 0) {
			gameStartTime = -1;
			TimerHandler.resetTimer(Timers.TIMER_ROUND);
		}
		if (wasKeyPressed(21)
				|| wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5)) {

			// Restart the challenge timer
			TimerHandler.resetTimer(Timers.TIMER_ROUND);
			TimerHandler.resumeTimer(Timers.TIMER_ROUND);
			if (isTutorialEnabled()) {
				if (getCurrentLevel() == 0) {
					if (setTutorialStep(0)) {
						initSpriteAnimation(
								mSpecialCursorSpac,
								4,
								1,
								(boardStartX + (xPos * cellSize)),
								(boardStartY + (yPos * cellSize)), 0);
					}
				} else if (getCurrentLevel() == 1) {
					// level 2nd move show
					if (setTutorialStep(5)) {
						// This equals 1 here, so row 1 of tutorialMoves is used. Level 10 uses row
						// 2.
						int tuteStep = getCurrentLevel();

						int m_hintChoice[][] = { {
								tutorialMoves[tuteStep][0],
								tutorialMoves[tuteStep][1] } };
						m_board.setTutorialHighlight(m_hintChoice);

						// The cursor points at the horizontal centre and bottom edge of the hint
						// cell. With cellSize 20 and cell (3, 3), the offsets are 70 and 80.
						initSpriteAnimation(mSpecialCursorSpac, 0, 1,
								(boardStartX
										+ (tutorialMoves[tuteStep][0] * cellSize) + (cellSize >> 1)),
										(boardStartY
												+ (tutorialMoves[tuteStep][1]) * cellSize + cellSize), 5);
					}
				} else if (getCurrentLevel() == 10) {
					if (setTutorialStep(9)) {
						int tuteStep = 2;

						initSpriteAnimation(
								mSpecialCursorSpac,
								8,
								1,
								(boardStartX
										+ (tutorialMoves[tuteStep][0] * cellSize) + (cellSize >> 1)),
										(boardStartY
												+ (tutorialMoves[tuteStep][1]) * cellSize + cellSize),
												9, getText(131357));
						TimerHandler.resetTimer(Timers.TIMER_TUTORIAL_SCORE);
					}
				} else if (getCurrentLevel() == 17) {
					if (setTutorialStep(15)) {

						initSpriteAnimation(
								mSpecialCursorSpac,
								8,
								1,
								(boardStartX + (3 * cellSize) + (cellSize >> 1)),
								(boardStartY
										+ (3) * cellSize + cellSize),
										9, getText(131357));
						TimerHandler.resetTimer(Timers.TIMER_TUTORIAL_SCORE);
					}

				}

				SetObjectiveState();

			} else {
				SetObjectiveState();
			}
			// Each player's slide-in runs only once, because its flag is cleared.
			if (MultiPlayer1move && player == 0) {
				if (MultiPlayermode != 0) {

					setCharPos(0, 0, 0, false, 0, 1280, false);
					setCharPos(1,
							screenWidth + 18 + (screenWidth >> 1), 18,
							false, 0, 1280, false);
				} else {
					setCharPos(0, 0, 0, false, 0, 320, false);
					setCharPos(1, screenWidth + 18, 18, false, 0, 320,
							false);
				}
				MultiPlayer1move = false;
			} else if (MultiPlayer2move && player == 1) {
				if (MultiPlayermode != 0) {
					setCharPos(0, (-18) - (screenWidth >> 1), 18, false,
							0, 1280, false);
					setCharPos(1, screenWidth, 0, false, 0, 1280, false);
				} else {
					setCharPos(0, -18, 18, false, 0, 320, false);
					setCharPos(1, screenWidth, 0, false, 0, 320, false);
				}
				MultiPlayer2move = false;
			}
			TimerHandler.resetTimer(Timers.TIMER_CHAR_ANIM);

			// Display the "your turn" message

			if (isTutorialEnabled() && !notDisplayYourTurn) {
				// The popup appears only when SetObjectiveState chose state 7, not the tutorial
				// state 14.
				if (getJQ2009GameState() == 7
					&& getCurrentLevel() == 0) {
					setPopUpDialog(getText(131366));
				}

			}
		}
	}

    private final void preRenderTutorialDialog(int elapsed) {
        if (wasKeyPressed(21) ||
                wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5)) {
            // Timer 0 resumes as the dialog closes.
            TimerHandler.resumeTimer(Timers.TIMER_ROUND);
            setJQ2009GameState(nextState);
            if (renderCoinPointer) {
                renderCoinPointer = false;
            }
            tutorialRepaintMain = false;
            if (getTutorialStep() == 10) {
                // Step 10 centres the cursor horizontally on the first empty-move tile, at its top
                // edge.
                final int x = getTileX(tutorialEmptyMoves[0]) +
                        (getTileSize() >> 1);
                final int y = getTileY(tutorialEmptyMoves[0]);
                initSpriteAnimation(mSpecialCursorSpac, 1, 1, x, y, 10,
                        getText(131363));
                TimerHandler.resetTimer(Timers.TIMER_TUTORIAL_SCORE);
                updateAnimations(elapsed);
            }
        }
    }

    private final void preRenderWelcomeScreen() {
        // Local flag; it hides the field of the same name.
        boolean nextState = false;
        if (wasKeyPressed(21) ||
                wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5)) {
            // Confirm scrolls one line until the last page is shown, then leaves the screen.
            if (storyTextLineIndex >= storyTextLines.length -
                    storyTextPageHeight) {
                nextState = true;
            } else if (storyTextLineIndex <
                    storyTextLines.length - storyTextPageHeight) {
                ++storyTextLineIndex;
            }
        } else if (wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_UP_OR_NUM2)) {
            if (storyTextLineIndex > 0) {
                --storyTextLineIndex;
            }
        } else if (wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_DOWN_OR_NUM8)) {
            if (storyTextLineIndex <
                    storyTextLines.length - storyTextPageHeight) {
                ++storyTextLineIndex;
            }
        } else if (wasKeyPressed(22) &&
                getNegativeSoftkey() == getSkipSoftkey() &&
                storyTextLineIndex <=
                storyTextLines.length - storyTextPageHeight) {
            nextState = true;
        }
        if (nextState) {
            switch (getJQ2009GameState()) {
                case 1:
                    setJQ2009GameState(2);
                    break;
                case 2:
                    setJQ2009GameState(3);
                    break;
                case 3:
                    setJQ2009GameState(4);
                    break;
                case 13:
                    // With no chapter for this level, the first page re-enters state 13 once to
                    // show a second page; the counter is reset on leaving.
                    if (lastChapterPage == 0 &&
                            getChapter(getCurrentLevel()) == -1) {
                        lastChapterPage++;
                        setJQ2009GameState(13);
                    } else {
                        if (getChapter(getCurrentLevel()) == -1) {
                            setJQ2009GameState(15);
                        } else {
                            setGameState(GameState.LOAD_GAME);
                        }
                        lastChapterPage = 0;
                    }
                    break;
            }
        }
    }

    /**
     * Takes percent of the level's round length off round timer 0, clamping at zero; e.g. a byte
     * of 3 and percent 10 remove 3*60000*10/100 = 18000.
     */
    public final void changeRoundTimer(int percent) {
        // Each level owns 8 bytes in levelData and byte 2 holds its round length, scaled by 60000;
        // multiplying before dividing keeps the percent exact.
        int timer = (int) TimerHandler.getTimer(Timers.TIMER_ROUND) - percent * (levelData[
                (getCurrentLevel() *
                        8) + 2] * 60000) / 100;
        if (timer < 0) {
            timer = 0;
        }
        TimerHandler.setTimer(Timers.TIMER_ROUND, timer);
    }

    /**
     * Sets timer 0 to percent of the level's round length, e.g. a byte of 2 with percent 50 gives
     * 60000.
     */
    public final void setRoundTimer(int percent) {
        final int timer = percent * (levelData[
                (getCurrentLevel() *
                        8) + 2] * 60000) / 100;
        TimerHandler.setTimer(Timers.TIMER_ROUND, timer);
    }
	

	/**
	 * Runs one game frame. The 50 ms sleep throttles the loop, and an interrupt only shortens that
	 * pause.
	 */
	private final void preRenderGameMain(int timeSpent) {
		
		try {
			Thread.sleep(50);
		} catch (Exception e) {
		}
		
		if (cheatShowText > 0) {
			JQ2009Game.this.setJQ2009GameState(10);
		}
		// In multiplayer, no popup is raised while character or level-start animations are still
		// playing. Only the hint is reset.
		if (MultiPlayermode!=0 && (!isCharAnimFinished() || beginLevelAnimationStarted != 0)) {
            resetHint();
        } else if (levelObjectiveShown == false && beginLevelAnimationStarted == 0) {
				int showPopUp = 0;
				if (!isTwoPlayerMode()) {
					TimerHandler.resetTimer(Timers.TIMER_ROUND);
					final char textBuffer[];
					char[][] args = null;

					if ((getCurrentLevel() != 10)
							&& (getCurrentLevel() != 17)) {
						if (IsJewelsOnePlayer()) {
							args = new char[2][];

							args[0] = Integer.toString(
									this.getJewelsToWinCount(0)).toCharArray();
							// Text id is 128 + tile + 5 * type, so each type owns five consecutive
							// names. Example: tile 2 of type 1 gives 135.
							args[1] = getText(128
									+ m_board.getWinnerTile(0)
									+ this.getJewelsType(m_board
											.getWinnerTile(0)) * 5);

							textBuffer = getText(113);
						} else {

							textBuffer = getText(111);
						}
					} else {
						textBuffer = getText(112);
					}
					showPopUp = 1;
					setPopUpText(textBuffer, args);
				} else
					if (MultiPlayermode!=0 ) {
					char[] textBuffer = null;
					char[][] args = null;
					// Queues the player-1 ready prompt that the MultiPlayer1Ready branch shows
					// after this popup.
					MultiPlayer1Ready = true;
					switch (MultiPlayermode)
					{
					case 3:
						args = new char[4][];
						args[0] = Integer.toString(1).toCharArray();
						args[1] = getText(117 );
						args[3] = Integer.toString((MultiPlayerChallenge2 + 1)).toCharArray();
						if (MultiPlayerChallenge > 1){
							final String txt = new String(getText(115));
							final String txt2 = new String(getText(116));
							textBuffer = (txt +"\n"+ txt2).toCharArray();
						} else {
							textBuffer = (new String(getText(116))).toCharArray();
						}
						setPopUpText(textBuffer, args);
					break;
					case 2:
						args = new char[4][];
						args[0] = Integer.toString(1).toCharArray();
						args[3] = Integer.toString((MultiPlayerChallenge2 + 1)).toCharArray();
						if (MultiPlayerChallenge > 1){
							final String txt = new String(getText(115));
							final String txt2 = new String(getText(119));
							textBuffer = (txt +"\n"+ txt2).toCharArray();
						} else {
							textBuffer = (new String(getText(119))).toCharArray();
						}
						setPopUpText(textBuffer, args);
					break;
					case 1:
						args = new char[4][];
						args[0] = Integer.toString(1).toCharArray();
						args[1] = getText(128 + m_board.getWinnerTile(0)+ this.getJewelsType(m_board.getWinnerTile(0)) * 5);
						args[2] = Integer.toString(30).toCharArray();
						args[3] = Integer.toString((MultiPlayerChallenge2 + 1)).toCharArray();
						if (MultiPlayerChallenge > 1){
							final String txt = new String(getText(115));
							final String txt2 = new String(getText(120));
							textBuffer = (txt +"\n"+ txt2).toCharArray();
						} else {
							textBuffer = (new String(getText(120))).toCharArray();
						}
						setPopUpText(textBuffer, args);
					break;
					}
					showPopUp = 1;
				} else {
					// Byte 4 of the level's 8-byte record must be 1 to 10. It indexes offset[count
					// - 1], and 0 or anything over 10 throws. Example: count 3 selects offset 3,
					// so text 149.
					final int count = levelData[getCurrentLevel() * 8 + 4];
					final byte offset[] = { 0, 1, 3, 2, 2, 2, 4, 6, 8, 9 };
					final String txt = new String(
							getText(146
									+ offset[count - 1]));
					// The jewel-count objective is shown only when the masked bits equal exactly
					// 1. Any other value shows the time-limit text, filled with the minutes from
					// byte 2.
					if ((endConditionsCodes & 0x4007) == 1) {
						String txt2 = null;

						char[][] args = null;
						if (IsJewelsTwoTypes()) {
							txt2 = new String(getText(175));
							args = new char[4][];
							args[0] = Integer.toString(
									this.getJewelsToWinCount(0)).toCharArray();
							args[1] = getText(128
									+ m_board.getWinnerTile(0)
									+ this.getJewelsType(m_board
											.getWinnerTile(0)) * 5);
							args[2] = Integer.toString(
									this.getJewelsToWinCount(1)).toCharArray();
							args[3] = getText(128
									+ m_board.getWinnerTile(1)
									+ this.getJewelsType(m_board
											.getWinnerTile(1)) * 5);

						} else {
							txt2 = new String(getText(113));
							args = new char[2][];
							args[0] = Integer.toString(
									this.getJewelsToWinCount(0)).toCharArray();
							args[1] = getText(128
									+ m_board.getWinnerTile(0)
									+ this.getJewelsType(m_board
											.getWinnerTile(0)) * 5);

						}
						setPopUpText(
								new StringBuffer(txt).append("\n\n").append(txt2)
										.toString().toCharArray(), args);
					} else {
						final String txt2 = new String(
								getText(114));
						char[][] args = null;
						args = new char[1][];
						args[0] = Integer.toString(
								levelData[getCurrentLevel() * 8 + 2])
								.toCharArray();
						setPopUpText(
								new StringBuffer(txt).append("\n\n").append(txt2)
										.toString().toCharArray(), args);
					}
					showPopUp = 1;
				}
				if (showPopUp != 0) {
					setNegativeSoftkey(null);
					setJQ2009GameState(5);
				}
				// Set even when no popup appears, so the objective is offered once per level.
				levelObjectiveShown = true;
			
		}
		else if (MultiPlayermode!=0) {
			char[] textBuffer = null;
			char[][] args = null;
			if (MultiPlayerGame3Note){
				textBuffer = (new String(getText(116))).toCharArray();
				MultiPlayerGame3Note = false;
				args = new char[2][];
				args[0] = Integer.toString(2).toCharArray();
				args[1] = getText(118);
				setPopUpText(textBuffer, args);
				setNegativeSoftkey(null);
				setJQ2009GameState(5);
			} else if (MultiPlayer2Ready){
				MultiPlayerTimeReady = true ;
				textBuffer = ((new String(getText(121)))).toCharArray();
				MultiPlayer2Ready = false;
				args = new char[2][];
				args[0] = "2 ".toCharArray();
				args[1] = getText(118);
				setPopUpText(textBuffer, args);
				setNegativeSoftkey(null);
				setJQ2009GameState(5);
			} else if (MultiPlayer1Ready){
				MultiPlayerTimeReady = true ;
				MultiPlayer1Ready = false;
				args = new char[1][];
				args[0] = "1 ".toCharArray();
				textBuffer = ((new String(getText(121)))).toCharArray();
				setPopUpText(textBuffer, args);
				setNegativeSoftkey(null);
				setJQ2009GameState(5);
			} else if (MultiPlayerEnd2){
				if (MultiPlayermode == 1 ) {
					if (playerJewels > cpuJewels){
						args = new char[1][];
						args[0] = Integer.toString(1).toCharArray();
						setPopUpText(getText(124), args);
					} else if (cpuJewels > playerJewels){
						args = new char[1][];
						args[0] = Integer.toString(2).toCharArray();
						setPopUpText(getText(124), args);
					} else {
						args = new char[1][];
						args[0] = Integer.toString(2).toCharArray();
						setPopUpText(getText(125), args);
					}
				} else {
					// The lower time wins. Equal times go to player 2.
					if (MultiPlayer1Time < MultiPlayer2Time){
						args = new char[1][];
						args[0] = Integer.toString(1).toCharArray();
						setPopUpText(getText(124), args);
									
					} else {
						args = new char[1][];
						args[0] = Integer.toString(2).toCharArray();
						setPopUpText(getText(124), args);
					}
				} 
				MultiPlayerEnd2 = false;
				MultiPlayerEnd = true;
				setNegativeSoftkey(null);
				setJQ2009GameState(5);
			}
			
        } else if (beginLevelAnimationStarted == 0) { 
        	// Tutorial flags 14, 11, 12 and 13 belong to levels 1, 12, 20 and 29. Each flag is
        	// cleared when shown, so each popup appears only once.
        	if ( (getCurrentLevel() == 12 && tutorials[11]) || 
        		 (getCurrentLevel() == 20 && tutorials[12]) ||
        		 (getCurrentLevel() == 29 && tutorials[13]) ||
       		 	 (getCurrentLevel() == 1 && tutorials[14])) {
 				
				char[][] args = null;
				String txt = "";
				switch(getCurrentLevel()) 
				{
					case 1:
						setTutorials(14, false);
						txt = new String(getText(43));
						break;
					case 12:
						setTutorials(11, false);
						txt = new String(getText(44));
						break;
					case 20:
						setTutorials(12, false);
						txt = new String(getText(45));
						break;
					case 29:
						setTutorials(13, false);
						txt = new String(getText(46));
						break;
				}
				
				final String txt2 = new String(getText(42));
				
				args = new char[1][];
				args[0] = Integer.toString(2).toCharArray();
				setPopUpText(new StringBuffer(txt2).append(" ").append(txt).toString().toCharArray(), args);
				setNegativeSoftkey(null);
				setJQ2009GameState(5);
				JQ2009Game.gameTutorialTime = System.currentTimeMillis();
				JQ2009Game.gameTutorialshow = 0;		
				
        	}
        }
		// Pausing returns before the timers, the board and the animations are advanced, so this
		// frame does nothing more.
		if (wasKeyPressed(22)) {
			pauseJQ2009Game();
			return;
		}
		// levelData holds 8 bytes per level; byte 2 is the time limit in minutes
		if (isSoundEnabled() && !timeWarningIssued && TimerHandler.getTimer(Timers.TIMER_ROUND) > levelData[getCurrentLevel() * 8
				+ 2] * 45000 && !twoPlayerMode) {
			if (isSoundEnabled())
				playSound(SoundConstants.OUT_OF_TIME_SOUND, 0);
			timeWarningIssued = true;
		}
		// The substate 12 check keeps switchToEndLevel from firing again every frame once the end
		// animation is running.
		if (!twoPlayerMode && TimerHandler.getTimer(Timers.TIMER_ROUND) >= levelData[getCurrentLevel() * 8
				+ 2] * 60000 && getSubstate() != 12) {
			switchToEndLevel(12);
		}
		
		// setTutorialStep(4) sits last in the chain, so it only runs when every other test passes.
		// Clearing tutorialTime limits this hint to once per level. It fires at a quarter of the
		// limit, e.g. 45000 ms on a 3-minute level.
		if (isTutorialEnabled() && !twoPlayerMode && TimerHandler.getTimer(Timers.TIMER_ROUND) >= levelData[getCurrentLevel() * 8
				+ 2] * 15000 && getSubstate() != 12 && tutorialTime && getTutorialStep() == -1 && setTutorialStep(4)) {
			int [] rect = mHudSpac.getFrameRect(2);
			int newX = screenWidth >> 1;
            int newY = (boardStartY - borderHeight) >> 1;
        	initSpriteAnimation(
	                mSpecialCursorSpac,
	                8,
	                1,
	                newX + 0,
	                newY + (rect[3]>>1) + 0,
	                4,
	                getText(131356));
        	TimerHandler.resetTimer(Timers.TIMER_TUTORIAL_SCORE);
        	tutorialTime = false;
		}
		
		m_board.updateOffsets(10, 10);
		
		final int substate = this.getSubstate();
		if (beginLevelAnimationStarted == 0 && getSubstate() != 12 && (
			(player == 0 && player1Human) ||
			(player == 1 && player2Human)) &&
			(( twoPlayerMode && substate == 0 && !m_board
				.isSwapInProgress())|| !twoPlayerMode || MultiPlayermode != 0) && (MultiPlayermode == 0 || MultiPlayerReadyGo ) ) {
			boolean up, down, left, right, fire;
			up = wasKeyPressed(2)
					|| wasKeyPressed(15);
			down = wasKeyPressed(8)
					|| wasKeyPressed(16);
			left = wasKeyPressed(4)
					|| wasKeyPressed(17);
			right = wasKeyPressed(6)
					|| wasKeyPressed(18);
			fire = wasKeyPressed(5)
					|| wasKeyPressed(14);
			// Fire is blocked while waiting for the next move, or in single player while the board
			// is busy. The cursor can still move.
			if (waitForNextMove == true) {
				fire = false;
			}
			if (twoPlayerMode == false && (substate != 0 || this.m_board
				.isSwapInProgress() == true)) {
				fire = false;
			}
			this.moveCursor(up, down, left, right, fire);
		}
		// Tutorial hints clear themselves 5000 ms after timer 9 was reset. Steps 9 and 15 share
		// sprite slot 9.
		if (isTutorialEnabled() && TimerHandler.getTimer(Timers.TIMER_TUTORIAL_SCORE) > 5000)
		{
			if ( getTutorialStep() == 3) {
				stopSpriteAnimation(3);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			} else if ( getTutorialStep() == 7) {
				stopSpriteAnimation(7);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			} else if ( getTutorialStep() == 9 || getTutorialStep() == 15) {
				stopSpriteAnimation(9);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			} else if (getTutorialStep() == 6) {
				stopSpriteAnimation(6);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			} else if (getTutorialStep() == 4) {
				stopSpriteAnimation(4);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			} else if (getTutorialStep() == 10) {
				stopSpriteAnimation(10);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			}
			
		}
		
		JQ2009GameCanvas.gameStatetest = substate;
		
		// Dispatches on the substate read before input was handled.
		switch (substate) {
		case 0:
			preRenderSwap();
			break;
		case 1:
			preRenderCheckEndLevel2();
			preRenderDestroyTiles();
			break;
		case 3:
			preRenderHandleAnims();
			break;
		case 4:
			preRenderFillBoard();
			break;
		case 5:
			preRenderCheckEndLevel();
			break;
		case 6:
			preRenderCheckAnyMoves();
			break;
		case 7:
			preRenderWait();
			break;
		case 8:
			 preRenderSwitchPlayer(false);
			break;	
		case 9:
			preRenderChooseAMove();
			break;
		case 10:
			preRenderMakeAMove();
			break;
		case 11:
			preRenderChooseAHint();
			break;
		case 12:
			preRenderEndLevelAnim();
			break;
		}
	
		
		
		updateAnimations(timeSpent);
		if (beginLevelAnimationStarted != 0 && (!isTwoPlayerMode() || (isTwoPlayerMode() && isCharAnimFinished()))) {
            updateBeginLevelAnimation();
        }
		if (isTwoPlayerMode()) {
             this.updateCharPos((int)TimerHandler.getTimer(Timers.TIMER_CHAR_ANIM));
         }
		updateTiles(timeSpent);
		cursorAnimation.updateSprite(timeSpent);
		if (flameAnimation != null) {
			if (!flameAnimation.isAnimationComplete()) {
				flameAnimation.updateSprite(timeSpent);
			} else {
					// Dropping the finished flame stops further updates and checks.
					flameAnimation = null;
				}
		}
		 if (JewelsAnimation != null)
         {
			 // Assumes at least 8 jewel sprites and 24 bytes in JewelsAnimationXY.
			 for (int i = 0; i < 8; i++){
					if (!JewelsAnimation[i].isAnimationComplete()) {
						 JewelsAnimation[i].updateSprite(timeSpent);
					} else {
						// Each slot uses three bytes: state, x, y. When an animation completes in
						// state 1, the coin effect is spawned once and the state moves to 2. On a
						// later frame it drops to 0.
						if (this.JewelsAnimationXY[i*3] == 1){
							this.JewelsAnimationXY[i*3] = 2;
							addJewelCoinsEffects(this.JewelsAnimationXY[i*3+1],this.JewelsAnimationXY[i*3+2]);
						} else {
							this.JewelsAnimationXY[i*3] = 0;
						}
					}
			 }
         }
		 if (mEffectAnimation != null)
         {
			 // Assumes 10 effect sprites and three ints per slot in EffectAnimationXY. Only the
			 // first int of a finished slot is cleared.
			 for (int i = 0; i < 10; i++){
					if (!mEffectAnimation[i].isAnimationComplete()) {
						mEffectAnimation[i].updateSprite(timeSpent);
					} else {
							EffectAnimationXY[i*3] = 0;
					}
			 }
         }
		 if (mIconAnimation != null)
         {
            mIconAnimation.updateSprite(timeSpent);
         }
		
		 if ( twoPlayerMode) {
			 if (mRupertSpacAnimation != null)
	         {
	            this.getPlayerCPUFrame(1,substate);
	            if ( !mRupertSpacAnimation.isAnimationComplete())
	            {
	            	if (fullPlayer > 0) fullPlayer--;
	                mRupertSpacAnimation.updateSprite(timeSpent);
	            } else {
	            	// States 1 and 3 play a one-shot sequence (4 or 6) and then return to state 2.
	            	// State 2 restarts the looping sequence 1 and sets fullPlayer to 1.
	            	switch (RupertState){
	            		case 1:
	            			mRupertSpacAnimation.setSequence(1+3*1,0,0,true);
	            			RupertState = 2;
	            		break;
	            		
	            		case 2:
	            			fullPlayer = 1;
	            			mRupertSpacAnimation.setSequence(1,1,0,true);
	            		break;
	            		case 3:
	            			 mRupertSpacAnimation.setSequence(1+5*1,0,0,true);
	            			RupertState = 2;
	            		break;	
	            	}
	            }
	         }
	         if (mBossSpacAnimation != null)
	         {
	            this.getPlayerCPUFrame(2,substate);
	            if ( !mBossSpacAnimation.isAnimationComplete())
	            {
	                mBossSpacAnimation.updateSprite(timeSpent);
	            } else {
	            	switch (BossState){
	            		case 1:
	            			// Boss sequences come in blocks of 7 per boss frame. Example: boss
	            			// frame 2 in state 3 plays sequence 6 + 14 = 20. States 1, 3 and 4
	            			// play once and then fall back to looping state 2.
	            			mBossSpacAnimation.setSequence(4+7*this.getCurrentBossFrame(),0,0,true);
	            			BossState = 2;
	            		break;
	            		case 4:
	            			mBossSpacAnimation.setSequence(1+7*this.getCurrentBossFrame(),1,0,true);
	            			BossState = 2;
	            		break;
	            		case 2:
	            			mBossSpacAnimation.setSequence(1+7*this.getCurrentBossFrame(),1,0,true);
	            		break;
	            		case 3:
	            			 mBossSpacAnimation.setSequence(6+7*getCurrentBossFrame(),0,0,true);
	            			BossState = 2;
	            		break;	
	            	}
	            	
	            }
	         }
      } else {
    	  // Outside two-player mode the counter is held at 0.
    	  fullPlayer = 0;
      }
		
	}
	
	/**
	 * Reveals one end-of-level zone every 200 ms. The index is advanced before use, so it must
	 * start at -1 for zone 0 to be played.
	 */
	private final void preRenderEndLevelAnim() {
		
		if (TimerHandler.getTimer(Timers.TIMER_END_LEVEL_ANIM) > 200) {
			currentZone++;
			if (currentZone < animationZones.length) {
				TimerHandler.resetTimer(Timers.TIMER_END_LEVEL_ANIM);
                m_board.destroyAnimatedZone(animationZones[currentZone]);
                
                // After the last zone, the board no longer reports animated cells.
                if (currentZone == animationZones.length-1) {
                	m_board.setAnyAnimatedCells(false);
                }
			} else {
				if (MultiPlayermode!= 0){
					// Multiplayer waits a further 1000 ms after the last zone before handing over
					// to preRenderMP.
					if (TimerHandler.getTimer(Timers.TIMER_END_LEVEL_ANIM) > 1000){
						resetAnimations();
						preRenderMP();
						TimerHandler.resetTimer(Timers.TIMER_END_LEVEL_ANIM);
					}
				} else {
					// The timer restarts each check, so the state waits until animation 0
					// finishes.
					TimerHandler.resetTimer(Timers.TIMER_END_LEVEL_ANIM);
					if (isAnimFinished(0)) {
						// Pending awards take priority over nextState and lead to state 9.
						if (JQ2009Game.this.checkEndLevelAwards(nextState == 11)) {
							setJQ2009GameState(9);
						} else {
							setJQ2009GameState(nextState);
						}
					}
				}
				
			}
			
		}
	}

    private final void preRenderChooseAHint() {
        TimerHandler.resetTimer(Timers.TIMER_HINT);
        // The first listed move is the default hint, so a hint is set even when no candidate
        // passes the tests below.
        this.hintChoice[0] = this.moves[0];
        this.hintChoice[1] = this.moves[1];
        boolean found = false;
        int moveIndex = 0;
        // each candidate swap is applied to the board, tested and then undone
        if ((this.endConditionsCodes & 16391) == 1) {
            // moves holds cell-index pairs, one pair per candidate swap, ended by a -1 entry.
            // moveIndex always steps by two.
            while (this.moves[moveIndex] != -1 && moveIndex < this.moves.length && !found) {
                // Property (0, 7) holds the tile id, which is the value a swap exchanges between
                // the two cells.
                int firstTile = this.m_board.getIndexedCellProperty(this.moves[moveIndex], 0, 7);
                int secondTile = this.m_board.getIndexedCellProperty(this.moves[moveIndex + 1], 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex], secondTile, 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex + 1], firstTile, 0, 7);
                // After the swap, firstTile sits in the second cell, so its row is searched from
                // moves[moveIndex + 1]. secondTile is likewise searched from the first cell.
                if (firstTile == this.m_board.getWinnerTile(0)) {
                    for (int direction = 0; direction < 4; direction++) {
                        if (this.m_board.findRow(this.moves[moveIndex + 1], direction) >= 2) {
                            this.hintChoice[0] = this.moves[moveIndex];
                            this.hintChoice[1] = this.moves[moveIndex + 1];
                            found = true;
                        }
                    }
                }
                if (secondTile == this.m_board.getWinnerTile(0)) {
                    for (int direction = 0; direction < 4; direction++) {
                        if (this.m_board.findRow(this.moves[moveIndex], direction) >= 2) {
                            this.hintChoice[0] = this.moves[moveIndex];
                            this.hintChoice[1] = this.moves[moveIndex + 1];
                            found = true;
                        }
                    }
                }
                // The undo runs on every pass, including the one that found a hint, so the board
                // leaves this method as it came in.
                this.m_board.setIndexedCellProperty(this.moves[moveIndex], firstTile, 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex + 1], secondTile, 0, 7);
                moveIndex += 2;
            }
        } else {
            // Outside the winner-tile case, a swap is preferred when a line it forms takes in a
            // cell whose (3, 24) property is nonzero.
            while (this.moves[moveIndex] != -1 && moveIndex < this.moves.length && !found) {
                int bestCount = 0;
                int firstTile = this.m_board.getIndexedCellProperty(this.moves[moveIndex], 0, 7);
                int secondTile = this.m_board.getIndexedCellProperty(this.moves[moveIndex + 1], 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex], secondTile, 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex + 1], firstTile, 0, 7);
                int side = 0;
                while (side < 2) {
                    byte cell = this.moves[moveIndex + side];
                    int count = 0;
                    if (this.m_board.findRow(cell, 0) >= 2) {
                        // Directions 0 and 1 walk the row left and right of the cell, and 2 and 3
                        // walk the column up and down. Each window is three cells and includes the
                        // cell itself.
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty(cell - offset, 3, 24) != 0) {
                                count++;
                            }
                        }
                        if (count > bestCount) {
                            bestCount = count;
                        }
                    }
                    if (this.m_board.findRow(cell, 1) >= 2) {
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty(cell + offset, 3, 24) != 0) {
                                count++;
                            }
                        }
                        if (count > bestCount) {
                            bestCount = count;
                        }
                    }
                    if (this.m_board.findRow(cell, 2) >= 2) {
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty(cell - (this.m_board.getWidth() * offset), 3, 24) != 0) {
                                count++;
                            }
                        }
                        if (count > bestCount) {
                            bestCount = count;
                        }
                    }
                    if (this.m_board.findRow(cell, 3) >= 2) {
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty(cell + (this.m_board.getWidth() * offset), 3, 24) != 0) {
                                count++;
                            }
                        }
                        if (count > bestCount) {
                            bestCount = count;
                        }
                    }
                    // Here the cell sits between matching neighbours on both sides, so the window
                    // is centred: cell - 1 to cell + 1, or one row above to one row below.
                    if (this.m_board.findRow(cell, 0) >= 1 && this.m_board.findRow(cell, 1) >= 1) {
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty((cell + offset) - 1, 3, 24) != 0) {
                                count++;
                            }
                        }
                        if (count > bestCount) {
                            bestCount = count;
                        }
                    }
                    if (this.m_board.findRow(cell, 3) >= 1 && this.m_board.findRow(cell, 2) >= 1) {
                        for (int offset = 0; offset < 3; offset++) {
                            if (this.m_board.getIndexedCellProperty(cell + (this.m_board.getWidth() * (offset - 1)), 3, 24) != 0) {
                                count++;
                            }
                            if (count > bestCount) {
                                bestCount = count;
                            }
                        }
                    }
                    // The first side that scores is taken. break leaves the side loop, but the
                    // undo below still runs.
                    if (bestCount > 0) {
                        this.hintChoice[0] = this.moves[moveIndex];
                        this.hintChoice[1] = this.moves[moveIndex + 1];
                        found = true;
                        break;
                    }
                    side++;
                }
                this.m_board.setIndexedCellProperty(this.moves[moveIndex], firstTile, 0, 7);
                this.m_board.setIndexedCellProperty(this.moves[moveIndex + 1], secondTile, 0, 7);
                moveIndex += 2;
            }
        }
        setSubstate(0);
    }

    private void resetHint() {
        this.hintShown = false;
        this.hintFlashes = 0;
        TimerHandler.resetTimer(Timers.TIMER_HINT);
    }

    private final void preRenderSwap() {
        // Multiplayer mode 1 ends the level after 30000 ms on timer 0. The rest of this method
        // still runs in that same frame.
        if (gameStartTime != -1 && MultiPlayermode == 1 && TimerHandler.getTimer(Timers.TIMER_ROUND) > 30000) {
            switchToEndLevel(11);
        }
        // The per-turn jewel additions start from zero on every call.
        playerAddJewels = 0;
        cpuAddJewels = 0;
        if ((this.player == 0 && this.player1Human) || (this.player == 1 && this.player2Human)) {
            // Hint steps fire when timer 1 reaches 4000 ms plus 200 ms per step taken: 4000, 4200,
            // 4400, 4600. At 4800 the counter and the timer reset.
            if (TimerHandler.getTimer(Timers.TIMER_HINT) >= 4000 + (200 * this.hintFlashes)) {
                if (this.hintFlashes == 0 && isSoundEnabled()) {
                }
                if (this.hintFlashes >= 4) {
                    TimerHandler.resetTimer(Timers.TIMER_HINT);
                    this.hintFlashes = 0;
                    this.hintShown = false;
                } else {
                    this.hintFlashes++;
                    this.hintShown = true;
                }
            }
            // The hint offsets are drawn only in the first 100 ms of each 200 ms step, so the hint
            // blinks. For example, with hintFlashes 2 they show from 4200 to 4300.
            if (this.hintShown && TimerHandler.getTimer(Timers.TIMER_HINT) < 4000 + (200 * (this.hintFlashes - 1)) + 100) {
                this.m_board.setHintOffsets(this.hintChoice[0], this.hintChoice[1], 4);
            }
            if (this.m_board.doSwap(true) || this.affectedByPowerup) {
                if (!this.affectedByPowerup) {
                    this.playerSwap = true;
                    // A completed player swap closes tutorial steps 1, 2, 5 and 8.
                    if (isTutorialEnabled()) {
                        if (getTutorialStep() == 2) {
                            stopSpriteAnimation(2);
                            setTutorialTextClear(true);
                            setTutorialStep(-1);
                        } else if (getTutorialStep() == 1) {
                            stopSpriteAnimation(1);
                            setTutorialTextClear(true);
                            setTutorialStep(-1);
                        } else if (getTutorialStep() == 8) {
                            stopSpriteAnimation(8);
                            setTutorialTextClear(true);
                            setTutorialStep(-1);
                        } else if (getTutorialStep() == 5) {
                            stopSpriteAnimation(5);
                            setTutorialTextClear(true);
                            setTutorialStep(-1);
                        }
                    }
                }
                this.waitForNextMove = true;
                if (this.affectedByPowerup) {
                    setSubstate(3);
                } else {
                    setSubstate(1);
                }
            } else if (this.beginLevelAnimationStarted == 0 && !this.m_board.isSwapInProgress() && !this.m_board.isMoving(this.m_board.getTemSwaping()) && wasKeyPressed(21) && MultiPlayermode <= 0 && getCurrentLevel() != 0) {
                setJQ2009GameState(14);
                if (isTutorialEnabled()) {
                    if (getTutorialStep() == 6) {
                        stopSpriteAnimation(6);
                        setTutorialTextClear(true);
                        setTutorialStep(-1);
                        triggerTutorialDialog(131349, true);
                    } else if (this.tutorials[6]) {
                        this.tutorials[6] = false;
                        triggerTutorialDialog(131348);
                    }
                }
            }
        } else if (this.waitForNextMove || this.affectedByPowerup) {
            if (this.m_board.doSwap(true) || this.affectedByPowerup) {
                this.waitForNextMove = true;
                // Suspended cells take priority over a pending powerup or a normal match check.
                if (this.m_board.existSuspendedCells()) {
                    this.m_board.setSuspendedCells(false);
                    setSubstate(4);
                } else if (this.affectedByPowerup) {
                    setSubstate(3);
                } else {
                    setSubstate(1);
                }
            } else if (!this.m_board.isSwapInProgress()) {
                setSubstate(9);
                this.bCpuWrong = false;
            }
        } else {
            setSubstate(9);
        }
        // Any pending move or running swap restarts timer 1, so the hint only counts down while
        // the player is idle.
        if (this.waitForNextMove || this.m_board.isSwapInProgress()) {
            TimerHandler.resetTimer(Timers.TIMER_HINT);
            this.hintShown = false;
        }
    }

    private final void preRenderDestroyTiles() {
        boolean humanTurn = false;
        // humanTurn is true only for player 0 with player1Human set. A human second player is
        // passed in as false.
        if (this.player == 0 && this.player1Human) {
            humanTurn = true;
        }
        this.m_board.findAllRows(true, true);
        if (this.m_board.destroyTiles(humanTurn, this.twoPlayerMode, this.creditForMatches, true)) {
            this.playerSwap = false;
            // The match score is moved into the game score and then zeroed, so each pass credits
            // it once.
            int matchScore = getMatchScore();
            setGameScore(getGameScore() + matchScore);
            setMatchScore(0);
            if (isSoundEnabled()) {
                playSound(SoundConstants.MATCH_SOUND, 0);
            }
            setSubstate(3);
            if (this.twoPlayerMode) {
                this.refreshHud = true;
            }
            // Both streaks count destroy passes, so every cascade step adds one.
            this.matchStreak++;
            this.crntLevelMaxStreak++;
            // specialMatches limits this tutorial dialog to a single showing while the flag stays
            // set.
            if (isTutorialEnabled() && this.m_board.getSpecialMatchType() != -1 && !this.specialMatches) {
                triggerTutorialDialog(131351);
                this.specialMatches = true;
            }
        } else if (this.m_board.existSuspendedCells()) {
            this.m_board.setSuspendedCells(false);
            setSubstate(4);
        } else {
            setSubstate(5);
        }
    }

    private final void preRenderHandleAnims() {
        // powerupAnimsHandled stops managePowerupAnims from being called again once it has
        // reported true.
        if (this.affectedByPowerup && !this.powerupAnimsHandled) {
            if (managePowerupAnims()) {
                this.powerupAnimsHandled = true;
                setSubstate(4);
            }
            // Powerup type 2 overrides the substate chosen above and hands the flag over to the
            // static affectedByPowerup2.
            if (this.powerups[this.currentPowerup] == 2) {
                setSubstate(0);
                this.affectedByPowerup = false;
                affectedByPowerup2 = true;
            }
        } else if (this.m_board.getSpecialMatchType() != -1) {
            boolean canDestroy = true;
            if (this.m_board.isAnyAnimatedCells()) {
                this.m_board.destroyAllAnimatedCells(false, false, false);
            }
            // The random destruction is retried each frame until it reports true. Only then is the
            // special match type cleared.
            if (canDestroy && this.m_board.destroyCellsOfRandomly(-1, 25, 33554432, false, true)) {
                this.m_board.setSpecialMatchType(-1);
                setSubstate(4);
            }
        } else {
            if (this.m_board.isAnyAnimatedCells()) {
                this.m_board.destroyAllAnimatedCells(false, false, false);
            }
            setSubstate(4);
        }
    }

    private final void preRenderFillBoard() {
        // The fill repeats each frame. Once fillBoard returns false, control goes to substate 1.
        if (!this.m_board.fillBoard(true)) {
            setSubstate(1);
        }
    }

    /**
     * nextState is kept for substate 12 to use. Stats are applied only in game mode 2, and coins
     * are stored only when mode 2 also ends with state 11.
     */
    private final void switchToEndLevel(int nextState) {
        this.fullRedraw = true;
        if (this.gameMode == 2) {
            applyStats();
            resetLevelStats();
        }
        if (this.gameMode == 2 && nextState == 11) {
            setStoryCoins(getCoins());
        }
        this.nextState = nextState;
        setSubstate(12);
    }

    private final void preRenderMP() {
        // Mode 1 compares jewel counts, while modes 2 and 3 compare finishing times. Player 0
        // finishing sets up player 2's turn, and player 1 finishing settles the round.
        switch (MultiPlayermode) {
            case 1:
                if (this.player == 0) {
                    this.waitForNextMove = true;
                    // levelData is static, with eight bytes per level. Byte 0 of the current level
                    // is passed to loadBoard.
                    this.m_board.loadBoard(this.boardData, levelData[(getCurrentLevel() * 8) + 0], this.distributions, this.jewelsRemap.length);
                    this.m_board.generateLevelBoard();
                    startBeginLevelAnimation();
                    preRenderSwitchPlayer(true);
                    char[][] noText = (char[][]) null;
                    setPopUpText(getText(123), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(1).toCharArray(), Integer.toString(this.playerJewels).toCharArray()});
                    MultiPlayer2Ready = true;
                } else {
                    MultiPlayerEnd2 = true;
                    if (isSoundEnabled()) {
                        playSound(SoundConstants.WIN_MUSIC, 0);
                    }
                    // Equal jewel counts credit neither player.
                    if (this.playerJewels > this.cpuJewels) {
                        MultiPlayer1Win = (byte) (MultiPlayer1Win + 1);
                    } else if (this.cpuJewels > this.playerJewels) {
                        MultiPlayer2Win = (byte) (MultiPlayer2Win + 1);
                    }
                    char[][] noText = (char[][]) null;
                    setPopUpText(getText(123), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(2).toCharArray(), Integer.toString(this.cpuJewels).toCharArray()});
                }
                setNegativeSoftkey(null);
                setJQ2009GameState(5);
                break;
            case 2:
                if (this.player == 0) {
                    // Byte 3 is written into the last distributions slot, which is the frequency
                    // of the last tile type. With 0, the generated board has none of that tile.
                    // Because levelData is static, each write persists for later loads of this
                    // level.
                    levelData[(getCurrentLevel() * 8) + 3] = 0;
                    this.distributions[this.jewelsRemap.length - 1] = levelData[(getCurrentLevel() * 8) + 3];
                    this.m_board.loadBoard(this.boardData, levelData[(getCurrentLevel() * 8) + 0], this.distributions, this.jewelsRemap.length);
                    this.m_board.setTileFrequency(this.distributions, this.jewelsRemap.length);
                    this.m_board.generateLevelBoard();
                    // The frequency is set back to 40 after generation, so that tile can appear
                    // again in refills.
                    levelData[(getCurrentLevel() * 8) + 3] = 40;
                    this.distributions[this.jewelsRemap.length - 1] = levelData[(getCurrentLevel() * 8) + 3];
                    this.m_board.setTileFrequency(this.distributions, this.jewelsRemap.length);
                    // A single tile of the last type is placed at cell 35.
                    this.m_board.setIndexedCellProperty(35, this.jewelsRemap.length - 1, 0, 7);
                    startBeginLevelAnimation();
                    preRenderSwitchPlayer(true);
                    MultiPlayer1Time = (int) TimerHandler.getTimer(Timers.TIMER_ROUND);
                    char[][] noText = (char[][]) null;
                    String text = new String(getText(122));
                    MultiPlayer2Ready = true;
                    // The time is shown as minutes plus zero-padded seconds. For example, 65000 ms
                    // gives "1:" and "05", and 125000 ms gives "2:" and "05".
                    setPopUpText(text.toCharArray(), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(1).toCharArray(), new StringBuffer().append(MultiPlayer1Time / 60000).append(":").toString().toCharArray(), MultiPlayer1Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer1Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer1Time / 1000 % 60).toCharArray()});
                    setNegativeSoftkey(null);
                    setJQ2009GameState(5);
                } else if (this.player == 1) {
                    MultiPlayer2Time = (int) TimerHandler.getTimer(Timers.TIMER_ROUND);
                    MultiPlayerEnd2 = true;
                    if (isSoundEnabled()) {
                        playSound(SoundConstants.WIN_MUSIC, 0);
                    }
                    // Player 1 wins only with a strictly lower time. An equal time is credited to
                    // player 2.
                    if (MultiPlayer1Time < MultiPlayer2Time) {
                        char[][] noText = (char[][]) null;
                        setPopUpText(new String(getText(122)).toCharArray(), new char[][]{Integer.toString(1).toCharArray(), Integer.toString(2).toCharArray(), new StringBuffer().append(MultiPlayer2Time / 60000).append(":").toString().toCharArray(), MultiPlayer2Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer2Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer2Time / 1000 % 60).toCharArray()});
                        MultiPlayer1Win = (byte) (MultiPlayer1Win + 1);
                    } else {
                        char[][] noText = (char[][]) null;
                        setPopUpText(new String(getText(122)).toCharArray(), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(2).toCharArray(), new StringBuffer().append(MultiPlayer2Time / 60000).append(":").toString().toCharArray(), MultiPlayer2Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer2Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer2Time / 1000 % 60).toCharArray()});
                        MultiPlayer2Win = (byte) (MultiPlayer2Win + 1);
                    }
                }
                setNegativeSoftkey(null);
                setJQ2009GameState(5);
                break;
            case 3:
                if (this.player == 0) {
                    this.m_board.loadBoard(this.boardData, levelData[(getCurrentLevel() * 8) + 0], this.distributions, this.jewelsRemap.length);
                    this.m_board.generateLevelBoard();
                    startBeginLevelAnimation();
                    preRenderSwitchPlayer(true);
                    MultiPlayer1Time = (int) TimerHandler.getTimer(Timers.TIMER_ROUND);
                    char[][] noText = (char[][]) null;
                    String text = new String(getText(122));
                    MultiPlayer2Ready = true;
                    MultiPlayerGame3Note = true;
                    setPopUpText(text.toCharArray(), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(1).toCharArray(), new StringBuffer().append(MultiPlayer1Time / 60000).append(":").toString().toCharArray(), MultiPlayer1Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer1Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer1Time / 1000 % 60).toCharArray()});
                    setNegativeSoftkey(null);
                    setJQ2009GameState(5);
                } else {
                    MultiPlayer2Time = (int) TimerHandler.getTimer(Timers.TIMER_ROUND);
                    MultiPlayerEnd2 = true;
                    if (isSoundEnabled()) {
                        playSound(SoundConstants.WIN_MUSIC, 0);
                    }
                    if (MultiPlayer1Time < MultiPlayer2Time) {
                        char[][] noText = (char[][]) null;
                        setPopUpText(new String(getText(122)).toCharArray(), new char[][]{Integer.toString(1).toCharArray(), Integer.toString(2).toCharArray(), new StringBuffer().append(MultiPlayer2Time / 60000).append(":").toString().toCharArray(), MultiPlayer2Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer2Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer2Time / 1000 % 60).toCharArray()});
                        MultiPlayer1Win = (byte) (MultiPlayer1Win + 1);
                    } else {
                        char[][] noText = (char[][]) null;
                        setPopUpText(new String(getText(122)).toCharArray(), new char[][]{Integer.toString(2).toCharArray(), Integer.toString(2).toCharArray(), new StringBuffer().append(MultiPlayer2Time / 60000).append(":").toString().toCharArray(), MultiPlayer2Time / 1000 % 60 < 10 ? new StringBuffer().append("0").append(Integer.toString(MultiPlayer2Time / 1000 % 60)).toString().toCharArray() : Integer.toString(MultiPlayer2Time / 1000 % 60).toCharArray()});
                        MultiPlayer2Win = (byte) (MultiPlayer2Win + 1);
                    }
                }
                setNegativeSoftkey(null);
                setJQ2009GameState(5);
                break;
            default:
                break;
        }
        // Once a round is settled, the two characters are placed at the left and right screen
        // edges and timer 7 restarts.
        if (MultiPlayerEnd2) {
            setCharPos(0, 0, 0, false, 0, 1280, false);
            setCharPos(1, screenWidth, 0, false, 0, 1280, false);
            TimerHandler.resetTimer(Timers.TIMER_CHAR_ANIM);
        }
        // On level 11 in any multiplayer mode, cell 44 has its (5, 96) property cleared on every
        // call.
        if (MultiPlayermode != 0 && getCurrentLevel() == 11) {
            this.m_board.setIndexedCellProperty(44, 0, 5, 96);
        }
        // MultiPlayerTimeReady is cleared on every call, whichever mode ran.
        MultiPlayerTimeReady = false;
    }
    
    private final static int GAME_FAILED_FORCED = 0x1000;
    private final static int GAME_COMPLETED_FORCED = 0x2000;
    
    private final void preRenderCheckEndLevel() {
    	int currentLevel;
    	boolean completed = false;
    	if (!twoPlayerMode) {
    		if (isTutorialEnabled()) {
    			// Each hint shows only when setTutorialStep accepts that step. The else-if chain
    			// shows at most one hint per call.
    			if (getCoins() > 0 && setTutorialStep(6)) {
    				final char[] softkey = getPositiveSoftkey();
    				// The cursor sits half the positive softkey label's width plus 10 pixels in
    				// from the left.
    				final int positivex = getSoftkeyFont().charsWidth(softkey, 0, softkey.length, true) / 2 + 10;
    				initSpriteAnimation(mSpecialCursorSpac, 1, 1, positivex, screenHeight - getSoftKeyBarSize(), 6, getText(131354));
    				TimerHandler.resetTimer(Timers.TIMER_TUTORIAL_SCORE);
    			} else if (m_board.areThereEmptyTiles(tutorialEmptyMoves, 0) && getTutorialStep() == -1 && setTutorialStep(10)) {
    				triggerTutorialDialog(131361);
    			} else if (getTutorialStep() == -1 && setTutorialStep(3)) {
    				final int posx = screenWidth >> 1;
    				// This is the vertical middle of the area between the border and the top of
    				// the board.
    				final int posy = (boardStartY - borderHeight) >> 1;
    				initSpriteAnimation(mSpecialCursorSpac, 8, 1, posx + hudRightTextX, posy + hudRightTextY + getSharedFont().getHeight(), 3, getText(131355));
    				TimerHandler.resetTimer(Timers.TIMER_TUTORIAL_SCORE);
    			}
    		}
    		// test if player has collected all jewels or there is no available move
    		if (!IsJewelsOnePlayer()) {
    			final int[] playerNum = {-1};
    			int[] boardHealth = new int[playerNum.length];
    			m_board.boardHealth(playerNum, boardHealth, null);
    			if (boardHealth[0] == 0 && m_board.boardLocked() == 0) {
    				completed = true;
    				switchToEndLevel(11);
    			}
    		} else {
    			// currentLevel is always 0 here and selects the first jewel count. Index 1 is the
    			// second jewel type.
    			currentLevel = 0;
    			if (playerJewels >= getJewelsToWinCount(currentLevel)) {
    				completed = true;
    				switchToEndLevel(11);
                } 	
            }
    	} else {
    		// The mask keeps only the end-condition type, so the forced bits 0x1000 and 0x2000
    		// never reach this switch. Case 1 is the jewel race and case 4 compares board shares.
    		switch (endConditionsCodes & 0x4007) {
			case 1: {
				currentLevel = 0;
				if (isTutorialEnabled()) {
					if (getPlayerJewels(currentLevel) > 0) {
						if (setTutorialStep(7)) {
							final int posx = (screenWidth >> 1) + bossHudLeftTextX + 0;
							final int posy = ((boardStartY - borderHeight) >> 1) + bossHudLeftTextY + getBaseFont().getHeight() + (getBaseFont().getHeight() >> 1);
							initSpriteAnimation(mSpecialCursorSpac, 8, 1, posx, posy, 7, getText(131352));
							TimerHandler.resetTimer(Timers.TIMER_TUTORIAL_SCORE);
						}
					}
				}
				if (playerJewels >= getJewelsToWinCount(currentLevel) && playerJewels2 >= getJewelsToWinCount(1)) {
					// In mode 2 a side's goal only ends the level on that side's own turn, and
					// both outcomes use 11. In other modes the CPU reaching its goal uses 12.
					// Because the CPU check runs second, its call comes last.
					if (MultiPlayermode == 2) {
						if (player == 0) {
							completed = true;
							switchToEndLevel(11);
						}
					} else {
						completed = true;
						switchToEndLevel(11);
					}
				}
					
				if (cpuJewels >= getJewelsToWinCount(currentLevel) && cpuJewels2 >= getJewelsToWinCount(1)) {
					if (MultiPlayermode == 2) {
						if (player == 1) {
							completed = true;
							switchToEndLevel(11);
						}
					} else {
						completed = true;
						switchToEndLevel(12);
					}
				}
				break;
				
			}	
			case 4:
				// compare the board shares of both players
				int[] playerNum = {0, 1, 2};
				int[] boardHealth = new int[playerNum.length];
				m_board.boardHealth(playerNum, boardHealth, null);
				int num1 = boardHealth[0];
				int num2 = boardHealth[1];
				int num3 = boardHealth[2];
				// Both values are integer percentages of the sum of all three shares. For example,
				// 30, 10 and 20 give p1 = 50 and p2 = 33.
				int p1 = 100 * num1 / (num1 + num3 + num2);
				int p2 = 100 * num3 / (num1 + num3 + num2);
				if (MultiPlayermode == 3) {
					if (num2 == 0) {
						completed = true;
						switchToEndLevel(11);
					}
				} else {
					Round++;
					// Round grows once per call, so Round/2 is compared with byte 2 of the level's
					// 8-byte record in levelData. With a limit of 5, the level ends on the tenth
					// call. A tie goes to switchToEndLevel(12).
					if (Round / 2 >= levelData[getCurrentLevel() * 8 + 2]) {
						if (p1 > p2) {
							completed = true;
							switchToEndLevel(11);
						} else {
							completed = true;
							switchToEndLevel(12);
						}
					}
				}
				break;
			default:
				break;
			}
    	}
    	// forced level completed/failed will override other conditions
    	if ((endConditionsCodes & GAME_COMPLETED_FORCED) != 0) {
    		endConditionsCodes &= ~GAME_COMPLETED_FORCED; // reset the forced setting
    		completed = true;
    		switchToEndLevel(11);
    	}
    	if ((endConditionsCodes & GAME_FAILED_FORCED) != 0) {
    		endConditionsCodes &= ~GAME_FAILED_FORCED; // reset the forced setting
    		completed = true;
    		switchToEndLevel(12);
    	}
    	if (!completed) {
    		setSubstate(6);
    	} else {
    		TimerHandler.pauseTimer(Timers.TIMER_ROUND);
    		// -1 marks "not yet recorded", so only the first end check stores the elapsed time.
    		if (gamePauseTime < 0) {
    			gamePauseTime = System.currentTimeMillis() - gameStartTime;
    		}
    	}
    }
    
    /**
     * This variant only reports the end. It never calls switchToEndLevel and never clears the
     * forced flags, so preRenderCheckEndLevel still sees them afterwards.
     */
    private final void preRenderCheckEndLevel2() {
    	boolean completed = false;
    	if (!twoPlayerMode) {
    		// test if player has collected all jewels or there is no available move
    		if (!IsJewelsOnePlayer()) {
    			final int[] playerNum = {-1};
    			int[] boardHealth = new int[playerNum.length];
    			m_board.boardHealth(playerNum, boardHealth, null);
    			if (boardHealth[0] == 0 && m_board.boardLocked() == 0) {
    				completed = true;
    			}
    		} else {
    			final int currentLevel = 0;
    			if (playerJewels >= getJewelsToWinCount(currentLevel)) {
    				completed = true;
    			} 	
            }
    	} else {
    		switch (endConditionsCodes & 0x4007) {
			case 1: {
				final int currentLevel = 0;
				
				if (playerJewels >= getJewelsToWinCount(currentLevel) && playerJewels2 >= getJewelsToWinCount(1)) {
					if (MultiPlayermode == 2) {
						if (player == 0) {
							completed = true;
						}
					} else {
						completed = true;
					}
				}
					
				if (cpuJewels >= getJewelsToWinCount(currentLevel) && cpuJewels2 >= getJewelsToWinCount(1)) {
					if (MultiPlayermode == 2) {
						if (player == 1) {
							completed = true;
						}
					} else {
						completed = true;
					}
				}
				break;
				
			}	
			case 4:
				// compare the board shares of both players
				final int[] playerNum = {0, 1, 2};
				int[] boardHealth = new int[playerNum.length];
				m_board.boardHealth(playerNum, boardHealth, null);
				int num1 = boardHealth[0];
				int num2 = boardHealth[1];
				int num3 = boardHealth[2];
				int p1 = 100 * num1 / (num1 + num3 + num2);
				int p2 = 100 * num3 / (num1 + num3 + num2);
				if (MultiPlayermode == 3) {
					if (num2 == 0) {
						completed = true;
					}
				}
				break;
			default:
				break;
			}
    	}
    	// forced level completed/failed will override other conditions
    	if ((endConditionsCodes & GAME_COMPLETED_FORCED) != 0) {
    		completed = true;
    	}
    	if ((endConditionsCodes & GAME_FAILED_FORCED) != 0) {
    		completed = true;
    	}
    	if (completed) {
    		if (gamePauseTime < 0) {
    			gamePauseTime = System.currentTimeMillis() - gameStartTime;
    		}
    		TimerHandler.pauseTimer(Timers.TIMER_ROUND);
    	}
    }
    
    /** Checks for available moves when a player's or cpu's move is done */
    private final void preRenderCheckAnyMoves() {
    	creditForMatches = true;
        if (!m_board.anyMovesLeft(moves)) {
        	setSubstate(7);
        	// Play the empty boom...
        	if (isSoundEnabled()) {
        		playSound(SoundConstants.NOMOVES_SOUND, 0);
        	}
        } else {
        	setSubstate(8);
        }
    }
    
    /** Shakes the board for a while, then shows the pop-up dialog. */
    private final void preRenderWait() {
    	// The board shakes for the first 500 ms of timer 10. After that, matches stop counting for
    	// the player and the dialog opens.
    	if (TimerHandler.getTimer(Timers.TIMER_WAIT) < 500L) {
			m_board.setBoardShake();
		} else {
			creditForMatches = false;
			setSubstate(1);
			char[] saveData = getText(131304);

			setPopUpDialog(saveData);
		       
		}
    }
    
    private final boolean preRenderSwitchPlayer(boolean usePowerupGetNext) {
    	boolean end = false;
    	creditForMatches = true;
        if (waitForNextMove) {
            if (twoPlayerMode && (MultiPlayermode == 0 || usePowerupGetNext)) {
            	int[] playerNum = {0, 1, 2};
 				int[] boardHealth = new int[playerNum.length];
 				m_board.boardHealth(playerNum, boardHealth, null);
 				int num1 = boardHealth[0];
 				int num2 = boardHealth[1];
 				int num3 = boardHealth[2];
 				int p1 = 100 * num1 / (num1 + num3 + num2);
 				int p2 = 100 * num3 / (num1 + num3 + num2);
 				// The share percentages are added up at every turn switch, not only at the end.
 				p1Score += p1;
 				p2Score += p2;
                if (player == 0) {
                    player = 1;
                    final byte cpuLevel = levelData[getCurrentLevel() * 8 + 4];
                    if (player1Human) {      // Player is human
                        // cpuLevel is byte 4 of the level's 8-byte record. The level powerup adds
                        // 2 to the boss powerup count, while powerup 0 adds 1.
                        if (cpuLevel == 10) {           // opponent uses a powerup with a 40% chance
                            if (getCPUCoins() >= getPowerupCost(getPowerupsLevel(getCurrentLevel()))) {
                                setBossMovesCount(getBossMovesCount()+1);
                                // A value of 6..9 out of 0..9 gives the 40% chance. In the
                                // branches below, >4 gives 50% and >7 gives 20%.
                                if (Math.abs(getRandom().nextInt()) % 10 > 5) {
                                    setBossPowerupsCount(getBossPowerupsCount()+2);
                                    setBossPowerup(getPowerupsLevel(getCurrentLevel()));
                                }
                            }
                        } else if (cpuLevel == 7) {     // opponent uses a powerup with a 50% chance
                            if (getCPUCoins() >= getPowerupCost(getPowerupsLevel(getCurrentLevel()))) {
                                setBossMovesCount(getBossMovesCount()+1);
                                if (Math.abs(getRandom().nextInt()) % 10 > 4) {
                                    setBossPowerupsCount(getBossPowerupsCount()+2);
                                    setBossPowerup(getPowerupsLevel(getCurrentLevel()));
                                }
                            }
                        } else if (cpuLevel == 2) {     // opponent uses the first powerup with a 20% chance
                            if (getCPUCoins() >= getPowerupCost(0)) {
                                setBossMovesCount(getBossMovesCount()+1);
                                if (Math.abs(getRandom().nextInt()) % 10 > 7) {
                                    setBossPowerupsCount(getBossPowerupsCount()+1);
                                    setBossPowerup(0);
                                }
                            }
                        } else if (cpuLevel == 9) {
                            // This CPU only uses its powerup when the player leads by more than 10
                            // jewels.
                            if ((getPlayerJewels(0)) > (getCpuJewels(0) + 10)) {
                                if (getCPUCoins() >= getPowerupCost(getPowerupsLevel(getCurrentLevel()))) {
                                    setBossMovesCount(getBossMovesCount()+1);
                                    setBossPowerupsCount(getBossPowerupsCount()+2);
                                    setBossPowerup(getPowerupsLevel(getCurrentLevel()));
                                }
                            }
                        } else if (BossPowerup && getCurrentLevel() == 11) {           // Default option
                            if (m_board.getIndexedCellProperty(m_board.getCellIndex(4,5), 0, 7) != 7) {
                                BossPowerup = false;
                                setBossMovesCount(getBossMovesCount()+1);
                                setBossPowerupsCount(getBossPowerupsCount()+2);
                                setBossPowerup(1 + getPowerupsLevel(getCurrentLevel()));
                            } else {
                                 BossPowerup = false;
                            }
                        } else if (getGameMode() == 2 && BossPowerup && getCurrentLevel() == 19) {
                            BossPowerup = false;
                            setBossMovesCount(getBossMovesCount()+1);
                            setBossPowerupsCount(getBossPowerupsCount()+2);
                            setBossPowerup(1 + getPowerupsLevel(getCurrentLevel()));
                        } else if (getGameMode() == 2 && BossPowerup && getCurrentLevel() == 28) {
                            BossPowerup = false;
                            setBossMovesCount(getBossMovesCount()+1);
                            setBossPowerupsCount(getBossPowerupsCount()+2);setBossPowerup(1 + getPowerupsLevel(getCurrentLevel()));
                        } else if (getCPUCoins() >= getPowerupCost(getPowerupsLevel(getCurrentLevel())) && (Math.abs(getRandom().nextInt()) % 10 > 7)) {
                            setBossMovesCount(getBossMovesCount()+1);
                            setBossPowerupsCount(getBossPowerupsCount()+2);
                            setBossPowerup(getPowerupsLevel(getCurrentLevel()));
                        }
                    }  
                    setCharPos(0, -18, 18, false, 420, 640, false);
                    setCharPos(1, screenWidth, 0, false, 0, 640, false);
                    cursorAnimation = new SpacSprite(mCommonLevelSpac, 6, true);
        			cursorAnimation.setPlaybackMode(1);
        			flameAnimation = new SpacSprite(mCommonLevelSpac, 7, true);
        			flameAnimation.setPlaybackMode(0);
        			TimerHandler.resetTimer(Timers.TIMER_CHAR_ANIM);
        			
        			if (isTutorialEnabled() && !notDisplayYourTurn) {
        				if (getCurrentLevel() == 0) {
        				setPopUpDialog(getText(131367));
        				notDisplayYourTurn = true;
        				}
        			}
                    bCpuWrong = false;
                    if (getCurrentLevel() == 0) {
                    	// A value of 7..9 gives a 30% chance.
                    	if (Math.abs(getRandom().nextInt()) % 10 > 6) {
                    		bCpuWrong = true;
                    	}
                    }
                } else {
                    if (player == 1) {
                        player = 0;
                        setCharPos(0, 0, 0, false, 0, 640, false);
                        setCharPos(1, screenWidth + 18, 18, false, 420, 640, false);
                        cursorAnimation = new SpacSprite(mCommonLevelSpac, 5, true);
            			cursorAnimation.setPlaybackMode(1);
            			flameAnimation = new SpacSprite(mCommonLevelSpac, 7, true);
            			flameAnimation.setPlaybackMode(0);
            			TimerHandler.resetTimer(Timers.TIMER_CHAR_ANIM);
                    }
                }
            }
            // This is cleared even outside two-player mode, so the switch logic above runs once
            // per turn.
            waitForNextMove = false;
        }
        // The turn only ends once animation 0 has finished. Until then this returns false and is
        // called again.
        if (isAnimFinished(0)) {
            fullRedraw = true;
            if (MultiPlayermode == 0) {
            	// show the in-level award if one was earned
            	if (checkInLevelAwards()) {
            		setJQ2009GameState(8);
            	}
            }
            setSubstate(11);
            end = true;
        }
        // Both powerup flags are cleared on every call, finished or not.
        affectedByPowerup2 = false;
        affectedByPowerup = false;
        return end;
    }
    
    
    /** Lets the CPU evaluate its possible moves and choose one of them. */
    private final void preRenderChooseAMove() {
    	// Once one jewel goal is met, side 2 targets the other type. Otherwise it picks one of the
    	// two at random with even odds.
    	if (IsJewelsTwoTypes()) {
    		if (cpuJewels >= getJewelsToWinCount(0)) {
    			m_board.setWinnerTile(2, m_board.getWinnerTile(1));
    		} else if (cpuJewels2 >= getJewelsToWinCount(1)) {
    			m_board.setWinnerTile(2, m_board.getWinnerTile(0));
    		} else {
    			if (Math.abs(getRandom().nextInt()) % 100 >= 50) {
    				m_board.setWinnerTile(2, m_board.getWinnerTile(1));
    			} else {
    				m_board.setWinnerTile(2, m_board.getWinnerTile(0));
    			}
    		}
    		
    	}
    	// Nothing is evaluated until the level objective has been shown.
    	if (levelObjectiveShown == true) {
    		
    		// first call: prepare the score array
    		if (cpuMoveScores == null) {
    			if (getBossPowerup() == -1) {
    				// count the available moves first
    				int i = 0;
    				int count = 0;
    				// moves holds pairs of cell indexes and ends with -1, so count is the number
    				// of pairs. For example, {3,4,10,11,-1} gives count 2.
    				while (moves[i] != -1 && i < moves.length) {
    					i = i + 2;
    					count++;
    				}
    				// create an appropriate score array and start at 0
    				cpuMoveScores = new int[count];
    				cpuEvaluation = 0;
    			} else {
    				powerupMoves = m_board.getActiveCells();
    				// create an appropriate score array and start at 0
    				cpuMoveScores = new int[powerupMoves.length];
    				cpuEvaluation = 0;
    			}
    		} else {
    			// evaluate every move, then choose one
    			int ai = getLevelAI(getCurrentLevel());
    			cionsIndex = -1;
    			while (cpuEvaluation < cpuMoveScores.length) {
    				if (getBossPowerup() == -1) {
    					m_board.startEvaluation();
    					m_board.handleCellSelect(moves[cpuEvaluation << 1]);
    					m_board.handleCellSelect(moves[(cpuEvaluation << 1) + 1]);
    					m_board.doSwap(false);
    					if (m_board.doSwap(false)) {
    						boolean destroyed = m_board.destroyTiles(((player == 0 && player1Human) || (player == 1 && player2Human)), twoPlayerMode, creditForMatches, false);
    						// The whole cascade is run inside the evaluation, so the stored score
    						// covers every chained match. destroyed only changes when fillBoard
    						// returns false.
    						while (destroyed) {
    							// test if the board was filled with anything - this means that a swap can be made...
    							if (!m_board.fillBoard(false)) {
    								// test if there is a match...
    								m_board.findAllRows(true, false);
    								destroyed = m_board.destroyTiles(((player == 0 && player1Human) || (player == 1 && player2Human)), twoPlayerMode, creditForMatches, false);
    							}
    						}
    					}
    					// With AI 3, a move touching a coins tile (property 5) is remembered. A
    					// later one overwrites an earlier one, and cionsIndex stays -1 if none is
    					// found.
    					if(ai == 3) {
    						final int prop1 = m_board.getCellProperty(m_board.m_boardCells[moves[cpuEvaluation << 1]], 0, 7);
    						final int prop2 = m_board.getCellProperty(m_board.m_boardCells[moves[(cpuEvaluation << 1) + 1]], 0, 7);

    						// remember a move that involves a coins tile
    						if (prop1 == 5 || prop2 == 5) {
    							cionsIndex = moves[cpuEvaluation << 1];
    							cionsIndex2 = moves[(cpuEvaluation << 1) + 1];
    						}
    					}
    					cpuMoveScores[cpuEvaluation] = m_board.stopEvaluation();
    					cpuEvaluation++;
    				} else {
    					m_board.startEvaluation();
    					changePowerup(-1, -1, getBossPowerup());
    					m_board.prepareAnimFromMarked();
    					m_board.destroyAllAnimatedCells(true, false, false);
    					boolean destroyed = true;
						while (destroyed) {
							// test if the board was filled with anything - this means that a swap can be made...
							if (!m_board.fillBoard(false)) {
								// if not then test if there is a match...
								m_board.findAllRows(true, false);
								destroyed = m_board.destroyTiles(((player == 0 && player1Human) || (player == 1 && player2Human)), twoPlayerMode, creditForMatches, false);
							}
						}
						cpuMoveScores[cpuEvaluation] = m_board.stopEvaluation();
						cpuEvaluation++;
    				}
    			}
    			// With AI 6 the scores stay in evaluation order.
    			if (ai != 6) {
    				sortCpuScores();
    			}
    			// pick the move according to the difficulty
    			if(getBossPowerup() == -1) {
    				// Difficulty (a percentage) picks a position among the scores, and the shift
    				// turns it into an offset into moves. For example, difficulty 50 with 9 scores
    				// gives 50*8/100 = 4, which is offset 8.
    				cpuChosenMove = (m_board.getDifficulty() * (cpuMoveScores.length - 1) / 100) << 1;
    				if ((endConditionsCodes & 0x4007) == 1) {
    					int non0 = firstNonZeroScore();
    					final int rndScore = Math.abs(getRandom().nextInt()) % 100;
    					// rndScore is 0..99, so roughly difficulty percent of the time a move is
    					// taken between the first non-zero score and the end. Otherwise, or when
    					// no score is non-zero, move 0 is used. For example, with difficulty 40,
    					// 10 scores, non0 = 4 and rndScore 80: (80-60)*6/40 + 4 = 7, which is
    					// offset 14. The largest value, 99, gives 9, so the result stays in range.
    					if (rndScore > 100 - m_board.getDifficulty() && non0 >= 0) {
    						cpuChosenMove = (((rndScore - (100 - m_board.getDifficulty())) * (cpuMoveScores.length - non0)) / m_board.getDifficulty() + non0) << 1;
    					} else {
    						cpuChosenMove = 0;
    					}
    				}
    			} else {
    				// Here cpuChosenMove is an index into powerupMoves, not a pair offset into
    				// moves. A random non-CPU cell is written into that same slot.
    				if (getBossMovesCount() == 2) {
    					byte[] nonCPUCells = m_board.getNonCPUCells();
    					cpuChosenMove = Math.abs(getRandom().nextInt()) % nonCPUCells.length;
    					powerupMoves[cpuChosenMove] = nonCPUCells[cpuChosenMove];
    				} else {
    					if (getBossPowerup() == 0) {
    						cpuChosenMove = cpuMoveScores.length - 1;
    					} else {
    						final int[] playerNum = {2, 0};
    						int[] boardHealth = new int[playerNum.length];
    						m_board.boardHealth(playerNum, boardHealth, null);
    						// The gap between the shares of sides 2 and 0 is scaled by length/23
    						// and clamped. For example, a gap of 10 with 12 scores gives 120/23 =
    						// 5.
    						cpuChosenMove = Math.abs(boardHealth[0] - boardHealth[1]) * cpuMoveScores.length / 23;
    						if(cpuChosenMove >= cpuMoveScores.length)
    							cpuChosenMove = cpuMoveScores.length - 1;
    					}
    				}
    			}
    			// The scores are dropped so the next CPU turn starts again with the sizing step.
    			cpuSelectedTile = false;
    			cpuMoveScores = null;
    			setSubstate(10);
    		}    
    	}
    }

	private final void preRenderMakeAMove() {
		int move, move2 = -1;
		byte movex = -1, movex2 = -1;
		boolean foundDoubles = false;
		final int aiLevel = getLevelAI(getCurrentLevel());
		if (getBossPowerup() == -1) {
			if (aiLevel == 6) {
				// Look for a move listed twice whose cells are not all locked
				for (int i = 0; (i < moves.length - 2) && (moves[i] != -1)
						&& (moves[i + 1] != -1); i += 2) {
					// moves holds (from, to) cell pairs ended by -1; index = row * 8 + column.
					if ((moves[i] > 0) && (moves[i + 1] > 0) && !foundDoubles) {
						for (int j = i + 2; (j < moves.length)
								&& (moves[j] != -1) && (moves[j + 1] != -1); j += 2) {
							if ((moves[j] > 0) && (moves[j + 1] > 0)) {
								if ((moves[i] == moves[j])
										&& (moves[i + 1] == moves[j + 1])) {
									movex = moves[i];
									movex2 = moves[i + 1];
									try {
										// Cells in one row differ by 1 and cells in one column by
										// 8, so a difference above 6 means a vertical swap. That
										// case reads the left and right neighbours of movex, the
										// other case the cells above and below.
										if (Math.abs(movex - movex2) > 6) {
											final int prop = m_board
													.getCellProperties(movex
															/ 8,
															movex % 8);
											final int propertyValue = m_board
													.getCellProperty(prop, 3,
															24);
											final int prop1 = m_board
													.getCellProperties(
															(movex - 1)
																	/ 8,
															(movex - 1)
																	% 8);
											final int property1Value = m_board
													.getCellProperty(prop1, 3,
															24);
											final int prop2 = m_board
													.getCellProperties(
															(movex + 1)
																	/ 8,
															(movex + 1)
																	% 8);
											final int property2Value = m_board
													.getCellProperty(prop2, 3,
															24);
											// The repeated move is taken unless all three cells
											// read 2 for this property.
											if ((propertyValue != 2)
													|| (property1Value != 2)
													|| (property2Value != 2)) {
												foundDoubles = true;
											}
										} else {
											final int prop = m_board
													.getCellProperties(movex
															/ 8,
															movex % 8);
											final int propertyValue = m_board
													.getCellProperty(prop, 3,
															24);
											final int prop1 = m_board
													.getCellProperties(
															(movex - 8)
																	/ 8,
															(movex - 8)
																	% 8);
											final int property1Value = m_board
													.getCellProperty(prop1, 3,
															24);
											final int prop2 = m_board
													.getCellProperties(
															(movex + 8)
																	/ 8,
															(movex + 8)
																	% 8);
											final int property2Value = m_board
													.getCellProperty(prop2, 3,
															24);
											if ((propertyValue != 2)
													|| (property1Value != 2)
													|| (property2Value != 2)) {
												foundDoubles = true;
											}
										}
									} catch (RuntimeException e) {
									}
									if (foundDoubles) {
										break;
									}
								}
							}
						}
					}
				}
			}
			if (!foundDoubles) {
				if (cionsIndex != -1) {
					move = cionsIndex;
				} else {
					move = moves[cpuChosenMove];
				}
			} else {
				move = movex;
			}
		} else {
			move = moves[0];
		}
		// A negative entry, such as the -1 terminator, falls back to cell 0 and clears the chosen
		// move.
		if (move < 0) {
			cpuChosenMove = -1;
			move = 0;
		}
		if (getBossPowerup() == -1) {
			if (!foundDoubles) {
				if (cionsIndex != -1) {
					move2 = cionsIndex2;
				} else {
					move2 = moves[cpuChosenMove + 1];
				}
			} else {
				move2 = movex2;
			}

		}

		// Placeholders only; each branch sets the one it reads before using it.
		int col = Byte.MIN_VALUE;

		int clo = Byte.MAX_VALUE;

		final int x = move % m_board.getWidth();

		final int y = move / m_board.getWidth();

		// The cursor moves one step per call, x before y. The tile is selected only once it sits
		// on the target, and the swap comes on a later call.
		if (x < xPos) {
			// move left
			clo = xPos;
			moveCursor(false, false, true, false, false);
			// If moveCursor overshot or wrapped, force exactly one step from the old column.
			if ((xPos > clo) || (xPos < x)) {
				xPos = clo - 1;
			}
		} else if (x > xPos) {
			// move right
			clo = xPos;
			moveCursor(false, false, false, true, false);
			if ((xPos < clo) || (xPos > x)) {
				xPos = clo + 1;
			}

		} else if (y < yPos) {
			// move up
			col = yPos;
			moveCursor(true, false, false, false, false);
			if ((yPos > col) || (yPos < y)) {
				yPos = col - 1;
			}

		} else if (y > yPos) {
			// move down
			col = yPos;
			moveCursor(false, true, false, false, false);
			if ((yPos < col) || (yPos > y)) {
				yPos = col + 1;
			}
		} else if (cpuSelectedTile) {
			final byte[] array = new byte[8];
			m_board.getAdjacentCells(xPos, yPos, array);
			if (bCpuWrong) {
				// Tries the four neighbours from a random start, skipping the real target move2.
				// array is ordered left, right, up, down, the same order as the moveCursor calls
				// below.
				int r = Math.abs(getRandom().nextInt()) % 4;
				final int iStart = r;
				int xp = xPos;
				int yp = yPos;
				switch (r) {
				case 0:
					xp--;
					break;
				case 1:
					xp++;
					break;
				case 2:
					yp--;
					break;
				case 3:
					yp++;
					break;
				}
				while (true) {
					if (m_board.isCellActive(xp, yp) && (array[r] != move2)) {
						switch (r) {
						case 0:
							moveCursor(false, false, true, false, false);
							break;
						case 1:
							moveCursor(false, false, false, true, false);
							break;
						case 2:
							moveCursor(true, false, false, false, false);
							break;
						case 3:
							moveCursor(false, true, false, false, false);
							break;
						}
						break;
					}
					switch (r) {
					case 0:
						xp--;
						break;
					case 1:
						xp++;
						break;
					case 2:
						yp--;
						break;
					case 3:
						yp++;
						break;
					}
					r++;
					if (r > 3) {
						r = 0;
					}
					// All four directions tried: return without swapping, so cpuSelectedTile and
					// bCpuWrong stay set for the next call.
					if (r == iStart) {
						return;
					}
				}
				bCpuWrong = false;
			} else {
				if (array[0] == move2) {
					moveCursor(false, false, true, false, false);
				}
				if (array[1] == move2) {
					moveCursor(false, false, false, true, false);
				}
				if (array[2] == move2) {
					moveCursor(true, false, false, false, false);
				}
				if (array[3] == move2) {
					moveCursor(false, true, false, false, false);
				}
			}
			m_board.doSwap(false);
			waitForNextMove = true;
			cpuChosenMove = -1;
			setSubstate(0);
		} else {
			if (getBossPowerup() == -1) {
				// No boss powerup active: select the tile under the cursor.
				moveCursor(false, false, false, false, true);
				cpuSelectedTile = true;
			} else {
				// A boss powerup is active: skip the selection and wait for
				// the next AI move.
				waitForNextMove = true;
				cpuChosenMove = -1;
				setSubstate(0);
				setJQ2009GameState(14);
				TimerHandler.resetTimer(Timers.TIMER_BOSS_POWERUP);
			}
		}

	}

	private final int getJewelsToWinCount(int playerNumber) {
		if (playerNumber == 0) {
			return levelData[getCurrentLevel() * 8 + 5];
		}
		return winjewels2[getCurrentLevel()];
	}

	private final boolean checkEndLevelAwards(boolean won) {
		final int type = getGameMode();
		if (type != 2) {
			return false;
		}

		boolean awardGiven = false;

		if (won) {
			boardFailureCounter = 0;
		} else {
			// Counts losses in a row; award 12 comes on the third.
			boardFailureCounter++;
		}

		// Award points are subtracted so bonuses from earlier awards don't count toward the 8000
		// points earned in the level.
		if (!awards[3] && ((getGameScore() - levelAwardPoints) >= 8000)) {
			giveAward(3);
			awardGiven = true;
		}
		if (!awards[8] && won) {
			final int lvl = getCurrentLevel();
			if (getChapter(lvl) != getChapter(lvl + 1)) {
				giveAward(8);
				awardGiven = true;
			}
		}
		if (!awards[9] && won && !isTwoPlayerMode()) {
			final int msElapsed = (int) TimerHandler.getTimer(Timers.TIMER_ROUND);
			// levelData has 8 bytes per level; byte 2 is the limit in minutes. A limit of 0
			// divides by zero. Example: 3 minutes = 180000 ms, 60000 ms used gives (120000 * 100)
			// / 180000 = 66% left, so award 9.
			final int timeLimit = levelData[getCurrentLevel() * 8 + 2] * 60000;
			final int percentageOfTimeLeft = ((timeLimit - msElapsed) * 100) / timeLimit;
			if (percentageOfTimeLeft > 50) {
				giveAward(9);
				awardGiven = true;
			}
		}
		if (!awards[13] && won && (!isTwoPlayerMode())) {
			final int msElapsed = (int) TimerHandler.getTimer(Timers.TIMER_ROUND);
			final int timeLimit = levelData[getCurrentLevel() * 8 + 2] * 60000;
			final int percentageOfTimeLeft = ((timeLimit - msElapsed) * 100) / timeLimit;
			if (percentageOfTimeLeft < 5) {
				giveAward(13);
				awardGiven = true;
			}
		}

		if (!awards[12] && !won && (boardFailureCounter > 2)) {
			giveAward(12);
			awardGiven = true;
		}
		if (!awards[14] && isTwoPlayerMode()) {
			int targetJewels = 0;

			final int doubles = 0;

			int diff = 0;

			int sideDiff = 0;

			int playerSideToCheck, cpuSideToCheck;

			// When the masked end code equals 1 the level is judged by jewel counts, otherwise by
			// board health of players 0, 1 and 2. A health total of 0 divides by zero.
			if ((endConditionsCodes & 0x4007) == 1) {
				playerSideToCheck = playerJewels;
				cpuSideToCheck = cpuJewels;
				final int diff1 = (playerJewels * 100)
						/ getJewelsToWinCount(0);
				final int diff2 = (cpuJewels * 100) / getJewelsToWinCount(0);
				diff = diff1 - diff2;
			} else {
				int[] players = { 0, 1, 2 };
				final int[] boardHealth = new int[players.length];
				m_board.boardHealth(players, boardHealth, null);
				playerSideToCheck = boardHealth[0];
				cpuSideToCheck = boardHealth[2];
				final int diff1 = (playerSideToCheck * 100)
						/ (boardHealth[0] + boardHealth[1] + boardHealth[2]);

				final int diff2 = (cpuSideToCheck * 100)
						/ (boardHealth[0] + boardHealth[1] + boardHealth[2]);
				diff = diff1 - diff2;
			}
			
			if (cpuSideToCheck > playerSideToCheck) {
				// The CPU side must be at least 1.6 times the player's. Example: player 50, CPU 80
				// gives 50 * 160 / 100 = 80, so the award is given.
				if (((playerSideToCheck * 160) / 100) <= cpuSideToCheck) {
					giveAward(14);
					awardGiven = true;
				}
			}			
		}
		
		if (!awards[10] && won) {
			int dead = 0;
			int lastOne = 0;

			// Award 10 goes when the current level is the last level whose byte 1 is 0. If no
			// level has byte 1 equal to 0, both counts stay 0 and the award is still given.
			for (int i = 0; i < getStoryLevelsCount(); i++) {
				if (levelData[(i * 8) + 1] == 0) {
					dead++;
					if (getCurrentLevel() == i) {
						lastOne = dead;
					}
				}
			}

			if (lastOne == dead) {
				giveAward(10);
				awardGiven = true;
			}

		}

		if (!awards[11] || !awards[15]) {
			if (won) {
				int dead = 0;
				int lastOne = 0;

				// Same test over levels whose byte 1 is above 0.
				for (int i = 0; i < getStoryLevelsCount(); i++) {
					if (levelData[(i * 8) + 1] > 0) {
						dead++;
						if (getCurrentLevel() == i) {
							lastOne = dead;
						}
					}
				}

				if (lastOne == dead) {
					if (!awards[11]) {
						giveAward(11);
						awardGiven = true;						
					}
					if ((!awards[15]) && !coinsUsedInStory && !coinsUsedInLevel) {
						coinsUsedInStory = false;
						giveAward(15);
						awardGiven = true;						
					}
				}
			}
		}
		
		if (!awards[16] && isTwoPlayerMode() && ((endConditionsCodes & 0x4007) != 1)) {
			int targetJewels = 0;

			final int doubles = 0;

			int diff = 0;

			int sideDiff = 0;

			int playerSideToCheck, cpuSideToCheck;

			int[] players = { 0, 1, 2 };
			final int[] boardHealth = new int[players.length];
			m_board.boardHealth(players, boardHealth, null);
			playerSideToCheck = boardHealth[0];
			cpuSideToCheck = boardHealth[2];
			final int diff1 = (playerSideToCheck * 100)
					/ (boardHealth[0] + boardHealth[1] + boardHealth[2]);

			final int diff2 = (cpuSideToCheck * 100)
					/ (boardHealth[0] + boardHealth[1] + boardHealth[2]);
			diff = diff1 - diff2;
			
			if (playerSideToCheck > cpuSideToCheck) {
				// The player's share of board health must lead the CPU's by at least 25 percentage
				// points.
				if (diff >= 25) {
					giveAward(16);
					int score = 0;
					final int lvl2 = getCurrentLevel();
					if (getLevelAI(lvl2) != 0) {
						// Example: score 2000 on level index 4 gives 2000 + 500 + 7000 = 9500, and
						// 25% of that is 2375. The score stays 0 when the level's AI is 0.
						score = (getGameScore() + ((lvl2 + 1) * 100) + 7000);
					}
					score = (score * 25) / 100;
					// Replaces the table score for the award just appended by giveAward.
					awardsScores[currentAwards[currentAwardCount - 1]] = score;
					awardGiven = true;						
				}
			}			
		}
		
		
		if (!awards[17] && isTwoPlayerMode() && ((endConditionsCodes & 0x4007) == 1)) {
			if (playerJewels > (cpuJewels * 2)) {
				giveAward(17);
				int score = 0;
				final int lvl2 = getCurrentLevel();
				if (getLevelAI(lvl2) != 0) {
					score = (getGameScore() + ((lvl2 + 1) * 100) + 7000);
				}
				score = (score * 25) / 100;
				awardsScores[currentAwards[currentAwardCount - 1]] = score;
				awardGiven = true;						
			}
		}
		
		// Short-circuit: once an end-level award has been given, checkInLevelAwards is skipped, so
		// its awards wait and matchStreak is not reset on this call.
		awardGiven = awardGiven || checkInLevelAwards();

		return awardGiven;

	}

	private final boolean checkInLevelAwards() {
		if (isTwoPlayerMode() && !isCPUsTurn()) {
			return false;
		}
		final int type = getGameMode();
		if (type != 2) {
			return false;
		}
		boolean awardGiven = false;
		if (!awards[4] && matchMulti6) {
			giveAward(4);
			awardGiven = true;
		}
		if (!awards[5] && matchMulti7) {
			giveAward(5);
			awardGiven = true;
		}
		if (!awards[1] && (match4Count >= 12)) {
			giveAward(1);
			awardGiven = true;
		}
		if (!awards[2] && (match5Count >= 5)) {
			giveAward(2);
			awardGiven = true;
		}
		if (!awards[0] && (matchStreak >= 10)) {
			giveAward(0);
			awardGiven = true;
		}

		// The streak counters reset on every call that passes the guards above, whether or not an
		// award was given.
		matchStreak = 0;
		crntLevelMaxStreak = 0;

		if (!awards[6] && ((totalJewelsMatched + crntLevelJewelsMatched) >= 10000)) {
			giveAward(6);
			awardGiven = true;
		}
		if (!awards[7] && ((totalJewelsMatched + crntLevelJewelsMatched) >= 100000)) {
			giveAward(7);
			awardGiven = true;
		}
		return awardGiven;
	}

	private final void giveAward(final int award) {
		// Has no bounds check; currentAwards must hold every award given before the screens drain
		// it. The newest award is shown first.
		awards[award] = true;
		currentAwards[currentAwardCount] = award;
		currentAwardCount++;
	}

	private final void preRenderInLevelAwards() {

		if ((wasKeyPressed(21) || ((InputHandlerExtensions)this)
				.wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5))) {

			// The in-level bonus goes into the level score and into levelAwardPoints, which keeps
			// it out of award 3's threshold.
			setGameScore(getGameScore()
					+ awardsScores[currentAwards[currentAwardCount - 1]]);
			levelAwardPoints += awardsScores[currentAwards[currentAwardCount - 1]];

			TimerHandler.resetTimer(Timers.TIMER_INGAME_DIALOG);

			if ((currentAwardCount) > 1) {
				currentAwardCount--;
				fullRedraw = true;
			} else {
				currentAwardCount = 0;
				// Timer 0 is resumed only after the last queued award is dismissed.
				TimerHandler.resumeTimer(Timers.TIMER_ROUND);
				setJQ2009GameState(7);
				TimerHandler.resetTimer(Timers.TIMER_CHAR_ANIM);
			}

		}
	}

	private final void preRenderEndLevelAwards() {

		if ((wasKeyPressed(21) || ((InputHandlerExtensions)this)
				.wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5))) {

			// End-level bonuses go into the total score, not the level score.
			setScore(getScore()
					+ awardsScores[currentAwards[currentAwardCount - 1]]);

			TimerHandler.resetTimer(Timers.TIMER_INGAME_DIALOG);
			if ((currentAwardCount) > 1) {
				currentAwardCount--;
				fullRedraw = true;
			} else {
				currentAwardCount = 0;
				TimerHandler.resumeTimer(Timers.TIMER_ROUND);
				setJQ2009GameState(nextState);
			}

		}
	}

	private final void preRenderLevelWonOrLost(boolean levelWon, int deltaTime) {

		// Nothing animates until both character sprites are loaded.
		if ((mRupertSpacAnimation == null) || (mBossSpacAnimation == null)) {
			return;
		}

		final int idleRupertAnimation;
		final int celebRupertAnimation;
		final int idleBossAnimation;
		final int winRupertAnimation;
		SpacSprite winnerSprite;
		SpacSprite looserSprite;
		if (levelWon) {
			winnerSprite = mRupertSpacAnimation;
			looserSprite = mBossSpacAnimation;

			if (getCharX(1) < (screenWidth * 2)) {
				// move character to the right
				setCharPos(1, getCharX(1) + 5, getCharY(1), true, 0, 640, true);
			} else {
				setCharPos(1, getCharX(1), getCharY(1), true, 0, 640, true);
			}
			idleRupertAnimation = 1;
			celebRupertAnimation = 3;
			winRupertAnimation = 4;
			// Each boss has 7 sequences in the sprite
			idleBossAnimation = 1 + getCurrentBossFrame() * 7;
		} else {
			winnerSprite = mBossSpacAnimation;
			looserSprite = mRupertSpacAnimation;

			if (getCharX(0) > -screenWidth) {
				// move character to the left
				setCharPos(0, getCharX(0) - 5, getCharY(0), true, 0, 640, true);
			} else {
				setCharPos(0, getCharX(0), getCharY(0), true, 0, 640, true);
			}
			idleRupertAnimation = 1 + getCurrentBossFrame() * 7;
			celebRupertAnimation = 3 + getCurrentBossFrame() * 7;
			winRupertAnimation = 4 + getCurrentBossFrame() * 7;
			idleBossAnimation = 1;
		}

		if (!winnerSprite.isAnimationComplete()) {
			winnerSprite.updateSprite(deltaTime);
			// wonAnimationTimes is static and is not reset here, so the celebration starts at most
			// three times in total.
			if (wonAnimationTimes > 0) {
				if ((winnerSprite.getSequence() == idleRupertAnimation)) {
					winnerSprite.setSequence(celebRupertAnimation, 0, 0, true);
					RupertState = 1;
					wonAnimationTimes--;
				}
			}

		} else {
			// Do something with the Winner
			switch (RupertState) {
			case 1:
				winnerSprite.setSequence(winRupertAnimation, 0, 0, true);
				RupertState = 2;
				break;
			case 2: // Now the Winner
				winnerSprite.setSequence(idleRupertAnimation, 1, 0, true);
				break;
			default:
				break;
			}
		}
		try {
			// Also do something with the loser
			if (!looserSprite.isAnimationComplete()) {
				looserSprite.updateSprite(deltaTime);
			} else {
				looserSprite.setSequence(idleBossAnimation, 1, 0, true);
			}
		} catch (Exception e) {
		}
		
	}

	private final void preRenderLevelWon() {

		if ((wasKeyPressed(21) || ((InputHandlerExtensions)this)
				.wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5))) {

			resetAnimations();
			TimerHandler.resumeTimer(Timers.TIMER_ROUND);

			if (getGameMode() == 2) {

				// The level advances first; the chapter checks below compare the new level with
				// the one just won.
				setCurrentLevel(getCurrentLevel() + 1);

				// Coin use in the level carries into the story flag, which blocks award 15 for
				// later levels.
				if (!coinsUsedInStory && coinsUsedInLevel) {
					coinsUsedInStory = true;
				}

				final int chapter = getChapter(getCurrentLevel());
				final int previousChapter = getChapter(getCurrentLevel() - 1);

				// Posting uses the total score; the level score is cleared only afterwards.
				if (!isUnityDemoModeEnabled() && getGameScore() != 0) {
					postNewHighScore(getUserName(), getScore());
				}

				// A new chapter drops all chapter assets. With the same chapter and an AI level,
				// the Rupert sprite and animations are kept and only the boss file is released.
				if (previousChapter != chapter) {
					mSpecificLevelSpac = null;
					mRupertSpac = null;
					mBossSpac = null;
					mRupertSpacAnimation = null;
					mBossSpacAnimation = null;
					setJQ2009GameState(13);
				} else if (getLevelAI(getCurrentLevel()) != 0) {
					mBossSpac = null;
					setGameState(GameState.LOAD_GAME);
				} else {
					mRupertSpac = null;
					mBossSpac = null;
					mRupertSpacAnimation = null;
					mBossSpacAnimation = null;
					setGameState(GameState.LOAD_GAME);
					if (!isUnityDemoModeEnabled()) {
					}
				}
			} else {
				setGameState(GameState.LOAD_MAIN_MENU);
			}
			setGameScore(0);
		}
	}

	private final void preRenderLevelLost() {
		resetAnimations();
		// Key 22 leaves to state 3; fire goes to state 4.
		if (wasKeyPressed(22)) {
			TimerHandler.resumeTimer(Timers.TIMER_ROUND);
			setGameState(GameState.LOAD_MAIN_MENU);
		}
		if (wasKeyPressed(21) || ((InputHandlerExtensions)this)
				.wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5)) {

			TimerHandler.resumeTimer(Timers.TIMER_ROUND);

			setJQ2009GameState(4);
		}
	}

	public final void endGameReset() {
		coinsUsedInStory = false;
		setCurrentLevel(0);
		setCoins(0);
		setStoryCoins(0);
		setScore(0);
		setUserName(new char[0]);
	}

	private final void preRenderGameEnd() {
		if ((wasKeyPressed(21) || ((InputHandlerExtensions)this)
				.wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5))) {
			endGameReset();
			setUserName(new char[0]);
			saveGameState(-1);
			setGameState(GameState.LOAD_MAIN_MENU);
		}
	}

	protected abstract void resetGame();

	protected final void renderPageBg(Graphics g) {
		// Black under story art, a tan colour otherwise; the art stops above the soft key bar.
		if (mStorySpac != null) {
			g.setColor(0);
		} else {
			g.setColor(227, 202, 165);
		}

		g.fillRect(0, 0, screenWidth, screenHeight);
		if (mStorySpac != null) {
			MenuRenderer.renderMenuBookground(g, mStorySpac, 0, 0,
					screenWidth, screenHeight - getSoftKeyBarSize(),
					-1);
		}

	}

    protected final void renderJQ2009Game( Graphics g )
    {
        try
        {
            // Any exception thrown while drawing is caught and dropped below, so the frame stays
            // partly drawn and nothing is reported.
            int state = getJQ2009GameState();
            switch ( state )
            {
                case 0:
                case 5:
                {
                    // Set on every frame in these states, then the main view is drawn with the
                    // pop-up dialog over it.
                    fullRedraw = true;
                    renderMain( g );
                    {
                        renderInGameDialog( g, popUpTextLines, ( int ) TimerHandler.getTimer( Timers.TIMER_INGAME_DIALOG ), popUpFrame );
                    }
                    break;
                }
                case 1:
                case 2:
                case 3:
                case 13:
                case 15:
                {
                    int y;
                    int backIcon;
                    int left;
                    int right;
                    int pageHeight;
                    int top;
                    boolean nextPage;
                    int buttony;
                    int nextText;
                    renderPageBg( g );
                    y = 0;
                    storyFont.getHeight();
                    backIcon = -1;
                    y += mStorySpac.getFrameRect( 0 )[3];
                    // The heading shows the chapter and the level within that chapter, both
                    // counted from 1.
                    if ( state == 3 ) // Chapter and level heading
                    {
                        int chapter = getChapter( getCurrentLevel() );
                        char[][] f = {Integer.toString( chapter + 1 ).toCharArray(), null};
                        int n2 = getCurrentLevel();
                        // Subtracting the level counts of earlier chapters gives the level within
                        // the chapter, e.g. counts 5 and 5 with current level 7 give chapter 1 and
                        // n2 = 2, shown as "2" and "3".
                        for ( int i = 0; i < chapter; i++ )
                        {
                            n2 -= getChapterLevelCount( i );
                        }
                        f[1] = Integer.toString( n2 + 1 ).toCharArray();
                        char[] chapterTextChars = TextHandler.tokenizeString( getText( 144 ), f );
                        char[][] chapterTextLines = Font.formatString( storyFont, chapterTextChars, screenWidth - 20 );
                        renderTextLines( g, chapterTextLines, 0, chapterTextLines.length, storyFont, screenWidth >> 1, y, 2, 17, true );
                        y += storyFont.getHeight();
                    }
                    switch ( state )
                    {
                        case 1:
                            backIcon = 51 + getChapter( getCurrentLevel() );
                            break;
                        case 2:
                            backIcon = 11 + getChapter( getCurrentLevel() );
                            break;
                        case 3:
                            backIcon = 14 + getCurrentLevel();
                            break;
                        case 13:
                        {
                            if ( getChapter( getCurrentLevel() - 1 ) < getChaptersCount() - 1 )
                            {
                                backIcon = 51 + getChapter( getCurrentLevel() );
                            }
                            else if ( lastChapterPage == 0 )
                            {
                                backIcon = 54;
                            }
                            else
                            {
                                backIcon = 55;
                            }
                            break;
                        }
                    }
                    if ( backIcon > -1 )
                    {
                        int[] frameRect;
                        frameRect = mStorySpac.getFrameRect( backIcon );
                        mStorySpac.renderFrame( g, backIcon, -1, screenWidth >> 1, y - frameRect[1] );
                        y += frameRect[3];
                    }
                    // Height left for text between the heading, the bottom frame 2 and the soft
                    // key bar.
                    top = screenHeight - y - getSoftKeyBarSize() - mStorySpac.getFrameRect( 2 )[3];
                    y += 2;
                    // left is a vertical position: the centre of the text area, y plus half the
                    // free height.
                    right = ( top >> 1 );
                    left = ( y + right );
                    int midleft = 0;
                    int midright = 0;
                    if ( mStorySpac != null )
                    {
                        midleft = mStorySpac.getFrameRect( 3 )[2];
                        midright = mStorySpac.getFrameRect( 1 )[2];
                    }
                    // The shift applies to the whole difference, since >> binds looser than minus;
                    // e.g. width 240, sides 10 and 20 give 10 + 105 = 115, the centre between the
                    // side frames.
                    nextText = midleft + ( screenWidth - midleft - midright >> 1 );
                    boolean sckenabled;
                    if ( state != 2 )
                    {
                        pageHeight = top;
                        // Each line takes font height plus 2 pixels, e.g. 200 / (18 + 2) = 10
                        // lines.
                        storyTextPageHeight = pageHeight / ( 2 + storyFont.getHeight() );
                        nextPage = storyTextLineIndex > 0;
                        sckenabled = storyTextLineIndex + storyTextPageHeight < storyTextLines.length;
                        // Once the text scrolls, one font height is kept free for the arrows, e.g.
                        // (200 - 18) / 20 = 9 lines; the flags are then recomputed for the smaller
                        // page.
                        if ( nextPage || sckenabled )
                        {
                            // Leave room for the scroll arrows
                            storyTextPageHeight = ( top - storyFont.getHeight() ) / ( 2 + storyFont.getHeight() );
                            nextPage = storyTextLineIndex > 0;
                            sckenabled = storyTextLineIndex + storyTextPageHeight < storyTextLines.length;
                        }
                    }
                    else
                    {
                        // State 2 keeps the page height from an earlier frame instead of
                        // recomputing it.
                        nextPage = storyTextLineIndex > 0;
                        sckenabled = storyTextLineIndex + storyTextPageHeight < storyTextLines.length;
                    }
                    // Render the current story text page
                    renderTextLines( g, storyTextLines, storyTextLineIndex, storyTextLineIndex + storyTextPageHeight, storyFont, nextText, left, 2, 3, true );
                    pageHeight = ( storyFont.getHeight() + 2 ) * storyTextPageHeight;
                    // The arrows sit half a text block above and below the centre line.
                    if ( nextPage )
                    {
                        buttony = left - ( pageHeight >> 1 );
                        mSkbarSpac.renderFrame( g, ( 0 ), -1, screenWidth >> 1, buttony );
                    }
                    if ( sckenabled )
                    {
                        buttony = left + ( pageHeight >> 1 );
                        mSkbarSpac.renderFrame( g, ( 1 ), -1, screenWidth >> 1, buttony );
                    }
                    char[] pk = getPositiveSoftkey();
                    char[] nk = null;
                    // The negative soft key is shown only when the text can scroll.
                    if ( nextPage || sckenabled )
                    {
                        nk = getNegativeSoftkey();
                    }
                    renderSoftKeys( g, pk, nk );
                    break;
                }
                case 6:
                    if ( tutorialRepaintMain )
                    {
                        renderMain( g );
                    }
                    renderInGameDialog( g, ( Font.formatString( getSharedFont(), getText( tutorialText ), screenWidth - 20 ) ), ( int ) TimerHandler.getTimer( Timers.TIMER_INGAME_DIALOG ), -1 );
                    break;
                case 7:
                {
                    renderMain( g );

                    break;
                }
                case 8:
                case 9:
                {
                    // Award dialog for the most recent award
                    int award = currentAwards[currentAwardCount - 1];
                    // Title and description ids are offset by the award index; text 103 takes the
                    // award's score as its token.
                    String s = "" + new String( getText( 85 + award ) ) + "\n"
                            + new String( getText( 49 + award ) ) + "\n"
                            + new String( getText( 103 ) );
                    char[][] args = new char[1][];
                    args[0] = Integer.toString( awardsScores[award] ).toCharArray();
                    char[] awardChars = TextHandler.tokenizeString( s.toCharArray(), args );
                    char[][] awardLines = Font.formatString( getSharedFont(), awardChars, screenWidth - 20 );
                    renderMain( g );
                    renderInGameDialog( g, awardLines, ( int ) TimerHandler.getTimer( Timers.TIMER_INGAME_DIALOG ), 31 + TextHandler.getLanguage() );
                    break;
                }
                case 10:
                {
                    char[][] args = null;
                    String s;
                    // cheatShowText counts from 1; values past the award count show text 131304
                    // with no token and no icon.
                    if ( cheatShowText - 1 < awards.length )
                    {
                        String head = new String( getText( 85 + ( cheatShowText - 1 ) ) ) + "\n"
                                + new String( getText( 49 + ( cheatShowText - 1 ) ) ) + "\n";
                        s = head + new String( getText( 103 ) );
                        args = new char[1][];
                        args[0] = Integer.toString( awardsScores[cheatShowText - 1] ).toCharArray();
                    }
                    else
                    {
                        s = new String( getText( 131304 ) );
                    }
                    char[] cheatChars = TextHandler.tokenizeString( s.toCharArray(), args );
                    char[][] cheatLines = Font.formatString( getSharedFont(), cheatChars, screenWidth - 20 );
                    renderMain( g );
                    renderInGameDialog( g, cheatLines, ( int ) TimerHandler.getTimer( Timers.TIMER_INGAME_DIALOG ),
                            cheatShowText - 1 < awards.length ? 31 + TextHandler.getLanguage() : -1 );
                    break;
                }
                case 11:
                case 12:
                {
                    // Level won (11) or lost (12)
                    char[][] args = null;
                    int icon = -1;
                    String s;
                    if ( state == 11 )
                    {
                        if ( MultiPlayermode == 0 )
                        {
                            icon = 41 + TextHandler.getLanguage();
                            // Text 143 is added only in modes 0 and 2; mode 2 shows the level
                            // score, other modes the game score.
                            boolean showTotal = getGameMode() == 2 || getGameMode() == 0;
                            int levelScore = getScore();
                            if ( getGameMode() != 2 )
                            {
                                levelScore = getGameScore();
                            }
                            args = new char[1][];
                            args[0] = Integer.toString( levelScore ).toCharArray();
                            s = new String( getText( 131305 ) ) + "\n"
                                    + new String( getText( 131306 ) ) + "\n"
                                    + ( showTotal ? new String( getText( 143 ) ) : "" );
                        }
                        else if ( MultiPlayer1Win > MultiPlayer2Win )
                        {
                            args = new char[3][];
                            args[0] = Integer.toString( 1 ).toCharArray();
                            args[1] = Integer.toString( MultiPlayer1Win ).toCharArray();
                            args[2] = Integer.toString( MultiPlayerChallenge ).toCharArray();
                            s = new String( getText( 126 ) );
                        }
                        else if ( MultiPlayer2Win > MultiPlayer1Win )
                        {
                            args = new char[3][];
                            args[0] = Integer.toString( 2 ).toCharArray();
                            args[1] = Integer.toString( MultiPlayer2Win ).toCharArray();
                            args[2] = Integer.toString( MultiPlayerChallenge ).toCharArray();
                            s = new String( getText( 126 ) );
                        }
                        else
                        {
                            // Draw
                            args = new char[3][];
                            // On a draw the tokens are the shared win count, the challenge count
                            // and the rounds not won, e.g. 3 - 1 - 1 = 1.
                            args[0] = Integer.toString( MultiPlayer1Win ).toCharArray();
                            args[1] = Integer.toString( MultiPlayerChallenge ).toCharArray();
                            args[2] = Integer.toString( MultiPlayerChallenge - MultiPlayer1Win - MultiPlayer2Win ).toCharArray();
                            s = new String( getText( 127 ) );
                        }
                    }
                    else
                    {
                        icon = 36 + TextHandler.getLanguage();
                        s = new String( getText( 131307 ) ) + "\n" + new String( getText( 131308 ) );
                    }
                    char[] resultChars = TextHandler.tokenizeString( s.toCharArray(), args );
                    char[][] resultLines = Font.formatString( getSharedFont(), resultChars, screenWidth - 20 );
                    fullPlayer = 1;
                    renderMain( g );
                    renderInGameDialog( g, resultLines, ( int ) TimerHandler.getTimer( Timers.TIMER_INGAME_DIALOG ), icon );
                    break;
                }
                case 14:
                    renderPowerups( g );
                    break;
            }
        }
        catch ( Throwable x )
        {
        }
    }

    private final void renderDialog( Graphics g, int px, int py, int width, int height, char[][] space )
    {
        // The fill reaches 2 pixels above and below the dialog so the border frames overlap it.
        g.setColor( 0x00f7e4cb );
        g.fillRect( px, py - 2, width, height + 4 );

        if ( mMenuInGameSpac != null )
        {
            int tile = 0;
            int frameRect[] = mMenuInGameSpac.getFrameRect( 13 );
            // One tile more than width / tile width covers the right edge, e.g. 240 / 32 + 1 = 8
            // tiles, 256 pixels.
            for ( tile = 0; tile < ( width / frameRect[2] + 1 ); tile++ )
            {
                mMenuInGameSpac.renderFrame( g, 13, -1, px + tile * frameRect[2], py );
            }

            frameRect = mMenuInGameSpac.getFrameRect( 14 );
            for ( tile = 0; tile < ( width / frameRect[2] + 1 ); tile++ )
            {
                mMenuInGameSpac.renderFrame( g, 14, -1, px + tile * frameRect[2], py + height + frameRect[3] );
            }
        }

        // space is null while the dialog is still opening, so only the box is drawn.
        if ( space != null )
        {
            renderTextLines( g, space, 0, space.length, getBaseFont(), px + ( width >> 1 ), py + ( height >> 1 ), 0, 3, true );
        }
    }

    private final void renderInGameDialog( Graphics g, char[][] text, int timer, int icon )
    {
        final int th = getSharedFont().getHeight();
        int width = screenWidth;
        // Half a line shorter than the text so that centring leaves no empty last line.
        int height = th * text.length - ( th >> 1 );
        int px = 0;
        int py = screenHeight - getSoftKeyBarSize();
        // The dialog's bottom sits at 75% of the area above the soft key bar, e.g. (320 - 20)
        // gives 300 - 75 = 225, minus height.
        py -= py * 25 / 100;
        py -= height;

        int iconOpenHeight = 10;
        int iconHoldTime = 200;
        int iconCloseTime = 300;

        if ( icon >= 0 )
        {
            // If the icon's top, 20 pixels above the dialog plus the frame's y offset, would fall
            // above the screen, the dialog is pushed down by that amount.
            int delta = py - iconOpenHeight;
            delta -= 10;
            delta += mCommonLevelSpac.getFrameRect( icon )[1];
            if ( delta < 0 )
            {
                py = py - delta;
            }
        }

        // For the first 200 timer units the box grows linearly from its centre; near 0 the height
        // is negative, and no text or soft keys are shown.
        if ( timer < iconHoldTime )
        {
            // Dialog opening animation
            py += ( height >> 1 );
            height = timer * th * text.length / iconHoldTime - ( th >> 1 );
            py -= ( height >> 1 );
            renderDialog( g, px, py, width, height, null );
            renderSoftKeys( g, null, null );
        }
        else
        {
            int openIcon = py - iconOpenHeight;
            if ( icon >= 0 )
            {
                openIcon -= 10;
                // The icon rises from 10 to 20 pixels above the dialog over 300 timer units, then
                // stays there.
                if ( timer - iconHoldTime < iconCloseTime )
                {
                    int delta = py - iconOpenHeight;
                    delta -= 10 * ( timer - iconHoldTime ) / iconCloseTime;
                    openIcon = delta;
                }
                mCommonLevelSpac.renderFrame( g, icon, -1, screenWidth >> 1, openIcon );
            }

            renderDialog( g, px, py, width, height, text );
            char[] pk;
            char[] nk = null;
            pk = getPositiveSoftkey();
            nk = getNegativeSoftkey();
            renderSoftKeys( g, pk, nk );
        }
    }

    private void renderBgPart( Graphics g, int[] rect )
    {
        // The clip is saved and restored so that redrawing one background rectangle leaves later
        // drawing unclipped; rect holds x, y, width, height.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.setClip( rect[0], rect[1], rect[2], rect[3] );
        renderBgImage( g );
        // Characters are redrawn over the background only in two-player mode.
        if ( twoPlayerMode )
        {
            renderCharacters( g );
        }
        g.setClip( cx, cy, cw, ch );
    }

	protected final void renderHud(final Graphics g, final boolean playmode) {
		Graphics graphics = gBuffer;
		int centerX = screenWidth >> 1;
		int centerY = (boardStartY - borderHeight) >> 1;

		if (isTwoPlayerMode()) {
			centerY += cellSize >> 1;
		}
		Font f = getSoftkeyFont();
		int playerJewels2Player = 0;
		int playerJewels2CPU = 0;
		int cpuJewels2Player = 0;
		int cpuJewels2CPU = 0;

		if (MultiPlayermode != 0)
			refreshHud = true;
		if (refreshHud || fullRedraw || refreshHudCenter) {

			if (fullPlayer != 0 || fullRedraw) {
				renderBgPart(graphics, getUpperRect());
			}
			if (playmode) {

				int width = 0, playerJewelsToWin = 0, percentageJewelsToWin = 0, cpuJewelsToWin = 0, percentageJewelsToCPU = 0;
				if ((refreshHud || fullRedraw) && !IsJewelsTwoTypes())
					mHudSpac.renderFrame(graphics, 0, -1, centerX, centerY);

				int playerJewelsPlayer = playerJewels;
				int playerJewelsCPU = cpuJewels;
				// True only when, of the bits in 0x4007, bit 0 alone is set; the same test picks
				// the race-to-count HUD here and in renderRoundPart.
				if ((this.endConditionsCodes & 0x4007) == 1) {
					if (MultiPlayermode != 1) {
						playerJewelsPlayer = playerJewels;
						playerJewelsToWin = playerJewels2;
						playerJewelsCPU = cpuJewels;
						cpuJewelsToWin = cpuJewels2;
						if (IsJewelsTwoTypes()) {

							// Two jewel types split each side's half disc into two 90-degree
							// quarters, so each count is scaled to 90. With a target of 30 and 15
							// collected, the arc is 15*90/30 = 45. getJewelsToWinCount must not
							// return 0.
							percentageJewelsToWin = playerJewels
									* (90)
									/ getJewelsToWinCount(0);
							percentageJewelsToCPU = cpuJewels
									* (90)
									/ getJewelsToWinCount(0);
							playerJewels2Player = playerJewels2
									* (90)
									/ getJewelsToWinCount(1);
							playerJewels2CPU = cpuJewels2
									* (90)
									/ getJewelsToWinCount(1);
						} else {
							// A single jewel type gets the whole 180-degree half. With a target of
							// 30 and 10 collected, the arc is 10*180/30 = 60.
							percentageJewelsToWin = playerJewels
									* (180)
									/ getJewelsToWinCount(0);
							percentageJewelsToCPU = cpuJewels
									* (180)
									/ getJewelsToWinCount(0);

						}
					} else {

						playerJewelsPlayer = playerJewels;
						playerJewelsCPU = cpuJewels;
						if (player == 0) {
							// This is a 30000 ms countdown turned into degrees. At 7500 ms it
							// gives 180*22500/30000 = 135. Past 30000 ms the result goes negative.
							percentageJewelsToWin = (int) (180L * (30000L - TimerHandler
									.getTimer(0)) / 30000L);
							percentageJewelsToCPU = 180;
						} else {
							percentageJewelsToWin = 0;
							percentageJewelsToCPU = (int) (180L * (30000L - TimerHandler
									.getTimer(0)) / 30000L);
						}

					}

				} else {

					// Board share mode counts cards 0, 1 and 2 on the board. The HUD numbers are
					// percentages of the total, and the arcs are degrees of a full 360. With
					// 10/20/10 the player shows 25 and gets a 90-degree arc. The board must hold
					// at least one of the three, or the total is 0.
					int cards[] = new int[3], cardsCounts[] = new int[cards.length];
					cards[0] = 0;
					cards[1] = 1;
					cards[2] = 2;
					m_board.boardHealth(cards, cardsCounts, null);
					int playerOnBoard = cardsCounts[0];
					int middleOnBoard = cardsCounts[1];
					int enemyOnBoard = cardsCounts[2];
					playerJewelsPlayer = ((100 * playerOnBoard)
							/ (playerOnBoard + middleOnBoard + enemyOnBoard));
					playerJewelsCPU = ((100 * enemyOnBoard)
							/ (playerOnBoard + middleOnBoard + enemyOnBoard));
					percentageJewelsToWin = ((360 * playerOnBoard)
							/ (playerOnBoard + middleOnBoard + enemyOnBoard));
					percentageJewelsToCPU = ((360 * enemyOnBoard)
							/ (playerOnBoard + middleOnBoard + enemyOnBoard));
				}

				if (this.refreshHudCenter || fullRedraw || refreshHud) {
					refreshHudCenter = false;

					renderRoundPart(graphics, centerX, centerY,
							percentageJewelsToWin, percentageJewelsToCPU,
							playerJewels2Player, playerJewels2CPU);
				}
				if (refreshHud || fullRedraw) {

					char[] data;
					centerY += 2;
					// player sau enemy jewels in total
					if (IsJewelsTwoTypes()) {

						// This cast needs the runtime object to be a PauseMenu, otherwise it
						// throws ClassCastException. The same applies to every getOkSoftKey call
						// below.
						if ((this.endConditionsCodes & 0x4007) == 1
								&& playerJewelsToWin >= getJewelsToWinCount(1))
							data = getOkSoftKey();
						else
							data = Integer.toString(
									getJewelsToWinCount(1) - playerJewelsToWin)
									.toCharArray();
						f.drawChars(graphics, data, 0, data.length, centerX
								+ bossHudLeftTextX, centerY
								+ ((f.getHeight() / 2) + bossHudLeftTextY)
								+ (IsJewelsTwoTypes() ? 0 : 0), Graphics.VCENTER
								| Graphics.HCENTER);

						if ((this.endConditionsCodes & 0x4007) == 1
								&& cpuJewelsToWin >= getJewelsToWinCount(1))
							data = getOkSoftKey();
						else
							data = Integer.toString(
									getJewelsToWinCount(1) - cpuJewelsToWin)
									.toCharArray();
						f.drawChars(graphics, data, 0, data.length, centerX
								+ bossHudRightTextX, centerY
								+ ((f.getHeight() / 2) + bossHudRightTextY)
								+ (IsJewelsTwoTypes() ? 0 : 0), Graphics.VCENTER
								| Graphics.HCENTER);

						// The single-type counters below are drawn one row higher, by half a font
						// height plus 2, so they clear the second-type row.
						centerY -= f.getHeight() / 2 + 2;
					}
					// Multiplayer mode 1 shows raw counts. Other modes show how many are still
					// needed, or the OK text once the target is reached.
					if (MultiPlayermode == 1)
						data = Integer.toString(playerJewelsPlayer)
								.toCharArray();
					else if ((this.endConditionsCodes & 0x4007) == 1
							&& playerJewelsPlayer >= getJewelsToWinCount(0))
						data = getOkSoftKey();
					else
						data = Integer.toString(
								Math.abs((getJewelsToWinCount(0) - playerJewelsPlayer)))
								.toCharArray();
					f.drawChars(graphics, data, 0, data.length, centerX
							+ bossHudLeftTextX, centerY
							+ (((0) + bossHudLeftTextY))
							+ (IsJewelsTwoTypes() ? 0 : 0), Graphics.VCENTER
							| Graphics.HCENTER);

					if (MultiPlayermode == 1)
						data = Integer.toString(playerJewelsCPU).toCharArray();
					else if ((this.endConditionsCodes & 0x4007) == 1
							&& playerJewelsCPU >= getJewelsToWinCount(0))
						data = getOkSoftKey();
					else
						data = Integer.toString(
								Math.abs(getJewelsToWinCount(0) - playerJewelsCPU))
								.toCharArray();
					f.drawChars(graphics, data, 0, data.length, centerX
							+ bossHudRightTextX, centerY
							+ ((0) + bossHudRightTextY)
							+ (IsJewelsTwoTypes() ? 0 : 0), Graphics.VCENTER
							| Graphics.HCENTER);

				}
			} else {
				mHudSpac.renderFrame(graphics, 1, -1, centerX, centerY);
				char[][] readyString = new char[1][], coinString = new char[1][];

				// Frame rects are read as x, y, width, height. Index 2 is the width.
				int iconW = mHudSpac.getFrameRect(6)[2], strWidth2;

				coinString[0] = Integer.toString(getCoins()).toCharArray();

				strWidth2 = f.charsWidth(coinString[0], 0, coinString[0].length);

				int[] starRect = mHudSpac.getFrameRect(8); // star's frame

				if (isTutorialEnabled() && renderCoinPointer) {
					mSpecialCursorSpac.renderFrame(graphics, 26, -1, centerX
							+ hudLeftTextX + (iconW >> 1) - (-strWidth2 - 2 >> 1),
							(centerY + hudLeftTextY + getSharedFont().getHeight()));
				}

				int extraX = 0;
				if (IsJewelsOnePlayer()) {
					char[] data;
					if (playerJewels >= getJewelsToWinCount(0))
						data = getOkSoftKey();

					else
						data = Integer.toString(
								(getJewelsToWinCount(0) - playerJewels))
								.toCharArray();
					f.drawChars(graphics, data, 0, data.length, centerX
							+ hudLeftTextX
							+ (iconW >> 1) + (iconW >> 2) + (strWidth2 >> 1)
							- 4, centerY
							+ hudLeftTextY
							+ (((hudRect[3] - getSharedFont().getHeight()) >> 1) + 0),
							Graphics.HCENTER);
				} else
					extraX = mHudSpac.getFrameRect(8)[2] / 2;
				f.drawChars(graphics, coinString[0], 0, coinString[0].length,
						centerX + hudLeftTextX + (iconW >> 1) - (iconW >> 3)
								- (strWidth2 + starRect[2] + 2 >> 1)
								+ extraX, centerY
								+ hudLeftTextY
								+ (((hudRect[3] - getSharedFont().getHeight()) >> 1) + 0),
						Graphics.LEFT);

				mHudSpac.renderFrame(
						graphics,
						8,
						-1,
						centerX + hudLeftTextX + (iconW >> 1) - (iconW >> 3)
								- (-strWidth2 + starRect[2] - 2 >> 1)
								+ extraX, centerY + 0 + (-starRect[3] >> 1));

				int cscore = getScore();
				// Game mode 0 leaves the current score out of the total. In mode 2, states 11 and
				// 12 leave the game score out.
				if (getGameMode() == 0)
					cscore = 0;
				int gscore = getGameScore();

				if ((getJQ2009GameState() == 12 || getJQ2009GameState() == 11)
						&& getGameMode() == 2)
					gscore = 0;
				readyString[0] = Integer.toString(gscore + cscore)
						.toCharArray();
				f.drawChars(graphics, readyString[0], 0, readyString[0].length,
						centerX + hudRightTextX, centerY + hudRightTextY + 0,
						Graphics.HCENTER);
			}
			// The flag is cleared only when a redraw happened. A non-zero MultiPlayermode sets it
			// again at the top of every call, so those modes redraw the HUD each frame.
			refreshHud = false;
		}
	}

	private final void renderRoundPart(final Graphics graphics, int centerX,
			int centerY, int percentageJewelsToWin_lowerbound,
			int percentageJewelsToCPU_lowerbound,
			int percentageJewels2ToWin_lowerbound,
			int percentageJewels2ToCPU_lowerbound) {
		final int screenSizeW = screenWidth;
		final int screenSizeH = screenHeight;

		// Resets the clip to the full screen so the arcs are not cut by a clip left over from
		// earlier drawing.
		graphics.setClip(0, 0, screenSizeW, screenSizeH);

		int[] rect;
		if (IsJewelsTwoTypes()) {
			rect = mHudSpac.getFrameRect(11);
			rect[0] += 0;
			rect[1] += 0;
			rect[2] += 0;
			rect[3] += 0;
		} else
			rect = mHudSpac.getFrameRect(3);
		{
			// A dark disc, inset 1 px on each side, is drawn first so the arcs below paint over a
			// cleared dial.
			graphics.setColor(0x130A17);
			graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
					rect[2] - 2, rect[3] - 2, 0, 360);
			if (IsJewelsTwoTypes()) {
				int[] percentage_361 = new int[4];

				// A completed quarter is clamped to 90 and takes colour index 6. Otherwise the arc
				// is cut by 3 degrees once above 4, so 50 draws as 47.
				if (percentageJewelsToWin_lowerbound >= 90) {
					percentageJewelsToWin_lowerbound = 90;
					percentage_361[0] = DefaultConstants.TIMER_PLAYER_COLOUR[6];
				} else {
					percentage_361[0] = DefaultConstants.TIMER_PLAYER_COLOUR[m_board.getWinnerTile(0)];
					if (percentageJewelsToWin_lowerbound > 4)
						percentageJewelsToWin_lowerbound -= 3;
				}
				if (percentageJewels2ToWin_lowerbound >= 90) {
					percentageJewels2ToWin_lowerbound = 90;
					percentage_361[1] = DefaultConstants.TIMER_PLAYER_COLOUR[6];
				} else {

					percentage_361[1] = DefaultConstants.TIMER_PLAYER_COLOUR[m_board.getWinnerTile(1)];
					if (percentageJewels2ToWin_lowerbound > 4)
						percentageJewels2ToWin_lowerbound -= 3;
				}

				if (percentageJewelsToCPU_lowerbound >= 90) {
					percentageJewelsToCPU_lowerbound = 90;
					percentage_361[2] = DefaultConstants.TIMER_CPU_COLOUR[6];
				} else {
					percentage_361[2] = DefaultConstants.TIMER_CPU_COLOUR[m_board.getWinnerTile(0)];

					if (percentageJewelsToCPU_lowerbound > 4)
						percentageJewelsToCPU_lowerbound -= 3;
				}
				if (percentageJewels2ToCPU_lowerbound >= 90) {
					percentageJewels2ToCPU_lowerbound = 90;
					percentage_361[3] = DefaultConstants.TIMER_CPU_COLOUR[6];

				} else {
					percentage_361[3] = DefaultConstants.TIMER_CPU_COLOUR[m_board.getWinnerTile(1)];
					if (percentageJewels2ToCPU_lowerbound > 4)
						percentageJewels2ToCPU_lowerbound -= 3;

				}
				// With fillArc, 0 degrees is 3 o'clock and positive angles turn counter-clockwise.
				// The player quarters grow either way from 9 o'clock and the CPU quarters grow
				// either way from 3 o'clock.
				graphics.setColor(percentage_361[0]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, -180, -(percentageJewelsToWin_lowerbound));
				graphics.setColor(percentage_361[1]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, -180, (percentageJewels2ToWin_lowerbound));
				graphics.setColor(percentage_361[2]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, 0, (percentageJewelsToCPU_lowerbound));
				graphics.setColor(percentage_361[3]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, 0, -(percentageJewels2ToCPU_lowerbound));
			} else {
				int[] percentage_361 = new int[2];
				if ((this.endConditionsCodes & 0x4007) == 1) {
					percentage_361[0] = DefaultConstants.TIMER_PLAYER_COLOUR[m_board.getWinnerTile(0)];
					percentage_361[1] = DefaultConstants.TIMER_CPU_COLOUR[m_board.getWinnerTile(0)];
				} else {
					percentage_361[0] = DefaultConstants.TIMER_PLAYER_COLOUR[5];
					percentage_361[1] = DefaultConstants.TIMER_CPU_COLOUR[5];
				}
				// Both arcs start at 6 o'clock. The player arc runs clockwise up the left side and
				// the CPU arc runs counter-clockwise up the right, each up to 180 degrees.
				graphics.setColor(percentage_361[0]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, -90,
						-(percentageJewelsToWin_lowerbound));
				graphics.setColor(percentage_361[1]);
				graphics.fillArc(centerX + rect[0] + 1, centerY + rect[1] + 1,
						rect[2] - 2, rect[3] - 2, -90, (percentageJewelsToCPU_lowerbound));
			}

		}

		{
			int endX = 0, iconW2 = 0, strWidth2 = 0, iconH = 0;

			if ((MultiPlayermode != 2)
					&& ((this.endConditionsCodes & 0x4007) == 1)) {
				if (IsJewelsTwoTypes())
					mHudSpac.renderFrame(graphics, 11, -1, centerX, centerY);
				else
					mHudSpac.renderFrame(graphics, 9, -1, centerX, centerY);
				int JQFindex = 0;
				int yJE = 0;

				yJE = centerY;
				if (IsJewelsTwoTypes()) {
					// jewel frames of both winning tiles, offset by their jewel type
					int index2 = (83 + (getJewelsType(m_board.getWinnerTile(1)) * (jewelsRemap.length - 1)))
							+ m_board.getWinnerTile(1);
					JQFindex = (83 + (getJewelsType(m_board.getWinnerTile(0)) * (jewelsRemap.length - 1)))
							+ m_board.getWinnerTile(0);

					rect = mJewelsSpac.getFrameRect(index2);
					yJE = centerY + rect[3] / 2 + 2 + rect[1];
					mJewelsSpac.renderFrame(graphics, index2, -1, centerX
							- rect[0] - (rect[2] >> 1),
							(yJE + (0) - rect[1] - (rect[3] >> 1)));
					yJE = centerY - rect[3] / 2 - 2 + rect[1];

				}

				int frameIndex = jewelsRemap[m_board.getWinnerTile(0)];
				if (!IsJewelsTwoTypes()) {
				}

				// A non-zero JQFindex means the two-type branch already chose the frame.
				if (JQFindex > 0) {
					frameIndex = JQFindex;
				} else {
					byte jewelsType = getJewelsType(m_board.getWinnerTile(0));
					if (jewelsType > 0) {
						// With a remap length of 7, type 2 and remap value 3, this gives 25 + 6 +
						// 25 + 3 = 59.
						frameIndex = 25 + jewelsRemap.length - 1 + (jewelsType - 1)
								* 25 + jewelsRemap[m_board.getWinnerTile(0)];
					}
				}
				rect = mJewelsSpac.getFrameRect(frameIndex);
				mJewelsSpac.renderFrame(graphics, frameIndex, -1, centerX
						- rect[0] - (rect[2] >> 1),
						(yJE + (IsJewelsTwoTypes() ? 0 : 0) - rect[1] - (rect[3] >> 1)));

			} else {

				Font f = getDigitFont();
				mHudSpac.renderFrame(graphics, 9, -1, centerX, centerY);
				String hudString = "";

				if (MultiPlayermode != 3 && MultiPlayermode != 2) {
					// rounds left
					char[] roundChars = Integer.toString(
							(levelData[getCurrentLevel() * 8 + 2]
									- (Round / 2))).toCharArray();
					f.drawChars(graphics, roundChars, 0, roundChars.length,
							centerX, (centerY - (f.getHeight() / 2)),
							Graphics.TOP | Graphics.HCENTER);
				} else {
					boolean renderString = true;
					// gameStartTime of -1 means the clock has not started.
					if (gameStartTime == -1)
						hudString = "0:00";
					else {
						int mCurrentTick = 0;
						mCurrentTick = (int) TimerHandler.getTimer(Timers.TIMER_ROUND) / 1000;
						// The display stops at 599 s (9:59) and from then on blinks, hidden on
						// even seconds. The format is m:ss, so 125 s shows "2:05".
						if (mCurrentTick > 599) {
							if ((mCurrentTick % 2) == 0) {
								renderString = false;
							}
							mCurrentTick = 599;
						}
						hudString = new StringBuffer().append(
								mCurrentTick / 60).append(":").toString();
						if ((mCurrentTick % 60) < 10) {
							hudString = new StringBuffer().append(hudString)
									.append("0").toString();
						}
						hudString = new StringBuffer().append(hudString)
								.append(mCurrentTick % 60).toString();
					}
					if (renderString)
						f.drawChars(graphics, hudString.toCharArray(), 0,
								hudString.length(), centerX,
								(centerY - (f.getHeight() / 2)) + (0),
								Graphics.TOP | Graphics.HCENTER);
				}
			}

		}
	}

	protected final void renderTimer(final Graphics graphics) {
		SpacFile spac;
		int centerX = screenWidth >> 1;
		int centerY = (boardStartY - borderHeight) >> 1;
		spac = mHudSpac;

		// Elapsed time is mapped onto 352 degrees of the level length, which is byte 2 times 60000
		// ms. At 60000 ms of a 2-minute level this gives 176. Byte 2 must not be 0.
		int timeToIncrease = 352
				* (int) TimerHandler.getTimer(Timers.TIMER_ROUND)
				/ (levelData[getCurrentLevel() * 8 + 2] * 60000);
		int Current_Index = 0;
		// flash during the last quarter of the level time
		if ((int) ((levelData[getCurrentLevel() * 8 + 2] * 60000) - TimerHandler
				.getTimer(0)) < (levelData[getCurrentLevel() * 8 + 2] * 15000)) {
			// Timer 2 steps through five colours at 150 ms each. Reaching 750 ms resets it, so the
			// cycle repeats.
			Current_Index = (int) TimerHandler.getTimer(Timers.TIMER_TIMER_ANIMATION) / 150;
			switch (Current_Index) {
			case 0:
				graphics.setColor(0xAE0000);
				break;
			case 1:
				graphics.setColor(0x5DFF00);
				break;
			case 2:
				graphics.setColor(0xFFFFFF);

				break;
			case 3:
				graphics.setColor(0x5DFF00);
				break;
			case 4:
				graphics.setColor(0xAE0000);
				break;
			default:
				TimerHandler.resetTimer(Timers.TIMER_TIMER_ANIMATION);
				graphics.setColor(0xAE0000);
				break;
			}
		} else
			graphics.setColor(0x5DFF00);
		graphics.fillArc(hudCenterRect[0] + 1, hudCenterRect[1] + 1,
				hudCenterRect[2] - 2, hudCenterRect[3] - 2, 0, 360);

		graphics.setColor(0x130A17);
		// The dark arc starts at 94 degrees and sweeps clockwise over the elapsed part. The extra
		// 8 degrees make it reach 360 when timeToIncrease hits 352.
		graphics.fillArc(hudCenterRect[0] + 1, hudCenterRect[1] + 1,
				hudCenterRect[2] - 2, hudCenterRect[3] - 2, 94,
				-(timeToIncrease + 8));

		if (IsJewelsOnePlayer()) {
			spac.renderFrame(graphics, 10, -1, centerX, centerY);
			int firstElseIndex;
			firstElseIndex = centerY;
			int jewelIndex = jewelsRemap[m_board.getWinnerTile(0)];
			byte jewelsType = getJewelsType(m_board.getWinnerTile(0));
			if (jewelsType > 0) {
				jewelIndex = 25 + jewelsRemap.length - 1
						+ (jewelsType - 1) * 25
						+ jewelsRemap[m_board.getWinnerTile(0)];
			}

			{
				int rect[];

				rect = mJewelsSpac.getFrameRect(jewelIndex);
				mJewelsSpac.renderFrame(graphics, jewelIndex, -1, centerX - rect[0]
						- (rect[2] >> 1),
						(firstElseIndex - rect[1] - (rect[3] >> 1)));
			}
		} else
			spac.renderFrame(graphics, 2, -1, centerX, centerY);
		if (isTutorialEnabled()) {
			changeSpritePosition(4, centerX,
					centerY + (hudCenterRect[3] >> 1));
			if (getTutorialStep() == 4) {
			}
		}
	}

	public void renderMain(final Graphics g) {
		try {
			// A state change this tick forces the background and HUD to redraw in full.
			if (stateChangedThisTick)
				fullRedraw = true;

			// The draw order sets the layering: background, board and HUD go to the back buffer
			// first, and the live overlays come after the blit.
			renderBackground(g);
			renderBoard(g, true);
			renderHud(g, twoPlayerMode);
			renderBackbuffer(g);

			if (getJQ2009GameState() == 7) {
				{
					final char[] posSoftkey, negSoftkey;
					posSoftkey = getPositiveSoftkey();
					negSoftkey = getNegativeSoftkey();
					// The positive soft key shows only outside multiplayer, past level 0, and for
					// player 0.
					if (MultiPlayermode <= 0 && getCurrentLevel() != 0
							&& player == 0)
						renderSoftKeys(g, posSoftkey, negSoftkey);
					else
						renderSoftKeys(g, null, negSoftkey);
				}
			}

			renderMovingJewels(g);
			if (!twoPlayerMode)
				renderTimer(g);

			// Cleared after the timer so every full-redraw step has run. If an exception is thrown
			// before this point, the flag stays set and the next frame redraws everything.
			fullRedraw = false;
			JewelCoinsEffects(g);
			renderSelectedJewel(g);
			Effects(g);
			if (getJQ2009GameState() != 9
					&& getJQ2009GameState() != 8) {
				renderAnimations(g);
			}
			renderCursor(g);

			renderBlacBoxes(g);

		} catch (RuntimeException e) {
			e.printStackTrace();
		}

	}

	public final void renderBlacBoxes(final Graphics g) {
	}

	private final int getPowerupsMaxWidth() {
		int w = 0;
		for (int i = 0; i < 4; i++) {
			// Reads exactly four entries of powerups. Each entry offsets text id 38.
			final char[] str = getText(38 + powerups[i]);
			int temp = getSharedFont().charsWidth(str, 0, str.length, true);
			if (w < temp) {
				w = temp;
			}
		}
		return w;
	}

	private final char[][] getPowerupItemsTexts() {
		// Line count is the powerup level plus 2 below 3, else plus 1. So levels 2 and 3 both give
		// 4 lines, taken in order from text id 38.
		final char[][] lines = new char[getPowerupsLevel(getCurrentLevel())
				+ ((getPowerupsLevel(getCurrentLevel()) < 3) ? 2 : 1)][];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = getText(38 + i);
		}
		return lines;
	}

    private final void renderItem(Graphics g, int x, int y, int dx, char[] title, int value, boolean isCurrent,
            boolean showVal, int modeID) {
        Font font = getSharedFont();
        int texts = font.charsWidth(title, 0, title.length, true);
        // The 7 px gap separates the title from the value.
        texts+=7;
        char[] tempVal = Integer.toString(value).toCharArray();
        // This holds the pixel width of the value's digits, not a height.
        int fontHeight = font.charsWidth(tempVal, 0, tempVal.length, true);
        int num = 0;
        if (showVal) {
            // num starts at 0, so this is three digit-widths plus the icon width. For example, a
            // 10 px value and a 16 px icon give 46 px. This total widens the selection glow past
            // the title.
            num = (num += (fontHeight + (fontHeight << 1)) + mHudSpac.getFrameRect(8)[2]);
        }
        if (isCurrent) {
            renderSelectionGlow(g, mMenuInGameSpac, texts + num, x, y - dx, false, false, false);
        }
        font.drawChars(g, title, 0, title.length, x + 0, y - dx + 0, Graphics.TOP | Graphics.LEFT, true);
        if (showVal) {
            font.drawChars(g, tempVal, 0, tempVal.length, x + texts + 0, y - dx + 0, Graphics.TOP | Graphics.LEFT,
                    true);
            mHudSpac.renderFrame(g, 8, -1, x + texts + fontHeight + (fontHeight << 1) + 0, y - (dx >> 1)
                    - (mHudSpac.getFrameRect(8)[3] >> 1));
        }
    }

    public final void calculateSpecialMenuItemWidth() {
        Font f = getSharedFont();
        int powerupsMaxWidth = getPowerupsMaxWidth();
        int k = mHudSpac.getFrameRect(8)[2];

        char[] mTempValues = Integer.toString(3).toCharArray();
        int mTextWidth = f.charsWidth(mTempValues, 0, mTempValues.length, true);
        // This mirrors renderItem's value area using a one-digit value: max title width + 3 ×
        // digit width + icon width. For example, 80 + 3 × 6 + 12 = 110.
        specialMenuItemWidth = (powerupsMaxWidth + (((mTextWidth << 1) + mTextWidth) + k))
                - (0 + 0);
    }


    /**
     * Returns the coin cost of a powerup.
     * @param powerupIdx powerup index to inquiry the cost for
     */
    private int getPowerupCost(int powerupIdx) {
        // Indices 0–3 cost 1, 2, 3 and 6 coins. Any other index costs 0.
        int cost= 0;
        switch(powerupIdx) {
        case 0:
            cost = 1;
            break;
        case 1:
            cost = 2;
            break;
        case 2:
            cost = 3;
            break;
        case 3:
            cost = 6;
            break;
        default:
            break;
        }
        return cost;
    }

    /**
     * Renders the coins icon and the coins text above the powerup menu.
     */
    private final void renderPowerupsTitle(Graphics g, int targetClipX, int targetClipWidth, int translationX, int translationY) {
        Font font = getSharedFont();
        int yOffset = 0;
        int height = mMenuInGameSpac.getFrameRect(0)[3];
        char[][] mText = new char[1][];
        // The CPU's coins are shown instead of the player's while a boss powerup is active.
        if (getBossPowerup() == -1) {
            mText[0] = (" " + getCoins()).toCharArray();
        } else
            mText[0] = (" " + getCPUCoins()).toCharArray();

        char[][] mLightningText = Font.formatString(font,
                TextHandler.tokenizeString(getText(48), mText),
                screenWidth);
        int mTextWidth = font.charsWidth(mLightningText[0], 0, mLightningText[0].length, true);
        int mYOffset = 0;

        // shake the icon during the first second
        long ahora = TimerHandler.getTimer(Timers.TIMER_MOVE_COIN);
        // The icon shakes only during the first second of timer 11, switching between -2 and +2
        // every 50 ms.
        if (ahora < 1000) {
            if (ahora % 100 < 50)
                mYOffset = -2;
            else
                mYOffset = 2;

        }

        int mValue = 0;
        int mTempPowerupAnimationValue = mHudSpac.getFrameRect(8)[2];

        mHudSpac.renderFrame(g, 8, -1, translationX - 4 + (targetClipX + targetClipWidth + specialMenuItemWidth
                - (mTextWidth + mTempPowerupAnimationValue) >> 1), (translationY + mYOffset)
                - ((font.getHeight() >> 1) + mValue) - (mTempPowerupAnimationValue >> 1) - (height / 4));

        font.drawChars(g, mLightningText[0], 0, mLightningText[0].length,
                (translationX
                        + (targetClipX + targetClipWidth + specialMenuItemWidth - ((mTextWidth - mTempPowerupAnimationValue)) >> 1)),
                (translationY - (font.getHeight() + 1)) - (height / 4), Graphics.TOP | Graphics.LEFT, true);
    }

    /**
     * Splits strText at spaces into pieces of {offset, length, width}, up to five pieces.
     */
    private final int[] getFontNum(Font f, char[] strText) {
        int[] mNum = new int[5 * 3];
        int ultimaPos = -1;
        int mPos = 0;

        boolean mWrite = false;

        // Each space closes the piece before it. The offset works out to ultimaPos + 1 and the
        // length is the gap since the last space. For "ab cd ef" this gives {0,2}, {3,2} and then
        // the tail {6,2}. Two spaces in a row give a zero-length piece. At most four spaces fit:
        // five pieces fill the 15 entries, and a further space indexes past the array.
        for (int p = 0; p < strText.length; ++p) {
            if (strText[p] == ' ') {
                mNum[mPos * 3] = p - (p - ultimaPos - 1); // offset del
                                                          // trozo de
                                                          // string a
                                                          // escribir
                mNum[(mPos * 3) + 1] = p - ultimaPos - 1; // longitud
                                                          // del trozo
                                                          // de string
                                                          // a escribir
                mNum[(mPos * 3) + 2] = f.charsWidth(strText, mNum[mPos * 3], mNum[(mPos * 3) + 1], true); // dimension
                                                                                                          // en
                                                                                                          // pixels
                                                                                                          // de
                                                                                                          // ese
                                                                                                          // trozo
                                                                                                          // de
                                                                                                          // string
                ultimaPos = p;
                ++mPos;

                mWrite = true;
            }

        }

        // The tail after the last space starts one past the previous piece's end. A text ending in
        // a space gives a tail of length 0.
        if (mWrite) {

            mNum[mPos * 3] = mNum[(mPos - 1) * 3] + mNum[((mPos - 1) * 3) + 1] + 1; // offset
                                                                                    // del
                                                                                    // trozo
                                                                                    // de
                                                                                    // string
                                                                                    // a
                                                                                    // escribir
            mNum[(mPos * 3) + 1] = strText.length - mNum[mPos * 3]; // longitud
                                                                    // del
                                                                    // trozo
                                                                    // de
                                                                    // string
                                                                    // a
                                                                    // escribir
            mNum[(mPos * 3) + 2] = f.charsWidth(strText, mNum[mPos * 3], mNum[(mPos * 3) + 1], true); // dimension
                                                                                                      // en
                                                                                                      // pixels
                                                                                                      // de
                                                                                                      // ese
                                                                                                      // trozo
                                                                                                      // de
                                                                                                      // string

        } else {
            mNum[0] = 0; // offset del trozo de string a escribir
            mNum[1] = strText.length; // longitud del trozo de string a
                                      // escribir
            mNum[2] = f.charsWidth(strText, mNum[0], mNum[1], true); // dimension
                                                                     // en
                                                                     // pixels
                                                                     // de
                                                                     // ese
                                                                     // trozo
                                                                     // de
                                                                     // string
        }

        return mNum;
    }

    /**
     * Joins neighbouring pieces from getFontNum into lines that fit maxWidth.
     */
    private final int[] getFontNum2(Font f, int maxWidth, char[] strText) {
        /*
         * Coge el num devuelto por getFontNum, une los trozos mientras que la longitud
         * sume menos que el maxWidth, cuando se estaba sumando 2 trozos con suma mayor
         * que el maxWidth se devuelve
         */
        int[] mNum = getFontNum(f, strText);
        int mNumSize = mNum.length / 3;
        int mTemp = mNum[2];
        // The loop stops at the first piece with offset 0. Only the first piece can start at 0, so
        // this marks the zeroed unused slots. Widths are merged greedily. For example, with 30, 40
        // and 50 and maxWidth 80, the first two join (70) and 50 starts a new line.
        for (int p = 1; p < mNumSize && mNum[p * 3] > 0; ++p) {
            mTemp += mNum[p * 3 + 2];
            if ((mTemp) > maxWidth) {
                // Overflow starts a new line whose running width is this piece alone.
                mTemp = mNum[p * 3 + 2];
            } else {
                // Merging extends the previous piece's length by the next piece plus its
                // separating space, shifts the later pieces down one slot and clears the last
                // slot. p is then decremented so the same position is tried again against the
                // piece that moved in.
                mNum[(p - 1) * 3 + 1] += mNum[p * 3 + 1] + 1;
                for (int q = p + 1; q < mNumSize; ++q) {
                    mNum[(q - 1) * 3] = mNum[q * 3];
                    mNum[(q - 1) * 3 + 1] = mNum[(q * 3) + 1];
                    mNum[(q - 1) * 3 + 2] = mNum[(q * 3) + 2];
                }
                mNum[(mNumSize - 1) * 3] = 0;
                mNum[((mNumSize - 1) * 3) + 1] = 0;
                mNum[((mNumSize - 1) * 3) + 2] = 0;
                --p;
            }
        }
        return mNum;
    }

    /**
     * Renders the powerups to <code>g</code>.
     */
    private final void renderPowerups(Graphics g) {
        // The board is drawn first, so the popup is layered over it.
        renderMain(g);
        switch (powerUpState) {
        case 0:
            Font font = getSharedFont();

            // The popup is centred vertically on the board.
            int y = boardStartY + ((m_board.getHeight() * cellSize) / 2);
            int[] coords = mPowerupSpac.getFrameRect(27);
            // One extra tile per row and column covers the remainder. For example, a 240 px screen
            // with 50 px tiles draws 5 columns over 250 px.
            for (int i = 0; i < screenWidth / coords[2] + 1; i++)
                for (int j = 0; j < screenHeight / coords[3] + 1; j++)

                    mPowerupSpac.renderFrame(g, 27, -1, i * coords[2], j * coords[3]);
            int[] coords2 = mPowerupSpac.getFrameRect(2);

            mPowerupSpac.renderFrame(g, 2, -1, (screenWidth / 2) + 0,
                    (y + 0));
            int y2 = 0;

            long ahora = TimerHandler.getTimer(Timers.TIMER_MOVE_COIN);
            if (ahora < 1000) {
                if (ahora % 100 < 50)
                    y2 = -2;
                else
                    y2 = 2;

            }

            mPowerupSpac.renderFrame(g, 32, -1, (screenWidth / 2) + 0,
                    (y + 0));
            mPowerupSpac.renderFrame(g, 3, -1, (screenWidth / 2) + 0,
                    (y + y2));

            // draw the text and cost of the selected powerup
            try {
                char[][] items = getPowerupItemsTexts();
                // Any exception thrown while drawing the name and cost is caught below, so the
                // cards and coins still render.
                if (currentPowerup >= 0) {
                    if (font.charsWidth(items[currentPowerup], 0, items[currentPowerup].length, true) > coords2[2]) {
                        int[] mNum = getFontNum2(font, coords2[2], items[currentPowerup]);
                        // Each wrapped line is drawn one font height lower, until the first entry
                        // with zero width.
                        for (int p = 0; p < mNum.length / 3 && mNum[(p * 3) + 2] > 0; ++p) {
                            font.drawChars(g, items[currentPowerup], mNum[p * 3], mNum[(p * 3) + 1],
                                    coords2[0] + (coords2[2] / 2) + screenWidth / 2,
                                    coords2[1] + y + (p * font.getHeight()) + 0, Graphics.TOP | Graphics.HCENTER,
                                    true);
                        }
                    } else
                        font.drawChars(g, items[currentPowerup], 0, items[currentPowerup].length,
                                coords2[0] + (coords2[2] / 2) + screenWidth / 2,
                                coords2[1] + y + 0, Graphics.TOP | Graphics.HCENTER, true);

                    char[] nums = Integer.toString(getPowerupCost(currentPowerup)).toCharArray();

                    font.drawChars(g, nums, 0, nums.length,
                            coords2[0] + (coords2[2] / 3) + screenWidth / 2,
                            coords2[1] + coords2[3] + y + 0 + 2, Graphics.TOP | Graphics.HCENTER);
                }
            } catch (Exception e) {
            }
            // Draw selected powerup

            mPowerupAnimation[0].renderSprite(g, (screenWidth >> 1) + 0, y + 0);

            // draw cards
            mPowerupSpac.renderFrame(g, 0, -1, (screenWidth / 2) + 0,
                    (y + 0));
            mPowerupSpac.renderFrame(g, 1, -1, (screenWidth / 2) + 0,
                    (y + 0));
            boolean showText;

            // Slot i-1 is drawn with sprite i. Drawing stops at the first empty slot, except that
            // the current slot is still drawn while a boss powerup is active. mPowerupAnimation
            // therefore needs powerups.length + 2 entries, counting the selected-powerup sprite at
            // 0 and the extra one drawn after the slots.
            for (int i = 1; i < powerups.length + 1
                    && (powerups[i - 1] >= 0 || (getBossPowerup() != -1 && i - 1 == currentPowerup)); ++i) {

                showText = true;
                // in the tutorial the last powerup blinks in
                if (gameTutorialTime > 0
                        && (i == powerups.length || powerups[i] < 0)) {
                    gameTutorialshow++;

                    if (System.currentTimeMillis() - gameTutorialTime < 1500)
                        showText = false;
                    else if (System.currentTimeMillis() - gameTutorialTime > 3500)
                        showText = true;
                    else
                        showText = (gameTutorialshow / 5) % 2 == 0;

                }
                if (showText)
                    mPowerupAnimation[i]
                            .renderSprite(g, (screenWidth >> 1) + 0, y + 0);
            }

            // The extra sprite after the slots is drawn only outside the tutorial.
            if (gameTutorialTime < 0) {
                mPowerupAnimation[powerups.length
                        + 1]
                        .renderSprite(g, (screenWidth >> 1) + 0, y + 0);
            }

            // CoinsCollected details

            int[] mCoordsIcon = mPowerupSpac.getFrameRect(1);
            font = getDigitFont();

            char[] totalCoins;

            if (getBossPowerup() == -1)
                totalCoins = Integer.toString(getCoins()).toCharArray();
            else
                totalCoins = Integer.toString(getCPUCoins()).toCharArray();

            font.drawChars(g, totalCoins, 0, totalCoins.length, mCoordsIcon[0]
                    + screenWidth / 2, mCoordsIcon[1] + y + 0, Graphics.TOP
                    | Graphics.LEFT);

            // Draw the 'x' in front of the number:

            char[] x = new char[1];
            x[0] = 'x';

            // The 'x' sits left of the coin count with a 4 px gap.
            font.drawChars(g, x, 0, x.length, (mCoordsIcon[0] - font.charsWidth(x, 0, x.length, true)
                    + screenWidth / 2) - 4, mCoordsIcon[1] + y + 0, Graphics.TOP
                    | Graphics.LEFT);

            font = getSharedFont();

            // Both softkeys are offered only without a boss powerup and outside the tutorial.
            // Otherwise only the pause key is shown.
            if (getBossPowerup() == -1 && gameTutorialTime <= 0)

            {
                char[] positiveSoftkey = getPositiveSoftkey();
                char[] negativeSoftkey = getNegativeSoftkey();
                renderSoftKeys(g, positiveSoftkey, negativeSoftkey);

            } else {

                renderSoftKeys(g, null, getPauseSoftKey());
            }

            break;
        case 1:
            if (getBossPowerup() == -1 && gameTutorialTime <= 0)
            {                
                char[] positiveSoftkey = getPositiveSoftkey();
                char[] negativeSoftkey = getNegativeSoftkey();
                renderSoftKeys(g, positiveSoftkey, negativeSoftkey);
            } else {

                renderSoftKeys(g, null, getPauseSoftKey());
            }
            break;

        default:
            break;
        }

    }

    /** Destroy all external/internal buffers */
    protected final void destroyJQ2009Game() {
        TextHandler.unloadTextSection(2);
        moves = null;
        m_board = null;
        // Most of these fields are static, so clearing them affects every instance.
        mCommonLevelSpac = null;
        mSpecificLevelSpac = null;
        mRupertSpac = null;
        mBossSpac = null;
        mHudSpac = null;
        mJewelsSpac = null;
        mStorySpac = null;
        mEffectSpac = null;
        mPowerupSpac = null;
        mPowerupAnimation = null;
        JewelsAnimation = null;
        mEffectAnimation = null;
        mIconAnimation = null;
        cursorAnimation = null;
        hammerAnimation = null;
        flameAnimation = null;
        mRupertSpacAnimation = null;
        mBossSpacAnimation = null;
        System.gc();
    }

    /** Makes the game reset to start/restart a level */
    protected final void resetJQ2009Game() {
        setJQ2009GameState(4);
    }

    /** Makes the game reset to start/restart a chapter */
    protected final void resetJQ2009Chapter() {
        setCurrentLevelToFirstFromChapter();
        setJQ2009GameState(2);
    }

    /**
     * Resume game after not rendering and not updating due to state changes
     */
    protected final void resumeJQ2009Game() {
        // resetHint runs between the timer resumes; timers 0, 2, 6, 8 and 3 are resumed.
        TimerHandler.resumeTimer(Timers.TIMER_ROUND);
        resetHint();
        TimerHandler.resumeTimer(Timers.TIMER_TIMER_ANIMATION);
        TimerHandler.resumeTimer(Timers.TIMER_DESTROY_RANDOM);
        TimerHandler.resumeTimer(Timers.TIMER_BOSS_POWERUP);
        TimerHandler.resumeTimer(Timers.TIMER_END_LEVEL_ANIM);
    }

    /** Set game state to a new one and perform the appropriate actions */
    private void setJQ2009GameState(int newState) {
        int oldState = jq2009GameState;
        // The new state is stored before the handler runs, so code reached from the handler reads
        // the new state.
        jq2009GameState = newState;
        jq2009GameStateChanged(jq2009GameState, oldState);
    }

    /**
     * Actions to perform when a game state is first changed from something else
     * to newState
     * 
     * @param newState the state the game is in now
     * @param oldState the state the game used to be in
     */
    private void jq2009GameStateChanged(int newState, int oldState) {
        // The flag marks only a real change. The switch below still runs when the same state is
        // entered again, as in a level reset.
        if (oldState != newState) {
            stateChangedThisTick = true;
        }
        switch (newState) {
        case 0:
        case 5:


            // The pause offset from gameStartTime is recorded only while it is negative, so
            // entering these states again keeps the first value.
            if (gamePauseTime < 0)
                gamePauseTime = System.currentTimeMillis() - gameStartTime;

            fullRedraw = true;

            TimerHandler.resetTimer(Timers.TIMER_INGAME_DIALOG);
            // A value of -1 restarts the popup animation.
            popUpFrame = -1;

            TimerHandler.pauseTimer(Timers.TIMER_ROUND);
            if (isTwoPlayerMode())
                TimerHandler.pauseTimer(Timers.TIMER_CHAR_ANIM);
            setPositiveSoftkey(getOkSoftKey());
            setNegativeSoftkey(null);

            if (isSoundEnabled()) {
            }
            break;

        case 1:
            setupStoryPage(getText(47));
            break;

        case 2:
            storyFont = getSharedFont();
            int currentChapter = getChapter(getCurrentLevel());
            char[][] temp = new char[1][];
            temp[0] = (currentChapter + 1 + "").toCharArray();
            char[] fullStrText = TextHandler.tokenizeString(getText(168), temp);
            // Only the first formatted line of the one-based chapter header is kept. A newline and
            // the chapter's own text follow it.
            char[][] mTemp = Font.formatString(storyFont, fullStrText, screenWidth - 20);
            mTemp[0] = (new String(mTemp[0]) + "\n"
                    + new String(getText(161 + getChapter(getCurrentLevel())))).toCharArray();
            setupStoryPage(mTemp[0]);
            break;
        case 3:
            setupStoryPage(getText(131311 + getCurrentLevel()));
            break;
        case 6:
            TimerHandler.pauseTimer(Timers.TIMER_ROUND);
            TimerHandler.resetTimer(Timers.TIMER_INGAME_DIALOG);
            fullRedraw = true;

            setPositiveSoftkey(getOkSoftKey());
            setNegativeSoftkey(null);

            break;
        case 7:
            // The powerup substate is reset unless returning from state 6, 0 or 8.
            if (oldState != 6
                    && oldState != 0 && oldState != 8)
                setSubstate(0);
            // No powerup key is offered in multiplayer or on level 0.
            if (MultiPlayermode > 0 || this.getCurrentLevel() == 0)
                setPositiveSoftkey(null);
            else
                setPositiveSoftkey(getPowerupSoftkey());

            setNegativeSoftkey(getPauseSoftKey());
            break;
        case 8:
        case 9:
        case 10:
            TimerHandler.pauseTimer(Timers.TIMER_ROUND);
            fullRedraw = true;
            // Timer 4 is resumed and then reset, so it runs again from zero.
            TimerHandler.resumeTimer(Timers.TIMER_INGAME_DIALOG);
            TimerHandler.resetTimer(Timers.TIMER_INGAME_DIALOG);

            setPositiveSoftkey(getOkSoftKey());
            setNegativeSoftkey(null);
            break;
        case 11:
            if (gamePauseTime < 0)
                gamePauseTime = System.currentTimeMillis() - gameStartTime;

            fullRedraw = true;

            TimerHandler.pauseTimer(Timers.TIMER_ROUND);
            TimerHandler.resetTimer(Timers.TIMER_INGAME_DIALOG);

            int level = getCurrentLevel();

            if (getLevelAI(level) != 0) {
                // Beating a level with AI adds 7000 plus 100 per one-based level number. For
                // example, level index 4 adds 7500. In game mode 2 the game score is then added to
                // the total score.
                setGameScore(getGameScore() + 7000 + ((level + 1) * 100));
                if (getGameMode() == 2)
                    setScore(getScore() + getGameScore());
            } else if (getGameMode() == 2)
                setScore(getScore() + getGameScore());

            // store progress as if the next level were reached, then restore the level
            setCurrentLevel(level + 1);
            if (getGameMode() == 2 && getQuickModeMaxLevel() < getCurrentLevel()) {
                int maxLevel = getCurrentLevel();
                // levelData holds eight bytes per level, so length / 8 is the level count and the
                // largest valid index is one less. For example, 80 bytes give 10 levels, and
                // finishing level 9 would store 10, which is lowered to 9.
                if (maxLevel >= levelData.length / 8)
                    --maxLevel;
                setQuickModeMaxLevel(maxLevel);
            }
            saveGameState(-1);

            setCurrentLevel(level);

            setPositiveSoftkey(getOkSoftKey());
            setNegativeSoftkey(null);

            if (isSoundEnabled())
                playSound(SoundConstants.WIN_MUSIC, 0);

            break;

        case 12:
            TimerHandler.pauseTimer(Timers.TIMER_ROUND);
            TimerHandler.resetTimer(Timers.TIMER_INGAME_DIALOG);

            setPositiveSoftkey(getYesSoftKey());
            setNegativeSoftkey(getNoSoftKey());

            if (isSoundEnabled())
                playSound(SoundConstants.LOSE_MUSIC, 0);

            break;

        case 13:
            // Chapter -1 uses lastChapterPage as its offset. Otherwise the text belonging to the
            // previous chapter index is shown.
            if (getChapter(getCurrentLevel()) == -1)
                setupStoryPage(getText(166 + lastChapterPage));
            else
                setupStoryPage(getText(164
                        + getChapter(getCurrentLevel()) - 1));

            break;
        case 14:
            // Clear the powerup slot given by bossPower
            if (bossPower != -1)
                powerups[bossPower] = -1;

            // Substate 0 is the one renderPowerups draws in full.
            powerUpState = 0 ;
            flameAnimation = null;

            // j becomes the index of the first empty slot, or the slot count if none is empty
            int j;
            // An empty loop body is enough here; only the final j matters.
            for (j = 0; j < powerups.length && powerups[j] != -1; ++j) {
            }

            if (gameTutorialTime > 0) {

                // In the tutorial the last filled slot is selected. With every slot empty, j is
                // raised to 1, so slot 0 is selected.
                if (j <= 0)
                    j = 1;
                currentPowerup = j - 1;
                // The powerup sprites may not be loaded yet, so every use of them in this state is
                // guarded.
                if (mPowerupAnimation != null) {

                    preChoosePowerup(j - 1, false);
                    mPowerupAnimation[currentPowerup + 1].setSequence(10 + currentPowerup, 1, 0,
                            true);
                }

            } else {
                
                if (mPowerupAnimation != null)
                preChoosePowerup( 0 , false);
                
                currentPowerup =0 ;
            }
            
            if (mPowerupAnimation != null)
            mPowerupAnimation[0].setSequence(0, 0, 0, true);
            
            setPositiveSoftkey(getSelectSoftKey()); 
            setNegativeSoftkey(getBackSoftKey());
            
            break;
        case 15:
            setupStoryPage(getText(131305));

            setPositiveSoftkey(getOkSoftKey());
            setNegativeSoftkey(null);
            
            break;

        default:
            break;
        }
    }

    public int getJQ2009GameState() {
        return this.jq2009GameState;
    }

    protected final void pauseJQ2009Game() {
        // Only the first call records the pause. It stores elapsed play time, not a clock time, so
        // nested pauses keep the earlier value.
        if (gamePauseTime < 0L) {
            gamePauseTime = System.currentTimeMillis() - gameStartTime;
        }

        TimerHandler.pauseTimer(Timers.TIMER_ROUND);
        TimerHandler.pauseTimer(Timers.TIMER_HINT);
        TimerHandler.pauseTimer(Timers.TIMER_TIMER_ANIMATION);
        TimerHandler.pauseTimer(Timers.TIMER_DESTROY_RANDOM);
        TimerHandler.pauseTimer(Timers.TIMER_BOSS_POWERUP);
        TimerHandler.pauseTimer(Timers.TIMER_END_LEVEL_ANIM);
        pushGameState(7);
    }

    /**
     * While nothing is selected, the cursor wraps around the board and skips inactive cells. While
     * a cell is selected it does not wrap. A step onto an inactive cell is undone, and a step onto
     * an active cell ends the selection and passes that neighbour to handleCellSelect as the
     * second cell.
     */
    private final void moveCursor(boolean up, boolean down, boolean left, boolean right, boolean fire) {
        if (up) {
            --this.yPos;
            if (this.yPos < 0 && !this.selected) {
                this.yPos += this.m_board.getHeight();
            }

            if (!this.m_board.isCellActive(this.xPos, this.yPos)) {
                if (this.selected) {
                    // Steps back to the row the cursor came from. The modulo also brings the row
                    // -1 back to 0.
                    this.yPos = (this.yPos + 1) % this.m_board.getHeight();
                } else {
                    // The skip loop ends only on an active cell, so it relies on every column the
                    // cursor stands in having at least one active cell.
                    while(!this.m_board.isCellActive(this.xPos, this.yPos)) {
                        --this.yPos;
                        if (this.yPos < 0) {
                            this.yPos += this.m_board.getHeight();
                        }
                    }
                }
            } else if (this.selected) {
                this.selected = !this.selected;
                this.m_board.handleCellSelect(this.xPos, this.yPos);
            }
        }

        if (down) {
            ++this.yPos;
            if (this.yPos >= this.m_board.getHeight() && !this.selected) {
                this.yPos -= this.m_board.getHeight();
            }

            if (!this.m_board.isCellActive(this.xPos, this.yPos)) {
                if (this.selected) {
                    --this.yPos;
                } else {
                    while(!this.m_board.isCellActive(this.xPos, this.yPos)) {
                        ++this.yPos;
                        if (this.yPos >= this.m_board.getHeight()) {
                            this.yPos -= this.m_board.getHeight();
                        }
                    }
                }
            } else if (this.selected) {
                this.selected = !this.selected;
                this.m_board.handleCellSelect(this.xPos, this.yPos);
            }
        }

        if (left) {
            --this.xPos;
            if (this.xPos < 0 && !this.selected) {
                this.xPos += this.m_board.getWidth();
            }

            if (!this.m_board.isCellActive(this.xPos, this.yPos)) {
                if (this.selected) {
                    ++this.xPos;
                } else {
                    while(!this.m_board.isCellActive(this.xPos, this.yPos)) {
                        --this.xPos;
                        if (this.xPos < 0) {
                            this.xPos += this.m_board.getWidth();
                        }
                    }
                }
            } else if (this.selected) {
                this.selected = !this.selected;
                this.m_board.handleCellSelect(this.xPos, this.yPos);
            }
        }

        if (right) {
            ++this.xPos;
            if (this.xPos >= this.m_board.getWidth() && !this.selected) {
                this.xPos -= this.m_board.getWidth();
            }

            if (!this.m_board.isCellActive(this.xPos, this.yPos)) {
                if (this.selected) {
                    --this.xPos;
                } else {
                    while(!this.m_board.isCellActive(this.xPos, this.yPos)) {
                        ++this.xPos;
                        if (this.xPos >= this.m_board.getWidth()) {
                            this.xPos -= this.m_board.getWidth();
                        }
                    }
                }
            } else if (this.selected) {
                this.selected = !this.selected;
                this.m_board.handleCellSelect(this.xPos, this.yPos);
            }
        }

        // fire only counts when no direction is pressed at the same time
        fire = fire && !up && !down && !left && !right;
        // Net effect on selected: it ends true only when handleCellSelect accepted the cell. A
        // refused select toggles it here and again below, so it is back to false, and an existing
        // selection is deselected and then toggled off.
        if (fire) {
            if (this.selected) {
                this.m_board.deselectCells();
            } else if (!this.m_board.handleCellSelect(this.xPos, this.yPos)) {
                this.selected = !this.selected;
            } else {
                if (isSoundEnabled()) {
                    playSound(SoundConstants.SELECTION_SOUND, 0);
                }

                int level;
                int[][] highlight;
                if (this.isTutorialEnabled()) {
                    if (this.getTutorialStep() == 1) {
                        if (this.isTutorialMove(this.getCurrentLevel(), this.xPos, this.yPos)) {
                            stopSpriteAnimation(1);
                            this.setTutorialTextClear(true);
                            // The highlight and cursor move only if the step change is accepted.
                            if (this.setTutorialStep(2)) {
                                level = this.getCurrentLevel();
                                highlight = new int[1][];
                                // Places the cursor animation at the bottom centre of the target
                                // cell. For example, with cellSize 20 and column 3 the x is
                                // boardStartX + 60 + 10.
                                int[] target = new int[]{this.tutorialMoves[level][2], this.tutorialMoves[level][3]};
                                highlight[0] = target;
                                this.m_board.setTutorialHighlight(highlight);
                                initSpriteAnimation(mSpecialCursorSpac, 5, 1, this.boardStartX + this.tutorialMoves[level][2] * this.cellSize + (this.cellSize >> 1), this.boardStartY + this.tutorialMoves[level][3] * this.cellSize + this.cellSize, 2);
                            }
                        }
                    } else if (this.getTutorialStep() == 5 && this.isTutorialMove(this.getCurrentLevel(), this.xPos, this.yPos)) {
                        stopSpriteAnimation(5);
                        this.setTutorialTextClear(true);
                        if (this.setTutorialStep(8)) {
                            level = this.getCurrentLevel();
                            highlight = new int[1][];
                            int[] target = new int[]{this.tutorialMoves[level][2], this.tutorialMoves[level][3]};
                            highlight[0] = target;
                            this.m_board.setTutorialHighlight(highlight);
                            initSpriteAnimation(mSpecialCursorSpac, 5, 1, this.boardStartX + this.tutorialMoves[level][2] * this.cellSize + (this.cellSize >> 1), this.boardStartY + this.tutorialMoves[level][3] * this.cellSize + this.cellSize, 8);
                        }
                    }
                }
            }
            this.selected = !this.selected;
        }

        // Here fire is the filtered value, so fire together with a direction counts once, as the
        // direction.
        if (up || down || left || right || fire) {
            this.resetHint();
            // Any input on step 0 moves the tutorial on and highlights the source cell of this
            // level's move.
            if (this.isTutorialEnabled() && this.getTutorialStep() == 0) {
                stopSpriteAnimation(0);
                this.setTutorialTextClear(true);
                if (this.setTutorialStep(1)) {
                    int level = this.getCurrentLevel();
                    int[][] highlight = new int[1][];
                    int[] source = new int[]{this.tutorialMoves[level][0], this.tutorialMoves[level][1]};
                    highlight[0] = source;
                    this.m_board.setTutorialHighlight(highlight);
                    initSpriteAnimation(mSpecialCursorSpac, 0, 1, this.boardStartX + this.tutorialMoves[level][0] * this.cellSize + (this.cellSize >> 1), this.boardStartY + this.tutorialMoves[level][1] * this.cellSize + this.cellSize, 1);
                }
            }

        }
    }

    public void clearScreen(Graphics g, int color) {
        // The clip is opened to the whole screen first, so an earlier narrow clip does not limit
        // the fill.
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(color);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    public void renderBoard(Graphics g, boolean renderCells) {
        // Jewels are left out while the two-player level-start character animation runs.
        if (this.isTwoPlayerMode() && !this.isCharAnimFinished() && this.beginLevelAnimationStarted != 0) {
            renderCells = false;
        }

        // Reset on every call, so movingCells only holds the cells gathered by the last
        // renderBoard.
        this.movingCellsCount = 0;
        if (this.m_board != null) {
            int x = 0;

            // Here x counts rows and y counts columns, the reverse of the getter argument order
            // (column, row).
            for(short[] offsetsDraw = new short[2]; x < this.m_board.getHeight(); ++x) {
                int y = 0;

                while(y < this.m_board.getWidth()) {
                    int cellProperties = this.m_board.getCellProperties(y, x);
                    boolean needToDraw = false;
                    int type = this.m_board.getCellProperty(cellProperties, 3, 24);

                    // With fullPlayer set, cells of type 3 are redrawn on every call even when
                    // they are not dirty.
                    if (this.fullPlayer != 0 && type == 3) {
                        needToDraw = true;
                    }

                    if (needToDraw || this.fullRedraw || this.m_board.getCellProperty(cellProperties, 11, 2048) == 1) {
                        Graphics buf = this.gBuffer;
                        // Clears the cell's redraw flag before drawing, so the cell is drawn again
                        // only after something sets the flag.
                        this.m_board.setIndexedCellProperty(this.m_board.getCellIndex(y, x), 0, 11, 2048);
                        if (type == 3) {
                            this.renderInactiveCell(buf, y, x);
                            this.refreshHud = true;
                        } else {
                            int cellOffset = this.m_board.getCellIndex(y, x);
                            if (this.drawMarked && this.m_board.getIndexedCellProperty(cellOffset, 20, 1048576) == 1) {
                                type = 3;
                            }

                            if (this.drawAnimatedTile) {
                                if (this.tileAnimations[cellOffset] != null) {
                                    this.tileAnimations[cellOffset].renderSprite(buf, this.boardStartX + y * this.cellSize, this.boardStartY + x * this.cellSize);
                                } else if (this.cellRemap[type] != -1) {
                                    mCommonLevelSpac.renderFrame(buf, this.cellRemap[type], -1, this.boardStartX + y * this.cellSize, this.boardStartY + x * this.cellSize);
                                }
                            } else if (this.cellRemap[type] != -1) {
                                mCommonLevelSpac.renderFrame(buf, this.cellRemap[type], -1, this.boardStartX + y * this.cellSize, this.boardStartY + x * this.cellSize);
                            }
                        }

                        if (renderCells) {
                            int jewel = this.m_board.getCellProperty(cellProperties, 0, 7);
                            int hazard = this.m_board.getCellProperty(cellProperties, 5, 96);
                            // Jewel value 7 is never drawn.
                            if (jewel != 7) {
                                this.m_board.getCellOffsets(y, x, offsetsDraw);
                                int frame = this.jewelsRemap[jewel];
                                byte jewelType = this.getJewelsType(jewel);
                                if (jewelType > 0) {
                                    // Frames of jewel type 1 and up start after the first 25
                                    // frames and the remap table, 25 frames per type. For example,
                                    // remap length 8, type 2 and remap value 4 give 25 + 7 + 25 +
                                    // 4 = 61.
                                    frame = 25 + this.jewelsRemap.length - 1 + (jewelType - 1) * 25 + this.jewelsRemap[jewel];
                                }

                                // Jewels still offset from their cell are collected for
                                // renderMovingJewels and drawn after the board. A jewel under a
                                // hazard is drawn at its resting position instead, so it stays
                                // under the overlay drawn below.
                                if (offsetsDraw[0] != 0 || offsetsDraw[1] != 0) {
                                    if (hazard == 0) {
                                        this.movingCells[this.movingCellsCount] = this.m_board.getCellIndex(y, x);
                                        ++this.movingCellsCount;
                                    } else {
                                        this.mJewelsSpac.renderFrame(buf, frame, -1, this.boardStartX + y * this.cellSize + 0, this.boardStartY + x * this.cellSize + 0);
                                    }
                                } else {
                                    // Offsets are zero on this branch, so this draws at the cell's
                                    // own position.
                                    this.mJewelsSpac.renderFrame(buf, frame, -1, this.boardStartX + y * this.cellSize + offsetsDraw[0] + 0, this.boardStartY + x * this.cellSize + offsetsDraw[1] + 0);
                                }
                            }

                            if (hazard != 0) {
                                mCommonLevelSpac.renderFrame(buf, this.hazardRemap[hazard - 1], -1, this.boardStartX + y * this.cellSize, this.boardStartY + x * this.cellSize);
                            }
                        }

                        if (type != 3) {
                            this.renderCellBorder(buf, y, x);
                        }
                    }

                    ++y;
                }
            }

        }
    }

    private final void renderMovingJewels(Graphics g) {
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        short[] offsets = new short[2];

        for(int i = 0; i < this.movingCellsCount; ++i) {
            int cellIndex = this.movingCells[i];
            // Splits the linear index with the board width. For example, width 8 and index 19 give
            // row 2, column 3.
            int row = cellIndex / this.m_board.getWidth();
            int col = cellIndex - row * this.m_board.getWidth();
            int cellProperties = this.m_board.getCellProperties(col, row);
            int jewel = this.m_board.getCellProperty(cellProperties, 0, 7);
            if (jewel != 7) {
                this.m_board.getCellOffsets(col, row, offsets);
                int frame = this.jewelsRemap[jewel];
                byte jewelType = this.getJewelsType(jewel);
                if (jewelType > 0) {
                    frame = 25 + this.jewelsRemap.length - 1 + (jewelType - 1) * 25 + this.jewelsRemap[jewel];
                }

                // The clip is reset for each jewel because the previous jewel may have narrowed
                // it.
                g.setClip(0, 0, screenWidth, screenHeight);
                // When bit 10 is set, nothing above the top of the jewel's own row is drawn, so a
                // jewel sliding in stays hidden until it reaches the row.
                if (this.m_board.getCellProperty(cellProperties, 10, 1024) != 0) {
                    g.setClip(0, this.boardStartY + row * this.cellSize, screenWidth, screenHeight);
                }

                this.mJewelsSpac.renderFrame(g, frame, -1, this.boardStartX + col * this.cellSize + offsets[0] + 0, this.boardStartY + row * this.cellSize + offsets[1] + 0);
                // The caller's clip is restored after each jewel.
                g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
            }
        }

    }

    private final void renderInactiveCell(Graphics g, int col, int row) {
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        int[] rect = new int[4];
        int[] frameRect = mSpecificLevelSpac.getFrameRect(5);
        // Clip to the board widened by frameRect[3] on each side horizontally and at the bottom,
        // so borders drawn one cell past the edge still show. The top edge stays at boardStartY.
        g.setClip(this.boardStartX - frameRect[3], this.boardStartY, this.m_board.getWidth() * this.cellSize + (frameRect[3] << 1), this.m_board.getHeight() * this.cellSize + (frameRect[3] << 1));
        int cellX = this.boardStartX + col * this.cellSize;
        int cellY = this.boardStartY + row * this.cellSize;
        // Only the low 4 tile bits pick the background frame. Frame values of 0 or less draw
        // nothing.
        int tileBits = this.getTileBits(cellX, cellY) & 15;
        byte backgroundFrame = this.backgroundRemap[tileBits];
        if (backgroundFrame > 0) {
            mSpecificLevelSpac.renderFrame(g, backgroundFrame, -1, cellX, cellY);
        }

        // The background and characters are clipped to this one cell, then the wider board clip is
        // set again for the borders, which extend into neighbouring cells.
        g.setClip(cellX, cellY, this.cellSize, this.cellSize);
        this.renderBackgroundAndCharactersIfIntersects(g, cellX, cellY, this.cellSize, this.cellSize);
        g.setClip(this.boardStartX - frameRect[3], this.boardStartY, this.m_board.getWidth() * this.cellSize + (frameRect[3] << 1), this.m_board.getHeight() * this.cellSize + (frameRect[3] << 1));
        this.renderInactiveCellBorder(g, col, row, false);
        g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
    }

    // pixelCoords: x and y are screen pixels instead of board column and row
    private final void renderInactiveCellBorder(Graphics g, int x, int y, boolean pixelCoords) {
        int cellIndex = -1;
        short unused1 = -1;
        short unused2 = -1;
        short unused3 = -1;
        if (!pixelCoords) {
            cellIndex = this.m_board.getCellIndex(x, y);
        }

        int drawX;
        int drawY;
        if (pixelCoords) {
            drawX = x;
            drawY = y;
            // Board-relative pixels, so dividing by cellSize below gives the column and row.
            x -= this.boardStartX;
            y -= this.boardStartY;
        } else {
            drawX = this.boardStartX + x * this.cellSize;
            drawY = this.boardStartY + y * this.cellSize;
        }

        int leftIndex;
        if (pixelCoords) {
            leftIndex = this.m_board.getCellIndex((x - this.cellSize) / this.cellSize, y / this.cellSize);
        } else {
            leftIndex = this.m_board.getLeftIndex(cellIndex);
        }

        short hasLeft = 0;
        short hasUp = 0;
        short hasRight = 0;
        short hasBottom = 0;
        int rightIndex;
        if (leftIndex != -1 && (this.m_board.getIndexedCellProperty(leftIndex, 16, 983040) & 8) != 0) {
            mSpecificLevelSpac.renderFrame(g, 7, -1, drawX, drawY);
            hasLeft = 1;
        }

        if (pixelCoords) {
            rightIndex = this.m_board.getCellIndex((x + this.cellSize) / this.cellSize, y / this.cellSize);
        } else {
            rightIndex = this.m_board.getRightIndex(cellIndex);
        }

        if (rightIndex != -1 && (this.m_board.getIndexedCellProperty(rightIndex, 16, 983040) & 4) != 0) {
            mSpecificLevelSpac.renderFrame(g, 8, -1, drawX + this.cellSize, drawY);
            hasRight = 1;
        }

        int bottomIndex;
        if (pixelCoords) {
            bottomIndex = this.m_board.getCellIndex(x / this.cellSize, (y + this.cellSize) / this.cellSize);
        } else {
            bottomIndex = this.m_board.getBottomIndex(cellIndex);
        }

        if (bottomIndex != -1 && (this.m_board.getIndexedCellProperty(bottomIndex, 16, 983040) & 1) != 0) {
            mSpecificLevelSpac.renderFrame(g, 5, -1, drawX, drawY + this.cellSize);
            hasBottom = 1;
        }

        int upIndex;
        if (pixelCoords) {
            upIndex = this.m_board.getCellIndex(x / this.cellSize, (y - this.cellSize) / this.cellSize);
        } else {
            upIndex = this.m_board.getUpIndex(cellIndex);
        }

        if (upIndex != -1 && (this.m_board.getIndexedCellProperty(upIndex, 16, 983040) & 2) != 0) {
            mSpecificLevelSpac.renderFrame(g, 6, -1, drawX, drawY);
            hasUp = 1;
        }

        // Inner corners are drawn only where both adjoining straight borders were drawn.
        if (hasLeft != 0 && hasUp != 0) {
            mSpecificLevelSpac.renderFrame(g, 9, -1, drawX, drawY);
        }

        if (hasUp != 0 && hasRight != 0) {
            mSpecificLevelSpac.renderFrame(g, 10, -1, drawX + this.cellSize, drawY);
        }

        if (hasRight != 0 && hasBottom != 0) {
            mSpecificLevelSpac.renderFrame(g, 12, -1, drawX + this.cellSize, drawY + this.cellSize);
        }

        if (hasBottom != 0 && hasLeft != 0) {
            mSpecificLevelSpac.renderFrame(g, 11, -1, drawX, drawY + this.cellSize);
        }

        int upLeftIndex;
        if (pixelCoords) {
            upLeftIndex = this.m_board.getCellIndex((x - this.cellSize) / this.cellSize, (y - this.cellSize) / this.cellSize);
        } else {
            upLeftIndex = this.m_board.getUpLeftIndex(cellIndex);
        }

        // A diagonal neighbour gets an outer corner only when both of the matching side bits are
        // set, for example 8|2 = 10 for the upper left.
        if (this.m_board.isCellActive(upLeftIndex) && (this.m_board.getIndexedCellProperty(upLeftIndex, 16, 983040) & 10) == 10) {
            mSpecificLevelSpac.renderFrame(g, 4, -1, drawX, drawY);
        }

        if (pixelCoords) {
            // leftIndex is reused here for the up-right neighbour. Likewise rightIndex below holds
            // the down-right one and bottomIndex the down-left one.
            leftIndex = this.m_board.getCellIndex((x + this.cellSize) / this.cellSize, (y - this.cellSize) / this.cellSize);
        } else {
            leftIndex = this.m_board.getUpRightIndex(cellIndex);
        }

        if (this.m_board.isCellActive(leftIndex) && (this.m_board.getIndexedCellProperty(leftIndex, 16, 983040) & 6) == 6) {
            mSpecificLevelSpac.renderFrame(g, 3, -1, drawX + this.cellSize, drawY);
        }

        if (pixelCoords) {
            rightIndex = this.m_board.getCellIndex((x + this.cellSize) / this.cellSize, (y + this.cellSize) / this.cellSize);
        } else {
            rightIndex = this.m_board.getDownRightIndex(cellIndex);
        }

        if (this.m_board.isCellActive(rightIndex) && (this.m_board.getIndexedCellProperty(rightIndex, 16, 983040) & 5) == 5) {
            mSpecificLevelSpac.renderFrame(g, 1, -1, drawX + this.cellSize, drawY + this.cellSize);
        }

        if (pixelCoords) {
            bottomIndex = this.m_board.getCellIndex((x - this.cellSize) / this.cellSize, (y + this.cellSize) / this.cellSize);
        } else {
            bottomIndex = this.m_board.getDownLeftIndex(cellIndex);
        }

        if (this.m_board.isCellActive(bottomIndex) && (this.m_board.getIndexedCellProperty(bottomIndex, 16, 983040) & 9) == 9) {
            mSpecificLevelSpac.renderFrame(g, 2, -1, drawX, drawY + this.cellSize);
        }

    }
    
    /**
     * Grows one bounding box of all the rectangles added since the last setTopClip. The first
     * rectangle after a reset replaces the box instead of joining it.
     */
    public void addToTopClip(int x, int y, int width, int height) {
        if (this.resetClip) {
            this.clipX1 = x;
            this.clipY1 = y;
            this.clipX2 = x + width;
            this.clipY2 = y + height;
            this.resetClip = false;
        } else {
            if (x < this.clipX1) {
                this.clipX1 = x;
            }

            if (x + width > this.clipX2) {
                this.clipX2 = x + width;
            }

            if (y < this.clipY1) {
                this.clipY1 = y;
            }

            if (y + height > this.clipY2) {
                this.clipY2 = y + height;
            }
        }

    }

    /**
     * Does nothing if no rectangle was added. Otherwise it clips to the box, fills it with white
     * and starts a new box.
     */
    public void setTopClip(Graphics g) {
        if (!this.resetClip) {
            g.setClip(this.clipX1, this.clipY1, this.clipX2 - this.clipX1, this.clipY2 - this.clipY1);
            this.resetClip = true;
            g.setColor(16777215);
            g.fillRect(this.clipX1, this.clipY1, this.clipX2 - this.clipX1, this.clipY2 - this.clipY1);
        }

    }

    private final boolean intersectRects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Edges are inclusive, so rectangles that only touch count as intersecting.
        return x1 <= x2 + w2 && x1 + w1 >= x2 && y2 + h2 >= y1 && y1 + h1 >= y2;
    }

    /**
     * Clears bit 16 of every tile under the overlap of the two rectangles, including the tiles on
     * the right and bottom edges.
     */
    private final void setTilesDirty(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        if (this.intersectRects(x1, y1, w1, h1, x2, y2, w2, h2)) {
            int left = Math.max(x1, x2);
            int top = Math.max(y1, y2);
            int right = Math.min(x1 + w1, x2 + w2);
            int bottom = Math.min(y1 + h1, y2 + h2);
            int firstTile = this.getTileIndex(left, top);
            // Counts the tiles on one row of the overlap, both ends included.
            int tilesPerRow = this.getTileIndex(right, top) - firstTile + 1;
            int lastRowTile = this.getTileIndex(left, bottom);
            int tileY = top;

            int rowTile;
            int tileX;
            // the tile map has 12 tiles per row
            for(rowTile = firstTile; rowTile <= lastRowTile; rowTile += 12) {
                tileX = left;

                for(int tile = rowTile; tile < rowTile + tilesPerRow; ++tile) {
                    this.setTileBits(tile, 16, false);
                    tileX += this.cellSize;
                }

                tileY += this.cellSize;
            }

        }
    }

    /**
     * Spans from the top of the screen down to where the middle rectangle begins.
     */
    private int[] getUpperRect() {
        int[] rect = this.getMiddleRect();
        rect[3] = rect[1];
        rect[1] = 0;
        rect[0] = 0;
        return rect;
    }

    /**
     * Spans from below the HUD down to the top of the board border. In two-player mode it starts
     * half a cell higher. For example, HUD at y 10 with height 30, boardStartY 120 and border 8
     * give top 40 and height 72.
     */
    private int[] getMiddleRect() {
        int[] rect = new int[4];
        rect[1] = this.hudRect[1] + this.hudRect[3];
        if (this.isTwoPlayerMode()) {
            rect[1] -= this.cellSize >> 1;
        }

        rect[0] = 0;
        rect[2] = screenWidth;
        rect[3] = this.boardStartY - rect[1] - this.borderHeight;
        return rect;
    }

    public void setDirtyRect(int areaX, int areaY, int areaWidth, int areaHeight) {
        // The overlap test includes the border strip around the board, so changes over the border
        // also mark the edge cells.
        if (areaX + areaWidth >= boardStartX - borderHeight
                && areaX < boardStartX + m_board.getWidth() * cellSize + borderHeight
                && areaY + areaHeight >= boardStartY - borderHeight
                && areaY < boardStartY + m_board.getHeight() * cellSize + borderHeight) {

            // Converts to board-relative pixels. Division truncates toward zero, so a rectangle
            // starting up to one cell left of the board still maps to column 0. With cellSize 20
            // and a relative x of -5 and width 30, columns 0..1 are marked.
            areaX -= boardStartX;
            areaY -= boardStartY;

            int cx = areaX / cellSize;
            // The right and bottom edges are taken inclusively, so a rectangle ending exactly on a
            // cell boundary also marks the next cell.
            int cx2 = (areaX + areaWidth) / cellSize;
            int cy = areaY / cellSize;
            int cy2 = (areaY + areaHeight) / cellSize;

            if (cx < 0) {
                cx = 0;
            }
            if (cx >= m_board.getWidth()) {
                cx = m_board.getWidth() - 1;
            }
            if (cx2 >= m_board.getWidth()) {
                cx2 = m_board.getWidth() - 1;
            }
            if (cx2 < 0) {
                cx2 = 0;
            }
            if (cy < 0) {
                cy = 0;
            }
            if (cy >= m_board.getHeight()) {
                cy = m_board.getHeight() - 1;
            }
            if (cy2 >= m_board.getHeight()) {
                cy2 = m_board.getHeight() - 1;
            }
            if (cy2 < 0) {
                cy2 = 0;
            }

            for (int i = cy; i <= cy2; i++) {
                for (int j = cx; j <= cx2; j++) {
                    m_board.setIndexedCellProperty(i * m_board.getWidth() + j, 1, 11, 2048);
                }
            }
        }
    }

    /**
     * Clips to whichever of cells x2 and x2+1 is active when only one of them is. Returns how many
     * inactive cells to step over from x2, negative when r < 0. Returns 0 and leaves the clip
     * unchanged when r is 0.
     */
    public int setTileClip(Graphics g, int x, int y, int r) {
        int dx = 0;
        if (r != 0) {
            // Floor division of the pixel offset into whole cells: r % cellSize is negative only
            // when r is negative, and then one more is subtracted. With cellSize 20 and r = -5, r
            // / cellSize is 0 and the remainder is -5, so x2 = x - 1. With r = 25, x2 = x + 1.
            int x2 = x + (r / cellSize) + (r % cellSize < 0 ? -1 : 0);
            if (!m_board.isCellActive(x2, y) && m_board.isCellActive(x2 + 1, y)) {
                g.setClip(boardStartX + (x2 + 1) * cellSize, boardStartY + y * cellSize, cellSize, cellSize);
            } else if (m_board.isCellActive(x2, y) && !m_board.isCellActive(x2 + 1, y)) {
                g.setClip(boardStartX + x2 * cellSize, boardStartY + y * cellSize, cellSize, cellSize);
            }
            // skip inactive cells in the scroll direction
            if (r > 0) {
                while (x2 + dx < m_board.getWidth() && !m_board.isCellActive(x2 + dx, y)) {
                    dx++;
                }
            } else {
                while (x2 + dx >= 0 && !m_board.isCellActive(x2 + dx, y)) {
                    dx--;
                }
            }
        }
        return dx;
    }

    private final void renderCellBorder(Graphics g, int x, int y) {
        int cellIndex = m_board.getCellIndex(x, y);
        // Bits 16..19 of the cell hold the border sides: 1 top, 2 bottom, 4 left, 8 right.
        int cellBorders = m_board.getIndexedCellProperty(cellIndex,
                16, 983040);
        int cellX = boardStartX + x * cellSize;
        int cellY = boardStartY + y * cellSize;
        int j = 0;
        if (cellBorders != 0) {
            // top border
            if ((cellBorders & 1) != 0) {
                mSpecificLevelSpac.renderFrame(g, 5, -1, cellX, cellY + j);
                // Where the neighbour on this side is inactive but a diagonal one is active, an
                // inner corner piece joins the two borders.
                if (!m_board.isCellActive(m_board.getUpIndex(cellIndex))) {
                    int tmpIndex = m_board.getUpLeftIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 11, -1, cellX, cellY + j);
                    }
                    tmpIndex = m_board.getUpRightIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 12, -1, cellX + cellSize, cellY + j);
                    }
                }
            }
            // bottom border
            if ((cellBorders & 2) != 0) {
                mSpecificLevelSpac.renderFrame(g, 6, -1, cellX, cellY + cellSize);
                if (!m_board.isCellActive(m_board.getBottomIndex(cellIndex))) {
                    int tmpIndex = m_board.getDownLeftIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 9, -1, cellX, cellY + cellSize);
                    }
                    tmpIndex = m_board.getDownRightIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 10, -1, cellX + cellSize, cellY + cellSize);
                    }
                }
            }
            // left border
            if ((cellBorders & 4) != 0) {
                mSpecificLevelSpac.renderFrame(g, 8, -1, cellX, cellY + j);
                if (!m_board.isCellActive(m_board.getLeftIndex(cellIndex))) {
                    int tmpIndex = m_board.getDownLeftIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 12, -1, cellX, cellY + cellSize);
                    }
                    tmpIndex = m_board.getUpLeftIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 10, -1, cellX, cellY + j);
                    }
                }
            }
            // right border
            if ((cellBorders & 8) != 0) {
                mSpecificLevelSpac.renderFrame(g, 7, -1, cellX + cellSize, cellY + j);
                if (!m_board.isCellActive(m_board.getRightIndex(cellIndex))) {
                    int tmpIndex = m_board.getDownRightIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 11, -1, cellX + cellSize, cellY + cellSize);
                    }
                    tmpIndex = m_board.getUpRightIndex(cellIndex);
                    if (m_board.isCellActive(tmpIndex)) {
                        mSpecificLevelSpac.renderFrame(g, 9, -1, cellX + cellSize, cellY + j);
                    }
                }
            }
            // corners
            if ((cellBorders & 5) == 5) {
                mSpecificLevelSpac.renderFrame(g, 1, -1, cellX, cellY + j);
            }
            if ((cellBorders & 9) == 9) {
                mSpecificLevelSpac.renderFrame(g, 2, -1, cellX + cellSize, cellY + j);
            }
            if ((cellBorders & 6) == 6) {
                mSpecificLevelSpac.renderFrame(g, 3, -1, cellX, cellY + cellSize);
            }
            if ((cellBorders & 10) == 10) {
                mSpecificLevelSpac.renderFrame(g, 4, -1, cellX + cellSize, cellY + cellSize);
            }
        }
    }

    public void renderCharacters(Graphics g) {
        // Widens the clip by one right-border frame width on each side of the board and covers the
        // full screen height.
        setClip(g, g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(),
                boardStartX - mSpecificLevelSpac.getFrameRect(7)[2], 0,
                m_board.getWidth() * cellSize + 2 * mSpecificLevelSpac.getFrameRect(7)[2], screenHeight);
        mRupertSpacAnimation.renderSprite(g, getCharX(0), getCharY(0));
        mBossSpacAnimation.renderSprite(g, getCharX(1), getCharY(1));
    }

    private final void getPlayerCPUFrame(int mode, int state) {
        // No reaction animation is started while the boss is in state 4.
        if (BossState == 4) return;

        if (state == 3 || state == 4) {
            if (mode == 1) {
                // A side that already leads by more than 30 points (getRupertFrame) triggers after
                // 3 added jewels instead of 6.
                int advantage = (getRupertFrame() == 1) ? 3 : 6;
                if (playerAddJewels >= advantage) {
                    fullPlayer = -1;
                    mRupertSpacAnimation.setSequence(3, 0, 0, true);
                    RupertState = 1;
                    // Each boss frame owns 7 consecutive sequences, so the index is the per-boss
                    // base plus the action.
                    mBossSpacAnimation.setSequence(5 + getCurrentBossFrame() * 7, 0, 0, true);
                    BossState = 3;
                    // Resetting below zero rather than to zero means the next trigger needs 12
                    // more jewels, or 9 when this side already leads.
                    playerAddJewels = -6;
                }
            } else {
                int advantage = (getRupertFrame() == -1) ? 3 : 6;
                if (cpuAddJewels >= advantage) {
                    fullPlayer = -1;
                    mRupertSpacAnimation.setSequence(5, 0, 0, true);
                    RupertState = 3;
                    mBossSpacAnimation.setSequence(3 + getCurrentBossFrame() * 7, 0, 0, true);
                    BossState = 1;
                    cpuAddJewels = -6;
                }
            }
        }
    }

    private final int getRupertFrame() {
        int playerJewelsSum = 0;
        int cpuJewelsSum = 0;
        int jewelsToWinSum = 0;
        if ((endConditionsCodes & 0x4007) == 1) {
            if (IsJewelsTwoTypes()) {
                playerJewelsSum = playerJewels + playerJewels2;
                cpuJewelsSum = cpuJewels + cpuJewels2;
                jewelsToWinSum = getJewelsToWinCount(0) + getJewelsToWinCount(1);
            } else {
                playerJewelsSum = playerJewels;
                cpuJewelsSum = cpuJewels;
                jewelsToWinSum = getJewelsToWinCount(0);
            }
        } else {
            // Here the sums are already percentages of the counted cells, so a target of 100
            // leaves them unchanged.
            jewelsToWinSum = 100;
            int[] cellScoresKeys = {0, 1, 2};
            int[] cellScores = new int[cellScoresKeys.length];
            m_board.boardHealth(cellScoresKeys, cellScores, null);

            int score1 = cellScores[0];
            int score2 = cellScores[1];
            int score3 = cellScores[2];
            playerJewelsSum = score1 * 100 / (score1 + score2 + score3);
            cpuJewelsSum = score3 * 100 / (score1 + score2 + score3);
        }

        // Both sides are scaled to percent of the target before the 30-point margin test. With a
        // target of 20, player 12 and CPU 5 give 60 and 25, and 60 > 25 + 30 returns 1.
        int playerScore = playerJewelsSum * 100 / jewelsToWinSum;
        int cpuScore = cpuJewelsSum * 100 / jewelsToWinSum;

        if (playerScore > cpuScore + 30) {
            return 1;
        }
        if (cpuScore > playerScore + 30) {
            return -1;
        }
        return 0;
    }

    private final void addEffects(int anim, int cx, int cy) {
        for (int j = 0; j < 10; j++) {
            if (mEffectAnimation[j].isAnimationComplete()) {
                // Only the first finished slot is tried. If its flag is still set, the effect is
                // dropped rather than placed in a later slot.
                if (EffectAnimationXY[j * 3] == 0) {
                    mEffectAnimation[j].setSequence(anim, 0, 0, true);
                    EffectAnimationXY[j * 3] = 1;
                    EffectAnimationXY[(j * 3) + 1] = cx;
                    EffectAnimationXY[(j * 3) + 2] = cy;
                }
                break;
            }
        }
    }

    private final void Effects(Graphics g) {
        for (int j = 0; j < 10; j++) {
            if (EffectAnimationXY[j * 3] != 0 && !mEffectAnimation[j].isAnimationComplete()) {
                mEffectAnimation[j].renderSprite(g, EffectAnimationXY[(j * 3) + 1],
                        EffectAnimationXY[(j * 3) + 2]);
            }
        }
    }

    /**
     * Slot layout is (state, x, y). State 0 is free, 2 restarts with sequence 16 as state 3, and 1
     * and 3 are running. Cells are stored as bytes.
     */
    private final void addJewelCoinsEffects(int cx, int cy) {
        for (int j = 0; j < 8; j++) {
            // A cell already showing a state 1 or 3 effect is not given a second one.
            if (JewelsAnimationXY[j * 3] != 0 && JewelsAnimationXY[j * 3] != 2) {
                if (JewelsAnimationXY[(j * 3) + 1] == cx && JewelsAnimationXY[(j * 3) + 2] == cy) {
                    return;
                }
            }
        }
        int jprop = m_board.getCellProperties(cx, cy);
        int juno = m_board.getCellProperty(jprop, 0, 7);
        // Jewel value 7 and cells with any bit of mask 96 set get no sparkle.
        if (juno == 7) {
            return;
        }
        if (m_board.getCellProperty(jprop, 5, 96) != 0) {
            return;
        }
        byte jtype = getJewelsType(juno);
        if (jtype > 0) {
            // Typed jewels use later sequences. With a remap length of 8, type 2 and jewel 3, the
            // sequence is 3 + 8 + 7 = 18.
            juno += jewelsRemap.length + ((jtype - 1) * (jewelsRemap.length - 1));
        }
        for (int j = 0; j < 8; j++) {
            if (JewelsAnimation[j].isAnimationComplete()) {
                if (JewelsAnimationXY[j * 3] == 0) {
                    JewelsAnimation[j].setSequence(juno, 0, 0, true);
                    JewelsAnimationXY[j * 3] = 1;
                    JewelsAnimationXY[(j * 3) + 1] = (byte) cx;
                    JewelsAnimationXY[(j * 3) + 2] = (byte) cy;
                } else if (JewelsAnimationXY[j * 3] == 2) {
                    JewelsAnimation[j].setSequence(16, 0, 0, true);
                    JewelsAnimationXY[j * 3] = 3;
                    JewelsAnimationXY[(j * 3) + 1] = (byte) cx;
                    JewelsAnimationXY[(j * 3) + 2] = (byte) cy;
                }
                return;
            }
        }
    }

    private final void JewelCoinsEffects(Graphics g) {
        short[] offsets = new short[2];

        if (getSubstate() != 0) return;

        // Spawns only in the last 7 ticks of each 60-tick cycle, with a 60% chance, at a random
        // cell with row and column in 0..7.
        if (iClock % 60 > 52
                && Math.abs(getRandom().nextInt()) % 100 < 60) {
            addJewelCoinsEffects(Math.abs(getRandom().nextInt()) % 8, Math.abs(getRandom()
                    .nextInt()) % 8);
        }
        for (int j = 0; j < 8; j++) {
            if (JewelsAnimationXY[j * 3] != 0) {
                if (!JewelsAnimation[j].isAnimationComplete()) {
                    m_board.getCellOffsets(JewelsAnimationXY[(j * 3) + 1],
                            JewelsAnimationXY[(j * 3) + 2], offsets);
                    // Cells still moving are queued in movingCells instead of drawn here.
                    if (offsets[0] == 0 && offsets[1] == 0) {
                        JewelsAnimation[j].renderSprite(g, boardStartX
                                        + JewelsAnimationXY[(j * 3) + 1] * cellSize
                                        + offsets[0],
                                boardStartY
                                        + JewelsAnimationXY[(j * 3) + 2] * cellSize
                                        + offsets[1]);
                    } else {
                        movingCells[movingCellsCount] = m_board.getCellIndex(
                                JewelsAnimationXY[(j * 3) + 1],
                                JewelsAnimationXY[(j * 3) + 2]);
                        movingCellsCount++;
                    }
                }
            }
        }
    }

    private final void renderSelectedJewel(Graphics g) {
        // A stale selection is cleared as soon as no swap cell is set.
        if (m_board.getSwappingCells()[0] == -1) {
            if (selected) {
                selected = false;
            }
        }
        if (m_board.getSwappingCells()[0] != -1
                && !m_board.isSwapInProgress()) {
            if (selected) {
                renderSelectedJewel(g, xPos, yPos);
            }
        } else if (getJQ2009GameState() == 14
                && currentPowerup != -1
                && powerups[currentPowerup] == 2
                && PowerupCells1 > -1) {
            // PowerupCells1 is a flat cell index, and -1 means none is chosen.
            renderSelectedJewel(g, PowerupCells1 % m_board.getWidth(),
                    PowerupCells1 / m_board.getHeight());
        }
    }

    private final void renderSelectedJewel(Graphics g, int x, int y) {
        int jewel;
        int jewPos = m_board.getCellProperties(x, y);
        jewPos = m_board.getCellProperty(jewPos, 0, 7);

        short[] offsets = new short[2];
        m_board.getCellOffsets(x, y, offsets);
        // Only values inside the remap table are drawn, and a moving jewel is not drawn here.
        if (jewPos < 0) {
            return;
        }
        if (jewPos >= jewelsRemap.length) {
            return;
        }
        byte jtype = getJewelsType(jewPos);
        jewel = jewelsRemap[jewPos];
        jewel += jewelsRemap.length;
        if (jtype > 0) {
            // Typed jewels take their frame from blocks of 25 starting at 35. Type 2 with remap
            // value 4 gives 64. Untyped jewels use remap value plus remap length.
            jewel = 35
                    + ((jtype - 1) * 25) + jewelsRemap[jewPos];
        }
        if (offsets[0] == 0 && offsets[1] == 0) {
            mJewelsSpac.renderFrame(g, jewel, -1, boardStartX + x
                    * cellSize + offsets[0], boardStartY + y
                    * cellSize + offsets[1]);
        }
    }

    public void renderCursor(Graphics g) {
        if (m_board.getSwappingCells()[0] != -1) {
            short[] offset = new short[2];
            m_board.getCellOffsets(xPos, yPos, offset);
            // In game state 14 with powerUpState 1 the hammer replaces the cursor. The flame is
            // drawn over either one until it finishes.
            if (getJQ2009GameState() == 14
                    && powerUpState == 1) {
                hammerAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                        boardStartY + yPos * cellSize);
            } else {
                cursorAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                        boardStartY + yPos * cellSize);
            }
            if (flameAnimation != null) {
                if (!flameAnimation.isAnimationComplete()) {
                    flameAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                            boardStartY + yPos * cellSize);
                }
            }
        } else {
            if (getJQ2009GameState() == 14
                    && powerUpState == 1) {
                hammerAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                        boardStartY + yPos * cellSize);
            } else {
                cursorAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                        boardStartY + yPos * cellSize);
            }
            if (flameAnimation != null) {
                if (!flameAnimation.isAnimationComplete()) {
                    flameAnimation.renderSprite(g, boardStartX + xPos * cellSize,
                            boardStartY + yPos * cellSize);
                }
            }
        }
    }

    public void renderTutorial(final Graphics g) {
        if (tutorialStep == -1) {
            return;
        }

        // The hint bubble is shown only on steps 3, 4, 6 and 7, and only while tutorialTextClear
        // is false.
        switch (tutorialStep) {
            case 3:
            case 4:
            case 6:
            case 7:
                if (!tutorialTextClear) {
                    final Font f = getSharedFont();
                    final char[] hintTextStr = getText(tutorialHintTextID);
                    final int textWidth = f.charsWidth(hintTextStr, 0, hintTextStr.length,
                            true);

                    // speech bubble: left cap, repeated middle, right cap
                    final int uiLeftCapWidth = mSpecialCursorSpac.getFrameRect(27)[2];
                    final int uiMiddleWidth = mSpecialCursorSpac.getFrameRect(28)[2];
                    final int uiRightCapWidth = mSpecialCursorSpac.getFrameRect(29)[2];
                    final int uiHeight = mSpecialCursorSpac.getFrameRect(27)[3];

                    // The bubble is centred on tutorialTextPositionX.
                    final int uiX = tutorialTextPositionX - (tutorialHintBoxWidth / 2);

                    mSpecialCursorSpac.renderFrame(g, 27, -1, uiX,
                            tutorialTextPositionY);

                    // Middle pieces repeat while the caps plus the pieces so far stay narrower
                    // than the box. The right cap ends at the box width.
                    for (int i = 0; (uiLeftCapWidth + uiMiddleWidth * i + uiRightCapWidth) < tutorialHintBoxWidth; ++i) {
                        mSpecialCursorSpac.renderFrame(g, 28, -1, uiX + uiLeftCapWidth + i
                                * uiMiddleWidth, tutorialTextPositionY);
                    }
                    mSpecialCursorSpac.renderFrame(g, 29, -1, uiX + tutorialHintBoxWidth - uiRightCapWidth,
                            tutorialTextPositionY);

                    // Text is centred in the box width and the cap height. A 120-pixel box with
                    // 80-pixel text starts it 20 pixels in.
                    f.drawChars(g, hintTextStr, 0, hintTextStr.length, uiX
                                    + ((tutorialHintBoxWidth - textWidth) >> 1),
                            tutorialTextPositionY + ((uiHeight - f.getHeight()) >> 1), Graphics.LEFT
                                    | Graphics.TOP, true);
                }
                break;
            default:
                break;
        }
    }

    private final void setCursorDirtyRect() {
        SpacSprite cursor = null;

        if (m_board.getSwappingCells()[0] != -1) {
            cursor = cursorAnimation;
            // Picks the sprite the same way renderCursor does, so the rectangle matches what is
            // drawn.
            if (getJQ2009GameState() == 14
                    && powerUpState == 1) {
                cursor = hammerAnimation;
            }
            final int cursorFrameRect[] = mCommonLevelSpac.getFrameRect(cursor
                    .getFrameIndex());
            cursorFrameRect[0] += boardStartX + xPos * cellSize;
            cursorFrameRect[1] += boardStartY + yPos * cellSize;
        } else {
            cursor = cursorAnimation;
            if (getJQ2009GameState() == 14
                    && powerUpState == 1) {
                cursor = hammerAnimation;
            }
            final int cursorFrameRect[] = mCommonLevelSpac.getFrameRect(cursor
                    .getFrameIndex());
            cursorFrameRect[0] += boardStartX + xPos * cellSize;
            cursorFrameRect[1] += boardStartY + yPos * cellSize;
        }
    }

	/**
	 * Initializes the state of the board, the players and the HUD for a new
	 * round of the current level.
	 */
	public void initRound() {
		MainMenu.meunSound = true;

		bossPower = -1;
		setMatchMultiSix(false);
		setMatchMultiSeven(false);
		int x;
		int crntLevel = getCurrentLevel();
		// CPU story coins grow with the level. Level 33 gives 33*2/3 = 22 and level 20 gives 20/2
		// = 10.
		if (crntLevel > 30) {
			setCPUStoryCoins(crntLevel * 2 / 3);
		} else {
			setCPUStoryCoins(crntLevel / 2);
		}
		isPreRenderMP = true;

		BossPowerup = true;

		gamePauseTime = -1;
		MultiPlayer1move = true;
		MultiPlayer2move = true;
		if (MultiPlayermode != 0) {
			if (MultiPlayerChallenge == 1) {
				MultiPlayermode = (byte) (Math.abs(((Animations) this)
						.getRandom().nextInt()) % 3 + 1);
			} else {
				MultiPlayermode = MultiPlayerModeTyte[MultiPlayerChallenge2];
			}
			gameStartTime = -1;
			MultiPlayerReadyGo = false;
			MultiPlayerTimeReady = false;
			MultiPlayer1Ready = false;
			MultiPlayer2Ready = false;
			MultiPlayerEnd2 = false;
			// This runs before the multiplayer overrides below write into levelData. The
			// single-player branch calls loadData2ToData instead.
			loadDataToData2(crntLevel);

			if (MultiPlayermode == 1) {
				// The winner tile is drawn from every jewel type except the last. On levels at or
				// below 0 it is redrawn until it is not type 2.
				m_board.setWinnerTile(0, Math.abs(((Animations) this)
						.getRandom().nextInt()) % (jewelsRemap.length - 1));
				if (getCurrentLevel() <= 0) {
					while (m_board.getWinnerTile(0) == 2) {
						m_board
								.setWinnerTile(
										0,
										Math
												.abs(((Animations) this)
														.getRandom()
														.nextInt())
												% (jewelsRemap.length - 1));
					}
				}
				m_board.setWinnerTile(2, m_board.getWinnerTile(0));
			} else if (MultiPlayermode == 2)
				m_board.setWinnerTile(0, jewelsRemap.length - 1);
			
			switch (MultiPlayermode) {
			case 1:
			case 2:

				if (MultiPlayermode == 1) {
					// Each level takes 8 bytes in levelData. Offset 0 is passed to loadBoard as
					// the board. Offset 3 is the frequency of the last jewel type. A positive
					// offset 6 makes player 1 move first.
					levelData[(crntLevel * 8 + 3)] = 0;
					levelData[(crntLevel * 8 + 5)] = (byte) 99;
				} else {
					levelData[(crntLevel * 8 + 3)] = 0;
					levelData[(crntLevel * 8 + 5)] = (byte) 3;
				}
				levelData[(crntLevel * 8 + 1)] = 2;
				levelData[(crntLevel * 8 + 6)] = 0;
				winjewels2[crntLevel] = 0;

				break;
			case 3:
				levelData[(crntLevel * 8 + 3)] = 0;
				levelData[(crntLevel * 8 + 1)] = 7;
				levelData[(crntLevel * 8 + 2)] = 5;
				levelData[(crntLevel * 8 + 5)] = 0;
				levelData[(crntLevel * 8 + 6)] = 0;
				winjewels2[crntLevel] = 0;

				break;
			}
		} else {
			loadData2ToData();
		}

		int _x = m_board.getWidth() * m_board.getHeight();
		for (x = 0; x < _x; x++) {
			m_board.clearTileOffset(x);
		}

		m_board.resetSomeFlags();
		drawMarked = true;
		drawAnimatedTile = true;
		resetLevelStats();
		setBossMovesCount(0);
		setBossPowerupsCount(0);
		setBossPowerup(-1);
		levelAwardPoints = 0;
		match4Count = 0;
		match5Count = 0;
		matchStreak = 0;
		levelObjectiveShown = false;

		tutorialRenderDialog = false;
		if (gameMode == 2) {
			setCoins(getStoryCoins());
		} else {
			setCoins(0);
		}
		coinsUsedInLevel = false;

		refreshHud = true;
		refreshMiddleRect = true;

		timeWarningIssued = false;
		affectedByPowerup = false;
		affectedByPowerup2 = false;
		playerJewels = 0;
		cpuJewels = 0;

		playerJewels2 = 0;
		cpuJewels2 = 0;

		Round = 0;

		// Powerup slots up to getPowerupsLevel hold their own index, and the rest hold -1. Level 1
		// gives {0, 1, -1, -1}.
		for (x = 0; x < 4; x++) {
			if (x <= getPowerupsLevel(crntLevel))
				powerups[x] = 0 + x;
			else
				powerups[x] = -1;
		}
		resetDistributions();
		if (getCurrentLevel() <= 0 && MultiPlayermode == 0) {
			distributions[2] = 0;
		}
		// This must be set before loadBoard so the initial board uses this level's frequency for
		// the last jewel type.
		distributions[(jewelsRemap.length - 1)] = levelData[(crntLevel * 8 + 3)];
		m_board.loadBoard(boardData, levelData[(crntLevel * 8 + 0)],
				distributions, jewelsRemap.length);
		if (crntLevel == 0 || crntLevel == 1) {
			setTutorialMode(true);
			tutorialCurrentStep = crntLevel;
		}

		p1Score = 0;
		p2Score = 0;

		wonAnimationTimes = 3;
		creditForMatches = true;

		fullRedraw = true;

		int levelAI = getLevelAI(crntLevel);

		twoPlayerMode = levelAI != 0;

		player1Human = true;

		if (MultiPlayermode > 0) {
			player2Human = true;
		} else
			player2Human = false;
		player = 0;

		if (twoPlayerMode) {
			if (levelData[(getCurrentLevel() * 8 + 6)] > 0) {
				player = 1;
				setBossMovesCount(getBossMovesCount() + 1);
			} else
				player = 0;
			setCharPos(0, -18, 9, true, 0, 0,
					false);
			setCharPos(0, 0, 9, false, 0, 500,
					false);
			setCharPos(1, 18 * 2
					+ screenWidth, 9, true, 0, 0,
					false);
			setCharPos(1, 18
					+ screenWidth, 9, false, 0,
					500, false);
			TimerHandler.resetTimer(Timers.TIMER_CHAR_ANIM);
			TimerHandler.resetTimer(Timers.TIMER_BOSS_POWERUP);
			m_board.setAI(levelAI - 1);
		}

		// Bit 0x2000 is cleared and 0x08 is set. Two-player levels also clear bits 0x4007 and then
		// OR in the AI's end conditions.
		endConditionsCodes &= 0xFFFFDFFF;
		endConditionsCodes |= 0x08;
		if (twoPlayerMode) {
			endConditionsCodes &= 0xFFFFBFF8;
			endConditionsCodes |= aiParams[levelAI - 1][4];
		}
		// Hardcoded tutorial levels keep their loaded board, and so does level 11 in single
		// player.
		if (!isTutorialHardcodedLevel(getCurrentLevel())) {
			if (MultiPlayermode != 0 || getCurrentLevel() != 11) {
				m_board.generateLevelBoard();
			}
		}

		// Mode 2 applies the last jewel's frequency of 40 only after the board is generated, so
		// the starting board uses frequency 0 and later refills use 40.
		if (MultiPlayermode == 2) {
			levelData[(crntLevel * 8 + 3)] = 40;
			distributions[(jewelsRemap.length - 1)] = levelData[(crntLevel * 8 + 3)];
			m_board.setTileFrequency(distributions, jewelsRemap.length);
			m_board.setIndexedCellProperty(35, jewelsRemap.length - 1, 0x00, 7);
		}

		m_board.markCellsAsVirgin();
		m_board.anyMovesLeft(moves);

		waitForNextMove = false;
		m_board.m_swapInProgress = false;

		// start the cursor on the first active cell from the board centre
		int temp = m_board.getCellIndex(m_board.getWidth() >> 1, m_board
				.getHeight() >> 1);
		int activeCell = m_board.getActiveCell(temp, 0, true);

		// This converts the cell index to a column and row, with the board width as the row
		// length.
		xPos = activeCell % m_board.getWidth();
		yPos = activeCell / m_board.getWidth();

		TimerHandler.resetTimer(Timers.TIMER_ROUND);
		TimerHandler.resetTimer(Timers.TIMER_HINT);
		TimerHandler.resetTimer(Timers.TIMER_TIMER_ANIMATION);
		TimerHandler.resetTimer(Timers.TIMER_DESTROY_RANDOM);
		TimerHandler.resetTimer(Timers.TIMER_END_LEVEL_ANIM);

		setGameScore(0);
		setMatchScore(0);
		selected = false;
		m_board.deselectCells();

		startBeginLevelAnimation();

		resetAnimations();

		m_board.resetTutorialHighlight();
		tileAnimations = new SpacSprite[m_board.getWidth()
				* m_board.getHeight()];
		
		cursorAnimation = new SpacSprite(mCommonLevelSpac,
				5, true);
		cursorAnimation.setPlaybackMode(1);
		
		hammerAnimation = new SpacSprite(mCommonLevelSpac,
				8, true);
		hammerAnimation.setPlaybackMode(1);
		m_board.resetTileSpeeds();
		calculateSpecialMenuItemWidth();
		if (isTwoPlayerMode()) {
			hudRect = mHudSpac
					.getFrameRect(0);
			hudRect[0] = (screenWidth >> 1)
					+ hudRect[0];
			// The subtraction binds before the shift, so this is half of (boardStartY -
			// borderHeight). The two-player HUD sits half a cell lower.
			hudRect[1] = (boardStartY - borderHeight >> 1) + hudRect[1]
					+ (cellSize >> 1);

			hudCenterRect = mHudSpac
					.getFrameRect(3);
			hudCenterRect[0] = (screenWidth >> 1)
					+ hudCenterRect[0];
			hudCenterRect[1] = (boardStartY - borderHeight >> 1) + hudCenterRect[1]
					+ (cellSize >> 1);
		} else {
			hudRect = mHudSpac.getFrameRect(1);
			hudRect[0] = (screenWidth >> 1)
					+ hudRect[0];
			hudRect[1] = (boardStartY - borderHeight >> 1) + hudRect[1];

			hudCenterRect = mHudSpac.getFrameRect(2);
			hudCenterRect[0] = (screenWidth >> 1)
					+ hudCenterRect[0];
			hudCenterRect[1] = (boardStartY - borderHeight >> 1) + hudCenterRect[1];
		}
		if (MultiPlayermode != 0 && getCurrentLevel() == 11)
			m_board.setIndexedCellProperty(44, 0, 5,
					96);

		// Outside game mode 2 the coins end up as 3, or 5 after level 23, which overrides the
		// earlier setCoins(0).
		if (getGameMode() != 2) {
			if (crntLevel > 23) {
				setCoins(5);
			} else {
				setCoins(3);
			}
		}

	}

	public void resetLevelStats() {
		crntLevelJewelsMatched = 0;
		crntLevelCoinsUsed = 0;
		crntLevelMaxStreak = 0;
		crntLevelMatch4 = 0;
		crntLevelMatch5 = 0;
	}

	public void applyStats() {
		totalJewelsMatched += crntLevelJewelsMatched;
		totalCoinsUsed += crntLevelCoinsUsed;
		totalMatch4 += crntLevelMatch4;
		totalMatch5 += crntLevelMatch5;
		// Counts add up across levels, but the total streak keeps only the highest single-level
		// value.
		if (crntLevelMaxStreak > totalMaxStreak) {
			totalMaxStreak = crntLevelMaxStreak;
		}
	}

	// clear == true ANDs the bits in as a mask, otherwise ORs them in
	private void setTileBits(int tileIndex, int bits, boolean clear) {
		// A -1 index, meaning off the tile grid, is ignored.
		if (tileIndex != -1)

			if (clear)
				backgroundTiles[tileIndex] &= bits;
			else
				backgroundTiles[tileIndex] |= bits;
	}

	private void setTileBits(int x, int y, int bits, boolean clear) {
		setTileBits(getTileIndex(x, y), bits, clear);
	}

	private int getTileIndex(int x, int y) {
		// The tile grid starts two cells left of the board and three cells above it, with 12 tiles
		// per row. With cellSize 20 and boardStartX 40, x=45 falls in column 2.
		x = x - (boardStartX - (cellSize << 1));
		y = y - (boardStartY - 3 * cellSize);
		int column = x / cellSize;
		int row = y / cellSize;
		int index = column + 12 * row;
		// Indexes outside backgroundTiles give -1, and callers treat -1 as "no tile".
		if (index >= 0 && index < backgroundTiles.length)
			return index;
		return -1;
	}

	private int getTileBits(int x, int y) {
		int tileIndex = getTileIndex(x, y);
		return tileIndex != -1 ? backgroundTiles[tileIndex] : -1;
	}

	static void setClip(Graphics g, int x, int y, int width, int height, int x2, int y2,
			int width2, int height2) {
		// The test compares doubled centre distances with summed sizes. For x=0, width=10, x2=10,
		// width2=5 it gives |-20+10-5| = 15 >= 15, so rectangles that only touch edges count as
		// disjoint and get an empty clip.
		if (Math.abs(2 * (x - x2) + width - width2) >= width + width2
				|| Math.abs(2 * (y - y2) + height - height2) >= height + height2) {
			g.setClip(0, 0, 0, 0);
			return;
		}

		int[] clip = { 0, 0, 0, 0 };

		// Otherwise the clip becomes the intersection of both rectangles on each axis.
		if (x < x2) {
			clip[0] = x2;
			if (x + width < x2 + width2)
				clip[2] = width - (x2 - x);
			else
				clip[2] = width2;
		} else {
			clip[0] = x;
			if (x + width < x2 + width2)
				clip[2] = width;
			else
				clip[2] = width2 - (x - x2);
		}
		if (y < y2) {
			clip[1] = y2;
			if (y + height < y2 + height2)
				clip[3] = height - (y2 - y);
			else
				clip[3] = height2;
		} else {
			clip[1] = y;
			if (y + height < y2 + height2)
				clip[3] = height;
			else
				clip[3] = height2 - (y - y2);
		}

		g.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	private final void renderBackgroundAndCharactersIfIntersects(Graphics g,
			int x, int y, int width, int height) {
		int[] frame = mSpecificLevelSpac.getFrameRect(0);
		if (intersectRects(x, y, width, height, 0, boardStartY + cellSize
				- frame[3], frame[2], frame[3]))
			renderBgImage(g);

		if (isTwoPlayerMode()) {

			// This narrows the clip to the board plus one frame-7 border width on each side,
			// intersected with the current clip.
			setClip(
					g,
					g.getClipX(),
					g.getClipY(),
					g.getClipWidth(),
					g.getClipHeight(),
					boardStartX - mSpecificLevelSpac.getFrameRect(7)[2],
					0,
					(m_board.getWidth() * cellSize + mSpecificLevelSpac
							.getFrameRect(7)[2] * 2),
					screenHeight);

			int[] a = mBossSpac.getFrameRect(0
					+ getCurrentBossFrame());
			if (intersectRects(x, y, width, height, getCharX(1) + a[0],
					getCharY(1) + a[1], a[2], a[3])) {
			mBossSpacAnimation
					.renderSprite(
							g,
							getCharX(1),
							getCharY(1)
							);
			}

			// Rupert is drawn after the boss, so Rupert appears on top where they overlap.
			a = mRupertSpac.getFrameRect(0);
			if (intersectRects(x, y, width, height, getCharX(0) + a[0],
					getCharY(0) + a[1], a[2], a[3])) {
			mRupertSpacAnimation
					.renderSprite(
							g,
							getCharX(0),
							getCharY(0));
			}
		
		}
	}

	private final void renderTile(Graphics g, int x, int y, boolean redrawAll,
			boolean fillEmpty) {
		int cellProperties = getTileBits(x, y);

		// Bit 0x10 marks a tile as needing a redraw, and the low four bits index backgroundRemap.
		// A tile is drawn when redrawAll is set or it is marked.
		if (cellProperties != -1 && (redrawAll || (cellProperties & 0x10) != 0)) {
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			int x1 = x;
			int y1 = y;

			int w1 = cellSize;
			int h1 = cellSize;

			int left = Math.max(x, clipX);
			int top = Math.max(y, clipY);

			int visibleWidth = Math.min(x + cellSize, clipX + clipW) - left;
			int visibleHeight = Math.min(y + cellSize, clipY + clipH) - top;

			// The redraw mark is cleared before drawing, so each tile is drawn once until it is
			// marked again.
			setTileBits(x, y, 0xFFFFFFEF, true);
			// The clip is narrowed to the visible part of this cell, so the background image and
			// characters drawn over it stay inside the cell. The caller's clip is put back
			// afterwards.
			g.setClip(left, top, visibleWidth, visibleHeight);
			mSpecificLevelSpac.renderFrame(g,
					backgroundRemap[cellProperties & 0x0F], -1, x, y);

			renderBackgroundAndCharactersIfIntersects(g, left, top, visibleWidth, visibleHeight);
			renderInactiveCellBorder(g, x, y, true);

			g.setClip(clipX, clipY, clipW, clipH);
		} else if (fillEmpty) {
			 if (backgroundRemap[0] > 0) {
				 mSpecificLevelSpac.renderFrame(g,
				 backgroundRemap[0], -1, x, y); // draw background tile
			 }
		}
	}

	private final void renderTiles(Graphics g, int x, int y, int width,
			int height, boolean redrawAll, boolean fillEmpty) {
		if (width <= 0 || height <= 0)
			return;

		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		g.setClip(x, y, width, height);
		int u1 = x;
		int v1 = y;

		int u2 = x + width;
		int v2 = y + height;

		// This snaps the start to the tile grid. With grid origin 0 and cellSize 20, x=45 becomes
		// 40, so partly covered tiles are drawn whole.
		u1 -= (u1 - (boardStartX - (cellSize << 1))) % cellSize;

		// The row start is snapped only when fillEmpty is false; filled rows start at y as given.
		if (!fillEmpty)
			v1 -= (v1 - boardStartY + 3 * cellSize) % cellSize;
		for (int v = v1; v < v2; v += cellSize) {
			for (int u = u1; u < u2; u += cellSize) {
				renderTile(g, u, v, redrawAll, fillEmpty);
			}
		}

		g.setClip(clipX, clipY, clipW, clipH);
	}

	private final void renderBgImage(Graphics g) {
		int frameRect[] = mSpecificLevelSpac.getFrameRect(0);
		mSpecificLevelSpac.renderFrame(g, 0, -1,
				((screenWidth - frameRect[2]) / 2),
				0);
	}

	public final void renderBackground(Graphics g) {


		Graphics gBuffer = this.gBuffer;
		int backgroundHeight = 3 * cellSize;
		int v2 = (m_board.getHeight() - 3) * cellSize;
		int boardWidth = m_board.getWidth() * cellSize;

		// Nothing is drawn unless fullPlayer is nonzero or a full redraw is pending.
		if (fullPlayer != 0 || fullRedraw) {
			if (fullRedraw) {
				gBuffer
						.setColor(DefaultConstants.BG_COLOR[getChapter(getCurrentLevel())]);
				gBuffer.fillRect(0, 0, screenWidth,
						screenHeight);
			}
			refreshMiddleRect = false;
			renderBgPart(gBuffer, getMiddleRect());

			int[] backTiles = mSpecificLevelSpac.getFrameRect(0);

			// This fills the strip between the bottom of the background image and the board. If
			// the image reaches the board, only the border band above the board is filled.
			if (boardStartY > backTiles[3]) {
				renderTiles(gBuffer, 0, backTiles[3], screenWidth, boardStartY
						- backTiles[3], twoPlayerMode || fullRedraw, false);
			} else {
				renderTiles(gBuffer, 0, boardStartY - borderHeight,
						screenWidth, borderHeight,
						twoPlayerMode || fullRedraw, false);
			}

			// The first three board rows on each side are fully redrawn in two-player mode;
			// otherwise only marked tiles are redrawn.
			renderTiles(gBuffer, 0, boardStartY, boardStartX, backgroundHeight,
					twoPlayerMode || fullRedraw, false);
			renderTiles(gBuffer, boardStartX + boardWidth, boardStartY,
					screenWidth
							- (boardStartX + boardWidth), backgroundHeight,
					twoPlayerMode || fullRedraw, false);
			
			// v2 covers the board rows after the first three.
			renderTiles(gBuffer, 0, boardStartY + backgroundHeight, boardStartX,
					v2, fullRedraw, false);
			renderTiles(gBuffer, boardStartX + boardWidth, boardStartY
					+ backgroundHeight, screenWidth
					- (boardStartX + boardWidth), v2, fullRedraw, false);

			// The bottom strip stops above the soft key bar.
			renderTiles(gBuffer, 0, boardStartY + backgroundHeight + v2,
					screenWidth, screenHeight
							- (boardStartY + backgroundHeight + v2 + (getSoftKeyBarSize())),
					fullRedraw, false);

			// When the background image is narrower than the screen by more than 2 pixels, the
			// side bands next to it are filled with the empty-tile frame.
			if (backTiles[2] < screenWidth - 2) {
				renderTiles(gBuffer, 0, 0,
						(screenWidth - backTiles[2]) >> 1, backTiles[3],
						fullRedraw, true);
				renderTiles(
						gBuffer,
						screenWidth - ((screenWidth - backTiles[2]) >> 1),
						0,
						(screenWidth - backTiles[2]) >> 1, backTiles[3],
						fullRedraw, true);
			}
		}
	}

	public void renderBackbuffer(Graphics g) {
		g.drawImage(backBuffer, 0, 0, 0);
	}

	/*
	 * for story mode
	 */
	public int getStoryCurrentLevel(){
		return currentLevel;
	}
	public void setStoryCurrentLevel(int currentLevel){
		 this.currentLevel = currentLevel;	
	}

  public int getQuickModeMaxLevel() {
    return quickModeMaxLevel;
  }

  public void setQuickModeMaxLevel(int maxLevel) {
    this.quickModeMaxLevel = maxLevel;
  }

  /**
   * Mode 2 reads the story level counter and every other mode the quick-play counter, so changing
   * gameMode changes which level is reported.
   */
  public int getCurrentLevel() {
    if (getGameMode() == 2) {
      return this.currentLevel;
    } else {
      return this.quickCurrentLevel;
    }
  }

  public void setCurrentLevel(int level) {
    if (getGameMode() == 2) {
      this.currentLevel = level;
    } else {
      this.quickCurrentLevel = level;
    }
  }

  public final boolean isTwoPlayerMode() {
    return this.twoPlayerMode;
  }

  private void setCurrentLevelToFirstFromChapter() {
    setCurrentLevel(getFirstLevelFromChapter(getChapter(getCurrentLevel())));
  }

  /**
   * Sums the level counts of all earlier chapters. With chapterData {5,6,7}, chapter 2 starts at
   * level 11 and chapter 0 at level 0.
   */
  public int getFirstLevelFromChapter(int chapter) {
    int res = 0;
    for (int i = 0; i < chapter; ++i) {
      res += chapterData[i];
    }
    return res;
  }

  protected abstract void postNewHighScore(char[] name, int points);

  protected abstract int[] getHighScores();

  public abstract int renderTextLines(Graphics g, char[][] text, int clipX,
      int clipY, Font f, int clipW, int clipH, int firstLineID, int lastLineID,
      boolean adaptWidth);

  protected abstract void renderSoftKeys(Graphics g, char[] left, char[] right);

  protected abstract Font getBaseFont();

  protected abstract Font getDigitFont();

  protected abstract Font getSoftkeyFont();

  protected abstract char[] getUserName();

  public void setStoryCoins(int coins) {
    if (coins > 99) {
      coins = 99;
    }
    this.storyCoins = coins;
  }

  public int getStoryCoins() {
    return this.storyCoins;
  }

  public int getCoins() {
    return this.levelCoins;
  }

  public static void setCPUStoryCoins(int coins) {
    if (coins > 99) {
      coins = 99;
    }
    levelCPUCoins = coins;
  }

  public static int getCPUCoins() {
    return levelCPUCoins;
  }

  /**
   * Values are capped at 99. Only decreases are added to crntLevelCoinsUsed and set
   * coinsUsedInLevel. levelCoins is static, so every instance shares it.
   */
  public void setCoins(int coins) {
    if (coins > 99) {
      coins = 99;
    }
    if (levelCoins > coins) {
      crntLevelCoinsUsed += (levelCoins - coins);
      coinsUsedInLevel = true;
    }
    if (!twoPlayerMode) {
      refreshHud = true;
    }
    levelCoins = coins;
  }

  public final int getTileSize() {
    return cellSize;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public int getMatchScore() {
    return matchScore;
  }

  public void setMatchScore(int score) {
    this.matchScore = score;
  }

  public int getGameScore() {
    return gameScore;
  }

  public void setGameScore(int score) {
    if (!twoPlayerMode) {
      refreshHud = true;
    }
    this.gameScore = score;
  }

  public int getSoftKeyBarSize() {
    if (mSkbarSpac != null) {
      // Frame rect index 3 is taken as the bar height. The base font height is used when the
      // softkey sprite file is not loaded.
      return mSkbarSpac.getFrameRect(2)[3];
    } else {
      return (getBaseFont().getHeight());
    }
  }

  public void setRefreshHud() {
    refreshHud = true;
  }

  public final void initFloatingText(int linearCord, int points, int offset) {
    // Converts a row-major cell index to the pixel centre of that cell. The offset shifts only the
    // vertical position.
    int x = linearCord % m_board.getWidth();
    int y = linearCord / m_board.getWidth();
    initAnimation(1, boardStartX + x * cellSize
        + (cellSize >> 1), boardStartY + y * cellSize + (cellSize >> 1)
        + offset, new Integer(points));
  }

  public final void initParticlesOnCell(int linearCell, int group) {
    int x = linearCell % m_board.getWidth();
    int y = linearCell / m_board.getWidth();
    int boardX = boardStartX + x * cellSize + (cellSize >> 1);
    int boardY = boardStartY + y * cellSize + (cellSize >> 1);
    initAnimation(0, boardX, boardY, new int[] {
        15, group });
    addEffects(group, boardX, boardY);
  }

  public final void initParticlesAt(int x, int y, int group) {
    initAnimation(0, x, y, new int[] { 15, group });
    addEffects(group, x, y);
  }

  public final void initTimerParticles() {
    int w = screenWidth;
    // Three bursts 5 pixels apart, centred in the area above the board.
    int h = boardStartY - borderHeight;
    initParticlesAt(w >> 1, h >> 1, 0);
    initParticlesAt((w >> 1) - 5, h >> 1, 0);
    initParticlesAt((w >> 1) + 5, h >> 1, 0);
  }

  private final void startBeginLevelAnimation() {
    this.beginLevelAnimationStarted = 2;
    this.hintShown = false;
    this.hintFlashes = 0;
    m_board.clearTileOffset(hintChoice[0]);
    m_board.clearTileOffset(hintChoice[1]);
    // Total board offset is 20 * stepDown. A height of 320 gives stepDown 65 and an offset of
    // 1300, so the board starts well off screen.
    final int stepDown = getHeight() / 5 + 1;
    m_board.offsetTheBoard(2, stepDown * 5
        + 3 * stepDown * 5);
    currentAnimatedLine = m_board.getHeight() - 1;
    m_board.offsetTheLine(2, beginLevelAnimationStarted
        * 5, currentAnimatedLine);
  }

  /**
   * Rows drop in one at a time from the bottom row up. State 2 means the row is still falling. -1
   * means it is settling back by 5 and must stop before the next row above starts. State 0 is set
   * once row 0 is done.
   */
  private final void updateBeginLevelAnimation() {
    TimerHandler.resetTimer(Timers.TIMER_HINT);
    if (beginLevelAnimationStarted > 0) {
      if (!m_board.isLineMoving(currentAnimatedLine)) {
        beginLevelAnimationStarted = -1;
        m_board.offsetTheLine(3, -this.beginLevelAnimationStarted
            * 5, currentAnimatedLine);
      }
    } else if (beginLevelAnimationStarted > -1) {
      beginLevelAnimationStarted--;
      m_board.offsetTheLine(3, -this.beginLevelAnimationStarted
          * 5, currentAnimatedLine);
    } else if (!m_board.isLineMoving(currentAnimatedLine)) {
      currentAnimatedLine--;
      if (currentAnimatedLine < 0) {
        beginLevelAnimationStarted = 0;
      } else {
        beginLevelAnimationStarted = 2;
        m_board.offsetTheLine(2, beginLevelAnimationStarted
            * 5, currentAnimatedLine);
      }
    }
  }

  public final void startTileAnim(int linearCord, int tileType,
      boolean specialTile) {
    tileAnimations[linearCord] = new SpacSprite(mCommonLevelSpac,
        tileType, true);
    int startFrame = 0;
    int stopFrame = 0;
    if (specialTile) {
      startFrame = 3;
      stopFrame = 2;
    }
    tileAnimations[linearCord].setSequence(tileType, startFrame, stopFrame,
        true);
  }

  public final SpacSprite getAnimAt(int linearCord) {
    return (tileAnimations[linearCord]);
  }

  /**
   * For tutorial steps 1, 2, 5 and 8, cells with flag bit 24 get a looping sprite 3 created on
   * demand. Other sprites are dropped once their animation completes. Bit 11 is set on every tick
   * a sprite runs.
   */
  private final void updateTiles(int ulTick) {
    final int size = m_board.getWidth() * m_board.getHeight();
    for (int i = 0; i < size; ++i) {
      if (isTutorialEnabled()
          && m_board.getIndexedCellProperty(i, 24, 16777216) == 1) {
        if (getTutorialStep() == 1 || getTutorialStep() == 2
            || getTutorialStep() == 5 || getTutorialStep() == 8) {
          if (tileAnimations[i] == null) {
            tileAnimations[i] = new SpacSprite(mCommonLevelSpac,
                3, true);
            tileAnimations[i].setSequence(3, 1, 0, true);
          } else {
            tileAnimations[i].updateSprite(ulTick);
          }
          m_board.setIndexedCellProperty(i, 1, 11, 2048);
        }
      } else if (tileAnimations[i] != null) {
        tileAnimations[i].updateSprite(ulTick);
        if (tileAnimations[i].isAnimationComplete()) {
          tileAnimations[i] = null;
        }
        m_board.setIndexedCellProperty(i, 1, 11, 2048);
      }
      // Bit 27 removes the cell's sprite regardless of state and is cleared in the same pass.
      if (m_board.getIndexedCellProperty(i, 27, 134217728) == 1) {
        m_board.setIndexedCellProperty(i, 0, 27, 134217728);
        tileAnimations[i] = null;
      }
    }
  }

  public int getGameMode() {
    return gameMode;
  }

  public void setGameMode(int mode) {
    this.gameMode = mode;
  }

  /**
   * Only steps 0 and 1 have scripted moves. Either cell of the scripted swap matches.
   */
  public boolean isTutorialMove(int step, int cellX, int cellY) {
    if(step >= 2) return false;
    if (cellX == tutorialMoves[step][0] && cellY == tutorialMoves[step][1]) {
      return true;
    }
    if (cellX == tutorialMoves[step][2] && cellY == tutorialMoves[step][3]) {
      return true;
    }
    return false;
  }

  public boolean isTutorialMode() {
    if (!isTutorialEnabled()) {
      tutorialMode = false;
    }
    return tutorialMode;
  }

  public void setTutorialMode(boolean mode) {
    if (!isTutorialEnabled()) {
      tutorialMode = false;
    }
    tutorialMode = mode;
  }

  public boolean isTutorialEnabled() {
    if (getGameMode() != 2) {
      return false;
    }
    return this.tutorialEnabled;
  }

  public void setTutorialEnabled(boolean enabled) {
    this.tutorialEnabled = enabled;
  }

  /**
   * The current state is saved in nextState so it can be restored after dialog state 6.
   */
  public void triggerTutorialDialog(int messageID, boolean repaintMain) {
    this.tutorialText = messageID;
    nextState = getJQ2009GameState();
    setJQ2009GameState(6);
    tutorialRenderDialog = true;
    tutorialRepaintMain = repaintMain;
    setNegativeSoftkey(null);
  }

  public void triggerTutorialDialog(int messageID) {
    triggerTutorialDialog(messageID, false);
  }

  public boolean isTutorialHardcodedLevel(int level) {
    if (!isTutorialEnabled()) {
      return false;
    }
    return level < 2;
  }

  private void resetDistributions() {
    // Loops over jewelsRemap.length, so distributions must be at least that long. Every weight is
    // reset to 100.
    for (int i = 0; i < jewelsRemap.length; i++) {
      distributions[i] = 100;
    }
  }

  public void setCharPos(int index, int goX, int goY, boolean instant,
      int start, int delay, boolean vsCPU) {
    // The value from boardStartY is added to y and the one from boardStartX to x. For any index
    // but 0 the x offset is mirrored, and vsCPU drops both offsets.
    int offsetX = boardStartY - 58;
    int offsetY = boardStartX - 12;
    if (index != 0) {
      offsetY = -offsetY;
    }
    if (vsCPU) {
      offsetX = 0;
      offsetY = 0;
    }
    if (instant) {
      charPos[8 * index + 0] = goX + offsetY;
      charPos[8 * index + 1] = goY + offsetX;
      charPos[8 * index + 6] = 0;
      charPos[8 * index + 7] = -1;
    } else {
      // The new move starts from the current position, so retargeting mid-move continues from the
      // last interpolated point rather than the old start.
      charPos[8 * index + 2] = charPos[8 * index + 0];
      charPos[8 * index + 3] = charPos[8 * index + 1];
      charPos[8 * index + 4] = goX + offsetY;
      charPos[8 * index + 5] = goY + offsetX;
      charPos[8 * index + 6] = start;
      charPos[8 * index + 7] = delay;
    }
  }

  public final int getLeftOffset() {
    return boardStartX - borderHeight;
  }

  public int getCharX(int index) {
    return charPos[8 * index + 0];
  }

  public int getCharY(int index) {
    return charPos[8 * index + 1];
  }

  public boolean isCharAnimFinished() {
    for (int i = 0; i < 2; ++i) {
      if (charPos[8 * i + 7] != -1) {
        return false;
      }
    }
    return true;
  }

  public void updateCharPos(int crntTime) {
    for (int i = 0; i < 2; ++i) {
      if (charPos[8 * i + 7] != -1) {
        // Once the duration has elapsed, the character snaps exactly to its target and is marked
        // idle with -1, so rounding error never lingers. Before the start time nothing moves.
        if (crntTime >= charPos[8 * i + 6] + charPos[8 * i + 7]) {
          charPos[8 * i + 0] = charPos[8 * i + 4];
          charPos[8 * i + 1] = charPos[8 * i + 5];
          charPos[8 * i + 7] = -1;
          fullRedraw = true;
        } else if (crntTime - charPos[8 * i + 6] > 0) {
          // Linear interpolation from the saved start point: for start x 10, target x 50, duration
          // 400 and 100 ticks elapsed, x = 10 + 100*40/400 = 20. Integer division truncates toward
          // zero. The elapsed > 0 test above keeps this off the zero-duration case, which the
          // first branch always catches.
          int currentMove = (crntTime - charPos[8 * i + 6])
              * (charPos[8 * i + 4] - charPos[8 * i + 2]) / charPos[8 * i + 7];
          charPos[8 * i + 0] = charPos[8 * i + 2] + currentMove;

          currentMove = (crntTime - charPos[8 * i + 6])
              * (charPos[8 * i + 5] - charPos[8 * i + 3]) / charPos[8 * i + 7];
          charPos[8 * i + 1] = charPos[8 * i + 3] + currentMove;
          fullRedraw = true;
        }
      }
    }
  }

  public int getTutorialStep() {
    return tutorialStep;
  }

  /**
   * A step whose tutorial flag is already false is refused. -1 is always accepted and never used
   * as an index. Leaving a step clears its flag so it cannot be shown again.
   */
  public boolean setTutorialStep(int step) {
    if (step != -1 && !tutorials[step]) {
      return false;
    }
    if (step != this.tutorialStep && this.tutorialStep >= 0) {
      tutorials[this.tutorialStep] = false;
    }
    this.tutorialStep = step;
    m_board.resetTutorialHighlight();
    return true;
  }

  public final int getPlayer() {
    return player;
  }

  public int getBossPowerup() {
    return bossPowerup;
  }

  /**
   * Type 1 is only kept on level 11, with a fixed cell (4,5). Elsewhere it becomes type 0 and
   * takes the getHammerTarget path.
   */
  public void setBossPowerup(int bossPowerup) {
    try {
      if(bossPowerup==1){
        if(getCurrentLevel() != 11){
          bossPowerup = 0;
        }else{
          bossPowerup2X = 4;
          bossPowerup2Y = 5;
       }
      }
      if (bossPowerup == 2) {
        int targetCells[] = {0, 0};
        // Only when these end-condition bits equal exactly 1 is targeting aimed at the jewels the
        // CPU still needs: goal count minus cpuJewels, with a second tile when two jewel types
        // count.
        if ((endConditionsCodes & 0x4007) == 1) {
          if (IsJewelsTwoTypes()) {
            getWhirlWindTarget(m_board.m_boardCells, targetCells,
                m_board.getWinnerTile(0), this.getJewelsToWinCount(0)
                    - cpuJewels,
                m_board.getWinnerTile(1), this.getJewelsToWinCount(1)
                    - cpuJewels2);
          } else {
            getWhirlWindTarget(m_board.m_boardCells, targetCells,
                m_board.getWinnerTile(0), this.getJewelsToWinCount(0)
                    - cpuJewels, -1, 0);
          }
        } else {
          getWhirlWindTarget(m_board.m_boardCells, targetCells, -1, 0, -1, 0);
        }
        // When no target cell is found, the method returns before this.bossPowerup is stored, so
        // the previous powerup stays in effect.
        if (targetCells[0] < 0)
          return;
        // Linear cells are split with a fixed width of 8 here, not m_board.getWidth(). Cell 21
        // gives x 5, y 2.
        bossPowerup2X = (byte) (targetCells[0] % 8);
        bossPowerup2Y = (byte) (targetCells[0] / 8);
        bossPowerup3X = (byte) (targetCells[1] % 8);
        bossPowerup3Y = (byte) (targetCells[1] / 8);
      } else if (bossPowerup == 0) {
        int linearCord = 0;
        int x, y;

        if ((endConditionsCodes & 0x4007) == 1) {
          if (IsJewelsTwoTypes()) {
            linearCord = getHammerTarget(m_board.m_boardCells, m_board
                .getWinnerTile(0), this.getJewelsToWinCount(0)
                - cpuJewels, m_board.getWinnerTile(1),
                this.getJewelsToWinCount(1) - cpuJewels2);
          } else {
            linearCord = getHammerTarget(m_board.m_boardCells, m_board
                .getWinnerTile(0), this.getJewelsToWinCount(0)
                - cpuJewels, -1, 0);
          }
        } else {
          linearCord = getHammerTarget(m_board.m_boardCells, -1, 0, -1, 0);
        }

        if (linearCord < 0)
          return;
        x = linearCord % 8;
        y = linearCord / 8;

        bossPowerup2X = (byte) x;
        bossPowerup2Y = (byte) y;
      } else if (bossPowerup == 3) {
        int linearCord = 0;
        int x, y;

        if ((endConditionsCodes & 0x4007) == 1) {
          if (IsJewelsTwoTypes()) {
            linearCord = getBreakColorTarget(m_board.m_boardCells, m_board
                .getWinnerTile(0), this.getJewelsToWinCount(0)
                - cpuJewels, m_board.getWinnerTile(1),
                this.getJewelsToWinCount(1) - cpuJewels2);
          } else {
            linearCord = getBreakColorTarget(m_board.m_boardCells, m_board
                .getWinnerTile(0), this.getJewelsToWinCount(0)
                - cpuJewels, -1, 0);
          }
        } else {
          linearCord = getBreakColorTarget(m_board.m_boardCells, -1, 0, -1, 0);
        }

        // Without a target, the cell is picked at random with x in 0..7 and y in 3..7.
        if (linearCord < 0) {
          x = Math.abs(getRandom().nextInt())
              % 8;
          y = Math.abs(getRandom().nextInt()) % 5 + 3;
        } else {
          x = linearCord % 8;
          y = linearCord / 8;
        }

        bossPowerup2X = (byte) x;
        bossPowerup2Y = (byte) y;
      }
      this.bossPowerup = bossPowerup;
    } catch (RuntimeException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * True unless the player to move, 0 or 1, is flagged human.
   */
  public final boolean isCPUsTurn() {
    return ((player != 0 || !player1Human) && (player != 1 || !player2Human));
  }

  public final boolean isCPUsTurn2() {
    return (player != 0);
  }

  public int getBossMovesCount() {
    return this.bossMovesCount;
  }

  public void setBossMovesCount(int bossMovesCount) {
    this.bossMovesCount = bossMovesCount;
  }

  public int getBossPowerupsCount() {
    return this.bossPowerupsCount;
  }

  public void setBossPowerupsCount(int bossPowerupsCount) {
    this.bossPowerupsCount = bossPowerupsCount;
  }

  public boolean[] getTutorials() {
    return this.tutorials;
  }

  public void setTutorials(boolean tutorials[]) {
    this.tutorials = tutorials;
  }

  public void setTutorials(int index, boolean tutorials) {
    this.tutorials[index] = tutorials;
  }

  public boolean getSpecialMatches() {
    return this.specialMatches;
  }

  public void setSpecialMatches(boolean specialMatches) {
    this.specialMatches = specialMatches;
  }

  public void setTutorialTextPosition(int x, int y) {
    tutorialTextPositionX = x;
    tutorialTextPositionY = y;
    tutorialTextClear = false;
  }

  public void setTutorialTextClear(boolean clear) {
    tutorialTextClear = clear;
  }

  private void setPopUpDialog(char[] pText) {
    setPopUpText(pText, null);
    setJQ2009GameState(0);
  }

  public byte[] getJewelsRemap() {
    return jewelsRemap;
  }

  private final void renderUpperBorder(Graphics g) {
    // The clip is reset to the full screen first so the border frames are not cut by an earlier
    // clip.
    g.setClip(0, 0, screenWidth, screenHeight);
    mSpecificLevelSpac.renderFrame(g, 17, -1, 3, boardStartY
        + 3 * cellSize);
    mSpecificLevelSpac.renderFrame(g, 18, -1, screenWidth
        - 2 - 1, boardStartY + 3 * cellSize);
  }

  private void setPopUpText(char[] pText, char[][] pParameters) {
    char[] popUpText = TextHandler.tokenizeString(pText, pParameters);
    // Popup text wraps 20 pixels narrower than the screen.
    popUpTextLines = Font.formatString(getSharedFont(), popUpText,
        screenWidth - 20);
  }

  private void setupStoryPage(char[] pText) {
    storyFont = getSharedFont();
    int fearyWidth = 0;
    int scrollerWidth = 0;
    if (mStorySpac != null) {
      fearyWidth = mStorySpac.getFrameRect(3)[2];
      scrollerWidth = mStorySpac.getFrameRect(1)[2];
    }
    storyTextLines = Font.formatString(storyFont, pText, screenWidth
        - fearyWidth - scrollerWidth);
    storyTextLineIndex = 0;
    // Lines per page come from a fixed 120-pixel area. A font height of 14 gives 120/16 = 7 lines.
    // Skip is offered only when the text runs past one page.
    storyTextPageHeight = 120 / (2 + storyFont.getHeight());
    setPositiveSoftkey(getOkSoftKey());

    if ((storyTextLineIndex + storyTextPageHeight) < storyTextLines.length) {
      setNegativeSoftkey(getSkipSoftkey());
    } else {
      setNegativeSoftkey(null);
    }
  }

  public abstract void renderSelectionGlow(Graphics g, SpacFile spac, int id,
      int x, int y, boolean centerX, boolean colored, boolean flipped);

  public SpacFile getSpecialCursorSpac() {
    return mSpecialCursorSpac;
  }

  public SpacSprite getMJewelsSpac() {
    return mIconAnimation;
  }

	public final int getTileX(final int index) {
		// Board cells are row-major. With width 8, index 19 is column 3, row 2, so x = boardStartX
		// + 3 * cellSize.
		return boardStartX + (index % m_board.getWidth()) * cellSize;
	}

	public final int getTileY(final int index) {
		return boardStartY + (index / m_board.getWidth()) * cellSize;
	}

	/**
	 * Width of the in-game power-up menu.
	 */
	protected int getPowerupMenuWidth() {
		// Adds the third entry (the width) of frame rects 3 and 1 to the extra item width.
		return mMenuInGameSpac.getFrameRect(3)[2]
				+ mMenuInGameSpac.getFrameRect(1)[2] + specialMenuItemWidth;
	}

	/**
	 * Clear Key Handler
	 *
	 * @param gameState
	 */
	public final void processGameClrKey(final int gameState) {
		switch (gameState) {
			case 1:
			case 12:
			case 13:
			case 15:
				setGameState(GameState.LOAD_MAIN_MENU);
				break;

			case 2:
				// Level 0 goes to state 1 instead of state 3.
				if (getCurrentLevel() == 0) {
					setJQ2009GameState(1);
				} else {
					setGameState(GameState.LOAD_MAIN_MENU);
				}
				break;
			case 3:
				// The first level of a chapter goes to state 2 instead of state 3.
				if (isFirstLevelInChapter(getCurrentLevel())) {
					setJQ2009GameState(2);
				} else {
					setGameState(GameState.LOAD_MAIN_MENU);
				}
				break;
			case 11:
				// levelData holds 8 bytes per level; 80 bytes give levels 0..9. Only on the last
				// level is the current level moved one past it.
				if (getCurrentLevel() == (levelData.length / 8) - 1) {
					setCurrentLevel(getCurrentLevel() + 1);
				}
				setGameState(GameState.LOAD_MAIN_MENU);
				break;
			default:
				pauseJQ2009Game();
		}
	}

	/**
	 * Marks the hud (or only its center) for repaint when the given
	 * rectangle intersects it.
	 *
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public final void refreshHudIfIntersected(final int x, final int y,
											  final int width, final int height) {
		// Rects are {x, y, width, height}. A hit on the whole hud also marks its center. The
		// center is checked on its own only when hudCenterRect exists.
		if (intersectRects(x, y, width, height, hudRect[0], hudRect[1],
				hudRect[2], hudRect[3])) {
			refreshHud = true;
			refreshHudCenter = true;
		} else if (hudCenterRect != null
				&& intersectRects(x, y, width, height, hudCenterRect[0],
				hudCenterRect[1], hudCenterRect[2], hudCenterRect[3])) {
			refreshHudCenter = true;
		}

	}

	public void setAwards(final boolean[] awards) {
		this.awards = awards;
	}

	public boolean[] getAwards() {
		return awards;
	}

	public int getBoardFailureCounter() {
		return boardFailureCounter;
	}

	public void setBoardFailureCounter(final int boardFailureCounter) {
		this.boardFailureCounter = boardFailureCounter;
	}

	/**
	 * Functions used to reset various variables.
	 */
	public void resetAwards() {
		// awards must be set before this call. The lifetime totals are left alone; resetStats
		// clears those.
		for (int i = 0; i < getAwards().length; i++) {
			getAwards()[i] = false;
		}
		match4Count = 0;
		match5Count = 0;
		matchStreak = 0;
		setBoardFailureCounter(0);
		coinsUsedInStory = false;
	}

	public void resetStats() {
		totalJewelsMatched = 0;
		totalCoinsUsed = 0;
		totalMaxStreak = 0;
		totalMatch4 = 0;
		totalMatch5 = 0;
	}

	public void setUnlockLevels(final boolean unlockLevels) {
		this.unlockLevels = unlockLevels;
	}

	public boolean isUnlockLevels() {
		return unlockLevels;
	}

	public void setUnlockAwards(final boolean unlockAwards) {
		this.unlockAwards = unlockAwards;
	}

	public boolean isUnlockAwards() {
		return unlockAwards;
	}

	public void setFullRedraw(final boolean fullRedraw) {
		this.fullRedraw = fullRedraw;
	}

	public void setFillWhite(final boolean fillWhite) {
		this.fillWhite = fillWhite;
	}

	protected abstract void setUserName(char[] user);

	public void setTutorialRepaintMain(final boolean tutorialRepaintMain) {
		this.tutorialRepaintMain = tutorialRepaintMain;
	}

	public boolean isDrawAnimatedTile() {
		return drawAnimatedTile;
	}

	public void setDrawAnimatedTile(final boolean drawAnimatedTile) {
		this.drawAnimatedTile = drawAnimatedTile;
	}

	public boolean isYourTurn() {
		return notDisplayYourTurn;
	}

	public void setYourTurn(final boolean yourTurn) {
		this.notDisplayYourTurn = yourTurn;
	}

	public Image getBackBuffer() {
		return backBuffer;
	}

	public void setBackBuffer(final Image backBuffer) {
		this.backBuffer = backBuffer;
	}

	public final void deselectCells() {
		m_board.deselectCells();
		// Keeps the local selection flag in step with the board.
		selected = false;
	}

	public void setMatchMultiSix(final boolean b) {
		matchMulti6 = b;
	}

	public void setMatchMultiSeven(final boolean b) {
		matchMulti7 = b;
	}

	public int getPowerUpState() {
		return powerUpState;
	}

	public MatchThreeBoard getM_board() {
		return m_board;
	}

	/**
	 * @return if it is the turn of the human controlled player
	 */
	public final boolean isPlayersTurn() {
		// player is 0 or 1. Any other value is never the human's turn.
		return (player == 0 && player1Human) || (player == 1 && player2Human);
	}

	public int getCellType(final int cellValue) {
		// The type is the low 3 bits (0..7). Throughout the target searches, 7 acts as a cell that
		// breaks runs.
		return (cellValue & 0x7) >> 0;
	}

	public int getCellState(final int cellValue) {
		return (cellValue & 0x60) >> 5;
	}

	public int setCellType(final int cellValue, final int cellType) {
		// Clears the low 3 bits, then inserts the type. For example, value 0x2D with type 2 gives
		// 0x28 | 2 = 0x2A.
		return (cellValue | 0x7) ^ 0x7 | ((cellType << 0) & 0x7);
	}

	public int setCellState(final int cellValue, final int cellState) {
		return (cellValue | 0x18) ^ 0x18 | ((cellState << 3) & 0x18);
	}

	/**
	 * Chooses the cell index to hit with the hammer, preferring cells that
	 * complete the most matches; -1 when none is found.
	 */
	public int getHammerTarget(final int[] cells, final int type1,
							   final int type1Count, final int type2, final int type2Count) {
		int typeHorz = -1;
		boolean horzTriplet = false;
		boolean vertTriplet = false;
		int match4IndexUnlocked = -1;
		int greatPointCount = 0;
		// Candidate capacity is cells.length / 3 distinct indices. Repeated hits on one index only
		// raise its score.
		int[] greatPoints = new int[cells.length / 3];
		int[] greatPoints_scores = new int[cells.length / 3];
		// Rows are scanned right to left, bottom row first. A cell whose index is at the row's
		// last column starts a fresh run, so runs never carry across rows. Type 7 breaks any run.
		// A run may only start on an allowed type: any type when both filters are -1, otherwise
		// type1 or type2 with a count above 0.
		for (int i = cells.length - 1; i >= 0; i--) {
			if (getCellType(cells[i]) == 7) {
				vertTriplet = false;
				horzTriplet = false;
			} else if ((i % m_boardWidth) == (m_boardWidth - 1)) {
				if (((type1 == -1) && (type2 == -1))
						|| ((getCellType(cells[i]) == type1) && (type1Count > 0))
						|| ((getCellType(cells[i]) == type2) && (type2Count > 0))) {
					horzTriplet = true;
					typeHorz = getCellType(cells[i]);
				} else {
					horzTriplet = false;
				}
			} else {
				if (horzTriplet == true) {
					if (getCellType(cells[i]) != typeHorz) {
						// A pair broke here. If the cells left of and above i both hold typeHorz,
						// i becomes a candidate: removing i lets the upper cell fall into line
						// with the pair.
						if (((i % m_boardWidth) > 0)
								&& (i >= m_boardWidth)
								&& (getCellType(cells[i - 1]) == typeHorz)
								&& (getCellType(cells[i - m_boardWidth]) == typeHorz)) {
							greatPointCount = createGreatPoint(i, greatPointCount,
									greatPoints, greatPoints_scores);
						}
					} else {
						// Two equal cells side by side (i and i+1). The first such pair found is
						// kept as the fallback when no candidate scores.
						if (match4IndexUnlocked == -1) {
							match4IndexUnlocked = i;
						}
						if (((i % m_boardWidth) > 0)
								&& (i >= m_boardWidth)
								&& (getCellType(cells[i - 1]) != 7)
								&& (getCellType(cells[i - 1 - m_boardWidth]) == typeHorz)) {
							greatPointCount = createGreatPoint(i - 1,
									greatPointCount, greatPoints, greatPoints_scores);
						}
						if (((i % m_boardWidth) < (m_boardWidth - 2))
								&& (i >= m_boardWidth)
								&& (getCellType(cells[i + 2]) != 7)
								&& (getCellType(cells[i + 2 - m_boardWidth]) == typeHorz)) {
							greatPointCount = createGreatPoint(i + 2,
									greatPointCount, greatPoints, greatPoints_scores);
						}
					}
					horzTriplet = false;
				} else if ((((type1 == -1) && (type2 == -1))
						|| ((getCellType(cells[i]) == type1) && (type1Count > 0)) || ((getCellType(cells[i]) == type2) && (type2Count > 0)))) {
					horzTriplet = true;
					typeHorz = getCellType(cells[i]);
				}
			}
		}
		// Columns are scanned right to left, each from the bottom row up. Here j+1 is the cell
		// checked just before j.
		for (int i = m_boardWidth - 1; i >= 0; i--) {
			for (int j = m_boardHeight - 1; j >= 0; j--) {
				if (getCellType(cells[((j * m_boardWidth) + i)]) == 7) {
					vertTriplet = false;
				} else if (j == (m_boardHeight - 1)) {
					if (((type1 == -1) && (type2 == -1))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type1) && (type1Count > 0))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type2) && (type2Count > 0))) {
						vertTriplet = true;
						typeHorz = getCellType(cells[((j * m_boardWidth) + i)]);
					} else {
						vertTriplet = false;
					}
				} else {
					if (vertTriplet == true) {
						if (getCellType(cells[((j * m_boardWidth) + i)]) == typeHorz) {
							if (match4IndexUnlocked == -1) {
								match4IndexUnlocked = ((j * m_boardWidth) + i);
							}
							if ((j > 1)
									&& (getCellType(cells[(((j - 1) * m_boardWidth) + i)]) != 7)
									&& (getCellType(cells[(((j - 2) * m_boardWidth) + i)]) == typeHorz)) {
								greatPointCount = createGreatPoint(
										(((j - 1) * m_boardWidth) + i), greatPointCount,
										greatPoints, greatPoints_scores);
							}
							if ((j < (m_boardHeight - 3))
									&& (getCellType(cells[(((j + 2) * m_boardWidth) + i)]) != 7)
									&& (getCellType(cells[(((j + 3) * m_boardWidth) + i)]) == typeHorz)) {
								greatPointCount = createGreatPoint(
										(((j + 2) * m_boardWidth) + i), greatPointCount,
										greatPoints, greatPoints_scores);
							}
						}
						vertTriplet = false;
					} else if ((((type1 == -1) && (type2 == -1))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type1) && (type1Count > 0)) || ((getCellType(cells[((j * m_boardWidth) + i)]) == type2) && (type2Count > 0)))) {
						vertTriplet = true;
						typeHorz = getCellType(cells[((j * m_boardWidth) + i)]);
					}
				}
			}
		}
		// Fallback order: first pair found, then the highest-index cell of an allowed type, then
		// -1.
		if (greatPointCount == 0) {
			if (match4IndexUnlocked > -1) {
				return match4IndexUnlocked;
			}
			if ((type1 > -1) || (type2 > -1)) {
				for (int i = cells.length - 1; i >= 0; i--) {
					if ((((getCellType(cells[i]) == type1) && (type1Count > 0)) || ((getCellType(cells[i]) == type2) && (type2Count > 0)))) {
						return i;
					}
				}
			}
			return -1;
		} else {
			int max_i = -1;
			// A strict > while walking down keeps the earliest-recorded candidate on ties in
			// score.
			for (int i = greatPointCount - 1; i >= 0; i--) {
				if ((max_i == -1) || (greatPoints_scores[i] > greatPoints_scores[max_i])) {
					max_i = i;
				}
			}
			return greatPoints[max_i];
		}
	}

	/**
	 * No type filter: every non-7 type may start a run.
	 */
	public int getHammerTarget(final int[] cells) {
		return getHammerTarget(cells, -1, 0, -1, 0);
	}

	/**
	 * Returns the new candidate count, which the caller must store. An index seen before gains 1
	 * in greatCounts. A new one is appended with count 1, so the arrays need a free slot.
	 */
	public int createGreatPoint(final int greatPointIndexToCreate,
								int greatPointCount, final int[] greatPoints, final int[] greatCounts) {
		int w;
		for (w = greatPointCount - 1; w >= 0; w--) {
			if (greatPoints[w] == greatPointIndexToCreate) {
				greatCounts[w]++;
				break;
			}
		}
		if (w == -1) {
			greatPoints[greatPointCount] = greatPointIndexToCreate;
			greatCounts[greatPointCount] = 1;
			greatPointCount++;
		}
		return greatPointCount;
	}

	/**
	 * Fills select with the two cell indices chosen for the whirlwind,
	 * leaving -1 in both when nothing is found.
	 */
	public void getWhirlWindTarget(final int[] cells, final int[] select,
								   final int type1, final int type1Count, final int type2, int type2Count) {
		int typeHorz = -1;
		boolean horzTriplet = false;
		boolean vertTriplet = false;
		int greatPointCount = 0;
		// Same capacity rule as the hammer search: at most cells.length / 3 distinct entries.
		int[][] greatPoints = new int[cells.length / 3][4];
		int mirror_score = 0, max_i = 0;
		// Both slots start at -1, so callers see -1 when nothing is chosen.
		select[0] = -1;
		select[1] = -1;
		for (int i = cells.length - 1; i >= 0; i--) {
			if (getCellType(cells[i]) == 7) {
				vertTriplet = false;
				horzTriplet = false;
			}
			if ((i % m_boardWidth) == (m_boardWidth - 1)) {
				if (((type1 == -1) && (type2 == -1))
						|| ((getCellType(cells[i]) == type1) && (type1Count > 0))
						|| ((getCellType(cells[i]) == type2) && (type2Count > 0))) {
					horzTriplet = true;
					typeHorz = getCellType(cells[i]);
				} else {
					horzTriplet = false;
				}
			} else {
				if (horzTriplet == true) {
					if (getCellType(cells[i]) != typeHorz) {
						int type1_x = getCellType(cells[i]);
						int matchingType1 = typeHorz;
						if (((i % m_boardWidth) > 0) && (getCellType(cells[i - 1]) == typeHorz)) {
							greatPointCount = createGreatPoint(i, type1_x, matchingType1, greatPointCount, greatPoints);

						}
					} else {
						int type2_x = -1;
						if ((i % m_boardWidth) < (m_boardWidth - 2)) {
							type2_x = getCellType(cells[i + 2]);
							if (type2_x != 7) {
								greatPointCount = createGreatPoint(i + 2, type2_x, typeHorz, greatPointCount, greatPoints);
							}
						}
						if ((i % m_boardWidth) > 0) {
							type2_x = getCellType(cells[i - 1]);
							if (type2_x != 7) {
								greatPointCount = createGreatPoint(i - 1, type2_x, typeHorz, greatPointCount, greatPoints);
							}
						}
					}
					horzTriplet = false;
				} else if ((((type1 == -1) && (type2 == -1))
						|| ((getCellType(cells[i]) == type1) && (type1Count > 0)) || ((getCellType(cells[i]) == type2) && (type2Count > 0)))) {
					horzTriplet = true;
					typeHorz = getCellType(cells[i]);
				}
			}
		}
		for (int i = m_boardWidth - 1; i >= 0; i--) {
			for (int j = m_boardHeight - 1; j >= 0; j--) {
				if (getCellType(cells[((j * m_boardWidth) + i)]) == 7) {
					vertTriplet = false;
				} else if (j == (m_boardHeight - 1)) {
					if (((type1 == -1) && (type2 == -1))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type1) && (type1Count > 0))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type2) && (type2Count > 0))) {
						vertTriplet = true;
						typeHorz = getCellType(cells[((j * m_boardWidth) + i)]);
					} else {
						vertTriplet = false;
					}
				} else {
					if (vertTriplet == true) {
						if (getCellType(cells[((j * m_boardWidth) + i)]) != typeHorz) {
							int type1_x = getCellType(cells[((j * m_boardWidth) + i)]);
							int matchingType1 = typeHorz;
							if ((j > 0)
									&& (getCellType(cells[(((j - 1) * m_boardWidth) + i)]) == typeHorz)) {
								greatPointCount = createGreatPoint((j * m_boardWidth) + i, type1_x, matchingType1, greatPointCount, greatPoints);
							}
						} else {
							int type2_x = -1;
							if (j > 0) {
								type2_x = getCellType(cells[(((j - 1) * m_boardWidth) + i)]);
								if (type2_x != 7) {
									greatPointCount = createGreatPoint(((j - 1) * m_boardWidth) + i, type2_x, typeHorz, greatPointCount, greatPoints);
								}
							}
							if (j < (m_boardHeight - 2)) {
								type2_x = getCellType(cells[(((j + 2) * m_boardWidth) + i)]);
								if (type2_x != 7) {
									greatPointCount = createGreatPoint(((j + 2) * m_boardWidth) + i, type2_x, typeHorz, greatPointCount, greatPoints);
								}
							}
						}
						vertTriplet = false;
					} else if ((((type1 == -1) && (type2 == -1))
							|| ((getCellType(cells[((j * m_boardWidth) + i)]) == type1) && (type1Count > 0)) || ((getCellType(cells[((j * m_boardWidth) + i)]) == type2) && (type2Count > 0)))) {
						vertTriplet = true;
						typeHorz = getCellType(cells[((j * m_boardWidth) + i)]);
					}
				}
			}
		}
		if (greatPointCount == 0) {
			if ((type1 > -1) && (type2 > -1)) {
				// A filtered search that finds nothing is retried once unfiltered. That retry
				// passes -1 for both types and so never recurses again.
				getWhirlWindTarget(cells, select, -1, 0, -1, 0);
			}
		} else {
			mirror_score = 0;
			int max_score = 0;
			for (int i = greatPointCount - 1; i >= 0; i--) {
				if (greatPoints[i][3] > max_score) {
					max_i = i;
					max_score = greatPoints[i][3];
				}
				for (int k = i - 1; k >= 0; k--) {
					// The two cells must differ by neither 1 nor one row width. Index pairs one
					// apart on the ends of adjacent rows are excluded too.
					if ((Math.abs(greatPoints[i][0] - greatPoints[k][0]) != 1)
							&& (Math.abs(greatPoints[i][0] - greatPoints[k][0]) != m_boardWidth)) {

						int matching = 0;
						// Entry k holds the type that entry i completes, or entry i holds the type
						// that entry k completes. The score is 2 * hits + 1 of the entry being
						// completed; for example, 3 hits give 7.
						if (greatPoints[k][1] == greatPoints[i][2]) {
							matching += (greatPoints[i][3] * 2) + 1;
						} else if (greatPoints[k][2] == greatPoints[i][1]) {
							matching += (greatPoints[k][3] * 2) + 1;
						}
						if (matching > mirror_score) {
							select[0] = greatPoints[i][0];
							select[1] = greatPoints[k][0];

						}
					}
				}
			}
			if (mirror_score == 0) {
				// Picks the highest-index cell holding the type that the top-scoring entry
				// completes, excluding cells at index distance 1 or one row width.
				for (int t = (cells.length - 1); t >= 0; t--) {
					if ((getCellType(cells[t]) == greatPoints[max_i][2])
							&& (Math.abs(t - greatPoints[max_i][0]) != 1)
							&& (Math.abs(t - greatPoints[max_i][0]) != m_boardWidth)) {

						select[0] = t;
						select[1] = greatPoints[max_i][0];
						return;
					}
				}
				if ((type1 > -1) && (type2 > -1)) {
					getWhirlWindTarget(cells, select, -1, 0, -1, 0);
				}
			}
		}
	}

	/**
	 * Entries are {cell index, type at that cell, type it would complete, hit count}. An entry is
	 * keyed by index and completed type together, so one cell can hold several entries.
	 */
	public int createGreatPoint(final int greatPointIndexToCreate, final int type1, final int type2,
								int greatPointCount, final int[][] greatPoints) {
		int w;
		for (w = greatPointCount - 1; w >= 0; w--) {
			if ((greatPoints[w][0] == greatPointIndexToCreate) && (greatPoints[w][2] == type2)) {
				greatPoints[w][3]++;
				break;
			}
		}
		if (w == -1) {
			greatPoints[greatPointCount][0] = greatPointIndexToCreate;
			greatPoints[greatPointCount][1] = type1;
			greatPoints[greatPointCount][2] = type2;
			greatPoints[greatPointCount][3] = 1;
			greatPointCount++;
		}
		return greatPointCount;
	}

	public int getBreakColorTarget(final int[] cells) {
		return getBreakColorTarget(cells, -1, 0, -1, 0);
	}

	public int getBreakColorTarget(final int[] cells, final int type1,
								   int type1Count, final int type2, int type2Count) {
		int type1_index = -1;
		int type2_index = -1;
		int type1_count = 0;
		int type2_count = 0;
		// Only the occurrence count and the highest index of each requested type are taken. The
		// loop changes only the local copy of type1Count.
		if (type1 > -1 && type1Count > 0) {
			for (int i = cells.length - 1; i >= 0; i--) {
				if (getCellType(cells[i]) == type1) {
					if (type1_index == -1) {
						type1_index = i;
					}
					type1Count = type1Count - 1;
					type1_count++;
				}
			}
		}
		if (type2 > -1 && type2Count > 0) {
			for (int i = cells.length - 1; i >= 0; i--) {
				if (getCellType(cells[i]) == type2) {
					if (type2_index == -1) {
						type2_index = i;
					}
					type2Count = type2Count - 1;
					type2_count++;
				}
			}
		}
		if (type1 <= -1 && type2 <= -1) {
			// count of each jewel type and the first index where it occurs
			int[] n = new int[jewelsRemap.length];
			int[] n_index = new int[n.length];
			int x = 0;
			for (int i = n.length - 1; i >= 0; i--) {
				n[i] = 0;
				n_index[i] = -1;
			}
			for (int i = cells.length - 1; i >= 0; i--) {
				x = getCellType(cells[i]);
				if (x < n.length) {
					if (x >= 0) {
						n[x]++;
						if (n_index[x] == -1) {
							n_index[x] = i;
						}
					}
				}
			}
			int max_i = -1;
			// A strict > over a descending loop gives ties to the higher type number. If that type
			// has no cells, -1 is returned.
			for (int i = n.length - 1; i >= 0; i--) {
				if (max_i == -1) {
					max_i = i;
					continue;
				}
				if (n[i] > n[max_i]) {
					max_i = i;
				}
			}
			return n_index[max_i];
		} else {
			// Ties go to type2. A type that is not requested counts 0, so its index (-1) is
			// returned only when the other type has no cells either.
			if (type1_count > type2_count) {
				return type1_index;
			} else {
				return type2_index;
			}
		}
	}
}
