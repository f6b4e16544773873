/*
 * Holds the game's resource names and a few numeric codes as static final constants. It covers
 * font file pairs, text bundle lists, splash and title images, sound paths, sprite-pack files with
 * their image lists, and the data file. Most sound paths are split into three parallel groups
 * (folder, base name, extension), which SOUND_PATHS joins into one comma-separated string. Image
 * lists are also single comma-separated strings. There are no methods and no mutable state, so
 * nothing depends on the order of calls.
 */
package com.ixtatec.game.jq2009.config;

/**
 * This class stores all static resources names and parameters
 * that are likely to change between different devices
 *
 */
public class DefaultResources
{
    /**
     * Holds an empty string, not a null reference, so it can be concatenated or compared without a
     * null check.
     */
    public static final String NULL = "";

    public static final String ICON_LOCATION = "64x64";

    /**
     * These four font codes and SOUND_FONT-style ints below are plain literals; nothing in this
     * class links them to the font file names, so changing a number leaves every file name
     * unchanged.
     */
    public static final int PROPORTIONAL_PLAIN_SMALL = 72;
    public static final int PROPORTIONAL_PLAIN_LARGE = 80;
    public static final int PROPORTIONAL_ITALIC_SMALL = 74;
    public static final int PROPORTIONAL_BOLD_SMALL = 73;

    public static final int SOFTKEY_FONT = 432;

	/**
	 * Each font is a pair of a .font file and a .png with the same base name; FONT_AUX and
	 * FONT_AUX_PNG are empty, so that pair names no file.
	 */
	public static final String FONTS_LOCATION = "large";
	public static final String FONT_MAIN = "/proportionalplainlarge.font";
	public static final String FONT_MAIN_PNG = "/proportionalplainlarge.png";
	public static final String FONT_BASE = "/basefont.font";
	public static final String FONT_BASE_PNG = "/basefont.png";
	public static final String FONT_DIGITS = "/digits2.font";
	public static final String FONT_DIGITS_PNG = "/digits2.png";
	public static final String FONT_SK = "/skfont.font";
	public static final String FONT_SK_PNG = "/skfont.png";
	public static final String FONT_AUX = "";
	public static final String FONT_AUX_PNG = "";

	public static final String FONT_EXTENSIONS_LOCATION = "";
	public static final String FONT_EXTENSIONS = "";

	/**
	 * Comma-separated section names; an entry's position in the list shifts if an earlier entry is
	 * added or removed.
	 */
	public static final String TEXT_SHARED_INCLUDE = "Shared,ControlsHelpRenderedSoftKeys,MultiPlayer,Awards";
	/**
	 * Consecutive commas leave empty fields, so a split on commas yields six entries here, three
	 * of them empty, and keeps ResetGame and HighEndHelp at positions 3 and 5.
	 */
	public static final String TEXT_MENU_INCLUDE = "Menu,,,ResetGame,,HighEndHelp";
	public static final String TEXT_GAME_INCLUDE = "Game";
	/**
	 * SIMPLE_TEXT further down equals "/" + this prefix + TEXT_RESOURCE_EXTENSION with nothing
	 * between them, so changing the prefix or extension here does not update it.
	 */
	public static final String TEXT_RESOURCE_PREFIX = "text_";
	public static final String TEXT_RESOURCE_EXTENSION = ".utf8";
	public static final String LANGUAGE_MANIFEST_FILE_NAME = "/langs.utf8";

	/**
	 * The folder values in this block have no leading slash, unlike SPRITES_LOCATION and
	 * IMAGES_LOCATION, which start with "/"; keep each value's form when editing it.
	 */
	public static final String IPLAY_SPLASH_LOCATION = "240x320";
	public static final String IPLAY_SPLASH = "/iplay.png";

	public static final String LOGO1_SPLASH = "/logo1.png";
	public static final String LOGO2_SPLASH = "/logo2.png";
	public static final String LOGO3_SPLASH = "/logo3.png";

	public static final String TITLE_LOCATION = "128x128";
	public static final String TITLE = "/title.png";

