package com.ixtatec.game;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * A system for handling tones, sounds (e.g. MP3's), as well as effects such as vibration.
 */
public abstract class EffectsHandler extends BaseEffectsHandler implements PlayerListener
{
	/// The class name for the MIDI control class, as described in the MMAPI specification.
	private static final String MIDICONTROL_CLASS = "javax.microedition.media.control.MIDIControl";
	
	/// The maximum number of MIDI channels available.
	private static final int MAX_MIDICHANNELS = 16;

	/**
	 * The per-player arrays below share indices with mPlayers; the per-sound arrays are indexed by
	 * sound ID and sized by maxSounds.
	 */
	private Player[] mPlayers;
	private int[] mPlayerPriority;
	private boolean[] mPlayersPaused;
	private byte[][] mLoadedSounds;
	private String[] mFormats;
	private int[] mPlayerSoundAssociation;
	private int[] mSoundVolumes;
	private int[] mSoundLoops;
	private long[] mSoundStartPosition;
	
	/**
	 * Value used to indicate that a <code>Player</code> is no longer
	 * associated with a sound.
	 */
	private static final int PLAYER_NONE = -1;
	
	/**
	 * A lock used to synchronize between the apps thread and event threads.
	 */
	private Object soundLock = null;

	/**
	 * Initializes the managed players; a single player is always used.
	 * 
	 * @param maxSounds
	 *            The maximum number of sounds that will be loaded.
	 * @param numPlayers
	 *            Ignored.
	 */
	public void initSound(int maxSounds, int numPlayers)
	{
		// Only one Player slot exists whatever numPlayers says. A new sound therefore takes over
		// player 0 whenever preparePlayer finds it idle or playing at a lower priority.
		mPlayers = new Player[1];
		mPlayerSoundAssociation = new int[1];
		mLoadedSounds = new byte[maxSounds][];
		mFormats = new String[maxSounds];

		for (int i = 0;i < mPlayers.length; i++)
		{
			mPlayerSoundAssociation[i] = PLAYER_NONE;
		}

		mSoundLoops = new int[maxSounds];
		mSoundStartPosition = new long[maxSounds];

		for (int i = 0; i < maxSounds; i++)
		{
			// Every sound starts with a loop count of 1, so it plays once until soundEffect 8
			// changes it.
			mSoundLoops[i] = 1;
		}

		mPlayerPriority = new int[mPlayers.length];
		mPlayersPaused = new boolean[mPlayers.length];

		for (int i = 0; i < mPlayers.length; i++)
		{
			mPlayersPaused[i] = false;
		}
		
		// The lock is created last. soundInterrupt and soundRestored do nothing while it is null,
		// but playSound, disposeSound and stopSound synchronize on it directly and need initSound
		// to have run.
		soundLock = new Object();
	}

	/**
	 * Tells whether the specified sound has been loaded.
	 * 
	 */
	public final boolean isSoundLoaded(int sound)
	{
		return (mLoadedSounds[sound] != null);
	}

	/**
	 * Method used to load sounds from streams. An already loaded sound is
	 * replaced.
	 * 
	 * @param is
	 *            The input stream containing the sound.
	 * @param mimeType
	 *            A <code>String</code> describing the sound content.
	 * @param resNumber
	 *            the associated sound number
	 * @return Whether the sound was loaded.
	 */
	public final boolean loadSound(InputStream is, String mimeType, int resNumber)
	{
		boolean ret = false;
		
		// Negative IDs and null streams return false and change nothing. If reading throws, the
		// previous data and format stay in place.
		if (checkValidID(resNumber) && is != null)
		{
			if (isSoundLoaded(resNumber))
				ret = false;

			try
			{
				// The whole stream is kept in memory so each play can build a fresh Player from a
				// new ByteArrayInputStream.
				mLoadedSounds[resNumber] = IOHandler.readFullyStream(is);

				ret = mLoadedSounds[resNumber] != null;

				mFormats[resNumber] = mimeType;
			}
			catch (Exception e)
			{
			}
		}

		return ret;
	}

	/**
	 * Method used to load sounds from a <code>byte[]</code>.
	 * 
	 * @param byteSound
	 *            The <code>byte[]</code> containing the
	 *            sound.
	 * @param mimeType
	 *            A <code>String</code> describing the sound content.
	 * @param resNumber
	 *            The associated sound number.
	 * @return Whether the sound was loaded.
	 */
	public final boolean loadSound(byte[] byteSound, String mimeType, int resNumber)
	{
		return loadSound(new ByteArrayInputStream(byteSound), mimeType, resNumber);
	}

	/**
	 * Method used to load sounds from resource filenames.
	 * 
	 * @param fileName
	 *            The sound's filename.
	 * @param mimeType
	 *            A <code>String</code> describing the sound content.
	 * @param resNumber
	 *            The associated sound number.
	 * @return Whether the sound was loaded.
	 */
	public final boolean loadSound(String fileName, String mimeType, int resNumber)
	{
		try
		{
			// A missing resource gives null here. The byte[] overload then fails, and that
			// exception is caught and reported as false.
			return loadSound(IOHandler.getResourceAsByteArray(fileName), mimeType, resNumber);
		}
		catch (Exception e)
		{
			return false;
		}
	}


	/**
	 * Changes the state of a <code>Player</code>, applying the requested
	 * combination of operations.
	 * 
	 * @param player
	 *            The sound whose <code>Player</code> is manipulated.
	 * @param manip
	 *            The combination of <code>Player</code> manipulation
	 *            operations to be performed.
	 */
	private final void processPlayer(int player, int manip)
	{
		// Looks the Player up by sound ID; does nothing when no slot holds that sound.
		Player p = getPlayer(player);
		if(p != null)
		{
			processPlayer(p, manip);
		}
	}
	
	/**
	 * Flag bits: 1 prefetch, 2 realize, 0x10 stop, 4 deallocate, 8 close. They always run in this
	 * order whatever the bit order, e.g. 0x1C stops, then deallocates, then closes. The first
	 * exception silently skips the remaining steps.
	 */
	private final void processPlayer(Player player, int manip)
	{
		try
		{
			if ((manip & 1) > 0)
				player.prefetch();
			if ((manip & 2) > 0)
				player.realize();
			if ((manip & 0x10) > 0)
				player.stop();
			if ((manip & 4) > 0)
				player.deallocate();
			if ((manip & 8) > 0)
				player.close();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * See {@link #processPlayer(Player, int)}.
	 * 
	 * @param is
	 *            The <code>InputStream</code> of the sound to play.
	 * @param mimeType
	 *            A <code>String</code> describing the sound content.
	 * @param resNumber
	 *            The sound number.
	 * @return The loaded <code>Player</code>.
	 */
	private final Player createPlayer(InputStream is, String mimeType, int resNumber)
	{
		Player ret;

		try
		{
			// Only a failure in Manager.createPlayer yields null. Prefetch errors are swallowed by
			// processPlayer, so the returned player may still be unprefetched.
			ret = Manager.createPlayer(is, mimeType);
			processPlayer(ret,1);
		}
		catch (Exception e)
		{
			ret = null;
		}
		return ret;
	}

	/**
 	 * Pauses or resumes all sounds.
	 *
	 * @param interrupted Field that indicates whether it's an interrupt or a restore call.
	 */
	private final void processSoundInterrupt(boolean interrupted)
	{
		// An interrupt pauses each associated sound; only a STARTED player becomes flagged as
		// paused. A restore replays flagged sounds with their stored priority through playSound,
		// which creates a new Player for the sound.
		if (interrupted)
		{
			if (mPlayers != null)
			{
				for (int i = 0; i < mPlayers.length; i++)
				{
					if (mPlayerSoundAssociation[i] != PLAYER_NONE)
					{
						pauseSound(mPlayerSoundAssociation[i]);
					}
				}
			}
		}
		else
		{
			if (mPlayers != null)
			{
				for (int i = 0; i < mPlayers.length; i++)
				{
					if (mPlayersPaused[i])
					{
						// Start the paused players
						playSound(mPlayerSoundAssociation[i], mPlayerPriority[i]);
						// The flag is cleared even when playSound ignored the call because sound
						// is disabled.
						mPlayersPaused[i] = false;
					}
				}
			}
		}
	}

	/**
	 * Pauses all sounds on an interrupt.
	 */
	public final void soundInterrupt()
	{
		if (soundLock != null)
		{
			synchronized (soundLock)
			{
				processSoundInterrupt(true);
			}
		}
	}

	/**
	 * Resumes the sounds paused by an interrupt.
	 */
	public final void soundRestored()
	{
		if (soundLock != null)
		{
			synchronized (soundLock)
			{
				processSoundInterrupt(false);
			}
		}
	}

	/**
	 * Can be called at any time if some sounds need to be reloaded.
	 * 
	 */
	public abstract void loadSounds();

	/**
	 * Stops the sound and unloads its data.
	 * 
	 * @param sound
	 *            The number of the sound to unload.
	 */
	public final void disposeSound(int sound)
	{
		// The sound is stopped before its bytes are dropped. Its Player and slot association are
		// left as they are.
		synchronized (soundLock)
		{
			if (checkValidID(sound))
			{
				stopSound(sound);

				if (mLoadedSounds[sound] != null)
				{
					mLoadedSounds[sound] = null;

					return;
				}
			}
		}
	}

	/**
	 * Plays the specified sound, and specifies its priority.
	 * 
	 * @param sound
	 *            The sound's identification number.
	 * @param priority
	 *            The sound's priority.
	 */
	public final void playSound(int sound, int priority)
	{
		// When isEnabled(1) is false the call is ignored entirely, including replays requested by
		// soundRestored.
		if (isEnabled(1))
		{
			synchronized (soundLock)
			{
				processPlay(sound, priority);
			}
		}
	}
	
	/**
	 * Finds an appropriate <code>Player</code> for the sound. The player
	 * found is the first one that is unused, not playing, or playing with a
	 * lower priority than the one requested for the sound.
	 * 
	 * @param sound
	 *            The sound to be played.
	 * @param priority
	 *            The sound's priority.
	 * @return The appropriate <code>Player</code>, if it exists;
	 *         <code>null</code> otherwise.
	 */
	private final Player preparePlayer(int sound, int priority)
	{
		int freePlayer = -1;
		// First fit. A playing sound is only displaced by a strictly higher priority; an equal
		// priority does not take its player.
		for (int i = 0; i < mPlayers.length && freePlayer == -1; i++)
		{
			if (mPlayers[i] == null)
			{
				freePlayer = i;
			}
			else if (mPlayers[i].getState() != Player.STARTED)
			{
				freePlayer = i;
			}
			else if (mPlayerPriority[i] < priority)
			{
				freePlayer = i;
			}
		}
		
		
		if (freePlayer != -1)
		{
			// An unloaded sound returns null and leaves the current player untouched.
			if (mLoadedSounds[sound] != null)
			{
				if (mPlayers[freePlayer] != null)
				{
					// The previous sound is stopped with reset, and its Player released, before
					// its Player reference is replaced.
					processStop(mPlayerSoundAssociation[freePlayer], true);
					processPlayer(mPlayers[freePlayer], 0x1C);
				}
				
				mPlayerPriority[freePlayer] = priority;
				mPlayerSoundAssociation[freePlayer] = sound;
				mPlayers[freePlayer] = createPlayer(new ByteArrayInputStream(mLoadedSounds[sound]), mFormats[sound], sound);
				
				return mPlayers[freePlayer];
			}
		}
		return null;
	}

	/**
	 * Handles the initial processing needed to play a sound: getting the
	 * correct <code>Player</code> for the sound, realizing it, setting its
	 * loop count, and then starting it.
	 * 
	 * @param sound
	 *            The sound to be played.
	 * @param priority
	 *            The sound's priority.
	 */
	private final void processPlay(int sound, int priority)
	{
		Player player = null;
		if (checkValidID(sound))
		{
			player = preparePlayer(sound, priority);
			
			if (player != null)
			{
				try
				{
					// realize returns at once for a player already prefetched in createPlayer.
					// setLoopCount must come before start, because MMAPI rejects it on a started
					// player.
					processPlayer(player, 2);
					player.setLoopCount(mSoundLoops[sound]);
					if (mSoundStartPosition[sound] > 0)
					{
						try
						{
							player.setMediaTime(mSoundStartPosition[sound]);
						}
						catch (Exception e)
						{
						}
						mSoundStartPosition[sound] = 0;
					}
					player.start();
				}
				catch (Exception e)
				{
				}
			}
		}
	}
	

	/**
	 * Verifies if the ID of the sound being operated is a valid one.
	 * 
	 * @param sound ID of the sound.
	 * @return Whether the sound ID is valid or not.
	 */
	private boolean checkValidID(int sound)
	{
		// Only negative IDs are rejected, so PLAYER_NONE (-1) never passes. An ID at or above
		// maxSounds reaches the array access.
		if (sound < 0)
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Returns the <code>Player</code> associated with the specified sound.
	 * 
	 * @param sound
	 *            The sound used to retrieve the associated <code>Player</code>.
	 * @return The Player if it exists; <code>null</code> otherwise.
	 */
	private Player getPlayer(int sound)
	{
		Player player = null;
		
		// Returns null when no slot holds the sound or the matching slot has no Player.
		for (int i = 0; i < mPlayers.length && player == null; i++)
		{
			if (mPlayerSoundAssociation[i] == sound)
			{
				player = mPlayers[i];
			}
		}
		
		
		return player;
	}


	/**
	 * Stops the specified sound, resetting it.
	 * 
	 * @param sound
	 *            The number of the sound to stop playing.
	 */
	public final void stopSound(int sound)
	{
		stopSound(sound, true);
	}

	/**
	 * Stops the specified sound. There are two possible modes of operation: The
	 * first one resets the sound; the second one pauses the player, so that
	 * it is resumed on the next interrupt restore. In this case, the reset
	 * parameter should be set to <code>false</code>.
	 * 
	 * @param sound
	 *            The sound to stop playing.
	 * @param reset
	 *            The method of operation: reset or pause.
	 */
	private void stopSound(int sound, boolean reset)
	{
		if (checkValidID(sound))
		{
			synchronized (soundLock)
			{
				processStop(sound, reset);
			}
		}
	}

	/**
	 * Returns the sound on which the received <code>Player</code> is
	 * currently operating, if the 'findSoundID' parameter is set to
	 * <code>true</code> If set to <code>false</code>,
	 * the
	 * <code>Player</code> position in the <code>mPlayers</code> array is
	 * returned.
	 * 
	 * @param player
	 *            The <code>Player</code> used to search the sound.
	 * @param findSoundID
	 *            The value to select which should be the returned value.
	 * @return The sound associated with the <code>Player</code> if the
	 *         <code>findSoundID</code> was set to <code>true</code>, or
	 *         the <code>Player</code> position in the management array.
	 */
	private int processFindPlayer(Player player, boolean findSoundID)
	{
		int ret = -1;

		for (int i = 0; i < mPlayers.length && ret == -1; i++)
		{
			// Returns -1 when the player is not one of the managed ones.
			if (mPlayers[i] != null && mPlayers[i].equals(player))
			{
				if (findSoundID)
				{
					ret = mPlayerSoundAssociation[i];
				}
				else
				{
					ret = i;
				}
			}
		}

		return ret;
	}

	/**
	 * Handles the core <code>pause/stop</code> logic, applied to a
	 * <code>Player</code>.
	 * 
	 * @param sound
	 *            The sound to stop playing.
	 * @param reset
	 *            The method of operation: reset or pause.
	 */
	private void processStop(int sound, boolean reset)
	{
		// Only a STARTED player is affected; for any other state the paused flag is left as is.
		// Reset clears the flag so soundRestored will not restart the sound; pause sets it so
		// soundRestored will.
		Player p = getPlayer(sound);
		if (p != null)
		{
			int playerid = processFindPlayer(p, false);
			if (p.getState() == Player.STARTED)
			{
				if (!reset)
				{
					soundEffect(6, sound, p.getMediaTime());
				}

				processPlayer(p,0x10);

				if (reset)
				{
					soundEffect(6, sound, 0);
					mPlayersPaused[playerid] = false;
				}
				else
				{
					mPlayersPaused[playerid] = true;
				}
			}
		}
	}

	/**
	 * Stops all sounds being played.
	 */
	public final void stopAllSounds()
	{
		if (mPlayers != null)
		{
			for (int i = 0; i < mPlayers.length; i++)
			{
				// Flags are cleared first so sounds paused by an interrupt are not restarted by a
				// later soundRestored.
				mPlayersPaused[i] = false;
				if (mPlayerSoundAssociation[i] != PLAYER_NONE)
				{
					stopSound(mPlayerSoundAssociation[i], true);
				}
			}
		}
	}

	/**
	 * Pauses a specified sound; to resume, call {@link #playSound} with the same
	 * identifier and priority.
	 * 
	 * @param sound
	 *            The sound ID to pause.
	 */
	public final void pauseSound(int sound)
	{
		stopSound(sound, false);
	}

	/**
	 * Returns the player associated with the sound, if it is in playing state.
	 * 
	 * @param sound
	 *            The sound to test.
	 * @return The player associated with the sound, if it is in playing state;
	 *         <code>null</code> otherwise.
	 */
	private final Player isPlaying(int sound)
	{
		Player player = getPlayer(sound);
		
		// Only STARTED counts; a prefetched, stopped or paused player gives null.
		if (player != null && player.getState() != Player.STARTED)
		{
			player = null;
		}
		return player;
	}

	/**
	 * Applies an effect to a sound.
	 * 
	 * @param effect The effect to apply. Supported values:
	 * <ul><li> <code>6</code>: sets the media position the sound starts from when next played.</li>
	 * <li> <code>7</code>: returns the loop count set for the sound.</li>
	 * <li> <code>8</code>: sets the loop count of the sound; 0 is treated as 1.</li>
	 * <li> <code>101</code>: returns 1 if the sound is playing, 0 otherwise.</li></ul>
	 * Other values do nothing.
	 * @param sound The sound-ID to get/set the information in.
	 * @param value Value for the specified effect.
	 * @return The requested value, 1 after a successful set; -1 if the effect is not supported or did not succeed.
	 */
	public final long soundEffect(int effect, int sound, long value)
	{
		long ret = -1;

		if (checkValidID(sound))
		{
			try
			{
				switch (effect)
				{
					case 101:
						ret = (isPlaying(sound) != null) ? 1 : 0;
						break;

					case 6:
						mSoundStartPosition[sound] = value;
						ret = 1;
						break;

					case 7:
						ret = mSoundLoops[sound];
						break;

					// MMAPI rejects a loop count of 0, so it becomes 1; -1 means loop forever. The
					// cast keeps only the low 32 bits of larger values. The new count applies the
					// next time the sound is started.
					case 8:
						long loops = value;
						if (loops == 0) {
							loops = 1;
						}
						mSoundLoops[sound] = (int)loops;
						ret = 1;
						break;
				}
			}
			catch (Exception e)
			{
			}
		}
		

		return ret;
	}

	/**
	 * Starts the device vibration.
	 * 
	 * @param duration
	 *            The duration of the vibration, in milliseconds.
	 */
	public final void startVibration(int duration)
	{
		// Needs the Gamelet to be constructed first. MIDP treats a duration of 0 as stopping the
		// vibration, which stopVibration relies on.
		Display.getDisplay(Gamelet.getGamelet()).vibrate(duration);
	}

	/**
	 * Stops the device's vibration.
	 */
	public final void stopVibration()
	{
		Display.getDisplay(Gamelet.getGamelet()).vibrate(0);
	}

	/**
	 * Flashing lights are not supported; does nothing.
	 * 
	 * @param pattern
	 *            The flashing light pattern to use.
	 * @param loop
	 *            Whether the pattern should be looped or not.
	 */
	public final void flashLight(long[] pattern, boolean loop)
	{
	}

	/**
	 * Implementation of the <code>playerListener</code> update.
	 * 
	 * @see javax.microedition.media.PlayerListener#playerUpdate(javax.microedition.media.Player,
	 *      java.lang.String, java.lang.Object)
	 */
	public void playerUpdate(Player player, String event, Object eventData)
	{
		if (event == PlayerListener.END_OF_MEDIA)
		{
			processFindPlayer(player, true);
			processFindPlayer(player, false);
		}
	}
}
