/*
 * Checks power-up rules on a board the test lays out itself. level() opens the level, pauses it,
 * overwrites every tile with LAYOUT, clears every block and resumes. pick() then chooses a slot
 * and waits for aiming, and aimAt() steers the aim, which the tests read from the cells' marked
 * flags. Each test compares coin counts before and after to tell a rejected aim from a charged
 * power-up, and compares tiles or blocks at the aimed cells.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.jq2009.MatchThreeBoard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * What each power-up does to the board as the game applies it, on chapter 3's last solo level
 * (all four slots, 5 coins), with the board set to the pattern (x + 2y) % 5, which holds no line,
 * plus one move in the bottom-left corner so play goes on normally afterwards.
 */
public class PowerupRulesTest {

    /**
     * Each row is one board row of tile types. Row 6 breaks the pattern with (2,6)=2, and row 7
     * with (0,7)=2 and (1,7)=2. Swapping (2,6) with (2,7)=1 therefore makes 2,2,2 along row 7,
     * which is the board's one move.
     */
    private static final String[] LAYOUT = {
        "01234012", "23401234", "40123401", "12340123", "34012340", "01234012", "23201234", "22123401" };
    /**
     * These are short aliases for the shift and mask pairs passed to get/setIndexedCellProperty.
     */
    private static final int T = MatchThreeBoard.CELL_BITSHIFT_TILE_TYPE, TM = MatchThreeBoard.CELL_MASK_TILE_TYPE;
    private static final int B = MatchThreeBoard.CELL_BITSHIFT_BLOCK, BM = MatchThreeBoard.CELL_MASK_BLOCK;

    private static int tile(int cell) {
        return board().getIndexedCellProperty(cell, T, TM);
    }

    private static int cell(int x, int y) {
        // Cells are indexed row-major on an 8-wide board, so cell(5, 2) is 21.
        return y * 8 + x;
    }

    /** Unlocks the levels, opens the last solo level, pauses it, lays out the board and plays on. */
    private static void level() throws Exception {
        toMainMenu();
        type("#6736");
        toPlayedLevels();
        press(UP);
        // Confirms that UP landed on item 35 before FIRE opens it.
        assertEquals(35, canvas().getMenuPage().getSelectedItemId());
        press(FIRE);
        waitFor("the objective", () -> state() == 8 && game().getJQ2009GameState() == 5);
        press(FIRE);
        waitFor("play", Play::settled);
        // All four slots and 5 coins are the starting point that every coin assertion below counts
        // from.
        assertArrayEquals(new int[] { 0, 1, 2, 3 }, game().getPowerups());
        assertEquals(5, game().getCoins());
        press(RIGHT_SOFT);
        waitForPage(47);
        // Clears any selected cell before the tiles change under it.
        board().deselectCells();
        for (int i = 0; i < 64; i++) {
            board().setIndexedCellProperty(i, LAYOUT[i / 8].charAt(i % 8) - '0', T, TM);
            // Setting every block to 0 means the only blocks are the ones a test sets.
            board().setIndexedCellProperty(i, 0, B, BM);
        }
        // Resuming and then waiting for settled ensures the new layout is in play before any
        // power-up is picked.
        choose(0);
        waitFor("play", Play::settled);
    }

    /** Opens the power-up menu, picks the slot with the arrow (or none) and confirms it. */
    private static void pick(int arrow) {
        press(LEFT_SOFT);
        waitFor("the power-up menu", () -> game().getJQ2009GameState() == 14 && game().getPowerUpState() == 0);
        sleep(200); // the menu takes no arrow while it opens
        if (arrow != 0) press(arrow);
        // FIRE is retried up to 10 times while the menu still shows the slots. The assertion fails
        // if aiming never starts.
        for (int i = 0; i < 10 && game().getPowerUpState() == 0; i++) press(FIRE);
        assertEquals("aiming", 1, game().getPowerUpState());
    }

