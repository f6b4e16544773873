/*
 * Maps twelve index constants to single characters that are drawn from an image rather than the
 * font. get(id) returns a fresh one-element array holding CHAR_LIST.charAt(id).
 */
package com.ixtatec.game.jq2009;

import javax.microedition.lcdui.Image;

/**
 * The Special Symbol only contain special character than need rendering
 * a image instead using the font
 *
 */
public final class SpecialSymbol {
    // Constants for each symbol

    static final int TICK_INDEX = 0;

    static final int CROSS_INDEX = 1;

    static final int LEFT_ARROW_INDEX = 2;

    static final int RIGHT_ARROW_INDEX = 3;

    static final int BACK_INDEX = 4;

    static final int PAUSE_INDEX = 5;

    static final int UNDO_INDEX = 6;

    static final int UP_ARROW_INDEX = 7;

    static final int DOWN_ARROW_INDEX = 8;

    static final int SKIP_INDEX = 9;

    static final int MENU_INDEX = 10;

    static final int POWERUP_INDEX = 11;

    // Unicode characters, so not valid within the normal paged font
    static final char TICK_CHAR = (char) 9572;

    static final char CROSS_CHAR = (char) 9573;

    static final char LEFT_ARROW_CHAR = (char) 8592;

    static final char RIGHT_ARROW_CHAR = (char) 8594;

    static final char BACK_CHAR = (char) 9571;

    static final char PAUSE_CHAR = (char) 9574;

    static final char UNDO_CHAR = (char) 9575;

    static final char UP_ARROW_CHAR = (char) 8593;

    static final char DOWN_ARROW_CHAR = (char) 8595;

    static final char SKIP_CHAR = (char) 9577;

    static final char MENU_CHAR = (char) 9576;

    static final char POWERUP_CHAR = (char) 9568;

    /**
     * Every special character above is greater than this value, the lowest being LEFT_ARROW_CHAR
     * at 8592.
     */
    public static final int MAX_STANDARD_CHAR = 8591;
    public static Image charImage;

    private SpecialSymbol() {
    }

    /**
     * Built in the same order as the *_INDEX constants, so get(PAUSE_INDEX) yields PAUSE_CHAR.
     * Reordering either list means reordering both.
     */
    static public final String CHAR_LIST = "" + TICK_CHAR + CROSS_CHAR + LEFT_ARROW_CHAR + RIGHT_ARROW_CHAR + BACK_CHAR + PAUSE_CHAR + UNDO_CHAR + UP_ARROW_CHAR + DOWN_ARROW_CHAR + SKIP_CHAR + MENU_CHAR + POWERUP_CHAR;

    /**
     * Returns a new array on each call. An id outside 0 to 11 throws
     * StringIndexOutOfBoundsException.
     */
    public static char[] get(int id) {
        return new char[]{
                    CHAR_LIST.charAt(id)
                };

    }
}
