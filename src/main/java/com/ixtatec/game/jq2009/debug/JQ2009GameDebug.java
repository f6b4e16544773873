/*
 * Holds compile-time debug switches, all false. Blocks guarded by if on one of them are dropped at
 * compile time, so flipping a switch means recompiling every class that reads it.
 */
package com.ixtatec.game.jq2009.debug;

public class JQ2009GameDebug {
    
    public static final boolean ON = false;

    public static final boolean DEBUG_PHONE_SPECIAL_LOG = false;
    public static final boolean THROW_EXCEPTION_FOR_DEFAULT_CASE = false;
    public static final boolean REPORT_EXCEPTIONS = false;
    public static final boolean REPORT_INCORRECT_SET_MENUPAGE_USAGE = false;
    
    public static final boolean SHOW_CHEAT_ACTIVATION = false;
    
    public static final boolean REPORT_UNITY_COMMUNITY = false;
    
    public static final boolean BUY_CHEAT = false;
    
    public static final boolean REPORT_TIMER_STATE_CHANGES = false;

}
