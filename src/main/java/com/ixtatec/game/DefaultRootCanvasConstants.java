package com.ixtatec.game;

/**
 * Compile-time default. Changing it needs every user rebuilt, as it is inlined.
 */
public class DefaultRootCanvasConstants {

    /**
     * Whether to avoid repaint events when drawing.
     */
    public static final boolean AVOID_REPAINT_EVENTS = false;

}
