/*
 * Selects the 16x16 icon folder and the music names used for the menu and in-game tracks in this
 * profile.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultResources;

public class SmallHeapMediumJarSmallScreenLowPerformanceResources extends DefaultResources {
    
    // ===================================================
    // Interface.
    // ===================================================

    public static final String ICON_LOCATION                = "16x16";
    
    public static final String MENU_MUSIC_STRING            = "menu";

    public static final String GAME_MUSIC_STRING            = "study";
}
