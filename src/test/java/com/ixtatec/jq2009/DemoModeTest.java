/*
 * Starts the game with the demo line added to the descriptor. It checks that the splash goes
 * straight into a game, also after a restart on the same store, that the options page offers only
 * three items with no reset text, and that a demo win leaves the high-score table unchanged.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.TextHandler;

import java.util.List;

import org.junit.Test;

/** Demo mode (descriptor property UNITYDEMOMODE), and the demo restriction staying in force. */
public class DemoModeTest {

    private static final String DEMO = "UNITYDEMOMODE: 1";

    /** Answers the language and sound pages and leaves the game splash with FIRE. */
    private static void throughTheSplash() {
        // Page 0 shows only on a fresh start. After a restart the kept store already holds the
        // answer, so the game opens on page 1.
        if (page() == 0) {
            press(FIRE);
            waitForPage(1);
        }
        press(FIRE);
        waitForPage(4);
        press(FIRE);
    }

    @Test
    public void theSplashLeadsStraightIntoAGameAlsoAfterARestartAndOptionsOfferNoReset() throws Exception {
        start(DEMO);
        waitForPage(0);
        throughTheSplash();
        waitFor("a game", () -> state() == 8);
        assertEquals(2, game().getGameMode());
        restart();
        waitForPage(1);
        throughTheSplash();
        waitFor("a game after the restart", () -> state() == 8);
        quitToMainMenu();
        choose(4);
        waitForPage(13);
        // The items text is the failure message, so a wrong count shows what the page held.
        assertEquals(items(), 3, canvas().getMenuPage().getTransitions().length);
        assertFalse(items(), items().contains(new String(TextHandler.getText(65736))));
    }

    @Test
    public void aDemoWinPostsNoHighScore() throws Exception {
        start(DEMO);
        waitForPage(0);
        throughTheSplash();
        List<String> table = table();
        winStoryLevel();
        // The win must score above 20000, so the table stays unchanged even though a real score
        // was made.
        assertTrue("score " + game().getScore(), game().getScore() > 20000);
        assertEquals(table, table());
    }
}
