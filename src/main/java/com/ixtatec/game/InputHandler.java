package com.ixtatec.game;

import com.ixtatec.game.interfaces.InputHandlerInterface;

/**
 * A system to process keyboard/soft button input. Includes a full set of game
 * keys, as well as the ability to detect specific clicking and releasing.
 */
public abstract class InputHandler extends TouchHandler implements InputHandlerInterface
{
	/**
	 * PRESSED is set by keyPressed and RELEASED by keyReleased. updateKeyStates adds DOWN once a
	 * press has lasted one frame. CLICKED is pressed plus released; COMPLETE is all three bits.
	 */
	private static final int KEYSTATE_NONE     = 0x0;//0000 0000
	private static final int KEYSTATE_PRESSED  = 0x1;//0000 0001
	private static final int KEYSTATE_RELEASED = 0x2;//0000 0010
	private static final int KEYSTATE_DOWN     = 0x4;//0000 0100
	private static final int KEYSTATE_CLICKED  = 0x3;
	private static final int KEYSTATE_COMPLETE = 0x7;

	private Object inputLock;
	
	/// Press/release/etc. state of keys.
	private byte[] keyState;
	
	/// The time the last keypress occurred in milliseconds since 1970 (absolute time).
	private long lastKeyPressTime;
	
	/**
	 * Per-frame snapshot of key states, taken in <code>updateKeyStates</code>.
	 */
	private byte[] keyStateSnapshot;

	/**
	 * Initializes the input handler.
	 */
	public final void initInputHandler()
	{
		// 23 slots cover indices 0 to 22 produced by getKeyIndex.
		keyState = new byte[23];
		keyStateSnapshot = new byte[23];
		inputLock = new Object();
	}

	/**
	 * Tells whether the key was pressed. With the 0x8000000 flag set, the
	 * current key states are queried and a found press is consumed.
	 */
	public boolean wasKeyPressed(int keyByte)
	{
		// 0x8000000 is bit 27; the mask clears it, e.g. 0x8000005 queries key 5 immediately.
		boolean immediate =  ((keyByte & 0x8000000) !=0);
		int key = keyByte & 0xf7ffffff;
		byte []keyStateUsed = immediate ? keyState : keyStateSnapshot;

		// An immediate query also accepts a press found in the snapshot
		if (immediate && wasKeyPressed(key))
		{
			return true;
		}
		// A press counts only before DOWN is set, that is, in the first frame it is seen.
		boolean ret = ((keyStateUsed[key] & KEYSTATE_PRESSED) !=0) && ((keyStateUsed[key] & KEYSTATE_DOWN) ==0);
		
		if(immediate && ret)
		{
			// Setting RELEASED makes the next updateKeyStates clear the key instead of promoting
			// it to DOWN.
			keyState[key] |= KEYSTATE_RELEASED;
		}

		return ret;
	}


	/**
	 * No alternative key codes are supported.
	 *
	 * @return Always -1.
	 */
	public final int getAlternativeKeyCode(int sourceKey)
	{
		return -1;
	}
	
	/**
	 * Tells whether the key is held down in the current snapshot.
	 */
	public boolean isKeyDown(int key)
	{
		// COMPLETE (pressed, held, then released) is excluded. CLICKED, pressed and released
		// within one frame, still reads as down for that frame.
		boolean ret = keyStateSnapshot[key] != KEYSTATE_COMPLETE && (((keyStateSnapshot[key] & KEYSTATE_DOWN) != 0) || ((keyStateSnapshot[key] & KEYSTATE_PRESSED) != 0));

		return ret;
	}

	/**
	 * Tells whether the key was released in the current snapshot.
	 */
	public boolean wasKeyReleased(int key)
	{
		boolean ret = (keyStateSnapshot[key] & KEYSTATE_RELEASED) !=0;
		
		return ret;
	}

	/**
	 * Converts a device key code to a key array index.
	 *
	 * @param internalKey Key code to convert.
	 * @return The key index, or -1 if the key is not supported.
	 */
	private final int getKeyIndex(int internalKey)
	{
		int ret;
		if (internalKey >= 48 && internalKey <= 57)
		{
			// Codes '0' to '9' map to slots 0 to 9. Unknown codes give -1, which processEvent
			// ignores.
			ret = (internalKey - '0');
		}
		else
		{
			switch (internalKey)
			{
				case -99: // back
					ret = 20;
					break;
				case -98: // clear
					ret = 19;
					break;
				case -7: // negative soft key
					ret = 22;
					break;
				case -6: // positive soft key
					ret = 21;
					break;
				case -1: // up
					ret = 15;
					break;
				case -2: // down
					ret = 16;
					break;
				case -3: // left
					ret = 17;
					break;
				case -4: // right
					ret = 18;
					break;
				case -5: // fire
					ret = 14;
					break;
				case 42: // star
					ret = 10;
					break;
				case 35: // pound
					ret = 11;
					break;
				default:
					ret = -1;
					break;
			}
		}

		return ret;
	}

	public final void keyPressed(int keyCode)
	{
		checkCheatCode(keyCode);		
		
		// The time is recorded for every key, including unmapped ones.
		lastKeyPressTime = System.currentTimeMillis();
		
		processEvent(keyCode,KEYSTATE_PRESSED);
	}

