package com.ixtatec.game.interfaces;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface RecordStoreHandlerInterface {

	/**
	 * Lower numbers are more urgent. IMMEDIATE (-1) is below MAX (0), and MIN (4) is the least
	 * urgent.
	 */
	public static final int SAVE_PRIORITY_IMMEDIATE = -1, SAVE_PRIORITY_MAX = 0,
			SAVE_PRIORITY_HIGH = 1, SAVE_PRIORITY_MED = 2,
			SAVE_PRIORITY_LOW = 3, SAVE_PRIORITY_MIN = 4;

	/**
	 * This is the routine to save the game state for the current player
	 * profile.
	 */
	public abstract boolean saveGameState(int priority);

	/**
	 * This is the routine to save the game options for the current player
	 * profile.
	 */
	public abstract boolean saveOptions(int priority);

	/**
	 * This is the routine to load the game state for the current player profile.
	 */
	public abstract void loadGameState();

	/**
	 * This is the routine to load the game options for the current player
	 * profile.
	 */
	public abstract void loadOptions();


	/**
	 * These read or write fields on a stream the caller opened. A load must read the same fields,
	 * in the same order and types, as the matching save wrote them, or every later field comes
	 * back shifted.
	 */
	public abstract void loadGameStateFromRMS(DataInputStream input)
			throws IOException;

	/**
	 * Returns whether the state was written. An IOException is left to the caller.
	 */
	public abstract boolean saveGameStateToRMS(DataOutputStream output)
			throws IOException;

	public abstract void loadOptionsFromRMS(DataInputStream input)
			throws IOException;

	public abstract boolean saveOptionsToRMS(DataOutputStream output)
			throws IOException;

	/**
	 * Opens a record store and writes a data record to it.
	 *
	 * @param data
	 *            the data to write
	 * @param recordStoreName
	 *            the name of the record store to open
	 */
	public boolean writeData(byte[] data, String recordStoreName);

	/**
	 * Opens and loads data from the record store.
	 *
	 * @param recordStoreName
	 *            the record store to load from
	 * @return byte-array of data loaded
	 */
	public byte[] loadData(String recordStoreName);

}
