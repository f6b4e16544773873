/*
 * Back and clear key codes; InputHandler maps them to key indices 20 and 19.
 */
package com.ixtatec.game;

/**
 * 
 * Constants for <code>InputHandler</code>.
 *
 */
public class InputHandlerConstants extends DefaultInputHandlerConstants
{
	public static final int DEVICE_KEY_BACK = -99;
	public static final int DEVICE_KEY_CLEAR = -98;
	

}
