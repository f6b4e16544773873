package com.ixtatec.game;

/**
 * The two store names must differ, or game data and options share one RecordStore.
 */
public class DefaultRecordStoreHandlerConstants {
    /**
     * Priority threshold for saving.
     */
    public static final int SAVE_PRIORITY_THRESHOLD = 4;

    /**
     * Name of the RecordStore used for game data.
     */
    public static final String RMS_GAME_RECORD_STORE_NAME = "a";

    /**
     * Name of the RecordStore used to save options.
     */
    public static final String RMS_OPTIONS_RECORD_STORE_NAME = "b";
}