	public final void keyReleased(int keyCode)
	{
		processEvent(keyCode,KEYSTATE_RELEASED);
	}

	abstract void printToConsole(String msg);
	
	private void processEvent(int keyCode,int event)
	{
		int index = getKeyIndex(keyCode);
		synchronized(inputLock)
		{
			if(index != -1)
			{
				if(event == KEYSTATE_PRESSED)
				{
					// A press overwrites all earlier bits, restarting the key's cycle.
					keyState[index] = (byte)(event);
				}
				else if(keyState[index] != KEYSTATE_NONE) // never release a key that was not pressed
				{
					// A release of a key with no state is ignored.
					keyState[index] |= event;
				}
			}
		}
	}

	/**
	 * Marks all pressed keys as released.
	 */
	public final void keyInterrupt()
	{
		// A held key (PRESSED|DOWN) becomes COMPLETE, so the next updateKeyStates clears it.
		for(int i = 0; i < keyState.length; i++) {
			if(keyState[i] != KEYSTATE_NONE)
				keyState[i] |= KEYSTATE_RELEASED;
		}
	}

	/**
	 * Updates the arrays that track key states. Also removes clicked keys.
	 */
	public final void updateKeyStates()
	{
		synchronized(inputLock)
		{
			// The snapshot is taken before clearing, so this frame's queries still see a press and
			// release. E.g. state 3 is copied, then reset to NONE.
			System.arraycopy(keyState, 0, keyStateSnapshot, 0, keyState.length);
			
			for (int i = 0; i < keyState.length; i++)
			{
				// Discard key clicked states
				if (keyState[i] == KEYSTATE_COMPLETE || keyState[i] == KEYSTATE_CLICKED)
				{
					keyState[i] = KEYSTATE_NONE;
				}
				else if (keyState[i] != KEYSTATE_NONE)
				{
					keyState[i] |= KEYSTATE_DOWN;
				}
			}
		}
	}

	/**
	 * Returns the name of the given key index.
	 *
	 * @param keyIndex Known key index.
	 * @return <code>String</code> name corresponding to given key index.
	 */
	private final String getKeyIndexName(int keyIndex)
	{
		String ret = null;
		switch (keyIndex)
		{
			case 17:
				ret = "KEY_LEFT";
				break;
			case 18:
				ret = "KEY_RIGHT";
				break;
			case 15:
				ret = "KEY_UP";
				break;
			case 16:
				ret = "KEY_DOWN";
				break;
			case 14:
				ret = "KEY_FIRE";
				break;
			case 11:
				ret = "KEY_POUND";
				break;
			case 10:
				ret = "KEY_STAR";
				break;
			case 20:
				ret = "KEY_BACK";
				break;
			case 19:
				ret = "KEY_CLEAR";
				break;
			case 22:
				ret = "KEY_NEGATIVESOFT";
				break;
			case 21:
				ret = "KEY_POSITIVESOFT";
				break;
			case 0:
				ret = "KEY_NUM0";
				break;
			case 1:
				ret = "KEY_NUM1";
				break;
			case 2:
				ret = "KEY_NUM2";
				break;
			case 3:
				ret = "KEY_NUM3";
				break;
			case 4:
				ret = "KEY_NUM4";
				break;
			case 5:
				ret = "KEY_NUM5";
				break;
			case 6:
				ret = "KEY_NUM6";
				break;
			case 7:
				ret = "KEY_NUM7";
				break;
			case 8:
				ret = "KEY_NUM8";
				break;
			case 9:
				ret = "KEY_NUM9";
				break;
			default:
				ret = "KEY_UNSUPPORTED";
				break;
		}

		return ret;
	}

	/**
	 * Returns the name of the given key state.
	 *
	 * @param keyState Known key state.
	 * @return <code>String</code> name corresponding to given key state.
	 */
	private String getKeyStateName(int keyState)
	{
		String keyStateString = "KEYSTATE_NONE";
		// The low two bits name the press/release part; DOWN is appended separately.
		switch (keyState & KEYSTATE_CLICKED)
		{
			case KEYSTATE_PRESSED:
				keyStateString = "KEYSTATE_PRESSED";
				break;
			case KEYSTATE_RELEASED:
				keyStateString = "KEYSTATE_RELEASED";
				break;
			case KEYSTATE_CLICKED:
				keyStateString = "KEYSTATE_CLICKED";
				break;
		}

		if ((keyState & KEYSTATE_DOWN) != 0)
		{
			keyStateString += "&KEYSTATE_DOWN";
		}

		return keyStateString;
	}

	public final void printKeyStates()
	{
		for (int keyIndex = 0; keyIndex < keyState.length; keyIndex++)
		{
			// Prints the live states, not the per-frame snapshot.
			System.out.println("key " + getKeyIndexName(keyIndex) + " state=" + getKeyStateName(keyState[keyIndex]));
		}
	}
	
	public long getLastKeyPressTime() {
		return lastKeyPressTime;
	}
	
	abstract void checkCheatCode(int keyCode);
}
