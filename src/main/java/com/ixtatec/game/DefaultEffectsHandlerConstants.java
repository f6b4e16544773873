package com.ixtatec.game;

/**
 * Single-bit SUPPORT_ flags combine with | and are tested with &, as BaseEffectsHandler.isEnabled
 * does. The SUPPORT mask leaves out SUPPORT_LIGHT.
 */
public class DefaultEffectsHandlerConstants {

    /**
     * Sound is supported?
     */
    public static final int SUPPORT_SOUND = 0x01;

    /**
     * Vibration is supported?
     */
    public static final int SUPPORT_VIBRATION = 0x02;

    /**
     * Light is supported?
     */
    public static final int SUPPORT_LIGHT = 0x04;

    /**
     * Sound looping is supported?
     */
    public static final int SUPPORT_SOUND_LOOP = 0x010;

    /**
     * Adjust volume on sounds supported?
     */
    public static final int SUPPORT_SOUND_VOLUME = 0x020;

    /**
     * Adjust sound position (seek) supported?
     */
    public static final int SUPPORT_SOUND_POSITION = 0x040;

    /**
     * Sound mixer supported?
     */
    public static final int SUPPORT_SOUND_MIXER = 0x01000;

    /**
     * Can play multiple midi sounds at the same time?
     */
    public static final int SUPPORT_SOUND_MULTI_MIDI = 0x02000;

    /**
     * Can play multiple sampled sounds at the same time?
     */
    public static final int SUPPORT_SOUND_MULTI_SAMPLED = 0x04000;

    /**
     * Supports both sampled and midi sounds?
     */
    public static final int SUPPORT_SOUND_MIDIANDWAV = 0x08000;

    /**
     * MIDI control supported?
     */
    public static final int SUPPORT_MIDI_CONTROL = 0x00100;

    /**
     * One or more of audioclips can be played at the same time
     */
    public static final int TEST_SUPPORT_CONCURRENCY = 0xf000;

    /**
     * Sound is never stopped
     */
    public static final int SOUNDSTOP_NEVER = 0;

    /**
     * Sound can be stopped if any loaded audioclip gets an interrupt
     */
    public static final int SOUNDSTOP_INTERRUPT = 1;

    /**
     * Used for internal purposes
     */
    public static final int SOUNDSTOP = SOUNDSTOP_INTERRUPT;

    /**
     * Vibrator cannot be stopped
     */
    public static final int VIBRATION_NORMAL = 0;

    /**
     * Vibration can be stopped by vibratorThread
     */
    public static final int VIBRATION_TIMER = 1;

    /**
     * Used for internal purposes
     */
    public static final int VIBRATION_SUPPORT = VIBRATION_NORMAL;

    /**
     * Sound is locked
     */
    public static final boolean SOUND_LOCKED = true;

    /**
     * Supported effects.
     */
    public static final int SUPPORT = 0
            | SUPPORT_SOUND
            | SUPPORT_VIBRATION
            | SUPPORT_SOUND_LOOP
            | SUPPORT_SOUND_VOLUME
            | SUPPORT_SOUND_POSITION
            | SUPPORT_MIDI_CONTROL
            | SUPPORT_SOUND_MIDIANDWAV;

    // AudioPlayerMmapiImpl
    public static final int MMAPI_SUPPORT_PLAYERS_INFINITE = -1;

    public static final int MMAPI_SUPPORT_PLAYERS_SINGLE = 1;

    public static final int MMAPI_SUPPORT_PLAYERS = MMAPI_SUPPORT_PLAYERS_INFINITE; // -1
                                                                                    // if
                                                                                    // infinite

    // statuses
    public static final int MMAPI_PLAYERFLAG_PREFETCH = 1;

    public static final int MMAPI_PLAYERFLAG_REALIZE = 2;

    public static final int MMAPI_PLAYERFLAG_DEALLOCATE = 4;

    public static final int MMAPI_PLAYERFLAG_CLOSE = 8;

    public static final int MMAPI_PLAYERFLAG_STOP = 16;

    /**
     * Load and play are aliases of the prefetch and realize flags, not new bits.
     */
    public static final int MMAPI_PLAYER_LOAD = MMAPI_PLAYERFLAG_PREFETCH;

    public static final int MMAPI_PLAYER_PLAY = MMAPI_PLAYERFLAG_REALIZE;

    public static final int MMAPI_PLAYER_STOP = MMAPI_PLAYERFLAG_STOP;

    /**
     * Dispose combines deallocate and close: 4 | 8 = 12. Player flags are distinct bits, so
     * several fit in one value.
     */
    public static final int MMAPI_PLAYER_DISPOSE = MMAPI_PLAYERFLAG_DEALLOCATE
            | MMAPI_PLAYERFLAG_CLOSE;

    // Sound events
    public static final int MMAPI_END_OF_MEDIA = 0;

    /**
     * The MMAPI_LOOP_ values are alternatives, not flags. MMAPI_LOOP_SOUND picks exactly one.
     */
    public static final int MMAPI_LOOP_SUPPORT_NONE = 0;

    public static final int MMAPI_LOOP_SUPPORT_CALL = 1;

    public static final int MMAPI_LOOP_SUPPORT_LISTENER = 2;

    public static final int MMAPI_LOOP_SOUND = MMAPI_LOOP_SUPPORT_CALL;

    public static final boolean MMAPI_USE_PLAYERLISTENER = false;

    public static final boolean MMAPI_HANDLE_STOPPED_END_OF_MEDIA = false;

    public static final int MMAPI_MAX_VOLUME = 100;

    public static final int MMAPI_DEFAULT_VOLUME = 100;

    // AudioClipMmapiImpl
    public static final int AUDIOCLIP_PLAY_LOADALL = 0;

    public static final int AUDIOCLIP_PLAY_LOADBYTEARRAYS = 1;

    public static final int AUDIOCLIP_PLAY_LOADBYFILENAME = 2;

    /**
     * Picks one of the three AUDIOCLIP_PLAY_ modes, here load all (0).
     */
    public static final int AUDIOCLIP_PLAYBACK = AUDIOCLIP_PLAY_LOADALL;

    public static final boolean AUDIOCLIP_STOPBEFOREPLAY = true;

    /**
     * Audio clip volume tops out at 5, unlike the MMAPI maximum of 100. Both defaults equal their
     * maximum.
     */
    public static final int AUDIOCLIP_MAX_VOLUME = 5;

    public static final int AUDIOCLIP_DEFAULT_VOLUME = 5;

    public static final int VSCL_MAX_TRACKS = 4;

}
