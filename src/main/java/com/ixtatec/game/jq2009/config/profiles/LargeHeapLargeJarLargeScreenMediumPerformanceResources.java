/*
 * Names the large font folder, the main font path and the splash folders for this profile, all
 * three of which resolve to 240x320.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultResources;

public class LargeHeapLargeJarLargeScreenMediumPerformanceResources extends DefaultResources {
    
    // ===================================================
    // Interface.
    // ===================================================
    
    public static final String FONTS_LOCATION                 = "large";
    public static final String FONT_MAIN                      = "/proportionalplainlarge";

    public static final String IPLAY_SPLASH_LOCATION          = "240x320";
    /**
     * Licensor and main splash folders follow IPLAY_SPLASH_LOCATION, so one edit there moves every
     * splash folder.
     */
    public static final String LICENSOR_SPLASH_LOCATION       = IPLAY_SPLASH_LOCATION;
    public static final String COMMON_MAIN_SPLASH_LOCATION    = IPLAY_SPLASH_LOCATION;
}
