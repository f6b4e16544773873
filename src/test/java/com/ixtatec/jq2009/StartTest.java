/*
 * Runs the start-up sequence through key presses and checks each stage against the menu page title
 * and the saved RMS records. The helpers read the last title line and pull its digits out as a
 * countdown. They also read the language int from record "b", after its leading sound boolean.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.TextHandler;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

/** Start-up, first-run language choice, sound prompt, game splash. */
public class StartTest {

    private static String title() {
        // Takes the last line of the page title, where the tests look for the countdown digits and
        // the chosen language's text.
        return new String(canvas().getMenuPage().getTitle()[canvas().getMenuPage().getTitle().length - 1]);
    }

    private static int countdown() {
        // Strips every non-digit character, so a title containing 5 gives 5; a title with no
        // digits throws NumberFormatException.
        return Integer.parseInt(title().replaceAll("\\D", ""));
    }

    private static int savedLanguage() throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(record("b")));
        // Skips the sound boolean, which comes first in the options record.
        in.readBoolean();
        return in.readInt();
    }

    @Test
    public void startUpLoadsThroughLogosAndLoadingToTheLanguageChoice() throws Exception {
        start();
        waitFor("the loading state", () -> state() == 2);
        waitForPage(0);
        assertEquals(2, canvas().getMenuPage().getTransitions().length);
        assertNotNull(paint());
    }

    @Test
    public void theLanguageChosenFirstLoadsItsTextAndIsSaved() throws Exception {
        start();
        waitForPage(0);
        press(DOWN);
        press(FIRE);
        waitForPage(1);
        assertEquals(1, TextHandler.getLanguage());
        assertTrue(title(), title().contains("Son"));
        assertEquals(1, savedLanguage());
    }

    @Test
    public void theSoundPromptCountsDownAndMovesOnByItself() throws Exception {
        start();
        waitForPage(0);
        press(FIRE);
        waitForPage(1);
        int first = countdown();
        sleep(2500);
        // After 2.5 seconds the countdown must read lower than its first value.
        assertTrue(first + " / " + countdown(), countdown() < first);
        assertNull(record("a"));
        waitForPage(4);
        assertNotNull(record("a"));
        // writeBoolean stores false as 0, so this first byte shows sound was saved as off after
        // the prompt moved on by itself.
        assertEquals(0, record("b")[0]);
    }

    @Test
    public void theGameSplashTimesOutToTheMainMenu() throws Exception {
        start();
        waitForPage(0);
        press(FIRE);
        waitForPage(1);
        press(FIRE);
        waitForPage(4);
        // The splash must still be up after 9 seconds and reach page 5 only after that, which
        // checks the timeout in both directions.
        sleep(9000);
        assertEquals(4, page());
        waitForPage(5);
    }
}
