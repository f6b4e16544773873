/*
 * Names the medium font pair and the splash folders for this profile. The title, IPLAY and
 * licensor screens share 176x220, while the main splash uses a separate 176x204 folder.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultResources;

public class MediumHeapMediumJarMediumScreenMediumPerformanceResources extends DefaultResources {
    
    // ===================================================
    // Interface.
    // ===================================================
    
    public static final String FONTS_LOCATION                 = "medium";
    
    public static final String FONT_MAIN                      = "/proportionalplainmedium.font";
    public static final String FONT_MAIN_PNG                  = "/proportionalplainmedium.png";

    public static final String TITLE_LOCATION                 = "176x220";
    
    /**
     * Both derive from TITLE_LOCATION, so changing it moves the title, IPLAY and licensor folders
     * together but leaves the main splash folder alone.
     */
    public static final String IPLAY_SPLASH_LOCATION          = TITLE_LOCATION;
    public static final String LICENSOR_SPLASH_LOCATION       = TITLE_LOCATION;
    public static final String COMMON_MAIN_SPLASH_LOCATION    = "176x204";
    public static final String COMMON_MAIN_SPLASH             = "/splash.png";
}
