package com.ixtatec.game.jq2009;

import com.ixtatec.game.font.Font;
import com.ixtatec.game.spac.SpacFile;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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
    // AI tuning values, assigned at construction
    private final int TENTH;
    private final int AI8_USE_POWERUP;
    private final int AI6_USE_POWERUP;
    private final int AI2_USE_POWERUP;
    private final int AI_WHO_MATCH_MORE;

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

    public boolean fillWhite;

    private byte tutorialEmptyMoves[];
    // the id of the last shown chapter tutorial page
    private int lastChapterPage;

    // tutorial box dimensions
    private int tutorialHintBoxWidth;
    // store the text ID in the dialog textArea for drawing the tutorial
    private int tutorialHintTextID;

    private byte cellRemap[];
    private byte jewelsRemap[];
    private byte hazardRemap[];

    private int [] awardsScores;

    private int [] backgroundTiles;
    private int animationZones[][];

    private boolean awards[];
    private int currentAwards[];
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

    private int charPos[];

    // Cheats used for unlocking levels or awards
    private boolean unlockLevels;
    private boolean unlockAwards;

    // Cheat to show the texts for levels / awards
    public int cheatShowText;

    // Power-up vars
    private int powerups[];
    private int currentPowerup;
    private int currentPowerup2;
    private int powerUpState;

    // Game board
    private MatchThreeBoard m_board;

    private byte moves[];

    private int boardStartX;
    private int boardStartY;
    private int movingCellsCount;
    private int movingCells[];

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
    private int currentLevel;
    private int xPos;
    private int yPos;
    private boolean selected;
    private int jq2009GameState;

    private boolean fullRedraw;

    public int player;

    private int hintFlashes;
    public boolean hintShown;
    private int[] hintChoice;

    private boolean player1Human;
    private boolean player2Human;

    private int cpuChosenMove;

    private byte cionsIndex;
    private byte cionsIndex2;

    private int[] cpuMoveScores;

    private int cpuEvaluation;

    private boolean cpuSelectedTile;
    private boolean waitForNextMove;
    private boolean playerSwap;

    private boolean twoPlayerMode;
    private boolean creditForMatches;

    // Players' score
    private int p1Score;
    private int p2Score;

    private int endConditionsCodes;

    private int playerJewels;
    private int playerJewels2;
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
    private boolean stateChangedThisTick;

    private Image backBuffer;
    private Graphics gBuffer;

    private int gameSubstate;

    // Board container
    private short boardData [];
    // Distributions container
    private byte distributions [];
    // Level data
    public static byte [] levelData;
    public byte [] levelData2;
    public short[][] aiParams;
    // Chapter data
    private short chapterData [];
    public int bgEffectX;
    private int bgEffectY;
    private boolean affectedByPowerup;
    /**
     * Unlike affectedByPowerup above, this one is static, and it starts false.
     */
    public static boolean affectedByPowerup2    = false;
    private boolean powerupAnimsHandled;

    // Current Player's score
    private int score;

    // Background remap
    private byte backgroundRemap[];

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

    private boolean refreshHudCenter;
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
    private Font storyFont;
    // Set once the level objective has been shown
    private boolean levelObjectiveShown;
    // Pop up line array for messages
    private char [][] popUpTextLines;
    // popup message animation frame
    private int popUpFrame;
    // beginning level animation started
    private int beginLevelAnimationStarted;
    // the index of line that is animating currently on the popup
    private int currentAnimatedLine;
    // current animation zone
    private int currentZone;
    // the next state to switch to
    private int nextState;

}
