/*
 * Names the large font set, the main font's .font/.png pair and the splash folders for this
 * profile, with every splash screen taken from one 240x320 folder.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultResources;

public class LargeHeapLargeJarLargeScreenHighPerformanceResources extends DefaultResources {
    
    // ===================================================
    // Interface.
    // ===================================================
    
    public static final String FONTS_LOCATION                 = "large";
    public static final String FONT_MAIN                      = "/proportionalplainlarge.font";
    public static final String FONT_MAIN_PNG                  = "/proportionalplainlarge.png";
    
    public static final String IPLAY_SPLASH_LOCATION          = "240x320";
    /**
     * Both derive from IPLAY_SPLASH_LOCATION, so editing that one value moves all three splash
     * folders together.
     */
    public static final String LICENSOR_SPLASH_LOCATION       = IPLAY_SPLASH_LOCATION;
    public static final String COMMON_MAIN_SPLASH_LOCATION    = IPLAY_SPLASH_LOCATION;
}
