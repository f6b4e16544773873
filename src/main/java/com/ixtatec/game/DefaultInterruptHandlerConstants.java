package com.ixtatec.game;

/**
 * WAIT_FOR_THREAD_DEATH copies USE_THREAD_JOIN, so changing the first also changes the second.
 */
public class DefaultInterruptHandlerConstants {
    /**
     * ONLY EXPERTS SHOULD CHANGE THIS. Whether to wait for the update thread
     * to join when the application is interrupted or destroyed.
     */
    public static final boolean USE_THREAD_JOIN = true;

    /**
     * Don't touch this unless you really read the text above about the Thread
     * join problem.
     */
    public static final boolean WAIT_FOR_THREAD_DEATH = USE_THREAD_JOIN;

    /**
     * To release RAM. Note that the call to this method may take some time.
     */
    public static final boolean GARBAGE_COLLECT_ON_CALL_INTERUPT = false;

    /**
     * Do we receive that the app was destroyed thru destroyApp()?
     */
    public static final boolean RECEIVES_DESTROY_APP = true;
}
