/*
 * Tests match-three rules by writing known layouts straight into the live board of a paused level,
 * calling the board's methods directly and reading back tile types, per-cell flag bits and the
 * game's counters. Layout strings are 64 digits, row by row; jewel digits are rotated by the
 * static shift, so shift must be set (by pausedLevel, or by hand) before layout is called. The
 * no-moves and cursor tests start from lastSoloLevel and drive play with key presses instead.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.jq2009.JQ2009GameCanvas;
import com.ixtatec.game.jq2009.MatchThreeBoard;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The match-three rules on the live board of a started solo level, paused so the play loop leaves
 * it alone, set to known layouts. Layout digits are jewel colours (2 is the level's target
 * colour), 5 a coin, 7 an empty cell. The base pattern (x + 2y) % 5 holds no line and no move.
 * The no-moves and cursor cases play on with the keys.
 */
public class BoardRulesTest {

    /**
     * Shift and mask handed to getIndexedCellProperty and setIndexedCellProperty to read or write
     * a cell's tile type.
     */
    private static final int T = MatchThreeBoard.CELL_BITSHIFT_TILE_TYPE, TM = MatchThreeBoard.CELL_MASK_TILE_TYPE;
    /**
     * Flags that layout clears on every cell; tests pick them by position: 0 horizontal line, 1
     * vertical line, 2 marked, 4 combo. The whole-board search relies on 0 and 1 being horizontal
     * and vertical, since it indexes FLAGS by its direction.
     */
    private static final int[][] FLAGS = {
        { MatchThreeBoard.CELL_BITSHIFT_IN_ROW_H, MatchThreeBoard.CELL_MASK_IN_ROW_H },
        { MatchThreeBoard.CELL_BITSHIFT_IN_ROW_V, MatchThreeBoard.CELL_MASK_IN_ROW_V },
        { MatchThreeBoard.CELL_BITSHIFT_MARKED, MatchThreeBoard.CELL_MASK_MARKED },
        { MatchThreeBoard.CELL_BITSHIFT_ANIMATED, MatchThreeBoard.CELL_MASK_ANIMATED },
        { MatchThreeBoard.CELL_BITSHIFT_BLUE_SPECIAL_MATCH, MatchThreeBoard.CELL_MASK_BLUE_SPECIAL_MATCH },
        { MatchThreeBoard.CELL_BITSHIFT_BLOCK, MatchThreeBoard.CELL_MASK_BLOCK },
        { MatchThreeBoard.CELL_BITSHIFT_SHIFT_ANIM, MatchThreeBoard.CELL_MASK_SHIFT_ANIM },
    };

    /**
     * Added to jewel digits mod 5 so that digit 2 becomes the target colour: with target 1, shift
     * is (1 + 3) % 5 = 4 and digit 2 becomes (2 + 4) % 5 = 1.
     */
    private static int shift;

    /**
     * Index on the 8-wide board, row-major: (3,7) is 59.
     */
    private static int cell(int x, int y) {
        return y * 8 + x;
    }

    private static int tile(int cell) {
        return board().getIndexedCellProperty(cell, T, TM);
    }

    private static boolean flag(int cell, int[] field) {
        return board().getIndexedCellProperty(cell, field[0], field[1]) != 0;
    }

    /** Opens chapter 1 level 2 from Quick play and pauses it during the power-up intro. */
    private static void pausedLevel() throws Exception {
        openPlayedLevel();
        long end = System.currentTimeMillis() + 20000;
        // Presses FIRE through any state-5 screen until state 14, failing after 20 s.
        while (game().getJQ2009GameState() != 14) {
            if (game().getJQ2009GameState() == 5) press(FIRE);
            assertTrue("the power-up intro", System.currentTimeMillis() < end);
            sleep(20);
        }
        // RIGHT_SOFT opens page 47, after which the play loop leaves the board alone while the
        // test writes into it.
        press(RIGHT_SOFT);
        waitForPage(47);
        shift = (board().getWinnerTile(0) + 3) % 5;
    }

