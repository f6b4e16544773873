/*
 * Names the fixed indices into the powerup SPAC data, so game code can pick images, sections,
 * frames and animation sequences by constant. SpacSprite takes a FRAME_ value as its frame index
 * when built with animated false, and reads that frame's bounds from the table at 3 + frameIndex *
 * 7. It takes an ANIMATION_ value as its sequence index when animated is true. The NUM_ counts at
 * the end give the valid range of each index family.
 */
package com.ixtatec.game.spac;

public final class Powerup
{
	public static final String SOURCE_IMAGE_POWERUP_PNG = "/powerup.png";
	public static final String SOURCE_IMAGE_POWERUP_1_PNG = "/powerup_1.png";
	/**
	 * Both image paths joined by commas, powerup.png first, giving one string that lists every
	 * source image of this data.
	 */
	public static final String SOURCE_IMAGES = SOURCE_IMAGE_POWERUP_PNG + "," + SOURCE_IMAGE_POWERUP_1_PNG;

	/** Section index constants */
	public static final int SECTION_164 = 0;
	/**
	 * Section values run without gaps from 0 to 28, matching NUM_SECTIONS, but the number in a
	 * name is not its value: SECTION_26 is 26, yet SECTION_28 is 27 and SECTION_31 is 28, so use
	 * the constant.
	 */
	public static final int SECTION_165 = 1;
	public static final int SECTION_166 = 2;
	public static final int SECTION_167 = 3;
	public static final int SECTION_168 = 4;
	public static final int SECTION_169 = 5;
	public static final int SECTION_170 = 6;
	public static final int SECTION_171 = 7;
	public static final int SECTION_172 = 8;
	public static final int SECTION_173 = 9;
	public static final int SECTION_174 = 10;
	public static final int SECTION_175 = 11;
	public static final int SECTION_176 = 12;
	public static final int SECTION_177 = 13;
	public static final int SECTION_178 = 14;
	public static final int SECTION_179 = 15;
	public static final int SECTION_180 = 16;
	public static final int SECTION_181 = 17;
	public static final int SECTION_182 = 18;
	public static final int SECTION_183 = 19;
	public static final int SECTION_184 = 20;
	public static final int SECTION_185 = 21;
	public static final int SECTION_186 = 22;
	public static final int SECTION_187 = 23;
	public static final int SECTION_188 = 24;
	public static final int SECTION_189 = 25;
	public static final int SECTION_26 = 26;
	public static final int SECTION_28 = 27;
	public static final int SECTION_31 = 28;

	/** Frame index constants */
	public static final int FRAME_POWERUP = 0;
	/**
	 * Frame values run from 0 to 32, one below NUM_FRAMES, but not in name order: FRAME_POWERUP5
	 * is 1 while FRAME_POWERUP1 is 4, and the sixth frames sit at 28 to 31.
	 */
	public static final int FRAME_POWERUP5 = 1;
	public static final int FRAME_POWERUP6 = 2;
	public static final int FRAME_POWERUP7 = 3;
	public static final int FRAME_POWERUP1 = 4;
	public static final int FRAME_POWERUP2 = 5;
	public static final int FRAME_POWERUP3 = 6;
	public static final int FRAME_POWERUP4 = 7;
	public static final int FRAME_SHATTER1 = 8;
	public static final int FRAME_SHATTER2 = 9;
	public static final int FRAME_SHATTER3 = 10;
	public static final int FRAME_SHATTER4 = 11;
	public static final int FRAME_SHATTER5 = 12;
	public static final int FRAME_UNEARTH1 = 13;
	public static final int FRAME_UNEARTH2 = 14;
	public static final int FRAME_UNEARTH3 = 15;
	public static final int FRAME_UNEARTH4 = 16;
	public static final int FRAME_UNEARTH5 = 17;
	public static final int FRAME_WHIRLWIND1 = 18;
	public static final int FRAME_WHIRLWIND2 = 19;
	public static final int FRAME_WHIRLWIND3 = 20;
	public static final int FRAME_WHIRLWIND4 = 21;
	public static final int FRAME_SPECTRUM1 = 22;
	public static final int FRAME_SPECTRUM2 = 23;
	public static final int FRAME_SPECTRUM3 = 24;
	public static final int FRAME_SPECTRUM4 = 25;
	public static final int FRAME_SPECTRUM5 = 26;
	public static final int FRAME_POWERUP8 = 27;
	public static final int FRAME_SHATTER6 = 28;
	public static final int FRAME_UNEARTH6 = 29;
	public static final int FRAME_WHIRLWIND6 = 30;
	public static final int FRAME_SPECTRUM6 = 31;
	public static final int FRAME_POWERUP9 = 32;

