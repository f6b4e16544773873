/*
 * Holds the constant indices for the interface images: three resource paths, nine section indices,
 * twelve frame indices and a count for each group. Frames 0 to 11 run without gaps, and several
 * extra frame names are set to -1 so code that names them compiles without a frame behind them.
 */
package com.ixtatec.game.spac;

public final class Interface {


	public static final String	SOURCE_IMAGE_INTERFACE_PNG = "/interface.png";
	public static final String	SOURCE_IMAGE_COIN_PNG = "/coin.png";
	public static final String	SOURCE_IMAGE_INTERFACE2_PNG = "/interface2.png";

	/**
	 * Produces "/interface.png,/coin.png,/interface2.png".
	 */
	public static final String SOURCE_IMAGES = 
			SOURCE_IMAGE_INTERFACE_PNG 
			+ "," + SOURCE_IMAGE_COIN_PNG
			+ "," + SOURCE_IMAGE_INTERFACE2_PNG
			;

	/**
	 * Section values run from 0 to 8 in declaration order, whatever the number in each name.
	 */
	public static final int SECTION_49 = 0;
	public static final int SECTION_8 = 1;
	public static final int SECTION_0 = 2;
	public static final int SECTION_1 = 3;	
	public static final int SECTION_12 = 4;
	public static final int SECTION_13 = 5;
	public static final int SECTION_14 = 6;
	public static final int SECTION_15 = 7;
	public static final int SECTION_16 = 8;
	
	public static final int FRAME_BOSS_HUD = 0;
	public static final int FRAME_SINGLE_PLAYER_HUD = 1;
	public static final int FRAME_SINGLE_PLAYER_CENTER = 2;
	public static final int FRAME_BOSS_CENTER = 3;
	public static final int FRAME_BOSS_HUD_TEXT_LEFT = 4;
	public static final int FRAME_BOSS_HUD_TEXT_RIGHT = 5;
	public static final int FRAME_SINGLE_PLAYER_HUD_TEXT_LEFT = 6;
	public static final int FRAME_SINGLE_PLAYER_HUD_TEXT_RIGHT = 7;
	public static final int FRAME_COIN = 8;
	public static final int FRAME_BOSS_CENTER_JEWEL = 9;
	public static final int FRAME_LION = 10;
	public static final int FRAME_BOSS_CENTER_JEWEL2 = 11;

	// Frames not present in this build
	public static final int FRAME_SINGLE_PLAYER_RED_START = -1;
	/**
	 * -1 is outside the frame range 0 to 11, so any use as an array index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int FRAME_SINGLE_PLAYER_RED_END = -1;
	
	public static final int FRAME_SINGLE_PLAYER_HUD_TEXT_RIGHT_SMALL = -1;
	public static final int FRAME_SINGLE_PLAYER_HUD_TEXT_LEFT_SMALL = -1;
	
	public static final int FRAME_SINGLE_PLAYER_HUD_SMALL = -1;

	public static final int SPAC_HEAPSIZE = 205;	
	public static final int NUM_SECTIONS = 9;
	public static final int NUM_FRAMES = 12;
	/**
	 * The count is zero because this class declares no ANIMATION constants.
	 */
	public static final int NUM_SEQUENCES = 0;
}
