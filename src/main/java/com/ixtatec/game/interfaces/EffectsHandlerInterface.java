package com.ixtatec.game.interfaces;

import java.io.InputStream;

/*
 * Handles the game's sound, vibration and flash light effects.
 */
public interface EffectsHandlerInterface
{
	// -----------------------------------
	// SOUND CONSTANTS
	static public final int TIME_UNKNOWN				= -1;
	/**
	 * PLAY_FOREVER is -1, the loopCount value playSound treats as loop forever. PLAY_ONCE is 0,
	 * meaning no extra loops.
	 */
	static public final int PLAY_FOREVER				= TIME_UNKNOWN;
	static public final int PLAY_ONCE					= 0;

	/**
	 * Gets a sound's volume.
	 */
	static public final int SOUNDEFFECT_GET_SOUND_VOLUME	= 1;

	/**
	 * Sets a sound's volume.
	 */
	static public final int SOUNDEFFECT_SET_SOUND_VOLUME	= 2;

	// -----------------------------------
	// MIDI CONSTANTS
	static public final int SOUNDEFFECT_GET_POSITION		= 5;
	/**
	 * Command codes for soundEffect's command argument. One int selects among these, the volume
	 * codes and the MIDI codes, so every code must stay distinct.
	 */
	static public final int SOUNDEFFECT_SET_POSITION		= 6;
	static public final int SOUNDEFFECT_GET_LOOPCOUNT		= 7;
	static public final int SOUNDEFFECT_SET_LOOPCOUNT		= 8;
	static public final int SOUNDEFFECT_ISPLAYING			= 101;

	/**
	 * MIDI channel commands sit in the 1000 range, apart from the generic stream commands.
	 */
	static public final int SOUNDEFFECT_MIDI_SETCHANNELVOLUME	= 1001;
	static public final int SOUNDEFFECT_MIDI_GETCHANNELVOLUME	= 1002;

	/** Sets the global volume of the MIDI Sequencer. */
	static public final int SOUNDEFFECT_MIDI_SETGLOBALVOLUME	= 1003;

	// -----------------------------------
	// soundEffect return values
	static public final long SOUNDEFFECT_UNSUPPORTED	= -1;
	/**
	 * soundEffect answers with a long. -1 means the command is not supported, which is kept apart
	 * from a failure (0).
	 */
	static public final long SOUNDEFFECT_FAILED			= 0;
	static public final long SOUNDEFFECT_SUCCESS		= 1;
	/**
	 * FALSE and TRUE share their values with FAILED and SUCCESS so that yes/no queries such as
	 * ISPLAYING can use the same return codes. A false answer therefore cannot be told apart from
	 * a failed command.
	 */
	static public final long SOUNDEFFECT_FALSE			= SOUNDEFFECT_FAILED;
	static public final long SOUNDEFFECT_TRUE			= SOUNDEFFECT_SUCCESS;

	/**
	 * Initializes the devices sound engine.
	 *
	 * @param maxSounds
	 *            the number of sounds targeted for support during runtime
	 * @param maxSimultaneous
	 *            the number of sounds that may play at the same time
	 */
	  public abstract void initSound(int maxSounds, int maxSimultaneous);


	/**
	 * Determines if a sound has been successfully loaded.
	 * 
	 * @param index
	 *            the sound's index
	 * @return TRUE if the sound has been successfully loaded; FALSE if not
	 */
	  public abstract  boolean isSoundLoaded(int index);

	/**
	 * Creates a new sound instance.
	 * 
	 * @param inStream
	 *            The stream containing the sound data.
	 * @param resource
	 *            The string containing the resource.
	 * @param index
	 *            The sound's index.
	 */
	  public abstract boolean loadSound(InputStream inStream, String resource, int index);
    

	/**
	 * Creates a new sound instance.
	 * 
	 * @param inBuffer
	 *            the buffer containing the sound data
	 * @param resource
	 *            the string containing the resource
	 * @param index
	 *            the sound's index
	 */
	  public abstract boolean loadSound(byte[] inBuffer, String resource, int index);

	/**
	 * Creates a new sound instance.
	 * 
	 * @param resource
	 *            the resource to load
	 * @param type
	 *            the sound's type
	 * @param index
	 *            the sound's index
	 */
	  public abstract boolean loadSound(String resource, String type,
			int index);

	/**
	 * Loads sound instances.
	 */
	 public abstract void loadSounds();

	/**
	 * Closes and destroys a sound instance; frees it.
	 * 
	 * @param index
	 *            the sound/song to dispose
	 */
	  public abstract void disposeSound(int index);

	/**
	 * Plays a sound instance.
	 * 
	 * @param index
	 *            the sound/song to play
	 * @param loopCount
	 *            the number of times to loop the sound (0 = don't, greater than
	 *            0 = number of times to loop, -1 = loop forever)
	 */
	  public abstract void playSound(int index, int loopCount);

	/**
	 * Instructs the sound engine to stop a sound instance.
	 * 
	 * @param index
	 *            the sound/song to stop
	 */
	 public abstract void stopSound(int index);

	/**
	 * Performs the same as stopSound(int), but for all streams currently
	 * playing, if any.
	 */
	  public abstract void stopAllSounds();

	/**
	 * Pauses a playing audio stream.
	 * 
	 * @param streamIndex
	 *            the stream to pause
	 */
	  public abstract void pauseSound(int streamIndex);

	/**
	 * Manipulates a sound or sound stream.
	 * 
	 * @param streamIndex
	 *            The stream to manipulate.
	 * @param command
	 *            The manipulation to perform on the stream.
	 * @param param
	 *            The command's parameter (if necessary).
	 * @return The command's return value (if necessary).
	 */
	  public abstract long soundEffect(int streamIndex, int command,
			long param);

	  /**
		 * Causes the device's vibration engine to vibrate, if supported, for a
		 * specified amount of time.
		 * 
		 * @param period
		 *            the amount of time to vibrate
		 */
		public abstract void startVibration(int period);

		/**
		 * Stops vibrating the device, if it is currently vibrating.
		 */
		public abstract void stopVibration();

		/**
		 * Controls the device's flash.
		 *
		 * @param pattern
		 *            a pattern of milliseconds denoting an on-off flash sequence;
		 *            the first array element denotes on-time, second off-time,
		 *            etc.; length of the array determines flash cycle length
		 * @param repeat
		 *            TRUE = flash continuously; FALSE = flash pattern once.
		 */
		public abstract void flashLight(long pattern[], boolean repeat);

		public abstract void soundInterrupt();

		public abstract void soundRestored();
	
}
