/*
 * Leaves touch setup and per-frame touch updates as empty steps and requires subclasses to handle
 * pointer movement with a touch index.
 */
package com.ixtatec.game;

import com.ixtatec.game.interfaces.TouchHandlerInterface;

//See comments in TouchHandlerInterface for more information.
public abstract class TouchHandler extends EffectsHandler implements TouchHandlerInterface {

	public final void initTouchHandler() {
		
	}

	public final void updateTouchState() {
	
	}
	
	public abstract void pointerMoved(int x, int y, short touchIndex);
		
}
