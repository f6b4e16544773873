package com.ixtatec.game;

import com.ixtatec.game.interfaces.EffectsHandlerInterface;

import java.io.InputStream;

/**
 * Class to handle effects like sound, vibration and light.
 * <P>
 * All side effects are disabled as default. If you want to enable some side
 * effect you can do it like this:
 * 
 * <pre>
 * 
 *         setSoundEnabled(true);
 * 
 *         setVibrationEnabled(true);
 * 
 * </pre>
 */
public abstract class BaseEffectsHandler extends InterruptHandler implements EffectsHandlerInterface {

    /**
     * Bitmask of the enabled side effects.
     */
    protected int mEffectsEnabled = 0;

    /**
     * Check if side effect is enabled.
     * 
     * @return true if enabled, false otherwise
     */
    public boolean isEnabled(int sideEffect) {
        // True if any bit of sideEffect is enabled, so a combined mask does not need all of them.
        return (mEffectsEnabled & sideEffect) > 0;
    }

    /**
     * Set new setting for side effect. Sounds and vibration are stopped when
     * their setting changes.
     * 
     * @param sideEffect
     *            one or more of the SUPPORT_XXX flags
     */
    public void setEnabled(int sideEffect, boolean setting) {
        // Sets or clears every bit in sideEffect at once.
        mEffectsEnabled = setting ? (mEffectsEnabled | sideEffect) : (mEffectsEnabled & ~sideEffect);
        // Sounds stop whether the setting turns on or off. A mask holding both sound and vibration
        // stops both.
        if ((sideEffect & DefaultEffectsHandlerConstants.SUPPORT_SOUND) > 0) {
            stopAllSounds();
        }
        if ((sideEffect & DefaultEffectsHandlerConstants.SUPPORT_VIBRATION) > 0) {
            stopVibration();
        }
    }

    /**
     * @param soundId
     *            if sound is playing, which sound
     * @param volume
     *            0-100
     */
    public void setSoundVolume(int soundId, int volume) {
        // Volume, position and loop count all go through soundEffect. The command numbers 2, 6 and
        // 8 must match what the subclass handles.
        soundEffect(2, soundId, volume);
    }

    /**
     * Set the position in the sound clip in milliseconds
     * 
     * @return always 1
     */
    public long setSoundPosition(int id, long pos_ms) {
        soundEffect(6, id, pos_ms);
        return 1;
    }

    /**
     * Set loop count i sound
     */
    public void setSoundLoopCount(int id, int loopCount) {
        soundEffect(8, id, loopCount);
    }

    /**
     * Set sound enabled/disabled
     */
    public void setSoundEnabled(boolean setting) {
        // Stops all sounds as a side effect, even when the setting is unchanged.
        setEnabled(DefaultEffectsHandlerConstants.SUPPORT_SOUND, setting);
    }

    /**
     * Get if sound is enabled/disabled
     */
    public boolean isSoundEnabled() {
        return isEnabled(DefaultEffectsHandlerConstants.SUPPORT_SOUND);
    }

    /**
     * Also stops any running vibration, through setEnabled.
     */
    public void setVibrationEnabled(boolean setting) {
        setEnabled(DefaultEffectsHandlerConstants.SUPPORT_VIBRATION, setting);
    }

    public boolean getVibrationEnabled() {
        return isEnabled(DefaultEffectsHandlerConstants.SUPPORT_VIBRATION);
    }

    /**
     * Only the bit changes here. setEnabled makes no light call.
     */
    public void setLightEnabled(boolean enable) {
        setEnabled(DefaultEffectsHandlerConstants.SUPPORT_LIGHT, enable);
    }

    public boolean getLightEnabled() {
        return isEnabled(DefaultEffectsHandlerConstants.SUPPORT_LIGHT);
    }

    /**
     * Try to restore sound if a sound interrupt occured.
     */
    public abstract void soundRestored();

    /**
     * Mark that a sound interrupt has occured, for example an incoming call.
     */
    public abstract void soundInterrupt();

    /**
     * Load all sounds.
     */
    public abstract void loadSounds();

    /**
     * @param fileName
     *            the sound clip file
     * @param mimeType
     *            mime of sound to be loaded
     * @param sampledRestrictions
     *            a bitmask of restrictions
     */
    public abstract boolean loadSound(String fileName, String mimeType, int sampledRestrictions);

    /**
     * @param ba
     *            a byte array to load sound from
     * @param mimeType
     *            mime of sound to be loaded
     * @param sampledRestrictions
     *            a bitmask of restrictions
     */
    public abstract boolean loadSound(byte[] ba, String mimeType, int sampledRestrictions);

    /**
     * @param is
     *            a stream to load sound from
     * @param mimeType
     *            mime of sound to be loaded
     * @param sampledRestrictions
     *            a bitmask of restrictions
     */
    public abstract boolean loadSound(InputStream is, String mimeType, int sampledRestrictions);

    /**
     * @return true if the sound has been loaded successfully
     */
    public abstract boolean isSoundLoaded(int soundID);

    /**
     * Prepare sound for play.
     * 
     * @param id
     *            the sound index
     * @param loopCount
     *            the loop count
     */
    public abstract void initSound(int id, int loopCount);

    /**
     * Play a sound.
     */
    public abstract void playSound(int id, int loopCount);

    /**
     * Stop playing a sound.
     */
    public abstract void stopSound(int id);

    /**
     * Stop all sounds.
     */
    public abstract void stopAllSounds();

    /**
     * Pause the sound.
     */
    public abstract void pauseSound(int id);

    /**
     * Applies an effect command (volume, position, loop count) to a sound.
     */
    public abstract long soundEffect(int command, int id, long param);

    /**
     * Start vibrating.
     * 
     * @param timeMs
     *            vibration time in milliseconds
     */
    public abstract void startVibration(int timeMs);

    /**
     * setEnabled also calls this whenever the vibration bit changes, so it must be harmless when
     * nothing vibrates.
     */
    public abstract void stopVibration();

    public abstract void flashLight(final long[] pattern, final boolean startFlashOn);

    public abstract void disposeSound(int i);

}
