package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertEquals;

import com.ixtatec.game.Gamelet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * Interrupts. Another screen taking the display makes MicroEmulator call the canvas's
 * hideNotify, and giving it back calls showNotify, as a phone does around a call.
 */
public class InterruptTest {

    /** InterruptHandler's game loop states. */
    private static final int PAUSED = 2, RUNNING = 0;

    private static void interrupt() {
        Display.getDisplay(Gamelet.getGamelet()).setCurrent(new Form("call"));
        waitFor("the game loop to pause", () -> canvas().getGameLoopState() == PAUSED);
    }

    private static void resume() {
        Display.getDisplay(Gamelet.getGamelet()).setCurrent(canvas());
        waitFor("the game loop to run", () -> canvas().getGameLoopState() == RUNNING);
    }

    @Test
    public void inTheMenusThePauseSplashShowsAndAKeyReturnsToThePage() throws Exception {
        toMainMenu();
        choose(4);
        waitForPage(13);
        interrupt();
        assertEquals(12, state());
        assertEquals(2, page());
        resume();
        assertEquals(12, state());
        press(FIRE);
        waitForPage(13);
    }

    @Test
    public void inPlayThePauseMenuShowsAndResumePlays() throws Exception {
        openPlayedLevel(); // Quick play > Played levels > chapter 1, level 2
        answerPopups();
        interrupt();
        assertEquals(7, state());
        assertEquals(47, page());
        resume();
        assertEquals(7, state());
        press(FIRE);
        waitFor("play", () -> state() == 8 && game().getJQ2009GameState() == 7);
    }
}
