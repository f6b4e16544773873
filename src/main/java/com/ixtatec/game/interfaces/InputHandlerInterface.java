package com.ixtatec.game.interfaces;

/* This class monitors and processes the game's input device. */
public interface InputHandlerInterface {

	/**
	 * -1 lies outside every virtual key code (0 to 22), so it never collides with a real key.
	 */
	static public final int VIRTUAL_KEY_UNSUPPORTED = -1;

	/**
	 * Digit keys carry their own digit value, so key - VIRTUAL_KEY_NUM0 gives the number pressed.
	 */
	static public final int VIRTUAL_KEY_NUM0 = 0;
	static public final int VIRTUAL_KEY_NUM1 = 1;
	static public final int VIRTUAL_KEY_NUM2 = 2;
	static public final int VIRTUAL_KEY_NUM3 = 3;
	static public final int VIRTUAL_KEY_NUM4 = 4;
	static public final int VIRTUAL_KEY_NUM5 = 5;
	static public final int VIRTUAL_KEY_NUM6 = 6;
	static public final int VIRTUAL_KEY_NUM7 = 7;
	static public final int VIRTUAL_KEY_NUM8 = 8;
	static public final int VIRTUAL_KEY_NUM9 = 9;
	static public final int VIRTUAL_KEY_STAR = 10;
	static public final int VIRTUAL_KEY_POUND = 11;
	/**
	 * Codes 12 and 13 are not used; the codes jump from POUND (11) to FIRE (14).
	 */
	static public final int VIRTUAL_KEY_FIRE = 14;
	static public final int VIRTUAL_KEY_UP = 15;
	static public final int VIRTUAL_KEY_DOWN = 16;
	static public final int VIRTUAL_KEY_LEFT = 17;
	static public final int VIRTUAL_KEY_RIGHT = 18;
	static public final int VIRTUAL_KEY_CLEAR = 19;
	static public final int VIRTUAL_KEY_BACK = 20;
	static public final int VIRTUAL_KEY_POSITIVESOFT = 21;
	static public final int VIRTUAL_KEY_NEGATIVESOFT = 22;

	/**
	 * A single bit (bit 27) above every key code. It can be OR-ed onto a key code and masked off
	 * again without changing the key.
	 */
	static final int IMMEDIATE = 0x08000000;

	// --------------------------------------------------------------------------
	// INPUT
	// --------------------------------------------------------------------------

	/* Initializes device-specific variables for the InputHandler. */
	public abstract void initInputHandler();

	/**
	 * Updates key state flags.
	 */
	public abstract void updateKeyStates();

	/**
	 * Determines if a key was pressed since the last update.
	 * 
	 * @param key
	 *            the key code of the key to check
	 * @return TRUE if the key was pressed this frame; FALSE if not
	 */
	public abstract boolean wasKeyPressed(int key);

	/**
	 * Translates a directional key-press to it's respective alternative key
	 * code.
	 */
	public abstract int getAlternativeKeyCode(int key);

	/**
	 * Determines if a key is down.
	 * 
	 * @param key
	 *            the key code of the key to check
	 * @return TRUE if the key is down; FALSE if not
	 */
	public abstract boolean isKeyDown(int key);

	/**
	 * Determines if a key was released since the last update.
	 * 
	 * @param key
	 *            the key code of the key to check
	 * @return TRUE if the key was released this frame; FALSE if not
	 */
	public abstract boolean wasKeyReleased(int key);

	/**
	 * Gives the time of the last key press.
	 * 
	 * @return Time of the last KeyPress event.
	 */
	public abstract long getLastKeyPressTime();

	/**
	 * Prints out the current key states.
	 */
	public abstract void printKeyStates();

	public abstract void keyInterrupt();

}
