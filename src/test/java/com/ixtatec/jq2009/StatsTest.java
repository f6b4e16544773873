/*
 * Opens the overall stats page and raises the matched-jewel total with a typed key sequence. It
 * then reopens the page and checks that each label is followed by the value the game holds.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.TextHandler;

import org.junit.Test;

/** Stats > Overall (page 7). */
public class StatsTest {

    private static void assertShows(String shown, int labelTextId, int value) {
        // Label, space, value and a trailing space; for label 106 with 9000 this gives the label
        // followed by " 9000 ", and the trailing space keeps 9000 from matching 90000.
        String line = new String(TextHandler.getText(labelTextId)) + " " + value + " ";
        assertTrue("'" + line + "' in " + shown, shown.contains(line));
    }

    @Test
    public void overallShowsTheTotalsTheGameHolds() throws Exception {
        toMainMenu();
        choose(3);
        waitForPage(6);
        choose(2);
        waitForPage(7);
        type("#2335");
        waitFor("9000 more jewels matched", () -> game().totalJewelsMatched == 9000);
        press(RIGHT_SOFT);
        waitForPage(6);
        choose(2);
        waitForPage(7);
        // Turns the '|' separators into spaces so that the label and value pattern can match
        // across them.
        String shown = items().replace('|', ' ');
        assertShows(shown, 105, game().getScore());
        assertShows(shown, 106, 9000);
        assertShows(shown, 107, game().totalCoinsUsed);
        assertShows(shown, 108, game().totalMaxStreak);
        assertShows(shown, 109, game().totalMatch4);
        assertShows(shown, 110, game().totalMatch5);
    }
}