    private static List<Integer> marked() {
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            // Cells are collected in index order. The spectrum test relies on this when it
            // compares against a list built in the same order.
            if (board().getIndexedCellProperty(i, MatchThreeBoard.CELL_BITSHIFT_MARKED, MatchThreeBoard.CELL_MASK_MARKED) != 0) cells.add(i);
        }
        return cells;
    }

    /** Moves the aim of a one-cell power-up from where it is to the cell. */
    private static void aimAt(int to) {
        // The first marked cell is the starting point. The assertion below then checks that
        // exactly one cell is marked, at the target.
        int from = marked().get(0);
        int dx = to % 8 - from % 8, dy = to / 8 - from / 8;
        for (int i = 0; i < Math.abs(dx); i++) press(dx > 0 ? RIGHT : LEFT);
        for (int i = 0; i < Math.abs(dy); i++) press(dy > 0 ? DOWN : UP);
        assertEquals(Collections.singletonList(to), marked());
    }

    @Test
    public void shatterSparesABlockedCellAndUnearthBreaksItsBlock() throws Exception {
        level();
        int buried = cell(5, 2);
        // Block value 1 on cell 21. Its jewel is saved so the test can later show that unearth
        // leaves it in place.
        board().setIndexedCellProperty(buried, 1, B, BM);
        int jewel = tile(buried);

        pick(0);
        aimAt(buried);
        press(FIRE);
        sleep(300);
        // The state stays 1, the coins stay 5 and the block stays, so the aim on a block was
        // refused without charge.
        assertEquals("shatter cannot aim at a block", 1, game().getPowerUpState());
        assertEquals(5, game().getCoins());
        assertEquals(1, board().getIndexedCellProperty(buried, B, BM));

        press(LEFT_SOFT); // back to the slots
        waitFor("the slots", () -> game().getPowerUpState() == 0);
        press(UP);
        for (int i = 0; i < 10 && game().getPowerUpState() == 0; i++) press(FIRE);
        // No aimAt call is made here: the assertion checks that the aim already sits on the buried
        // cell.
        assertEquals(Collections.singletonList(buried), marked());
        press(FIRE);
        // Coins going from 5 to 3 means unearth cost 2.
        waitInPlay("unearth to act", () -> game().getCoins() == 3 && settled());
        assertEquals("the block is gone", 0, board().getIndexedCellProperty(buried, B, BM));
        assertEquals("the jewel stays", jewel, tile(buried));
    }

    @Test
    public void whirlwindSwapsTwoJewelsApartButNotNeighbours() throws Exception {
        level();
        // a is cell 9 and b is cell 28, which are neither in line nor adjacent.
        int a = cell(1, 1), b = cell(4, 3), ta = tile(a), tb = tile(b);
        pick(RIGHT);
        aimAt(a);
        press(FIRE);
        aimAt(a + 1);
        press(FIRE);
        aimAt(a + 8);
        press(FIRE);
        sleep(300);
        // The coins are still 5 after aiming at the right and lower neighbours, so neither swap
        // was taken.
        assertEquals("no swap with a neighbour", 5, game().getCoins());
        aimAt(b);
        press(FIRE);
        // Coins going from 5 to 2 means whirlwind cost 3.
        waitInPlay("whirlwind to act", () -> game().getCoins() == 2 && settled());
        assertEquals(tb, tile(a));
        assertEquals(ta, tile(b));
    }

    @Test
    public void spectrumNeedsSixCoinsAndClearsEveryJewelOfTheAimedColour() throws Exception {
        level();
        press(LEFT_SOFT);
        waitFor("the power-up menu", () -> game().getJQ2009GameState() == 14 && game().getPowerUpState() == 0);
        sleep(200); // the menu takes no arrow while it opens
        press(DOWN);
        press(FIRE);
        press(FIRE);
        // Two FIREs on the spectrum slot with only 5 coins leave the menu on the slots (state 0).
        assertEquals("five coins do not buy spectrum", 0, game().getPowerUpState());

        type("#2646");
        // The cheat raises the coins from 5 to 15.
        waitFor("ten more coins", () -> game().getCoins() == 15);
        press(DOWN);
        for (int i = 0; i < 10 && game().getPowerUpState() == 0; i++) press(FIRE);
        assertEquals("aiming", 1, game().getPowerUpState());
        List<Integer> marked = marked();
        int colour = tile(marked.get(0));
        List<Integer> ofColour = new ArrayList<>();
        for (int i = 0; i < 64; i++) if (tile(i) == colour) ofColour.add(i);
        // List equality requires the same cells in the same order, so no cell of another colour
        // may be marked.
        assertEquals("every jewel of the colour is aimed at", ofColour, marked);

        press(FIRE);
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            boolean allGone = true;
            for (int c : ofColour) allGone &= tile(c) == MatchThreeBoard.CELL_NO_TILE;
            if (allGone) break;
            assertTrue("all of them cleared", System.currentTimeMillis() < end);
            // The short 2 ms poll lets the empty cells be seen before new jewels can fill them.
            sleep(2);
        }
        // Coins going from 15 to 9 means spectrum cost 6.
        assertEquals(9, game().getCoins());
    }
}
