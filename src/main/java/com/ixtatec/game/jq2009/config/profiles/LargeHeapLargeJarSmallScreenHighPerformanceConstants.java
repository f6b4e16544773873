/*
 * Sets the menu border length to 15, turns USE_ROUNDRECT_SCROLLBARS off and
 * USE_FLASH_TIMER_ON_SMALL_HUD on. As compile-time constants they are inlined into every class
 * that reads them.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultConstants;

public class LargeHeapLargeJarSmallScreenHighPerformanceConstants extends DefaultConstants {
    
    // ===================================================
    // Interface.
    // ===================================================
    public static final int MENU_BORDER_LENGTH = 15;
    
    public static final boolean USE_ROUNDRECT_SCROLLBARS = false;
    
    public static final boolean USE_FLASH_TIMER_ON_SMALL_HUD = true;
}
