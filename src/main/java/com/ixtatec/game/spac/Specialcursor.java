/*
 * Fixed indices into the SPAC data drawn from the special cursor and tutorial message images:
 * fifteen sections, thirty frames and nine animation sequences. FRAME_ values serve as SpacSprite
 * frame indices, whose bounds are read at 3 + frameIndex * 7, so FRAME_TEXT_BG_RIGHT, the highest
 * at 29, reads from offset 206. ANIMATION_ values serve as sequence indices for animated sprites.
 */
package com.ixtatec.game.spac;

public final class Specialcursor
{
	public static final String SOURCE_IMAGE_SPECIALCURSOR_PNG = "/specialcursor.png";
	public static final String SOURCE_IMAGE_TUTORIALMESSAGES_PNG = "/tutorialmessages.png";
	public static final String SOURCE_IMAGES = SOURCE_IMAGE_SPECIALCURSOR_PNG + "," + SOURCE_IMAGE_TUTORIALMESSAGES_PNG;

	/** Section index constants */
	public static final int SECTION_1 = 0;
	/**
	 * Section values run without gaps from 0 to 14, but the name numbers are out of order:
	 * SECTION_4 is 1 and SECTION_2 is 2, so use the constant rather than the suffix.
	 */
	public static final int SECTION_4 = 1;
	public static final int SECTION_2 = 2;
	public static final int SECTION_3 = 3;
	public static final int SECTION_7 = 4;
	public static final int SECTION_5 = 5;
	public static final int SECTION_6 = 6;
	public static final int SECTION_27 = 7;
	public static final int SECTION_8 = 8;
	public static final int SECTION_18 = 9;
	public static final int SECTION_10 = 10;
	public static final int SECTION_11 = 11;
	public static final int SECTION_1333 = 12;
	public static final int SECTION_1334 = 13;
	public static final int SECTION_1335 = 14;

	/** Frame index constants */
	public static final int FRAME_HAND_LEFT_00 = 0;
	/**
	 * Hand frames come in threes per direction, except that the left set starts at 00 while the
	 * others start at 01.
	 */
	public static final int FRAME_HAND_LEFT_01 = 1;
	public static final int FRAME_HAND_LEFT_02 = 2;
	public static final int FRAME_HAND_UP_01 = 3;
	public static final int FRAME_HAND_UP_02 = 4;
	public static final int FRAME_HAND_UP_03 = 5;
	public static final int FRAME_HAND_DOWN_01 = 6;
	public static final int FRAME_HAND_DOWN_02 = 7;
	public static final int FRAME_HAND_DOWN_03 = 8;
	public static final int FRAME_HAND_RIGHT_01 = 9;
	public static final int FRAME_HAND_RIGHT_02 = 10;
	public static final int FRAME_HAND_RIGHT_03 = 11;
	public static final int FRAME_B_2_B_01 = 12;
	public static final int FRAME_B_2_B_02 = 13;
	public static final int FRAME_B_2_B_03 = 14;
	public static final int FRAME_B_5_B_01 = 15;
	public static final int FRAME_B_5_B_02 = 16;
	public static final int FRAME_B_5_B_03 = 17;
	public static final int FRAME_ALL_B_01 = 18;
	public static final int FRAME_ALL_B_02 = 19;
	public static final int FRAME_ALL_B_03 = 20;
	/**
	 * The arrow frames are stored in falling name order, so FRAME_DOWN_ARROW_3 has the lowest
	 * index, 21, and FRAME_DOWN_ARROW_1 the highest, 23.
	 */
	public static final int FRAME_DOWN_ARROW_3 = 21;
	public static final int FRAME_DOWN_ARROW_2 = 22;
	public static final int FRAME_DOWN_ARROW_1 = 23;
	public static final int FRAME_UP_ARROW_3 = 24;
	public static final int FRAME_UP_ARROW_2 = 25;
	public static final int FRAME_UP_ARROW_1 = 26;
	public static final int FRAME_TEXT_BG_LEFT = 27;
	public static final int FRAME_TEXT_BG_MIDDLE = 28;
	public static final int FRAME_TEXT_BG_RIGHT = 29;

	/** Animation index constants */
	public static final int ANIMATION_HAND_UP = 0;
	public static final int ANIMATION_HAND_DOWN = 1;
	public static final int ANIMATION_HAND_LEFT = 2;
	public static final int ANIMATION_HAND_RIGHT = 3;
	public static final int ANIMATION_CURSOR_MOVE = 4;
	public static final int ANIMATION_PLACE_CARD = 5;
	public static final int ANIMATION_PRESS_5 = 6;
	public static final int ANIMATION_DOWN_ARROW = 7;
	public static final int ANIMATION_UP_ARROW = 8;

	/** Animation duration constants */
	public static final int ANIMATION_HAND_UP_DURATION = 600;
	/**
	 * The four hand animations and the cursor move last 600 each, and the remaining four last 450.
	 */
	public static final int ANIMATION_HAND_DOWN_DURATION = 600;
	public static final int ANIMATION_HAND_LEFT_DURATION = 600;
	public static final int ANIMATION_HAND_RIGHT_DURATION = 600;
	public static final int ANIMATION_CURSOR_MOVE_DURATION = 600;
	public static final int ANIMATION_PLACE_CARD_DURATION = 450;
	public static final int ANIMATION_PRESS_5_DURATION = 450;
	public static final int ANIMATION_DOWN_ARROW_DURATION = 450;
	public static final int ANIMATION_UP_ARROW_DURATION = 450;

	public static final int SPAC_HEAPSIZE = 643;
	public static final int NUM_SECTIONS = 15;
	public static final int NUM_FRAMES = 30;
	/**
	 * NUM_SEQUENCES is 9, one more than ANIMATION_UP_ARROW, the highest sequence index.
	 */
	public static final int NUM_SEQUENCES = 9;
}
