/*
 * Supplies one device's sprite and image folders and per-sound folder values as static final
 * strings on top of the profile resources class it extends. The values repeat those in
 * DefaultResources.
 */
package com.ixtatec.game.jq2009.config;

import com.ixtatec.game.jq2009.config.profiles.LargeHeapLargeJarLargeScreenHighPerformanceResources;

/**
 * Being final with a private constructor, this class can be neither subclassed nor instantiated
 * from outside, so it is used only through its static fields.
 */
public final class DeviceResources extends LargeHeapLargeJarLargeScreenHighPerformanceResources {

	private DeviceResources (){}

	/**
	 * A same-named static field in a superclass would be hidden, not overridden. Code reading
	 * DeviceResources.SPRITES_LOCATION sees this value, while code that reads the superclass field
	 * directly keeps that class's value.
	 */
	public static final String SPRITES_LOCATION = "/240x320";
	public static final String IMAGES_LOCATION = "/240x320";

	/**
	 * These match the folder values in DefaultResources, including the empty strings for GAME,
	 * HINT and POPUP, so a path joined from them starts with the base name.
	 */
	public static final String MENU_MUSIC_LOCATION = "midi/midi-0/";
	public static final String MATCH_SOUND_LOCATION = "midi/midi-0/";
	public static final String MISMATCH_SOUND_LOCATION = "midi/midi-0/";
	public static final String OUT_OF_TIME_SOUND_LOCATION = "midi/midi-0/";
	public static final String GAME_MUSIC_LOCATION = "";
	public static final String WIN_MUSIC_LOCATION = "midi/midi-0/";
	public static final String LOSE_MUSIC_LOCATION = "midi/midi-0/";
	public static final String SELECT_SOUND_LOCATION = "midi/midi-0/";
	public static final String ILLEGAL_SOUND_LOCATION = "midi/midi-0/";
	public static final String HINT_SOUND_LOCATION = "";
	public static final String NOMOVES_SOUND_LOCATION = "midi/midi-0/";
	public static final String BOSS_LEVEL_INTRO_LOCATION = "midi/midi-0/";
	public static final String NORMAL_LEVEL_INTRO_LOCATION = "midi/midi-0/";
	public static final String POWERUP_SOUND_LOCATION = "midi/midi-0/";
	public static final String POPUP_SOUND_LOCATION = "";
	public static final String FALLING_COIN_SOUND_LOCATION = "midi/midi-0/";
}
