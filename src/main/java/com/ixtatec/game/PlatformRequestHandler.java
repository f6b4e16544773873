package com.ixtatec.game;

import javax.microedition.midlet.MIDlet;

/**
 * Declares support for platform requests.
 */
public abstract class PlatformRequestHandler extends InputHandler {

	public static final boolean IS_PLATFORM_REQUEST_SUPPORTED = true;

	//Platform requests always quit the game
	public static final boolean IS_RESUME_POSSIBLE = false;

	//Opens the URL through the platform, then stops the game.
	public final void requestUrl(String url) {
		// stop() runs only if platformRequest returns normally. Any failure is swallowed and the
		// game keeps running.
		try {
			((MIDlet)Gamelet.getGamelet()).platformRequest(url);
			stop();
		} catch (Exception exception) {}
	}

}
