package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.BaseEffectsHandler;
import com.ixtatec.game.jq2009.JQ2009GameCanvas;
import com.ixtatec.game.util.TimerHandler;

import org.junit.Test;

/** Job 21: the pause menu in play (page 47) and its pages 48, 49 and 50. */
public class PauseMenuTest {

    private static boolean idle() {
        return state() == 8 && game().getJQ2009GameState() == 7 && JQ2009GameCanvas.gameStatetest == 0
                && !game().getM_board().isSwapInProgress();
    }

    /** Answers the level's popups (objective, power-up intro) until play has been idle for 600 ms. */
    private static void answerPopups() {
        boolean objective = false;
        long idleSince = 0;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (game().getJQ2009GameState() == 5) {
                objective = true;
                press(FIRE);
            }
            if (!objective || !idle()) idleSince = 0;
            else if (idleSince == 0) idleSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - idleSince > 600) return;
            sleep(20);
        }
        throw new AssertionError("the level never became playable");
    }

    private static boolean sound() {
        return ((BaseEffectsHandler) canvas()).isSoundEnabled();
    }

    @Test
    public void pauseHoldsTheClockAndOffersResumeSoundHelpRestartAndQuit() throws Exception {
        toMainMenu();
        choose(1);
        waitForPage(10);
        choose(0);
        waitForPage(11);
        choose(1);
        waitFor("the level", () -> state() == 8);
        answerPopups();

        press(RIGHT_SOFT);
        waitForPage(47);
        long held = TimerHandler.getTimer(0);
        sleep(400);
        assertEquals("the level clock stands while paused", held, TimerHandler.getTimer(0));

        boolean sound = sound();
        choose(3);
        waitFor("the sound to toggle", () -> sound() != sound);
        assertEquals(47, page());
        assertEquals(sound ? 0 : 1, record("b")[0]);

        choose(4);
        waitForPage(50);
        press(RIGHT_SOFT);
        waitForPage(47);

        choose(0);
        waitFor("play to resume", PauseMenuTest::idle);
        sleep(400);
        assertTrue("the level clock runs again", TimerHandler.getTimer(0) > held + 200);

        press(RIGHT_SOFT);
        waitForPage(47);
        choose(1);
        waitForPage(48);
        press(FIRE);
        waitFor("the level to restart with its objective", () -> state() == 8 && game().getJQ2009GameState() == 5);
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
