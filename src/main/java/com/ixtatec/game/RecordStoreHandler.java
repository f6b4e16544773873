/*
 * Persists game state in the record store "a" and options in "b". Subclasses turn their data into
 * bytes and back through the four abstract RMS methods, while this class wraps those calls in
 * byte-array data streams and reads or writes record 1 of the matching store. Each save is refused
 * until the matching load has run once, so call loadGameState or loadOptions before saving.
 * Failures are swallowed and show up only as a false return or null data.
 */
package com.ixtatec.game;

import com.ixtatec.game.interfaces.RecordStoreHandlerInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

//See comments in RecordStoreHandlerInterface for more information.
public abstract class RecordStoreHandler extends ScreenSizeHandler implements RecordStoreHandlerInterface {

	/**
	 * Becomes true once loadGameState has run; until then saveGameState returns false without
	 * writing anything.
	 */
	private boolean loadedGameState;
	private boolean loadedOptions;

	protected RecordStoreHandler() {
	}

	/**
	 * A priorityLevel above 4 skips the save and returns false, for example 5 gives false; the
	 * bytes are written to store "a" only if saveGameStateToRMS returns true.
	 */
	public final boolean saveGameState(int priorityLevel) {
		boolean success = false;
		if (priorityLevel <= 4) {
			if (!loadedGameState) {
				return false;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				try {
					if (saveGameStateToRMS(dos)) {
						dos.flush();
						// Flushing first makes sure everything written through dos has reached
						// baos before its bytes are taken.
						success = writeData(baos.toByteArray(), "a");
					}
				} finally {
				dos.close();
				}
			} catch (Exception exception) {}
		}
		return success;
	}

	/**
	 * Works like saveGameState, but uses the loadedOptions flag, saveOptionsToRMS and store "b".
	 */
	public final boolean saveOptions(int priorityLevel) {
		boolean success = false;
		if (priorityLevel <= 4) {
			if (!loadedOptions) {
				return false;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				try {
					if (saveOptionsToRMS(dos)) {
						dos.flush();
						success = writeData(baos.toByteArray(), "b");
					}
				} finally {
					dos.close();
				}
			} catch (Exception exception) {}
		}
		return success;
	}

	abstract void printToConsole(String string);

	/**
	 * If store "a" or its record 1 is missing, loadGameStateFromRMS is not called; an exception
	 * inside it is swallowed, so any fields it set before failing keep their values.
	 */
	public final void loadGameState() {
		byte[] data = loadData("a");
		if (data != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			try {
				try {
					loadGameStateFromRMS(dis);
				} finally {
					dis.close();
				}
			} catch (Exception exception) {}
		}
		// Set even when no saved data was found, so a first run can still save.
		loadedGameState = true;
	}

	public final void loadOptions() {
		byte[] data = loadData("b");
		if (data != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			try {
				try {
					loadOptionsFromRMS(dis);
				} finally {
					dis.close();
				}
			} catch (Exception exception) {}
		}
		loadedOptions = true;
	}

	abstract public void loadGameStateFromRMS(DataInputStream stream) throws IOException;

	abstract public boolean saveGameStateToRMS(DataOutputStream stream) throws IOException;

	abstract public void loadOptionsFromRMS(DataInputStream stream) throws IOException;

	abstract public boolean saveOptionsToRMS(DataOutputStream stream) throws IOException;

	/**
	 * Deletes the store and reopens it with create set to true, so the record is written into a
	 * fresh store; returns false if opening, writing or closing throws.
	 */
	public final boolean writeData(byte[] value, String recordStoreName) {
		boolean success = true;
		try {
			RecordStore recordStore = null;
			// always delete the existing store first, so the data is written fresh
			try {
				if(recordStore != null) {
					recordStore.closeRecordStore();
					recordStore = null;
				}
				// Deleting a store that does not exist throws, and that is ignored here.
				RecordStore.deleteRecordStore(recordStoreName);
			} catch (Exception exception) {} //ignore any errors, they will happen if non-existent
			if (recordStore == null) {
				recordStore = RecordStore.openRecordStore(recordStoreName, true);
			}
			try {
				// ensure there is a free record to write to
				if(recordStore.getNumRecords() == 0) {
					// The first record added to a new store gets id 1, the same id that setRecord
					// writes and loadData reads.
					recordStore.addRecord(value, 0, value.length);
				} else {
					recordStore.setRecord(1, value, 0, value.length);
				}
			} finally {
				recordStore.closeRecordStore();
			}
		} catch (Exception exception) {
			success = false;
		}
		return success;
	}

	/**
	 * Opens the store without creating it and returns record 1, or null if the store is missing or
	 * the read fails.
	 */
	public final byte[] loadData(String recordStoreName) {
		byte[] rmsData;
		try {
			RecordStore rms = RecordStore.openRecordStore(recordStoreName, false);
			try {
				rmsData = rms.getRecord(1);
			} finally {
				rms.closeRecordStore();
			}
		} catch (Exception exception) { //the store is missing or could not be read
			rmsData = null;
		}
		return rmsData;
	}
}
