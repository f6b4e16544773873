/*
 * Holds the same sixteen named colors as ColorARGB, packed as 24-bit 0xRRGGBB ints with no alpha
 * byte, so every value is non-negative.
 */
package com.ixtatec.game;

public final class ColorRGB {

    public static final int BLACK = 0x000000;
    public static final int SILVER = 0xC0C0C0;
    public static final int GRAY = 0x808080;
    public static final int WHITE = 0xFFFFFF;
    public static final int MAROON = 0x800000;
    public static final int RED = 0xFF0000;
    public static final int PURPLE = 0x800080;
    /**
     * BaseCanvas fills the background behind the debug metrics text with this color.
     */
    public static final int FUCHSIA = 0xFF00FF;
    public static final int GREEN = 0x008000;
    public static final int LIME = 0x00FF00;
    public static final int OLIVE = 0x808000;
    public static final int YELLOW = 0xFFFF00;
    public static final int NAVY = 0x000080;
    public static final int BLUE = 0x0000FF;
    public static final int TEAL = 0x008080;
    public static final int AQUA = 0x00FFFF;

    // prevent instantiation
    private ColorRGB() {}

}
