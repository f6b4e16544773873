package com.ixtatec.game.spac;

import javax.microedition.lcdui.Graphics;

/**
 * Sprite class for rendering SPAC files.
 *
 * By default sprites are not animated - use the frameIndex field
 * to define which frame to render. If any animation sequences have
 * been defined in the SPAC file, the sprite can also automatically
 * render animation sequences by setting the animated flag.
 */
public class SpacSprite
{
	/** SPAC file for rendering */
	protected SpacFile spac;

	/** X and Y position */
	protected int x;
	protected int y;

	/** Rendered frame index */
	protected int frameIndex;

	/** Sprite bounds, relative to containing screen */
	protected int boundsX;
	/**
	 * Set by updateBounds from the frame record. Values given to setSpriteBoundsWidth or
	 * setSpriteBoundsHeight last only until the next updateBounds.
	 */
	protected int boundsY;
	protected int boundsWidth;
	protected int boundsHeight;

	/** If true, frameIndex is updated automatically using the
	 * current animation frame sequence */
	protected boolean animated;

	/** If true, sprite has been changed and needs to be rendered */
	protected boolean changed = true;

	/**
	 * NONE, and any value outside 0..MODE_COUNT−1, stops playback, because setPlaybackMode gives
	 * them direction 0.
	 */
	public static final int SPRITE_PLAYBACK_NONE = -1;
	public static final int SPRITE_PLAYBACK_ONCE = 0;
	public static final int SPRITE_PLAYBACK_LOOP = 1;
	public static final int SPRITE_PLAYBACK_PINGPONG = 2;
	public static final int SPRITE_PLAYBACK_REVERSE_ONCE = 3;
	public static final int SPRITE_PLAYBACK_REVERSE_LOOP = 4;
	public static final int SPRITE_PLAYBACK_MODE_COUNT = 5;

	/** Sprite playback mode, one of SPRITE_PLAYBACK_ values */
	protected int playbackMode;
	/**
	 * Applied only together with nextSequence.
	 */
	protected int nextPlaybackMode;

	/**
	 * Never a valid sequence index. It marks both a static sprite's current sequence and an empty
	 * queue.
	 */
	static final int SPRITE_NO_SEQUENCE = -1;

	/** Current and next sequence indices - if nextSequence is >= 0,
	 * it will start playing once the current sequence has finished
	 * playing. */
	protected int currentSequence;
	protected int nextSequence;

	/** The currently playing sequence frame index */
	protected int sequenceIndex;

	/** The starting frame of the next sequence */
	protected int nextStartFrame;

	/** Sprite playback direction */
	private static final int SPRITE_PLAYBACK_FORWARD = 1;
	private static final int SPRITE_PLAYBACK_BACKWARD = -1;
	private static final int SPRITE_PLAYBACK_STOPPED = 0;
	protected int playbackDirection;

	/** The time accumulated on the current frame */
	private int currentFrameDuration;
	
	/** Set when a play-once sequence has reached its end */
	private boolean animationComplete;

	/**
	 * Constructor
	 * @param spac The sprite SPAC file
	 * @param index If sprite is animated, this parameter defines the animation
	 *        sequence index. Otherwise this parameters defines the sprite's
	 *        frame index
	 * @param animated Define if sprite should be animated
	 */
	public SpacSprite(SpacFile spac,
			   int     index,
			   boolean animated)
	{
		this.spac = spac;
		this.animated = animated;

		// The animated branch reads spac data, so only a non-animated sprite may be built with a
		// null spac.
		if (animated)
		{
			// Set playback mode and activate first sequence
			setSequence(index, SpacSprite.SPRITE_PLAYBACK_LOOP, 0, true);
		}
		else
		{
			currentSequence = SPRITE_NO_SEQUENCE;
			setFrameIndex(index);
		}

		if (spac != null)
		{
			// Update sprite bounds
			setPosition(0, 0);
		}
		
		this.animationComplete = false;
	}