	public static final String LICENSOR_SPLASH_LOCATION = "240x320";
	/**
	 * The licensor and developer image names are empty while their folder values are set.
	 */
	public static final String LICENSOR_SPLASH = "";

	public static final String DEVELOPER_SPLASH_LOCATION = "128x128";
	public static final String DEVELOPER_SPLASH = "";

	public static final String COMMON_MAIN_SPLASH_LOCATION = "240x320";
	public static final String COMMON_MAIN_SPLASH = "/splash.png";

	/**
	 * Folder for each sound; GAME, HINT and POPUP are empty, so their joined paths in SOUND_PATHS
	 * start directly with the base name.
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

	/**
	 * Base name for each sound; MISMATCH and ILLEGAL both use "/illegal", so both resolve to the
	 * same file.
	 */
	public static final String MENU_MUSIC_STRING = "/menu";
	public static final String MATCH_SOUND_STRING = "/match";
	public static final String MISMATCH_SOUND_STRING = "/illegal";
	public static final String OUT_OF_TIME_SOUND_STRING = "/outoftime";
	public static final String GAME_MUSIC_STRING = "/study";
	public static final String WIN_MUSIC_STRING = "/win";
	public static final String LOSE_MUSIC_STRING = "/lose";
	public static final String SELECT_SOUND_STRING = "/selection";
	public static final String ILLEGAL_SOUND_STRING = "/illegal";
	public static final String HINT_SOUND_STRING = "/hint";
	public static final String NOMOVES_SOUND_STRING = "/nomoves";
	public static final String BOSS_LEVEL_INTRO_STRING = "/bossintro";
	public static final String NORMAL_LEVEL_INTRO_STRING = "/normalintro";
	public static final String POWERUP_SOUND_STRING = "/powerup";
	public static final String POPUP_SOUND_STRING = "/popup";
	public static final String FALLING_COIN_SOUND_STRING = "/fallingcoin";

	/**
	 * Every sound uses ".mid", which agrees with the MIDI mime types assigned below.
	 */
	public static final String MENU_MUSIC_EXTENSION = ".mid";
	public static final String MATCH_SOUND_EXTENSION = ".mid";
	public static final String MISMATCH_SOUND_EXTENSION = ".mid";
	public static final String OUT_OF_TIME_SOUND_EXTENSION = ".mid";
	public static final String GAME_MUSIC_EXTENSION = ".mid";
	public static final String WIN_MUSIC_EXTENSION = ".mid";
	public static final String LOSE_MUSIC_EXTENSION = ".mid";
	public static final String SELECT_SOUND_EXTENSION = ".mid";
	public static final String ILLEGAL_SOUND_EXTENSION = ".mid";
	public static final String HINT_SOUND_EXTENSION = ".mid";
	public static final String NOMOVES_SOUND_EXTENSION = ".mid";
	public static final String BOSS_LEVEL_INTRO_EXTENSION = ".mid";
	public static final String NORMAL_LEVEL_INTRO_EXTENSION = ".mid";
	public static final String POWERUP_SOUND_EXTENSION = ".mid";
	public static final String POPUP_SOUND_EXTENSION = ".mid";
	public static final String FALLING_COIN_SOUND_EXTENSION = ".mid";

	/**
	 * Standard MIME types; each per-sound mime type below is set to MIDI_MIME_TYPE.
	 */
	public static final String MIDI_MIME_TYPE = "audio/midi";
	public static final String WAV_MIME_TYPE = "audio/x-wav";
	public static final String AMR_MIME_TYPE = "audio/amr";

