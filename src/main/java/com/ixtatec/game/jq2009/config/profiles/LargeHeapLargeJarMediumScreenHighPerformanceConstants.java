/*
 * Supplies profile-specific interface constants. These static fields hide, rather than override,
 * any same-named DefaultConstants fields, so only code that names this class sees them.
 */
package com.ixtatec.game.jq2009.config.profiles;

import com.ixtatec.game.jq2009.config.DefaultConstants;

public class LargeHeapLargeJarMediumScreenHighPerformanceConstants extends DefaultConstants {

    // ===================================================
    // Interface.
    // ===================================================

    public static final int MENU_BORDER_LENGTH = 15;

    public static final int MAX_HIGHSCORE_NAME_LENGTH = 5;
}
