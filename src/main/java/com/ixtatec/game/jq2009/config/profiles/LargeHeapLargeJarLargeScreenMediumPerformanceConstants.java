/*
 * Sets the menu border length to 15 for this profile, hiding any same-named DefaultConstants field
 * instead of overriding it.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultConstants;

public class LargeHeapLargeJarLargeScreenMediumPerformanceConstants extends DefaultConstants {

    // ===================================================
    // Interface.
    // ===================================================

    public static final int MENU_BORDER_LENGTH = 15;
}