	public static final String MENU_MUSIC_MIMETYPE = MIDI_MIME_TYPE;
	public static final String MATCH_SOUND_MIMETYPE = MIDI_MIME_TYPE;
	public static final String MISMATCH_SOUND_MIMETYPE = MIDI_MIME_TYPE;
	public static final String OUT_OF_TIME_SOUND_MIMETYPE = MIDI_MIME_TYPE;
	public static final String GAME_MUSIC_MIMETYPE = MIDI_MIME_TYPE;
	public static final String WIN_MUSIC_MIMETYPE = MIDI_MIME_TYPE;
	public static final String LOSE_MUSIC_MIMETYPE = MIDI_MIME_TYPE;
	public static final String SELECT_SOUND_MIMETYPE = MIDI_MIME_TYPE;
	public static final String ILLEGAL_SOUND_MIMETYPE = MIDI_MIME_TYPE;
	public static final String HINT_SOUND_MIMETYPE = MIDI_MIME_TYPE;
	public static final String NOMOVES_SOUND_MIMETYPE = MIDI_MIME_TYPE;
	public static final String BOSS_LEVEL_INTRO_MIMETYPE = MIDI_MIME_TYPE;
	public static final String NORMAL_LEVEL_INTRO_MIMETYPE = MIDI_MIME_TYPE;
	public static final String POWERUP_SOUND_MIMETYPE = MIDI_MIME_TYPE;
	public static final String FALLING_COIN_SOUND_MIMETYPE = MIDI_MIME_TYPE;
	public static final String POPUP_SOUND_MIMETYPE = MIDI_MIME_TYPE;

	/**
	 * Concatenates folder + base name + extension for sixteen sounds in the fixed order menu,
	 * match, mismatch, out of time, game, win, lose, select, illegal, hint, no moves, boss intro,
	 * normal intro, powerup, popup, falling coin, separated by commas. For example, "midi/midi-0/"
	 * + "/menu" + ".mid" gives "midi/midi-0//menu.mid", while "" + "/study" + ".mid" gives
	 * "/study.mid". Reordering the groups changes each sound's position in the list.
	 */
	public static final String SOUND_PATHS = MENU_MUSIC_LOCATION + MENU_MUSIC_STRING + MENU_MUSIC_EXTENSION + "," +
	MATCH_SOUND_LOCATION + MATCH_SOUND_STRING + MATCH_SOUND_EXTENSION + "," +
	MISMATCH_SOUND_LOCATION + MISMATCH_SOUND_STRING + MISMATCH_SOUND_EXTENSION + "," +
	OUT_OF_TIME_SOUND_LOCATION + OUT_OF_TIME_SOUND_STRING + OUT_OF_TIME_SOUND_EXTENSION + "," +
	GAME_MUSIC_LOCATION + GAME_MUSIC_STRING + GAME_MUSIC_EXTENSION + "," +
	WIN_MUSIC_LOCATION + WIN_MUSIC_STRING + WIN_MUSIC_EXTENSION + "," +
	LOSE_MUSIC_LOCATION + LOSE_MUSIC_STRING + LOSE_MUSIC_EXTENSION + "," +
	SELECT_SOUND_LOCATION + SELECT_SOUND_STRING + SELECT_SOUND_EXTENSION + "," +
	ILLEGAL_SOUND_LOCATION + ILLEGAL_SOUND_STRING + ILLEGAL_SOUND_EXTENSION + "," +
	HINT_SOUND_LOCATION + HINT_SOUND_STRING + HINT_SOUND_EXTENSION + "," +
	NOMOVES_SOUND_LOCATION + NOMOVES_SOUND_STRING + NOMOVES_SOUND_EXTENSION + "," +
	BOSS_LEVEL_INTRO_LOCATION + BOSS_LEVEL_INTRO_STRING + BOSS_LEVEL_INTRO_EXTENSION + "," +
	NORMAL_LEVEL_INTRO_LOCATION + NORMAL_LEVEL_INTRO_STRING + NORMAL_LEVEL_INTRO_EXTENSION + "," +
	POWERUP_SOUND_LOCATION + POWERUP_SOUND_STRING + POWERUP_SOUND_EXTENSION + "," +
	POPUP_SOUND_LOCATION + POPUP_SOUND_STRING + POPUP_SOUND_EXTENSION + "," +
	FALLING_COIN_SOUND_LOCATION + FALLING_COIN_SOUND_STRING + FALLING_COIN_SOUND_EXTENSION;

	/**
	 * A plain literal, not counted from SOUND_PATHS, so adding or removing a sound there does not
	 * change this value.
	 */
	public static final int SOUND_COUNT = 13;