    /** Lays out the board: every cell active, neutral, unblocked, unflagged, at rest. */
    private static void layout(String... rows) {
        // Drops any picked cells and pending special match first, so state from the previous
        // layout cannot leak into the next call.
        board().deselectCells();
        board().setSpecialMatchType(MatchThreeBoard.NO_SPECIAL);
        for (int i = 0; i < 64; i++) {
            int digit = rows[i / 8].charAt(i % 8) - '0';
            // Digits 0 to 4 are rotated jewel colours; 5 and 7 are written unchanged as tile
            // types.
            board().setIndexedCellProperty(i, digit < 5 ? (digit + shift) % 5 : digit, T, TM);
            board().setIndexedCellProperty(i, 1, MatchThreeBoard.CELL_BITSHIFT_HEALTH, MatchThreeBoard.CELL_MASK_HEALTH);
            for (int[] field : FLAGS) board().setIndexedCellProperty(i, 0, field[0], field[1]);
            board().clearTileOffset(i);
        }
        // Together with clearTileOffset, puts every tile at rest so no leftover movement affects
        // fills or swaps.
        board().resetTileSpeeds();
        board().updateOffsets(0, 0);
    }

    private static String base() {
        StringBuilder s = new StringBuilder();
        // Rows start 01234012, 23401234: horizontal neighbours differ by 1 and vertical ones by 2,
        // mod 5, so no two touching cells share a colour.
        for (int i = 0; i < 64; i++) s.append((i % 8 + 2 * (i / 8)) % 5);
        return s.toString();
    }

    private static String[] rows(String all) {
        String[] rows = new String[8];
        for (int y = 0; y < 8; y++) rows[y] = all.substring(8 * y, 8 * y + 8);
        return rows;
    }

