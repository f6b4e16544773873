package com.ixtatec.game;

/**
 * These fields hide the -1 placeholders of DefaultDeviceConstants. Reads through this class give
 * 176 by 220.
 */
public final class DeviceConstants extends DefaultDeviceConstants {

    /**
     * The dimensions of the display excluding areas like the title bars.
     */
    static final int SCREEN_WIDTH = 176;

    static final int SCREEN_HEIGHT = 220;

    /**
     * Size of clickable icons used as soft keys.
     */
    public static final int ICON_WIDTH = 16;

    public static final int ICON_HEIGHT = 16;

    // prevent instantiation
    private DeviceConstants() {}
}
