/*
 * Holds sixteen named colors as 32-bit ARGB ints. Each has alpha 0xFF, so it is fully opaque, and
 * its red, green and blue bytes match the same-named constant in ColorRGB.
 */
package com.ixtatec.game;

/**
 * Contains the 16 default colors in ARGB format. Also see ColorRGB
 */
public final class ColorARGB {

    /**
     * Because the alpha byte is set, each value is a negative Java int; for example, BLACK
     * 0xFF000000 equals -16777216.
     */
    public static final int BLACK = 0xFF000000;
    public static final int SILVER = 0xFFC0C0C0;
    public static final int GRAY = 0xFF808080;
    public static final int WHITE = 0xFFFFFFFF;
    public static final int MAROON = 0xFF800000;
    public static final int RED = 0xFFFF0000;
    public static final int PURPLE = 0xFF800080;
    public static final int FUCHSIA = 0xFFFF00FF;
    public static final int GREEN = 0xFF008000;
    public static final int LIME = 0xFF00FF00;
    public static final int OLIVE = 0xFF808000;
    public static final int YELLOW = 0xFFFFFF00;
    public static final int NAVY = 0xFF000080;
    public static final int BLUE = 0xFF0000FF;
    public static final int TEAL = 0xFF008080;
    public static final int AQUA = 0xFF00FFFF;

    // prevent instantiation
    private ColorARGB() {}

}
