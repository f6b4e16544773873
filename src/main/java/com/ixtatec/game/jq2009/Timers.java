package com.ixtatec.game.jq2009;

/**
 * An enumerated list of timer id
 * 
 */
public final class Timers {

    /**
     * A timer that will mark when the round starts.
     */
    public static final int TIMER_ROUND = 0;

    /** hint timer */
    public static final int TIMER_HINT = TIMER_ROUND + 1;

    /** Timer animation timer */
    public static final int TIMER_TIMER_ANIMATION = TIMER_HINT + 1;

    /** End level anim timer */
    public static final int TIMER_END_LEVEL_ANIM = TIMER_TIMER_ANIMATION + 1;

    /** Ingame dialog timer */
    public static final int TIMER_INGAME_DIALOG = TIMER_END_LEVEL_ANIM + 1;

    /** turn green to gold timer; */
    public static final int TIMER_TURN_GREEN_TO_GOLD = TIMER_INGAME_DIALOG + 1;

    public static final int TIMER_DESTROY_RANDOM = TIMER_TURN_GREEN_TO_GOLD + 1;

    public static final int TIMER_CHAR_ANIM = TIMER_DESTROY_RANDOM + 1;

    /** Boss power up timer */
    public static final int TIMER_BOSS_POWERUP = TIMER_CHAR_ANIM + 1;

    public static final int TIMER_TUTORIAL_SCORE = TIMER_BOSS_POWERUP + 1;

    public static final int TIMER_WAIT = TIMER_TUTORIAL_SCORE + 1;
    
    public static final int TIMER_MOVE_COIN = TIMER_WAIT + 1;    

    /**
     * Ids run 0 to 11, so COUNT is 12. A new timer must chain onto TIMER_MOVE_COIN so that COUNT
     * stays last.
     */
    public static final int COUNT = TIMER_MOVE_COIN + 1;


    private Timers() {
        // Do nothing
    }
}