	/** Gets the sprite SPAC file */
	public final SpacFile getSpac()
	{
		return spac;
	}

	/** Gets current frame index */
	public final int getFrameIndex()
	{
		return frameIndex;
	}

	/** Sets current frame index */
	public final void setFrameIndex(int frameIndex)
	{
		// Bounds are not refreshed here; call setPosition or updateBounds after changing the
		// frame.
		if (this.frameIndex != frameIndex)
			changed = true;
		this.frameIndex = frameIndex;
	}

	/** Gets current sequence frame index */
	public final int getSequenceIndex()
	{
		return sequenceIndex;
	}
	
	/** Gets current animation sequence */
	public final int getSequence(){
	return currentSequence;	
	}

	/** Gets sprite bounds X. This value is relative to the parent
	 * screen's coordinate system */
	public final int getSpriteBoundsX()
	{
		return boundsX;
	}

	/** Gets sprite bounds Y. This value is relative to the parent
	 * screen's coordinate system */
	public final int getSpriteBoundsY()
	{
		return boundsY;
	}

	/** Gets width of sprite bounds. */
	public final int getSpriteBoundsWidth()
	{
		return boundsWidth;
	}

	/** Gets height of sprite bounds. */
	public final int getSpriteBoundsHeight()
	{
		return boundsHeight;
	}

	/* Sets width of sprite bounds. */
	public final void setSpriteBoundsWidth(int width)
	{
		boundsWidth = width;
	}

	/* Sets height of sprite bounds. */
	public final void setSpriteBoundsHeight( int height)
	{
		boundsHeight = height;
	}
	
	/** Sets X and Y position */
	public final void setPosition(int x, int y)
	{
		if (this.x != x || this.y != y)
			changed = true;
		this.x = x;
		this.y = y;
		updateBounds();
	}

	/** Gets flag indicating whether sprite has changed since the
	 * last clearChanged call */
	public final boolean hasChanged()
	{
		return changed;
	}

	/** Clears changed flag */
	public final void clearChanged()
	{
		changed = false;
	}

	/** Gets X position of frame, in pixels. This value is relative to the
	 * parent screen's coordinate system */
	public final int getX()
	{
		return x;
	}

	/** Gets Y position of frame, in pixels. This value is relative to the
	 * parent screen's coordinate system */
	public final int getY()
	{
		return y;
	}

	/** Updates sprite bounds and anchor points based on current x, y,
	 * width and height set.
	 */
	public final void updateBounds()
	{
		if (getSpac() != null)
		{
			short[] spacData = getSpac().getSpacData();
			// Frame bounds follow a 3-value header, 7 values per frame
			int offset = 3 +
			             getFrameIndex() * 7;
			// For frame 2 the record starts at 3 + 2 × 7 = 17, so values 17 to 20 are x offset, y
			// offset, width and height.
			boundsX = x + spacData[offset + 0];
			boundsY = y + spacData[offset + 1];
			boundsWidth = spacData[offset + 2];
			boundsHeight = spacData[offset + 3];
		}
		else
		{
			// Without a spac, width and height keep their previous values.
			boundsX = x;
			boundsY = y;
		}
	}

	/**
	 * Gets flag indicating whether the sprite is animated or not
	 */
	public final boolean isAnimated()
	{
		return animated;
	}

	/**
	 * Sets the sequence playback mode to one of SPRITE_PLAYBACK_ values.
	 */
	public final void setPlaybackMode(int playbackMode)
	{
		this.playbackMode = playbackMode;

		switch (playbackMode)
		{
			case SPRITE_PLAYBACK_ONCE:
			case SPRITE_PLAYBACK_LOOP:
			case SPRITE_PLAYBACK_PINGPONG:
				playbackDirection = SPRITE_PLAYBACK_FORWARD;
				break;

			case SPRITE_PLAYBACK_REVERSE_ONCE:
			case SPRITE_PLAYBACK_REVERSE_LOOP:
				playbackDirection = SPRITE_PLAYBACK_BACKWARD;
				break;

			default:
				playbackDirection = SPRITE_PLAYBACK_STOPPED;
				break;
		}
	}

