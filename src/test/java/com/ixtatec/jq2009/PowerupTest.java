/*
 * Drives a level through key presses to use the first power-up slot. It checks the offered slots
 * and the coin count, then opens the power-up menu with the left soft key and presses fire until
 * aiming begins. It then moves the aim one cell sideways, fires, and waits for that cell to empty
 * and the coin count to drop. aim() scans the 64 board cells for the marked flag, so each step can
 * read where the power-up points.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.jq2009.MatchThreeBoard;

import org.junit.Test;

/** Power-ups from the left soft key in play, on the first level that offers one. */
public class PowerupTest {

    /** The one cell the power-up is aimed at (the marked cell), or -1. */
    private static int aim() {
        // -1 means no cell is marked, and a second marked cell returns -2 at once; the later check
        // first >= 0 rejects both.
        int found = -1;
        for (int i = 0; i < 64; i++) {
            if (board().getIndexedCellProperty(i, MatchThreeBoard.CELL_BITSHIFT_MARKED, MatchThreeBoard.CELL_MASK_MARKED) != 0) {
                if (found != -1) return -2;
                found = i;
            }
        }
        return found;
    }

    @Test
    public void shatterCostsACoinAndBreaksTheJewelItIsAimedAt() throws Exception {
        openPlayedLevel();
        answerPopups();
        assertArrayEquals("chapter 1 offers only the first slot", new int[] { 0, -1, -1, -1 }, game().getPowerups());
        assertEquals(3, game().getCoins());

        press(LEFT_SOFT);
        waitFor("the power-up menu", () -> game().getJQ2009GameState() == 14 && game().getPowerUpState() == 0);
        press(UP);
        press(RIGHT);
        press(DOWN);
        // Fire is tried at most ten times and stops once the power-up state leaves 0, so a slow
        // menu gets several tries without the loop running forever.
        for (int i = 0; i < 10 && game().getPowerUpState() == 0; i++) press(FIRE);
        assertEquals("aiming", 1, game().getPowerUpState());
        int first = aim();
        assertTrue("aimed at " + first, first >= 0);
        // Moving away from the nearest edge keeps the cursor in its row: cell 16 (column 0) moves
        // right to 17, while cell 21 moves left to 20.
        press(first % 8 == 0 ? RIGHT : LEFT);
        int target = aim();
        assertEquals("the aim follows the cursor", first + (first % 8 == 0 ? 1 : -1), target);

        press(FIRE);
        // Polls every 2 ms, for up to 5 seconds, until the aimed cell's tile type reads
        // CELL_NO_TILE.
        long end = System.currentTimeMillis() + 5000;
        while (board().getIndexedCellProperty(target, MatchThreeBoard.CELL_BITSHIFT_TILE_TYPE, MatchThreeBoard.CELL_MASK_TILE_TYPE)
                != MatchThreeBoard.CELL_NO_TILE) {
            assertTrue("the aimed jewel breaks", System.currentTimeMillis() < end);
            sleep(2);
        }
        assertEquals("shatter costs one coin (slot 0)", 2, game().getCoins());
        waitInPlay("play to settle", Play::idle);

        type("#2646");
        // After the typed sequence the count must climb from the 2 left after the shatter to 12.
        waitFor("ten more coins", () -> game().getCoins() == 12);
    }
}