    /**
     * Results come in ascending cell order, so the expected lists built with cells(...) must be
     * written in that order too.
     */
    private static List<Integer> flagged(int[] field) {
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < 64; i++) if (flag(i, field)) cells.add(i);
        return cells;
    }

    private static List<Integer> cells(int... c) {
        List<Integer> cells = new ArrayList<>();
        for (int i : c) cells.add(i);
        return cells;
    }

    /** Runs the fill as the play loop does, one step and one offset update per frame, until it settles. */
    private static void settle(boolean generateNew) {
        // fillBoard returns true while it still has work; each step is followed by one
        // updateOffsets call, like one frame of play, and 500 frames is the limit before failing.
        for (int frame = 0; board().fillBoard(generateNew); frame++) {
            board().updateOffsets(10, 10);
            assertTrue("the fill settles", frame < 500);
        }
    }

    /** Unlocks the levels with their code and plays the last solo level, which has no intro. */
    private static void lastSoloLevel() throws Exception {
        toMainMenu();
        type("#6736");
        toPlayedLevels();
        press(UP);
        press(FIRE);
        waitFor("the objective", () -> state() == 8 && game().getJQ2009GameState() == 5);
        press(FIRE);
        // Waits for state 7 with no horizontal flags, no swap moving and canvas sub-state 0, so
        // the board is idle before keys are pressed.
        waitFor("play", () -> game().getJQ2009GameState() == 7 && flagged(FLAGS[0]).isEmpty() && !board().isSwapInProgress()
                && JQ2009GameCanvas.gameStatetest == 0);
    }

    private static String types() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 64; i++) s.append(tile(i));
        return s.toString();
    }

    @Test
    public void linesOfThreeFourAndFiveAndLAndTShapesMatchAndScoreAsTheCodeDefines() throws Exception {
        pausedLevel();
        int[] h = FLAGS[0], v = FLAGS[1], blue = FLAGS[4];
        // The target colour index; a match of four or more sets the special match type to 1 <<
        // target.
        int target = board().getWinnerTile(0);

        // a pair is no line
        layout("01234012", "23401234", "40123401", "12340123", "34012340", "01234012", "23401234", "22123401");
        // Row 7 starts 2, 2, then 1, so (1,7) sits in a pair only.
        assertFalse(board().findRows(cell(1, 7), true, true));

        // three in a row: only those three are flagged; destroying them empties them, counts
        // three jewels of the target colour and scores 5 a jewel
        layout("01234012", "23401234", "40123401", "12340123", "34012340", "01234012", "23401234", "40222401");
        // Counters are read beforehand so each assertion checks only this match's change.
        int score = game().getGameScore(), match = game().getMatchScore(), jewels = game().getPlayerJewels(0),
                matched = game().crntLevelJewelsMatched;
        assertTrue(board().findRows(cell(3, 7), true, true));
        assertEquals(cells(cell(2, 7), cell(3, 7), cell(4, 7)), flagged(h));
        assertEquals(cells(), flagged(v));
        assertEquals("no bonus for three", score, game().getGameScore());
        assertTrue(board().destroyTiles(true, false, true, false));
        for (int x = 2; x <= 4; x++) assertEquals(MatchThreeBoard.CELL_NO_TILE, tile(cell(x, 7)));
        assertEquals(cells(), flagged(h));
        assertEquals(matched + 3, game().crntLevelJewelsMatched);
        // Three jewels at 5 points each add 15 to the match score, while the game score stays
        // unchanged.
        assertEquals(match + 15, game().getMatchScore());
        assertEquals(jewels + 3, game().getPlayerJewels(0));

        // three in a column, checked from its middle
        layout("01234012", "23401234", "40123401", "12340123", "34012340", "21234012", "23401234", "20123401");
        // Rows 5 to 7 start with 2, making a column at x 0; (0,6) is its middle.
        assertTrue(board().findRows(cell(0, 6), true, true));
        assertEquals(cells(cell(0, 5), cell(0, 6), cell(0, 7)), flagged(v));
        assertEquals(cells(), flagged(h));

        // four: 100 points, a match-4, and two more jewels of that colour picked for the combo
        layout("22224012", "23401234", "40123401", "12340123", "34012340", "01234012", "23401234", "40123401");
        score = game().getGameScore();
        int match4 = game().crntLevelMatch4;
        assertTrue(board().findRows(cell(1, 0), true, true));
        assertEquals(cells(0, 1, 2, 3), flagged(h));
        assertEquals(score + 100, game().getGameScore());
        assertEquals(match4 + 1, game().crntLevelMatch4);
        // Four in a line sets the special match to the target colour's bit.
        assertEquals(1 << target, board().getSpecialMatchType());
        List<Integer> combo = flagged(blue);
        assertEquals("combo " + combo, 2, combo.size());
        // Combo jewels lie outside the line (index above 3) and have the target colour.
        for (int c : combo) assertTrue(c > 3 && tile(c) == target);

        // five: 200 points, a match-5, three combo jewels
        layout("22222012", "23401234", "40123401", "12340123", "34012340", "01234012", "23401234", "40123401");
        score = game().getGameScore();
        int match5 = game().crntLevelMatch5;
        assertTrue(board().findRows(cell(2, 0), true, true));
        assertEquals(cells(0, 1, 2, 3, 4), flagged(h));
        assertEquals(score + 200, game().getGameScore());
        assertEquals(match5 + 1, game().crntLevelMatch5);
        combo = flagged(blue);
        assertEquals("combo " + combo, 3, combo.size());
        for (int c : combo) assertTrue(c > 4 && tile(c) == target);

        // an L of three and three shares its corner: five jewels, scored as a match-5
        layout("01234012", "23401234", "40123401", "12340123", "34012340", "01234212", "23401234", "40123222");
        score = game().getGameScore();
        match5 = game().crntLevelMatch5;
        assertTrue(board().findRows(cell(5, 7), true, true));
        assertEquals(cells(cell(5, 7), cell(6, 7), cell(7, 7)), flagged(h));
        assertEquals(cells(cell(5, 5), cell(5, 6), cell(5, 7)), flagged(v));
        assertEquals(score + 200, game().getGameScore());
        assertEquals(match5 + 1, game().crntLevelMatch5);
        assertEquals("no combo below four in a line", cells(), flagged(blue));

        // coins line up like jewels and are earned when cleared, but start no combo
        layout("55554012", "23401234", "40123401", "12340123", "34012340", "01234012", "23401234", "40123401");
        int coins = game().getCoins();
        assertTrue(board().findRows(cell(1, 0), true, true));
        assertEquals(cells(0, 1, 2, 3), flagged(h));
        assertEquals(cells(), flagged(blue));
        assertEquals(MatchThreeBoard.NO_SPECIAL, board().getSpecialMatchType());
        assertTrue(board().destroyTiles(true, false, true, false));
        assertEquals(coins + 4, game().getCoins());

        // a T checked at its junction counts the same
        layout("01234012", "23401234", "40123401", "12220123", "34212340", "01234012", "23401234", "40123401");
        score = game().getGameScore();
        assertTrue(board().findRows(cell(2, 3), true, true));
        assertEquals(cells(cell(1, 3), cell(2, 3), cell(3, 3)), flagged(h));
        assertEquals(cells(cell(2, 3), cell(2, 4), cell(2, 5)), flagged(v));
        assertEquals(score + 200, game().getGameScore());
    }

    @Test
    public void theWholeBoardSearchFindsALineOfThreeWhereverItLies() throws Exception {
        pausedLevel();
        String base = base();
        // Every start is tried in both directions: horizontal lines start at x 0 to 5 and vertical
        // ones at y 0 to 5, 48 layouts each.
        for (int vertical = 0; vertical < 2; vertical++) {
            for (int start = 0; start < 64; start++) {
                int x = start % 8, y = start / 8;
                if (vertical == 0 ? x > 5 : y > 5) continue;
                int step = vertical == 0 ? 1 : 8;
                // a colour that differs from the cells just before and after the line
                int before = (vertical == 0 ? x > 0 : y > 0) ? base.charAt(start - step) - '0' : -1;
                int after = (vertical == 0 ? x < 5 : y < 5) ? base.charAt(start + 3 * step) - '0' : -1;
                int colour = 0;
                while (colour == before || colour == after) colour++;
                char[] cellsOf = base.toCharArray();
                for (int k = 0; k < 3; k++) cellsOf[start + k * step] = (char) ('0' + colour);
                layout(rows(new String(cellsOf)));
                String where = (vertical == 0 ? "row" : "column") + " line at " + x + "," + y;
                assertTrue(where, board().findAllRows(true, false));
                // FLAGS[vertical] picks the flag of the line's own direction; the other direction
                // must stay empty.
                List<Integer> found = flagged(FLAGS[vertical]);
                assertEquals(where, cells(start, start + step, start + 2 * step), found);
                assertEquals(where, cells(), flagged(FLAGS[1 - vertical]));
            }
        }
    }

    @Test
    public void jewelsFallIntoGapsCoinsAtTheBottomAreCollectedAndTheTopRefills() throws Exception {
        pausedLevel();
        // column 3 has a gap at rows 5 and 6; column 4 has a coin at the bottom
        layout("01234012", "23401234", "40123401", "12340123", "34012340", "01274012", "23471234", "40125401");
        int[] col3 = new int[8], col4 = new int[8];
        for (int y = 0; y < 8; y++) {
            col3[y] = tile(cell(3, y));
            col4[y] = tile(cell(4, y));
        }
        // Without new tiles, column 3's rows 0 to 4 drop two cells over the gap, leaving two empty
        // cells on top; the coin leaves the bottom of column 4, which drops one cell.
        settle(false);
        int[] fell3 = { 7, 7, col3[0], col3[1], col3[2], col3[3], col3[4], col3[7] };
        int[] fell4 = { 7, col4[0], col4[1], col4[2], col4[3], col4[4], col4[5], col4[6] };
        int[] now3 = new int[8], now4 = new int[8];
        for (int y = 0; y < 8; y++) {
            now3[y] = tile(cell(3, y));
            now4[y] = tile(cell(4, y));
        }
        assertArrayEquals("column 3 falls two cells", fell3, now3);
        assertArrayEquals("the coin leaves and column 4 falls one cell", fell4, now4);
        String base = base();
        for (int i = 0; i < 64; i++) {
            // Columns other than 3 and 4 must still match the rotated base pattern.
            if (i % 8 != 3 && i % 8 != 4) assertEquals("cell " + i, (base.charAt(i) - '0' + shift) % 5, tile(i));
        }

        // With generation on, only the empty top cells receive new tiles; the fallen tiles below
        // must stay as they were.
        settle(true);
        for (int y = 0; y < 8; y++) {
            assertTrue("cell 3," + y + " filled", tile(cell(3, y)) != MatchThreeBoard.CELL_NO_TILE);
            assertTrue("cell 4," + y + " filled", tile(cell(4, y)) != MatchThreeBoard.CELL_NO_TILE);
        }
        for (int y = 2; y < 8; y++) assertEquals(fell3[y], tile(cell(3, y)));
        for (int y = 1; y < 8; y++) assertEquals(fell4[y], tile(cell(4, y)));

        // with five coins on the board (held up in row 6) new tiles are never coins
        layout("01234012", "23401234", "40123401", "12340123", "34012340", "01234012", "55555234", "40123401");
        for (int round = 0; round < 40; round++) {
            for (int y = 0; y < 8; y++) board().setIndexedCellProperty(cell(7, y), MatchThreeBoard.CELL_NO_TILE, T, TM);
            for (int frame = 0; board().fillBoard(true); frame++) {
                board().updateOffsets(10, 10);
                for (int y = 0; y < 8; y++) assertTrue("a sixth coin", tile(cell(7, y)) != MatchThreeBoard.TILE_TYPE_COIN);
                assertTrue("the fill settles", frame < 500);
            }
        }

        // a roll of 0 still gives a jewel (the first type), not an empty cell
        field(game().getClass(), "random").set(game(), new Random() {
            @Override
            public int nextInt() {
                return 0;
            }
        });
        assertEquals(0, board().getNextTile());
    }

    @Test
    public void everyMoveThatLinesUpThreeIsListedAndABoardWithoutMovesIsFlaggedForRenewal() throws Exception {
        pausedLevel();
        // lines of the target colour one move away: a pair with a third beside either end, in a row
        // and in a column, and a gap between two filled from above, from below or from either side
        layout("01232012", "23421232", "42123421", "22340123", "34012340", "01224022", "23201232", "22123401");
        byte[] buffer = new byte[512];
        assertTrue(board().anyMovesLeft(buffer));
        Set<String> listed = new TreeSet<>();
        // The buffer holds cell pairs ended by -1; each pair must pass isValidSwap, and pairs are
        // stored as min-max so direction and duplicates do not count.
        for (int i = 0; buffer[i] != -1; i += 2) {
            assertTrue(board().isValidSwap(buffer[i], buffer[i + 1]));
            listed.add(Math.min(buffer[i], buffer[i + 1]) + "-" + Math.max(buffer[i], buffer[i + 1]));
        }
        Set<String> expected = new TreeSet<>();
        // Each entry is {x1, y1, x2, y2}: {0, 1, 1, 1} becomes "8-9".
        int[][] pairs = { { 0, 1, 1, 1 }, { 0, 2, 1, 2 }, { 1, 6, 1, 7 }, { 1, 7, 2, 7 }, { 2, 0, 3, 0 }, { 2, 6, 2, 7 },
            { 2, 6, 3, 6 }, { 2, 7, 3, 7 }, { 3, 0, 3, 1 }, { 3, 0, 4, 0 }, { 4, 0, 4, 1 }, { 4, 4, 4, 5 }, { 5, 1, 6, 1 },
            { 5, 5, 5, 6 }, { 6, 1, 6, 2 }, { 6, 1, 7, 1 }, { 6, 2, 7, 2 }, { 6, 4, 6, 5 }, { 6, 5, 6, 6 } };
        for (int[] p : pairs) expected.add(cell(p[0], p[1]) + "-" + cell(p[2], p[3]));
        assertEquals(expected, listed);

        // an empty cell beside a jewel still counts as a way on
        String[] holed = rows(base());
        // Base row 3 with (3,3) emptied: a move still exists, and no cell is flagged for renewal.
        holed[3] = "12370123";
        layout(holed);
        assertTrue(board().anyMovesLeft(buffer));
        assertEquals(cells(), flagged(FLAGS[0]));

        // no move at all: every replaceable jewel is flagged, so the next destroy renews the board
        layout(rows(base()));
        assertFalse(board().anyMovesLeft(buffer));
        assertEquals(-1, buffer[0]);
        // With no move, the buffer starts with -1 and all 64 cells carry the horizontal flag,
        // ready for renewal on the next destroy.
        assertEquals(64, flagged(FLAGS[0]).size());
    }

    @Test
    public void swapsAreRefusedUnlessTheyPairNeighboursAndLineUpThree() throws Exception {
        pausedLevel();
        // a move: (2,6) down into row 7 lines up four of the target colour
        layout("01234012", "23401234", "40123401", "12340123", "34012340", "01234012", "23201234", "22123401");
        // The test relies on this being the array the board updates, reading it again after each
        // call.
        byte[] picks = board().getSwappingCells();

        board().setIndexedCellProperty(cell(6, 6), 1, MatchThreeBoard.CELL_BITSHIFT_BLOCK, MatchThreeBoard.CELL_MASK_BLOCK);
        assertFalse("a blocked cell cannot be picked", board().handleCellSelect(cell(6, 6)));
        // A refused pick leaves both slots at -1.
        assertArrayEquals(new byte[] { -1, -1 }, picks);
        board().setIndexedCellProperty(cell(5, 5), MatchThreeBoard.CELL_NO_TILE, T, TM);
        assertFalse("an empty cell cannot be picked first", board().handleCellSelect(cell(5, 5)));
        assertArrayEquals(new byte[] { -1, -1 }, picks);

        board().handleCellSelect(cell(1, 1));
        board().handleCellSelect(cell(4, 1));
        // Cells three apart do not swap; the second pick replaces the first.
        assertArrayEquals("a cell apart starts a new pick", new byte[] { (byte) cell(4, 1), -1 }, picks);
        board().handleCellSelect(cell(5, 2));
        assertArrayEquals("a diagonal neighbour starts a new pick", new byte[] { (byte) cell(5, 2), -1 }, picks);

        // neighbours that line up nothing swap and slide back
        int a = cell(5, 2), b = cell(5, 3), ta = tile(a), tb = tile(b);
        board().handleCellSelect(b);
        assertArrayEquals(new byte[] { (byte) a, (byte) b }, picks);
        // The first doSwap exchanges the tiles and returns false; once the offsets settle, the
        // second finds no line, swaps back and clears both picks.
        assertFalse(board().doSwap(true));
        assertEquals(tb, tile(a));
        assertEquals(ta, tile(b));
        // updateOffsets returns true once all tiles have stopped moving.
        while (!board().updateOffsets(10, 10)) { }
        assertFalse(board().doSwap(true));
        assertEquals(ta, tile(a));
        assertEquals(tb, tile(b));
        assertArrayEquals(new byte[] { -1, -1 }, picks);
        while (!board().updateOffsets(10, 10)) { }

        // the move stands and flags its line
        int from = cell(2, 6), to = cell(2, 7), tf = tile(from), tt = tile(to);
        board().handleCellSelect(from);
        board().handleCellSelect(to);
        board().doSwap(true);
        while (!board().updateOffsets(10, 10)) { }
        // After the slide, the second doSwap keeps the exchange: (2,7) becomes 2, and row 7
        // columns 0 to 3 are flagged.
        assertTrue(board().doSwap(true));
        assertEquals(tt, tile(from));
        assertEquals(tf, tile(to));
        assertEquals(cells(cell(0, 7), cell(1, 7), cell(2, 7), cell(3, 7)), flagged(FLAGS[0]));
    }

    @Test
    public void aBoardLeftWithoutMovesShakesSaysSoAndIsRenewedWithoutScoring() throws Exception {
        // the last solo level offers Unearth, which breaks a block and moves no jewel
        lastSoloLevel();
        press(RIGHT_SOFT);
        waitForPage(47);
        // lastSoloLevel does not set shift, so it is zeroed to make the no-move base pattern
        // exact.
        shift = 0;
        layout(rows(base()));
        int buried = cell(4, 4);
        // Blocks (4,4) for the Unearth power-up to break without moving a jewel.
        board().setIndexedCellProperty(buried, 1, MatchThreeBoard.CELL_BITSHIFT_BLOCK, MatchThreeBoard.CELL_MASK_BLOCK);
        choose(0);
        int score = game().getGameScore();

        press(LEFT_SOFT);
        waitFor("the power-up menu", () -> game().getJQ2009GameState() == 14 && game().getPowerUpState() == 0);
        sleep(200);
        press(UP);
        // FIRE up to ten times until a power-up is active; its cursor is the marked cell, from
        // which the arrows walk to the blocked cell, column first, then row.
        for (int i = 0; i < 10 && game().getPowerUpState() == 0; i++) press(FIRE);
        int from = flagged(FLAGS[2]).get(0);
        for (int i = 0; i < Math.abs(buried % 8 - from % 8); i++) press(buried % 8 > from % 8 ? RIGHT : LEFT);
        for (int i = 0; i < Math.abs(buried / 8 - from / 8); i++) press(buried / 8 > from / 8 ? DOWN : UP);
        press(FIRE);

        short[] offsets = new short[2];
        // A non-zero offset in any cell while canvas sub-state is 7 shows the shake.
        waitFor("the board to shake", () -> {
            for (int i = 0; i < 64; i++) {
                board().getCellOffsets(i % 8, i / 8, offsets);
                if (offsets[0] != 0 || offsets[1] != 0) return JQ2009GameCanvas.gameStatetest == 7;
            }
            return false;
        });
        waitFor("the no-moves message", () -> game().getJQ2009GameState() == 0);
        String before = types();
        press(FIRE);
        // The renewed board has no empty cell, differs from the old one, and play is back at state
        // 7.
        waitFor("a new board", () -> {
            String now = types();
            return now.indexOf('7') < 0 && !now.equals(before) && game().getJQ2009GameState() == 7;
        });
        assertEquals("renewal scores nothing", score, game().getGameScore());
    }

    @Test
    public void theCursorWrapsAroundWhenFreeAndStopsAtTheEdgeWithAJewelPicked() throws Exception {
        lastSoloLevel();
        byte[] picks = board().getSwappingCells();
        press(FIRE);
        int start = picks[0];
        press(FIRE);
        // From column c, c presses reach column 0 and one more wraps to column 7.
        for (int i = 0; i <= start % 8; i++) press(LEFT);
        press(FIRE);
        assertEquals("left of column 0 is column 7", cell(7, start / 8), picks[0]);
        // With a jewel picked at column 7, RIGHT neither wraps nor makes a second pick.
        press(RIGHT);
        assertArrayEquals("a picked jewel stays put at the edge", new byte[] { (byte) cell(7, start / 8), -1 }, picks);
        press(FIRE);
        assertEquals(-1, picks[0]);
        // With the pick dropped, start / 8 + 1 presses of UP wrap from the starting row to row 7,
        // still in column 7.
        for (int i = 0; i <= start / 8; i++) press(UP);
        press(FIRE);
        assertEquals("above row 0 is row 7", cell(7, 7), picks[0]);
        press(DOWN);
        assertArrayEquals(new byte[] { (byte) cell(7, 7), -1 }, picks);
    }
}
