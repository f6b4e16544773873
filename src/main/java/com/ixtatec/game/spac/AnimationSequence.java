package com.ixtatec.game.spac;

/**
 * Animation sequences are a group of frames defining one sequence
 */
public class AnimationSequence
{
    public static class Frame
    {
        public static final int ANIMATION_FRAME_INDEX = 0;
        public static final int DURATION = 1;

        public static final int SIZEOF = 2;
    }
    
    /**
     * Offsets within one sequence record; FRAME_OFFSET and FRAME_COUNT locate its Frame records.
     */
    public static final int FRAME_OFFSET = 0;
    public static final int FRAME_COUNT = 1;

    public static final int SIZEOF = 2;
}
