package com.ixtatec.game;

/**
 * Compile-time defaults for resource and image loading. Being static final, they are inlined into
 * their users.
 */
public class DefaultIOHandlerConstants {

    /**
     * How many times to try to load a resource before failing
     */
    public static final int IO_LOAD_ATTEMPT_COUNT = 1;

    /**
     * Whether to use a shared buffer when reading PNGs. Disabled by default.
     */
    public static final boolean USE_SHARED_PNG_BYTE_BUFFER = false;

    /**
     * 16 * 1024 = 16384 bytes, the size for the shared PNG buffer switched above.
     */
    public static final int SHARED_PNG_BYTE_BUFFER_SIZE = 16 * 1024;

    /**
     * Try to garbage collect before creating images?
     */
    public static final boolean GARBAGE_COLLECT_BEFORE_IMAGE_CREATION = false;

    /**
     * Use Image.createImage(bytearray) instead of String, which avoids the
     * char->byte conversion.
     */
    public static final boolean AVOID_CREATE_IMAGE_STRING = false;

    /**
     * Size of the buffer used when reading files.
     */
    public static final int FILE_BUFFER_SIZE = 1024;

}
