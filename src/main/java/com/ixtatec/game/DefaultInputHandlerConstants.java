package com.ixtatec.game;

/**
 * Digit, '*' and '#' keys use their positive character codes; the other keys use negative codes.
 * DEVICE_KEY_HANGUP and DEVICE_KEY_BACK share -11, so handlers cannot tell them apart.
 */
public class DefaultInputHandlerConstants {
    /**
     * Check for devices whose key IDs are negative.
     */
    public static final boolean MOTOROLA_NEGATIVE_KEY_CHECK = false;

    /**
     * 0 marks an absent key. No real key uses it, since '0' is 48.
     */
    public static final int DEVICE_KEY_UNSUPPORTED = 0;

    /**
     * Select key
     */
    public static final int DEVICE_KEY_ACCEPT = -10;

    /**
     * Hangup key
     */
    public static final int DEVICE_KEY_HANGUP = -11;

    /**
     * Fire key
     */
    public static final int DEVICE_KEY_FIRE = -5;

    /**
     * Game key up
     */
    public static final int DEVICE_KEY_UP = -1;

    /**
     * Game key down
     */
    public static final int DEVICE_KEY_DOWN = -2;

    /**
     * Game key left
     */
    public static final int DEVICE_KEY_LEFT = -3;

    /**
     * Game key right
     */
    public static final int DEVICE_KEY_RIGHT = -4;

    /**
     * Clear key
     */
    public static final int DEVICE_KEY_CLEAR = -8;

    /**
     * Back key
     */
    public static final int DEVICE_KEY_BACK = -11;

    /**
     * star key
     */
    public static final int DEVICE_KEY_STAR = '*';

    /**
     * pound key
     */
    public static final int DEVICE_KEY_POUND = '#';

    /**
     * number key 0
     */
    public static final int DEVICE_KEY_NUM0 = '0';

    /**
     * number key 1
     */
    public static final int DEVICE_KEY_NUM1 = '1';

    /**
     * number key 2
     */
    public static final int DEVICE_KEY_NUM2 = '2';

    /**
     * number key 3
     */
    public static final int DEVICE_KEY_NUM3 = '3';

    /**
     * number key 4
     */
    public static final int DEVICE_KEY_NUM4 = '4';

    /**
     * number key 5
     */
    public static final int DEVICE_KEY_NUM5 = '5';

    /**
     * number key 6
     */
    public static final int DEVICE_KEY_NUM6 = '6';

    /**
     * number key 7
     */
    public static final int DEVICE_KEY_NUM7 = '7';

    /**
     * number key 8
     */
    public static final int DEVICE_KEY_NUM8 = '8';

    /**
     * number key 9
     */
    public static final int DEVICE_KEY_NUM9 = '9';

    /**
     * positive softkey
     */
    public static final int DEVICE_KEY_POSITIVESOFT = -6;

    /**
     * negative softkey
     */
    public static final int DEVICE_KEY_NEGATIVESOFT = -7;

    /**
     * number of keys
     */
    public static final int KEY_COUNT = 23;
}