	/** Animation index constants */
	public static final int ANIMATION_POWERUPOPEN = 0;
	public static final int ANIMATION_POWERUPCLOSE = 1;
	/**
	 * From here the values follow 2 + (stage - 1) * 4 + kind, with kind 0 for shatter, 1 for
	 * unearth, 2 for whirlwind and 3 for spectrum. For example, SPECTRUM3 is 2 + 2 * 4 + 3 = 13,
	 * and SPECTRUM4 is 17, one below NUM_SEQUENCES.
	 */
	public static final int ANIMATION_SHATTER1 = 2;
	public static final int ANIMATION_UNEARTH1 = 3;
	public static final int ANIMATION_WHIRLWIND1 = 4;
	public static final int ANIMATION_SPECTRUM1 = 5;
	public static final int ANIMATION_SHATTER2 = 6;
	public static final int ANIMATION_UNEARTH2 = 7;
	public static final int ANIMATION_WHIRLWIND2 = 8;
	public static final int ANIMATION_SPECTRUM2 = 9;
	public static final int ANIMATION_SHATTER3 = 10;
	public static final int ANIMATION_UNEARTH3 = 11;
	public static final int ANIMATION_WHIRLWIND3 = 12;
	public static final int ANIMATION_SPECTRUM3 = 13;
	public static final int ANIMATION_SHATTER4 = 14;
	public static final int ANIMATION_UNEARTH4 = 15;
	public static final int ANIMATION_WHIRLWIND4 = 16;
	public static final int ANIMATION_SPECTRUM4 = 17;

	/** Animation duration constants */
	public static final int ANIMATION_POWERUPOPEN_DURATION = 120;
	public static final int ANIMATION_POWERUPCLOSE_DURATION = 120;
	/**
	 * Stage-one lengths are 600 for shatter and unearth and 400 for whirlwind and spectrum, while
	 * every later stage is 70; SpacSprite times its frames from the per-frame durations in the
	 * data, not from these values.
	 */
	public static final int ANIMATION_SHATTER1_DURATION = 600;
	public static final int ANIMATION_UNEARTH1_DURATION = 600;
	public static final int ANIMATION_WHIRLWIND1_DURATION = 400;
	public static final int ANIMATION_SPECTRUM1_DURATION = 400;
	public static final int ANIMATION_SHATTER2_DURATION = 70;
	public static final int ANIMATION_UNEARTH2_DURATION = 70;
	public static final int ANIMATION_WHIRLWIND2_DURATION = 70;
	public static final int ANIMATION_SPECTRUM2_DURATION = 70;
	public static final int ANIMATION_SHATTER3_DURATION = 70;
	public static final int ANIMATION_UNEARTH3_DURATION = 70;
	public static final int ANIMATION_WHIRLWIND3_DURATION = 70;
	public static final int ANIMATION_SPECTRUM3_DURATION = 70;
	public static final int ANIMATION_SHATTER4_DURATION = 70;
	public static final int ANIMATION_UNEARTH4_DURATION = 70;
	public static final int ANIMATION_WHIRLWIND4_DURATION = 70;
	public static final int ANIMATION_SPECTRUM4_DURATION = 70;

	public static final int SPAC_HEAPSIZE = 644;
	/**
	 * Each count is one more than the highest constant of its family, so adding a constant here
	 * means raising its count to match.
	 */
	public static final int NUM_SECTIONS = 29;
	public static final int NUM_FRAMES = 33;
	public static final int NUM_SEQUENCES = 18;
}
