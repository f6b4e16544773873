/*
 * Builds the Gamelet superclass with a new JQ2009GameCanvas, created each time JQ2009 is
 * constructed.
 */
package com.ixtatec.jq2009;

import com.ixtatec.game.Gamelet;
import com.ixtatec.game.jq2009.JQ2009GameCanvas;

public class JQ2009 extends Gamelet {
	/**
	 * Constructor for JQ2009
	 */
	public JQ2009() {
		super(new JQ2009GameCanvas());
	}

	public static void flushRMS() {
	}
}
