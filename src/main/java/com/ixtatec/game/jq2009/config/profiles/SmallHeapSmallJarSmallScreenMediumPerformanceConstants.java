/*
 * Sets five boolean interface flags for this profile. DISPLAY_TITLE_BELOW_BORDER_ON_MENUS and
 * USE_ROUNDRECT_SCROLLBARS are off; USE_SMALL_HUD, USE_BLACK_BOUNDING_BOX and
 * USE_FLASH_TIMER_ON_SMALL_HUD are on.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultConstants;

public class SmallHeapSmallJarSmallScreenMediumPerformanceConstants extends DefaultConstants {

    // ===================================================
    // Interface.
    // ===================================================
    public static final boolean DISPLAY_TITLE_BELOW_BORDER_ON_MENUS = false;

    public static final boolean USE_SMALL_HUD = true;

    public static final boolean USE_ROUNDRECT_SCROLLBARS = false;

    public static final boolean USE_BLACK_BOUNDING_BOX = true;
    
    public static final boolean USE_FLASH_TIMER_ON_SMALL_HUD = true;
}
