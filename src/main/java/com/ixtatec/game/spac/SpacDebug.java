package com.ixtatec.game.spac;

/**
 * Debug flags
 */
public final class SpacDebug
{
	/** Enable or disable debug rendering and logging */
	public static final boolean ON = false;

	/** Renders a frame around the rendered section boundaries */
	public static final boolean DRAW_BOUNDS = ON && false;

	/** Prints errors for invalid calls to SpacFile.renderFrame */
	public static final boolean REPORT_INVALID_SPAC_FRAME_RENDERING = ON && false;

	/** Prints debug information about SPAC loading process */
	public static final boolean LOG_SPAC_FILE_LOADING = ON && false;

	/** Logs current free heap memory size when performing actions
	 * involving SPAC files */
	public static final boolean LOG_SPAC_FILE_HEAP_USAGE = ON && false;

	/**
	 * Every flag above is ON && false. Turning one on needs both ON and its own literal set to
	 * true.
	 */
	public static final int FILE_FORMAT_VERSION = 2;
}
