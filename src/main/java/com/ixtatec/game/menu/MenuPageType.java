/*
 * Page type codes as bits of one int: the low ten bits plus VIEW_BOARD form the basic type, and
 * the higher flags add display options.
 */
package com.ixtatec.game.menu;

public class MenuPageType {

    public static final int NULL = 0;
    public static final int LIST = 1;
    public static final int TEXT = 2;
    public static final int TEXT_ENTRY = 4;
    public static final int NUMBER_ENTRY = 8;
    public static final int DEVELOPER_SPLASH = 16;
    public static final int LICENSOR_SPLASH = 32;
    public static final int GAME_SPLASH = 64;
    public static final int HIGH_SCORE_LIST = 128;
    public static final int HELP_TEXT = 256;
    public static final int HORIZONTAL_LIST = 512;
    public static final int VIEW_BOARD = 0x20000;
    /**
     * EXTENDED_TYPE_MASK is the bitwise complement of BASIC_TYPE_MASK, so every bit falls in
     * exactly one of them; HELP_TEXT | CONFIRM_PAGE = 65792 splits into 256 and 65536.
     */
    public static final int BASIC_TYPE_MASK = 0x203FF;
    public static final int EXTENDED_TYPE_MASK = -132096;
    public static final int TITLE_TEXT_PLAIN_STYLE = 1024;
    public static final int SHOW_TITLE_IMAGE = 2048;
    public static final int CANNOT_SCROLL = 4096;
    public static final int SHOW_ONLINE_RANKING = 8192;
    public static final int DISABLE_SCROLLBAR = 16384;
    public static final int DISABLE_BACKGROUND_IMAGE = 32768;
    public static final int CONFIRM_PAGE = 65536;

    protected MenuPageType() {
    }

    /**
     * True when every bit of menuPageType is also set in specificMenuType: isSubType(4, 4 | 1024)
     * is true, but isSubType(4 | 1024, 4) is false.
     */
    public static boolean isSubType(int menuPageType, int specificMenuType) {
        return (menuPageType & specificMenuType) == menuPageType;
    }

    public static int getBasicType(int menuPageType) {
        return menuPageType & BASIC_TYPE_MASK;
    }

    public static int getExtendedTypes(int menuPageType) {
        return menuPageType & EXTENDED_TYPE_MASK;
    }
}
