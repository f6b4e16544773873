/*
 * Holds compile-time debug switches. Being static final boolean constants, code branching on a
 * false one can be compiled out. MEMORY_COUNTER is the only one set to true.
 */
package com.ixtatec.game.debug;

public class Debug 
{
	public static final boolean ON = false;

	public static final boolean REPORT_EXCEPTIONS = false;
	public static final boolean MEMORY_COUNTER = true;
	public static final boolean RENDER_CONSOLE = false;
	public static final boolean KEYSTATE_CHEAT = false;
	public static final boolean RENDER_KEYPRESS_EVENTS = false;
	
	public static final boolean RENDER_NOTIFICATIONS = false;
	public static final boolean RENDER_SAVES = false;
	public static final boolean IMMEDIATE_KEYPRESS = false;
	public static final boolean KEY_EVENTS = false;

	public static final boolean IO_LOAD = false;

	public static final boolean CHECK_SOUND = false;
	public static final boolean INTERUPTS = false;
	public static final boolean MIDLET = false;
	public static final boolean TEXT_LOADER_DEBUG_ENABLED = false;
	
	/**
	 * A private constructor keeps other classes from creating an instance, since the class only
	 * carries constants.
	 */
	private Debug() {}
}