	/**
	 * Gets the sequence playback mode. One of the SPRITE_PLAYBACK_ values
	 */
	public final int getPlaybackMode()
	{
		return playbackMode;
	}

	/**
	 * Sets the playing animation sequence.
	 * @param nextSequence The next frame sequence to play
	 * @param nextPlaybackMode The next frame sequence playback mode
	 * @param nextStartFrame The first frame to play in the next frame sequence
	 * @param immediate If true, overrides the currently playing animation sequence.
	 *        Otherwise, the change is queued until the current sequence playback
	 *        has finished.
	 */
	public final void setSequence(int nextSequence,
	                       int nextPlaybackMode,
	                       int nextStartFrame,
	                       boolean immediate)
	{
		// Even a queued change clears the complete flag at once.
		setAnimationComplete(false);
		if (immediate)
		{
			// An immediate change drops any queued sequence. nextStartFrame is not checked, so it
			// must lie within the new sequence.
			this.nextSequence = SPRITE_NO_SEQUENCE;
			this.currentSequence = nextSequence;
			this.sequenceIndex = nextStartFrame;
			currentFrameDuration = 0;
			setPlaybackMode(nextPlaybackMode);

			// If the sequence's offset entry holds 40 and nextStartFrame is 2, the frame index is
			// read from spacData[44]. Bounds stay stale until the next updateSprite or
			// setPosition.
			short[] spacData = spac.getSpacData();

			// Sequence entries are (frame offset, frame count), frame entries are (frame index, duration)
			setFrameIndex(spacData[spacData[SpacFile.getAnimationSequenceOffset(spacData) +
										    this.currentSequence * 2 + 0] +
			                      nextStartFrame * 2 + 0]);
		}
		else
		{
			// Queued values take effect only when updateSprite reaches a boundary: every wrap in
			// LOOP, every turn in PINGPONG, the end in ONCE.
			this.nextSequence = nextSequence;
			this.nextPlaybackMode = nextPlaybackMode;
			this.nextStartFrame = nextStartFrame;
		}
	}

	/**
	 * Renders sprite to the given Graphics object
	 */
	public final void renderSprite(Graphics graphics, int x, int y)
	{
		// Draws at the given x and y, not at the stored position.
		spac.renderFrame(graphics, frameIndex, -1, x, y);
	}

