package com.ixtatec.game;

/**
 * -1 marks a size with no default. DeviceConstants hides these fields with its own values.
 */
abstract class DefaultDeviceConstants {
    /**
     * The dimensions of the display excluding areas like the title bars.
     */
    static final int SCREEN_WIDTH = -1;

    static final int SCREEN_HEIGHT = -1;

    /**
     * Min number of milliseconds to sleep before update/render. This is usually
     * 1 as Thread() won't sleep exactly as wanted.
     */
    public static final int MIN_SLEEP_TIME = 1;

    /**
     * Size of clickable icons used as soft keys.
     */
    public static final int ICON_WIDTH = -1;

    public static final int ICON_HEIGHT = -1;

}
