/*
 * Turns USE_ROUNDRECT_SCROLLBARS off for this profile and otherwise keeps the DefaultConstants
 * values.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultConstants;

public class SmallHeapMediumJarSmallScreenLowPerformanceConstants extends DefaultConstants {
    
    // ===================================================
    // Interface.
    // ===================================================

    public static final boolean USE_ROUNDRECT_SCROLLBARS = false;
}
