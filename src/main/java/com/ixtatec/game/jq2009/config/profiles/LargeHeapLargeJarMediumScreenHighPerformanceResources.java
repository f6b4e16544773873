/*
 * Names the fonts and splash images for this profile: the medium font folder, main and base fonts
 * as .font/.png pairs, one 176x220 folder shared by all splash screens, and a main splash file.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultResources;

public class LargeHeapLargeJarMediumScreenHighPerformanceResources extends DefaultResources {
    
    // ===================================================
    // Interface.
    // ===================================================
    
    public static final String FONTS_LOCATION                 = "medium";

    public static final String FONT_MAIN                      = "/proportionalplainmedium.font";
    public static final String FONT_MAIN_PNG                  = "/proportionalplainmedium.png";

    /**
     * The base font follows the same split as the main font: a .font file plus an image with the
     * same stem.
     */
    public static final String FONT_BASE                             = "/basefont.font";
    public static final String FONT_BASE_PNG                         = "/basefont.png";

    public static final String IPLAY_SPLASH_LOCATION          = "176x220";
    /**
     * Licensor and main splash folders reuse the IPLAY value, so changing it moves all three.
     */
    public static final String LICENSOR_SPLASH_LOCATION       = IPLAY_SPLASH_LOCATION;
    public static final String COMMON_MAIN_SPLASH_LOCATION    = IPLAY_SPLASH_LOCATION;
    public static final String COMMON_MAIN_SPLASH             = "/splash.png";

}
