/*
 * Holds the constant indices and resource paths for the level's tile, cursor and message images:
 * image paths, section indices, frame indices, and animation sequence indices with their lengths
 * in milliseconds. It also holds a total for each group. Each group counts up from 0 with no gaps,
 * and each total is the highest index plus one (55 sections, 62 frames, 14 sequences). That lets
 * the totals size arrays indexed by these constants. Frame and sequence names that have no entry
 * are set to -1 instead of being left out, so code that names them still compiles. The class has
 * only static constants and keeps no state.
 */
package com.ixtatec.game.spac;

public final class CommonLevel {

    /**
     * If one of these paths is resolved as a classpath resource, the leading '/' makes it
     * absolute, so it is looked up from the classpath root and not relative to this package.
     */
    public static final String SOURCE_IMAGE_TILES_PNG							= "/tiles.png";
    public static final String SOURCE_IMAGE_CURSOR_PNG							= "/cursor.png";
    /**
     * Each message image comes in five files: the unsuffixed one, then FRENCH, ITALIAN, GERMAN and
     * SPANISH variants.
     */
    public static final String SOURCE_IMAGE_NEWAWARD_PNG						= "/newaward.png";
    public static final String SOURCE_IMAGE_YOULOSE_PNG						= "/youlose.png";
    public static final String SOURCE_IMAGE_YOUWIN_PNG							= "/youwin.png";
    public static final String SOURCE_IMAGE_NEWAWARDFRENCH_PNG					= "/newawardfrench.png";
    public static final String SOURCE_IMAGE_YOULOSEFRENCH_PNG					= "/youlosefrench.png";
    public static final String SOURCE_IMAGE_YOUWINFRENCH_PNG					= "/youwinfrench.png";
    public static final String SOURCE_IMAGE_NEWAWARDITALIAN_PNG				= "/newawarditalian.png";
    public static final String SOURCE_IMAGE_YOULOSEITALIAN_PNG					= "/youloseitalian.png";
    public static final String SOURCE_IMAGE_YOUWINITALIAN_PNG					= "/youwinitalian.png";
    public static final String SOURCE_IMAGE_NEWAWARDGERMAN_PNG					= "/newawardgerman.png";
    public static final String SOURCE_IMAGE_YOULOSEGERMAN_PNG					= "/youlosegerman.png";
    public static final String SOURCE_IMAGE_YOUWINGERMAN_PNG					= "/youwingerman.png";
    public static final String SOURCE_IMAGE_NEWAWARDSPANISH_PNG				= "/newawardspanish.png";
    public static final String SOURCE_IMAGE_YOULOSESPANISH_PNG					= "/youlosespanish.png";
    public static final String SOURCE_IMAGE_YOUWINSPANISH_PNG					= "/youwinspanish.png";

