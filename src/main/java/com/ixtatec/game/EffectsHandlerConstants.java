package com.ixtatec.game;

/**
 * 
 * Constants for <code>EffectsHandler</code>.
 *
 */
public class EffectsHandlerConstants extends DefaultEffectsHandlerConstants
{
	/**
	 * Supported by MMAPI, that is - at least one <code>Player</code> can be
	 * instantiated by the implementation.
	 */
	public static final int MMAPI_SUPPORT_PLAYERS = 1;

	/**
	 * A compile-time constant, so it can be used in switch case labels.
	 */
	public static final int SUPPORT = 19;
}
