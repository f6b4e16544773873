/*
 * Sets the menu border length to 15 and turns USE_ROUNDRECT_SCROLLBARS off, hiding any same-named
 * DefaultConstants fields.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultConstants;

public class LargeHeapLargeJarSmallScreenMediumPerformanceConstants extends DefaultConstants {
    
    // ===================================================
    // Interface.
    // ===================================================
    
    public static final int MENU_BORDER_LENGTH = 15;
    
    public static final boolean USE_ROUNDRECT_SCROLLBARS = false;
}
