/*
 * Starts a new story to reach level 0's objective and checks how the tutorial setting changes that
 * level. With the tutorial on, the board must equal TUTORIAL_BOARD, and the tutorial step advances
 * with each scripted key. With the tutorial off in Options, the board differs and keys leave the
 * step at -1. board() and highlighted() read cell properties straight from the game's board, so
 * the checks do not depend on drawing.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The tutorial of the first story levels, switched in Options. */
public class TutorialTest {

    /** Level 0's written board, row by row (tools/gen_data.py TUTORIAL_0). */
    private static final String TUTORIAL_BOARD = "44101404 44331033 10340413 13104114 00410034 30141310 31300404 44341133 ";

    private static int jq() {
        return game().getJQ2009GameState();
    }

    private static String board() {
        StringBuilder b = new StringBuilder();
        for (int y = 0; y < 8; y++) {
            // Each cell's tile type is bits 0-2 (mask 7) of index y * 8 + x, and a space ends each
            // row, which gives the same layout as TUTORIAL_BOARD.
            for (int x = 0; x < 8; x++) b.append(game().getM_board().getIndexedCellProperty(y * 8 + x, 0, 7));
            b.append(' ');
        }
        return b.toString();
    }

    private static boolean highlighted(int x, int y) {
        // Reads the property at shift 24 with mask 0x1000000 and counts a value of 1 as
        // highlighted.
        return game().getM_board().getIndexedCellProperty(y * 8 + x, 24, 0x1000000) == 1;
    }

    /** New story with a one-letter name, then the intro pages up to level 0's objective popup. */
    private static void toLevelZeroObjective() {
        choose(2);
        waitForPage(28);
        type("2");
        press(LEFT_SOFT);
        waitFor("the level", () -> state() == 8);
        // Fire is pressed from inside the polling condition whenever the state is 1, 2 or 3, and
        // the wait ends at state 5; this pages through however many intro screens the level has.
        waitFor("the objective", () -> {
            if (jq() == 1 || jq() == 2 || jq() == 3) press(FIRE);
            return jq() == 5;
        });
        assertEquals(0, game().getCurrentLevel());
    }

    @Test
    public void withTheTutorialOnLevelZeroShowsTheScriptedMoveStepByStep() throws Exception {
        toMainMenu();
        toLevelZeroObjective();
        assertEquals(TUTORIAL_BOARD, board());
        press(FIRE);
        waitFor("the your-turn popup", () -> jq() == 0);
        press(FIRE);
        waitFor("play", () -> jq() == 7);
        assertEquals(0, game().getTutorialStep());
        press(LEFT);                       // cursor (3,4); any key leads on to the source cell
        assertEquals(1, game().getTutorialStep());
        assertTrue(highlighted(3, 3));
        press(UP);
        press(FIRE);                       // select the source: the target is shown
        assertEquals(2, game().getTutorialStep());
        assertTrue(highlighted(3, 4));
        assertFalse(highlighted(3, 3));
        press(DOWN);                       // the scripted swap
        // The step going back to -1 after the swap is the same value the tutorial-off test expects
        // throughout.
        waitFor("the swap", () -> game().getTutorialStep() == -1);
        waitFor("the match", () -> game().getPlayerJewels(0) > 0);
    }

    @Test
    public void withTheTutorialOffInOptionsLevelZeroIsPlainPlay() throws Exception {
        toMainMenu();
        choose(4);
        waitForPage(13);
        assertTrue(items(), items().contains("Tutorial: on"));
        choose(3);
        waitForPage(13);
        assertTrue(items(), items().contains("Tutorial: off"));
        // Byte 5 of record "b" is the tutorial boolean, since a one-byte sound flag and a
        // four-byte language int come before it.
        assertEquals(0, record("b")[5]);
        press(RIGHT_SOFT);
        waitForPage(5);
        toLevelZeroObjective();
        assertNotEquals(TUTORIAL_BOARD, board());
        press(FIRE);
        waitFor("play", () -> jq() == 7);
        press(LEFT);
        // Half a second gives the LEFT press time to take effect; the state must still be 7 and no
        // tutorial step may be set.
        sleep(500);
        assertEquals(7, jq());
        assertEquals(-1, game().getTutorialStep());
    }
}
