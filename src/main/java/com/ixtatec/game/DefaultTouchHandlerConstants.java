/*
 * Holds the length of the touch event queue, fixed at 512.
 */
package com.ixtatec.game;

public class DefaultTouchHandlerConstants {

    public static final int EVENT_QUEUE_LENGTH = 512;

}