    /**
     * Joins the 17 paths (tiles, cursor, then new award, lose and win for each of five languages)
     * with commas and no spaces, giving a compile-time constant that starts
     * "/tiles.png,/cursor.png,/newaward.png,/youlose.png,/youwin.png,/newawardfrench.png". A path
     * that contained a comma would break any split of this string on commas.
     */
    public static final String SOURCE_IMAGES		= SOURCE_IMAGE_TILES_PNG	+ "," + SOURCE_IMAGE_CURSOR_PNG + "," + SOURCE_IMAGE_NEWAWARD_PNG  + "," + SOURCE_IMAGE_YOULOSE_PNG  + "," + SOURCE_IMAGE_YOUWIN_PNG  + "," + SOURCE_IMAGE_NEWAWARDFRENCH_PNG  + "," + SOURCE_IMAGE_YOULOSEFRENCH_PNG  + "," + SOURCE_IMAGE_YOUWINFRENCH_PNG  + "," + SOURCE_IMAGE_NEWAWARDITALIAN_PNG  + "," + SOURCE_IMAGE_YOULOSEITALIAN_PNG  + "," + SOURCE_IMAGE_YOUWINITALIAN_PNG  + "," + SOURCE_IMAGE_NEWAWARDGERMAN_PNG  + "," + SOURCE_IMAGE_YOULOSEGERMAN_PNG  + "," + SOURCE_IMAGE_YOUWINGERMAN_PNG  + "," + SOURCE_IMAGE_NEWAWARDSPANISH_PNG  + "," + SOURCE_IMAGE_YOULOSESPANISH_PNG  + "," + SOURCE_IMAGE_YOUWINSPANISH_PNG;
/**
 * Section indices run from 0 to 54 in declaration order, and the number in each name is not its
 * value: SECTION_42 is 0 and SECTION_8 is 39. Look each name up here instead of computing it, and
 * raise NUM_SECTIONS when a section is added.
 */
public static final int SECTION_42			=  0;
public static final int SECTION_37			=  1;
public static final int SECTION_38			=  2;
public static final int SECTION_215			=  3;
public static final int SECTION_216			=  4;
public static final int SECTION_217			=  5;
public static final int SECTION_238			=  6;
public static final int SECTION_239			=  7;
public static final int SECTION_240			=  8;
public static final int SECTION_364			=  9;
public static final int SECTION_365			= 10;
public static final int SECTION_366			= 11;
public static final int SECTION_20			= 12;
public static final int SECTION_22			= 13;
public static final int SECTION_23			= 14;
public static final int SECTION_264			= 15;
public static final int SECTION_265			= 16;
public static final int SECTION_29			= 17;
public static final int SECTION_30			= 18;
public static final int SECTION_31			= 19;
public static final int SECTION_34			= 20;
public static final int SECTION_35			= 21;
public static final int SECTION_871			= 22;
public static final int SECTION_872			= 23;
public static final int SECTION_873			= 24;
public static final int SECTION_874			= 25;
public static final int SECTION_875			= 26;
public static final int SECTION_876			= 27;
public static final int SECTION_877			= 28;
public static final int SECTION_878			= 29;
public static final int SECTION_879			= 30;
public static final int SECTION_880			= 31;
public static final int SECTION_881			= 32;
public static final int SECTION_882			= 33;
public static final int SECTION_28			= 34;
public static final int SECTION_27			= 35;
public static final int SECTION_26			= 36;
public static final int SECTION_19			= 37;
public static final int SECTION_18			= 38;
public static final int SECTION_8			= 39;
public static final int SECTION_50			= 40;
public static final int SECTION_51			= 41;
public static final int SECTION_52			= 42;
public static final int SECTION_53			= 43;
public static final int SECTION_54			= 44;
public static final int SECTION_55			= 45;
public static final int SECTION_56			= 46;
public static final int SECTION_57			= 47;
public static final int SECTION_58			= 48;
public static final int SECTION_59			= 49;
public static final int SECTION_60			= 50;
public static final int SECTION_61			= 51;
public static final int SECTION_62			= 52;
public static final int SECTION_63			= 53;
public static final int SECTION_64			= 54;


/**
 * Frame indices run from 0 to 61 without gaps. Most animated states take three consecutive frames
 * (FRAME_CURSOR1 to FRAME_CURSOR3 are 5, 6 and 7), while the flame takes five (26 to 30).
 */
public static final int FRAME_BG_NORMAL      				=  0;
public static final int FRAME_BG_SILVER      				=  1;
public static final int FRAME_BG_GOLD        				=  2;
public static final int FRAME_ONE_CHAIN      				=  3;
public static final int FRAME_TWO_CHAINS     				=  4;
public static final int FRAME_CURSOR1        				=  5;
public static final int FRAME_CURSOR2        				=  6;
public static final int FRAME_CURSOR3        				=  7;
public static final int FRAME_NORMAL_GOLDED1 				=  8;
public static final int FRAME_NORMAL_GOLDED2 				=  9;
public static final int FRAME_NORMAL_GOLDED3 				= 10;
public static final int FRAME_NORMAL_SILVER1 				= 11;
public static final int FRAME_NORMAL_SILVER2 				= 12;
public static final int FRAME_NORMAL_SILVER3 				= 13;
public static final int FRAME_HILIGHT1      					= 14;
public static final int FRAME_HILIGHT2      					= 15;
public static final int FRAME_HILIGHT3     	  			= 16;
public static final int FRAME_GOLD_SILVER1       		= 17;
public static final int FRAME_GOLD_SILVER2       			= 18;
public static final int FRAME_GOLD_SILVER3       			= 19;
public static final int FRAME_SILVER_GOLD1       			= 20;
public static final int FRAME_SILVER_GOLD2       			= 21;
public static final int FRAME_SILVER_GOLD3       			= 22;
public static final int FRAME_CURSOR_RED1	       		= 23;
public static final int FRAME_CURSOR_RED2	      		= 24;
public static final int FRAME_CURSOR_RED3	    			= 25;
public static final int FRAME_FLAME1	     				   	= 26;
public static final int FRAME_FLAME2	     	  			 	= 27;
public static final int FRAME_FLAME3	     		   		= 28;
public static final int FRAME_FLAME4	     	  			 	= 29;
public static final int FRAME_FLAME5	     			   	= 30;
/**
 * Message frames are ordered by kind and then by language: new award is 31 to 35, lose is 36 to 40
 * and win is 41 to 45. SOURCE_IMAGES is ordered by language first, so a frame index cannot be
 * worked out from a path's position in that list.
 */
public static final int FRAME_NEWAWARD               	= 31;
public static final int FRAME_NEWAWARDFRENCH         	= 32;
public static final int FRAME_NEWAWARDITALIAN        	= 33;
public static final int FRAME_NEWAWARDGERMAN         	= 34;
public static final int FRAME_NEWAWARDSPANISH        	= 35;
public static final int FRAME_YOULOSE                	= 36;
public static final int FRAME_YOULOSEFRENCH          	= 37;
public static final int FRAME_YOULOSEITALIAN         	= 38;
public static final int FRAME_YOULOSEGERMAN          	= 39;
public static final int FRAME_YOULOSESPANISH         	= 40;
public static final int FRAME_YOUWIN                 	= 41;
public static final int FRAME_YOUWINFRENCH           	= 42;
public static final int FRAME_YOUWINITALIAN          	= 43;
public static final int FRAME_YOUWINGERMAN           	= 44;
public static final int FRAME_YOUWINSPANISH          	= 45;
/**
 * Each of these four effects has an unnumbered base frame followed by three numbered ones. That is
 * four frames per effect, from 46 up to 61, the last valid frame.
 */
public static final int FRAME_SHATTER  										= 46;
public static final int FRAME_SHATTER1 										= 47;
public static final int FRAME_SHATTER2 										= 48;
public static final int FRAME_SHATTER3 										= 49;
public static final int FRAME_UNEARTH  										= 50;
public static final int FRAME_UNEARTH1 										= 51;
public static final int FRAME_UNEARTH2 										= 52;
public static final int FRAME_UNEARTH3 										= 53;
public static final int FRAME_WHIRLWIND 										= 54;
public static final int FRAME_WHIRLWIND1  									= 55;
public static final int FRAME_WHIRLWIND2  									= 56;
public static final int FRAME_WHIRLWIND3  									= 57;
public static final int FRAME_SPECTRUM 										= 58;
public static final int FRAME_SPECTRUM1 										= 59;
public static final int FRAME_SPECTRUM2 										= 60;
public static final int FRAME_SPECTRUM3 										= 61;


// Frames not present in this build
public static final int FRAME_CURSOR_SELECTED    		 	= 		-1;	
/**
 * -1 is outside the valid range 0 to 61, so using any of these as an array index throws
 * ArrayIndexOutOfBoundsException. A value of -1 has to be tested for before it is used as an
 * index.
 */
public static final int FRAME_CURSOR     			 			= 		-1;	
public static final int FRAME_SOFTKEYBAR_UP      		 	= 		-1;	
public static final int FRAME_SOFTKEYBAR_DOWN    		= 		-1;	
public static final int FRAME_TIMEUP             		= 		-1;	
public static final int FRAME_DIALOG_UP          		= 		-1;	
public static final int FRAME_DIALOG_DOWN        		= 		-1;	
public static final int FRAME_HAMMER1           			= 		-1;	
public static final int FRAME_HAMMER2           			= 		-1;	
public static final int FRAME_HAMMER3           			= 		-1;	

/**
 * Sequence indices are a separate range from frame indices. ANIMATION_CURSOR and FRAME_CURSOR1 are
 * both 5 but name different things, so the two kinds must not be mixed.
 */
public static final int ANIMATION_NORMAL_TO_GOLD      	=  0;
public static final int ANIMATION_NORMAL_TO_SILVER    	=  1;
public static final int ANIMATION_GOLD_TO_SILVER      	=  2;
public static final int ANIMATION_HILIGHT_POWERUP     	=  3;
public static final int ANIMATION_SILVER_TO_GOLD      	=  4;
public static final int ANIMATION_CURSOR              	=  5;
public static final int ANIMATION_CURSOR2             	=  6;
public static final int ANIMATION_FLAME             	 	=  7;
public static final int ANIMATION_SHATTER            	=  8;
public static final int ANIMATION_UNEARTH              = 9;
public static final int ANIMATION_WHIRLWIND            = 10;
public static final int ANIMATION_SPECTRUM             = 11;


/**
 * These two sequences come after the four effect sequences, numbered 12 and 13. Their 100 ms
 * durations are a sixth of the 600 ms shatter and unearth durations.
 */
public static final int ANIMATION_SHATTER2             = 12;
public static final int ANIMATION_UNEARTH2             = 13;


/**
 * The hammer sequence is -1 and has no duration constant, which matches the -1 hammer frames
 * above.
 */
public static final int ANIMATION_HAMMER            	=  -1;

// Durations in milliseconds
public static final int ANIMATION_NORMAL_TO_GOLD_DURATION 	= (int)(1000 * 0.45f);
/**
 * Each duration is a float product truncated by the int cast. 1000 * 0.45f rounds to 450.0f in
 * float arithmetic, so the value is 450, and the other factors likewise give whole numbers: 510,
 * 350, 600 and 400.
 */
public static final int ANIMATION_NORMAL_TO_SILVER_DURATION	= (int)(1000 * 0.45f);
public static final int ANIMATION_GOLD_TO_SILVER_DURATION 	= (int)(1000 * 0.45f);
public static final int ANIMATION_HILIGHT_POWERUP_DURATION	= (int)(1000 * 0.45f);
public static final int ANIMATION_SILVER_TO_GOLD_DURATION 	= (int)(1000 * 0.45f);
public static final int ANIMATION_CURSOR_DURATION		 			= (int)(1000 * 0.51f);
public static final int ANIMATION_CURSOR2_DURATION		 			= (int)(1000 * 0.51f);
public static final int ANIMATION_FLAME_DURATION		 				= (int)(1000 * 0.35f);
public static final int ANIMATION_SHATTER_DURATION		 				= (int)(1000 * 0.6f);
public static final int ANIMATION_UNEARTH_DURATION		 				= (int)(1000 * 0.6f);
public static final int ANIMATION_WHIRLWIND_DURATION					= (int)(1000 * 0.4f);
public static final int ANIMATION_SPECTRUM_DURATION					= (int)(1000 * 0.4f);

/**
 * 1000 * 0.1f evaluates to 100.0f, so each of these sequences lasts 100 ms.
 */
public static final int ANIMATION_SHATTER2_DURATION		 			= (int)(1000 * 0.1f);
public static final int ANIMATION_UNEARTH2_DURATION		 			= (int)(1000 * 0.1f);

/**
 * This is a literal and is not computed from the counts below, so it does not change when entries
 * are added.
 */
public static final int SPAC_HEAPSIZE		=  1129;
/**
 * Each count is one past its group's highest index: sections end at 54, frames at 61 and sequences
 * at 13.
 */
public static final int NUM_SECTIONS		=    55;
public static final int NUM_FRAMES		=    62;
public static final int NUM_SEQUENCES		=    14;
}