	/** Updates sprite state */
	public final void updateSprite(int deltaTime)
	{
		boolean nextSequenceSet = false;
		boolean animationComplete;

		// Time is added only after this check, so no elapsed time builds up while animation is
		// off.
		if (isAnimated() != true)
			return;

		currentFrameDuration += deltaTime;
		short[] spacData = getSpac().getSpacData();
		int animationSequenceOffset = SpacFile.getAnimationSequenceOffset(spacData);

		int sequenceOffset = animationSequenceOffset +
		                     currentSequence * 2;
		short numFrames = spacData[sequenceOffset + 1];
		short frameOffset = spacData[sequenceOffset + 0];

		int i = sequenceIndex;
		// One call can pass several frames. With 100 per frame, 250 elapsed on frame 0 ends on
		// frame 2 with 50 left. Frame durations must be positive, or a clamped or stopped frame
		// keeps the loop running.
		do
		{
			short duration = spacData[frameOffset + i * 2 + 1];

			// The comparison is strict, so a frame whose time is exactly used up is left.
			if (currentFrameDuration < duration)
			{
				sequenceIndex = i;
				setFrameIndex(spacData[spacData[animationSequenceOffset +
				                                   currentSequence * 2 + 0] +
				                      i * 2 + 0]);

				updateBounds();
				return;
			}
			else
			{
				i += playbackDirection;

				nextSequenceSet = false;
				animationComplete = false;
				// Current frame's duration is reached, advance to the next frame
				switch (playbackMode)
				{
					// Each end frame is shown once per turn, then the direction flips.
					case SPRITE_PLAYBACK_PINGPONG:
						if (i <= 0)
						{
							i = 0;
							playbackDirection = SPRITE_PLAYBACK_FORWARD;
							nextSequenceSet = true;
						}
						else if (i >= numFrames - 1)
						{
							i = numFrames - 1;
							playbackDirection = SPRITE_PLAYBACK_BACKWARD;
							nextSequenceSet = true;
						}
						break;

					case SPRITE_PLAYBACK_REVERSE_ONCE:
						if (i < 0)
						{
							i = 0;
							nextSequenceSet = true;
							animationComplete = true;
						}
						break;

					case SPRITE_PLAYBACK_REVERSE_LOOP:
						if (i < 0)
						{
							i = numFrames - 1;
							nextSequenceSet = true;
						}
						break;

					// Once clamped on the last frame, the loop keeps taking off its duration until
					// the remainder fits, so the sprite rests there.
					case SPRITE_PLAYBACK_ONCE:
						if (i >= numFrames)
						{
							i = numFrames - 1;
							nextSequenceSet = true;
							animationComplete = true;
						}
						break;

					case SPRITE_PLAYBACK_LOOP:
						if (i >= numFrames)
						{
							i = 0;
							nextSequenceSet = true;
						}
						break;

					default:
						nextSequenceSet = true;
						break;
				}

				// This is set before any queued switch, which clears it again, so a sprite with a
				// queued sequence never reports complete.
				if (animationComplete)
				{
					setAnimationComplete(true);
				}

				if (nextSequenceSet && nextSequence != SpacSprite.SPRITE_NO_SEQUENCE)
				{
					// Leftover time is dropped, because setSequence resets the accumulated frame
					// time to 0.
					setSequence(nextSequence, nextPlaybackMode, nextStartFrame, true);
					return;
				}
				currentFrameDuration -= duration;
			}
		} while (true);
	}

	/**
	 * A sprite built non-animated has no current sequence; call setSequence before turning this
	 * on.
	 */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}
	
	private void setAnimationComplete(boolean animationComplete){
		this.animationComplete = animationComplete;
	}
	
	public boolean isAnimationComplete(){
	 return animationComplete;	
	}
	
	/** Reverses the playback direction of the current sequence */
	public void reverseAnimation(){
		// Needs a current sequence. With SPRITE_NO_SEQUENCE the offset lands one entry pair before
		// the sequence table.
		SpacFile spacFile = getSpac();
		short[] spacData = spacFile.getSpacData();
		int animationSequenceOffset = SpacFile.getAnimationSequenceOffset(spacData);
		int sequenceOffset = animationSequenceOffset + currentSequence * 2;
		short numFrames = spacData[sequenceOffset + 1];

		// Negating keeps a stopped sprite stopped and turns ping-pong round without changing its
		// mode. The once modes restart from their new first frame; the others keep sequenceIndex.
		playbackDirection = -playbackDirection;
		switch(playbackMode){
			case SPRITE_PLAYBACK_ONCE:
				playbackMode = SPRITE_PLAYBACK_REVERSE_ONCE;
				sequenceIndex = numFrames - 1;
				break;
			case SPRITE_PLAYBACK_LOOP:
				playbackMode = SPRITE_PLAYBACK_REVERSE_LOOP;
				break;
			case SPRITE_PLAYBACK_REVERSE_ONCE:
				playbackMode = SPRITE_PLAYBACK_ONCE;
				sequenceIndex = 0;
				break;
			case SPRITE_PLAYBACK_REVERSE_LOOP:
				playbackMode = SPRITE_PLAYBACK_LOOP;
				break;
			default:
				break;
		}
	}

}
