/*
 * Runs through a single level session via the pause menu, and each step starts from the page the
 * previous one returned to. It pauses and checks that level timer 0 holds, then toggles sound and
 * checks record "b". It opens help, resumes and checks that the clock runs, restarts the level,
 * and finally quits to the main menu.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.BaseEffectsHandler;
import com.ixtatec.game.util.TimerHandler;

import org.junit.Test;

/** The pause menu in play (page 47) and its pages 48, 49 and 50. */
public class PauseMenuTest {

    private static boolean sound() {
        return ((BaseEffectsHandler) canvas()).isSoundEnabled();
    }

    @Test
    public void pauseHoldsTheClockAndOffersResumeSoundHelpRestartAndQuit() throws Exception {
        openPlayedLevel();
        answerPopups();

        press(RIGHT_SOFT);
        waitForPage(47);
        // Timer 0 is read twice, 400 ms apart, and both readings must match while paused.
        long held = TimerHandler.getTimer(0);
        sleep(400);
        assertEquals("the level clock stands while paused", held, TimerHandler.getTimer(0));

        boolean sound = sound();
        choose(3);
        waitFor("the sound to toggle", () -> sound() != sound);
        assertEquals(47, page());
        // Byte 0 of record "b" is the sound boolean: 1 for on, 0 for off. The expected value is
        // the opposite of the state before the toggle.
        assertEquals(sound ? 0 : 1, record("b")[0]);

        choose(4);
        waitForPage(50);
        press(RIGHT_SOFT);
        waitForPage(47);

        choose(0);
        waitFor("play to resume", Play::idle);
        sleep(400);
        // The clock must gain more than 200 ms over a 400 ms sleep, which leaves slack for
        // scheduling.
        assertTrue("the level clock runs again", TimerHandler.getTimer(0) > held + 200);

        press(RIGHT_SOFT);
        waitForPage(47);
        choose(1);
        waitForPage(48);
        press(FIRE);
        waitFor("the level to restart with its objective", () -> state() == 8 && game().getJQ2009GameState() == 5);
        // After a restart, timer 0 must be below the value held earlier in the level.
        assertTrue("a restarted level starts its clock again", TimerHandler.getTimer(0) < held);
        answerPopups();

        press(RIGHT_SOFT);
        waitForPage(47);
        choose(5);
        waitForPage(49);
        press(FIRE);
        waitForPage(5);
    }
}
