/*
 * Names the fonts for this profile under the small_high folder: main, digit and soft-key fonts as
 * .font/.png pairs, plus numeric font identifiers and a background resource entry.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultResources;

public class LargeHeapLargeJarSmallScreenHighPerformanceResources extends DefaultResources {

    // ===================================================
    // Interface.
    // ===================================================
    
    public static final String FONT_MAIN               = "/proportionalplainsmall.font";
    public static final String FONT_MAIN_PNG           = "/proportionalplainsmall.png";
    
    public static final String FONTS_LOCATION          = "small_high";

    public static final String  FONT_BASE              = "";
    public static final String  FONT_BASE_PNG          = "";

    /**
     * Digit and soft-key fonts each pair a .font file with an image of the same stem, like the
     * main font above.
     */
    public static final String  FONT_DIGITS            = "/digits2.font";
    public static final String  FONT_DIGITS_PNG        = "/digits2.png";

    public static final String  FONT_SK             = "/skfont.font";
    public static final String  FONT_SK_PNG         = "/skfont.png";
    
    public static final String BCKG_RES               = "";
    
    /**
     * PROPORTIONAL_PLAIN_SMALL and PROPORTIONAL_ITALIC_SMALL hold the same value, so code
     * comparing them cannot tell these two fonts apart in this profile.
     */
    public static final int PROPORTIONAL_PLAIN_SMALL   = 72;
    
    public static final int PROPORTIONAL_ITALIC_SMALL  = 72;

    public static final int SOFTKEY_FONT                  = 101;

}
