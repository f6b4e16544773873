/*
 * Slot indices for the four-int header of each animation: type, x, y and id.
 */
package com.ixtatec.game.jq2009;

public final class AnimationStructure {

	public static final int ANIMATION_TYPE = 0;
	public static final int ANIMATION_X = 1;
	public static final int ANIMATION_Y = 2;
	public static final int ANIMATION_ID = 3;
	public static final int ANIMATION_SIZE = 4;

}