	/**
	 * SPRITES_LOCATION and IMAGES_LOCATION hold the same value as separate literals, so editing
	 * one does not change the other.
	 */
	public static final String SPRITES_LOCATION = "/240x320";

	public static final String TILE_SPRITE_NAME = "/tiles";
	/**
	 * Each *_SPAC_FILE_NAME .uspac file is paired with the *_IMAGE constant after it, a
	 * comma-separated list of .png names.
	 */
	public static final String COMMON_LEVEL_SPAC_FILE_NAME = "/commonlevelgraphics.uspac";
	/**
	 * The first entry is built from TILE_SPRITE_NAME, giving "/tiles.png", so renaming
	 * TILE_SPRITE_NAME renames it. After /cursor.png come five groups of three images (newaward,
	 * youlose, youwin): first unsuffixed, then with the french, italian, german and spanish
	 * suffixes.
	 */
	public static final String COMMON_LEVEL_SPAC_FILE_NAME_IMAGE = TILE_SPRITE_NAME + ".png,/cursor.png,/newaward.png,/youlose.png,/youwin.png,/newawardfrench.png,/youlosefrench.png,/youwinfrench.png,/newawarditalian.png,/youloseitalian.png,/youwinitalian.png,/newawardgerman.png,/youlosegerman.png,/youwingerman.png,/newawardspanish.png,/youlosespanish.png,/youwinspanish.png";
	public static final String SPECIFIC_LEVEL_SPAC_FILE_NAME = "/specificlevelgraphics.uspac";
	/**
	 * Each name ends in 1. BCKG_RES, BORDERS_RES and TILE_RES, plus "1" and IMAGE_EXTENSION, give
	 * exactly these three names.
	 */
	public static final String SPECIFIC_LEVEL_SPAC_FILE_NAME_IMAGE = "/background1.png,/borders1.png,/bckgtile1.png";
	public static final String JEWELS_SPAC_FILE_NAME = "/jewels.uspac";
	public static final String JEWELS_SPAC_FILE_NAME_IMAGE = "/jewels.png,/jewelssmall.png,/coin1.png";
	public static final String EFFECT_SPAC_FILE_NAME = "/effect.uspac";
	public static final String EFFECT_SPAC_FILE_NAME_IMAGE = "/effect1.png,/effect2.png,/effect3.png,/effect4.png,/effect5.png,/effect6.png";
	public static final String POWERUP_SPAC_FILE_NAME = "/powerup.uspac";
	public static final String POWERUP_SPAC_FILE_NAME_IMAGE = "/powerup.png,/powerup_1.png";
	public static final String RUPERT_SPAC_FILE_NAME = "/rupert.uspac";
	public static final String RUPERT_SPAC_FILE_NAME_IMAGE = "/rupert.png";
	public static final String BOSS_SPAC_FILE_NAME = "/boss.uspac";
	/**
	 * Ten images, /boss1.png through /boss10.png, which are BOSS_RES plus a number from 1 to 10
	 * plus IMAGE_EXTENSION.
	 */
	public static final String BOSS_SPAC_FILE_NAME_IMAGE = "/boss1.png,/boss2.png,/boss3.png,/boss4.png,/boss5.png,/boss6.png,/boss7.png,/boss8.png,/boss9.png,/boss10.png";
	public static final String HUD_SPAC_FILE_NAME = "/interface.uspac";
	public static final String HUD_SPAC_FILE_NAME_IMAGE = "/interface.png,/coin.png,/interface2.png";
	public static final String MENU_SPAC_FILE_NAME = "/menu.uspac";
	public static final String MENU_SPAC_FILE_NAME_IMAGE = "/menuglow.png,/menupointers.png,/menubg1.png,/menubg2.png,/menubg3.png,/storycorners.png,/storydirt1.png,/storyhoriz.png,/storyvert.png";
	public static final String SKBAR_SPAC_FILE_NAME = "/skbar.uspac";
	public static final String SKBAR_SPAC_FILE_NAME_IMAGE = "/skbar.png,/arrows.png,/loading.png,/skbar_1.png";
	public static final String IGM_SPAC_FILE_NAME = "/menuingame.uspac";
	/**
	 * This list repeats /menuglow.png and the story frame images from MENU_SPAC_FILE_NAME_IMAGE
	 * and adds raster and second horizontal images.
	 */
	public static final String IGM_SPAC_FILE_NAME_IMAGE = "/menuglow.png,/menuingameraster.png,/storycorners.png,/storyhoriz.png,/storyvert.png,/storyhoriz_2.png,/storydirt1.png";
	public static final String SPECIAL_CURSOR_SPAC_FILE_NAME = "/specialcursor.uspac";
	public static final String SPECIAL_CURSOR_SPAC_FILE_NAME_IMAGE = "/specialcursor.png,/tutorialmessages.png";
	public static final String PARTICLE_IMAGE = "/particle.png";
	public static final String STORY_SPAC_FILE_NAME = "/story.uspac";
	/**
	 * Begins with the same six frame and map images that open STORY_IMAGES, followed by stage and
	 * level pictures in stage order and ending with /Gameend.png.
	 */
	public static final String STORY_SPAC_FILE_NAME_IMAGE = "/storycorners.png,/storydirt1.png,/storyhoriz.png,/storyvert.png,/gamemap.png,/goldenroad.png,/Stage1.png,/Level1-1.png,/Level1-2.png,/Level1-3.png,/Level1-4.png,/Level1-5.png,/Level1-7.png,/Level1-8.png,/Level1-10.png,/Level1-11.png,/Level1-12.png,/Stage1end.png,/Level2-1.png,/Level2-2.png,/Level2-4.png,/Level2-5.png,/Level2-7.png,/Level2-8.png,/Level2-9.png,/Level2-10.png,/Level2-11.png,/Level2-12.png,/Stage2end.png,/Level3-2.png,/Level3-5.png,/Level3-6.png,/Level3-7.png,/Level3-8.png,/Level3-9.png,/Level3-10.png,/Level3-11.png,/Level3-12.png,/Stage3end.png,/Gameend.png";
	
	
	/**
	 * Has the same content as STORY_SPAC_FILE_NAME_IMAGE but is a separate literal, so the two
	 * lists must be edited together to stay equal.
	 */
	public static final String STORY_SPAC_FILE_NAME_IMAGE_MENU = "/storycorners.png,/storydirt1.png,/storyhoriz.png,/storyvert.png,/gamemap.png,/goldenroad.png,/Stage1.png,/Level1-1.png,/Level1-2.png,/Level1-3.png,/Level1-4.png,/Level1-5.png,/Level1-7.png,/Level1-8.png,/Level1-10.png,/Level1-11.png,/Level1-12.png,/Stage1end.png,/Level2-1.png,/Level2-2.png,/Level2-4.png,/Level2-5.png,/Level2-7.png,/Level2-8.png,/Level2-9.png,/Level2-10.png,/Level2-11.png,/Level2-12.png,/Stage2end.png,/Level3-2.png,/Level3-5.png,/Level3-6.png,/Level3-7.png,/Level3-8.png,/Level3-9.png,/Level3-10.png,/Level3-11.png,/Level3-12.png,/Stage3end.png,/Gameend.png";
	public static final String DATA_FILE = "/data.bin";

	/**
	 * These base names carry no number or extension. Adding a number and IMAGE_EXTENSION yields
	 * names of the form found in the image lists above, such as "/background" + "1" + ".png".
	 */
	public static final String BCKG_RES = "/background";
	public static final String BORDERS_RES = "/borders";
	public static final String TILE_RES = "/bckgtile";
	public static final String IMAGE_EXTENSION = ".png";
	public static final String BOSS_RES = "/boss";

	/**
	 * Unlike the other entries, the last one, "/storydrawing", has no ".png" extension.
	 */
	public static final String STORY_IMAGES = "/storycorners.png,/storydirt1.png,/storyhoriz.png,/storyvert.png,/gamemap.png,/goldenroad.png,/storydrawing";

	public static final String SIMPLE_TEXT = "/text_.utf8";
	public static final String IMAGES_LOCATION = "/240x320";
	public static final String IMAGE_PAD_LEFT = "";
	public static final String IMAGE_PAD_RIGHT = "";
}
