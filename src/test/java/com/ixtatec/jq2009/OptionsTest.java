/*
 * Drives the options page through the real menus and checks both the item labels the player sees
 * and what the game persists. Each test starts from the main menu with toMainMenu and ends by
 * comparing decoded RMS bytes with expected values. The toggle test decodes record "b" as sound
 * boolean, language int and tutorial boolean, in that order. The reset test snapshots record "a"
 * before making progress and expects the exact bytes back afterwards.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.TextHandler;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import org.junit.Test;

/** Options (page 13): sound and tutorial toggles, reset game (page 15), language (page 26). */
public class OptionsTest {

    /** RMS "b": sound flag, language index, tutorial flag. */
    private static Object[] savedOptions() throws Exception {
        // Fields are read in the order the game writes them. After sound is switched on, for
        // example, this yields [true, 0, true].
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(record("b")));
        return new Object[] { in.readBoolean(), in.readInt(), in.readBoolean() };
    }

    /**
     * Labels come from the game's text table in the current language, so these checks follow a
     * language change.
     */
    private static String text(int id) {
        return new String(TextHandler.getText(id));
    }

    @Test
    public void soundAndTutorialTogglesShowTheirNewValueAndAreSaved() throws Exception {
        toMainMenu();
        choose(4);
        waitForPage(13);
        // The item list is the failure message, so a failed check shows what the page actually
        // held.
        assertTrue(items(), items().contains(text(19)) && items().contains(text(65747)));

        choose(1);
        waitFor("Sound: on", () -> items().contains(text(18)));
        assertTrue(game().isSoundEnabled());
        // Sound is now on, the language is still index 0, and the tutorial is still on.
        assertEquals(Arrays.asList(true, 0, true), Arrays.asList(savedOptions()));

        choose(3);
        waitFor("Tutorial: off", () -> items().contains(text(65748)));
        assertFalse(game().isTutorialEnabled());
        assertEquals(Arrays.asList(true, 0, false), Arrays.asList(savedOptions()));
    }

    @Test
    public void resetYesPutsTheProgressBackToAFreshGame() throws Exception {
        toMainMenu();
        // This snapshot of an untouched game is the baseline that the reset must restore byte for
        // byte.
        byte[] fresh = record("a");
        // progress: 9000 jewels matched (#2335 on Stats > Overall), then the next chapter (#2946 on the main menu), which saves
        makeProgress();
        // Both conditions are needed, so that the reset is tested against a record that really
        // changed. The lambda cannot throw checked exceptions, so it wraps them in AssertionError.
        waitFor("the next chapter saved", () -> {
            try {
                return game().getCurrentLevel() > 0 && !Arrays.equals(fresh, record("a"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        choose(4);
        waitForPage(13);
        choose(2);
        waitForPage(15);
        press(LEFT_SOFT);
        waitForPage(5);
        assertEquals(0, game().getCurrentLevel());
        assertEquals(0, game().totalJewelsMatched);
        assertArrayEquals(fresh, record("a"));
    }

    @Test
    public void frenchReloadsTheTextInFrenchAndIsSaved() throws Exception {
        toMainMenu();
        choose(4);
        waitForPage(13);
        String english = items();
        choose(0);
        waitForPage(26);
        choose(1);
        // Requiring the labels to differ from the English snapshot stops the wait from passing on
        // page 13 before the French text is loaded.
        waitFor("the options again", () -> state() == 5 && page() == 13 && !items().equals(english));
        assertEquals(1, TextHandler.getLanguage());
        assertTrue(items(), items().startsWith("Langue |Son"));
        // Index 1 of savedOptions is the language int.
        assertEquals(1, savedOptions()[1]);
    }
}
