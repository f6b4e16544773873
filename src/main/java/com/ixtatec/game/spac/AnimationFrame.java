/*
 * Names the slots of fixed-size int records so that animation data kept in flat arrays can be read
 * by index: a frame takes 7 ints and each of its sections takes 4. For example, frame k's HEIGHT
 * is at k*7+3.
 */
package com.ixtatec.game.spac;

/**
 * The animation frame structure indicates how images are combined to form sprites.
 */
public class AnimationFrame
{
    public static class Section
    {
        public static final int IMAGE_SECTION_INDEX = 0;
        public static final int X = 1;
        public static final int Y = 2;
        public static final int TRANSFORM = 3;

        public static final int SIZEOF = 4;
    }

    public static final int X = 0;
    public static final int Y = 1;
    public static final int WIDTH = 2;
    public static final int HEIGHT = 3;
    public static final int PARENT = 4;
    public static final int SECTION_OFFSET = 5;
    public static final int SECTION_COUNT = 6;

    public static final int SIZEOF = 7;

}
