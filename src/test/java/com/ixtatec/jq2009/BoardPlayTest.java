package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.jq2009.JQ2009GameCanvas;
import com.ixtatec.game.jq2009.MatchThreeBoard;
import com.ixtatec.game.util.TimerHandler;

import org.junit.Test;

/** Job 8: board play on a solo level (Quick play > Played levels > chapter 1, level 2). */
public class BoardPlayTest {

    private static MatchThreeBoard board() {
        return game().getM_board();
    }

    private static int type(int cell) {
        return board().getIndexedCellProperty(cell, MatchThreeBoard.CELL_BITSHIFT_TILE_TYPE, MatchThreeBoard.CELL_MASK_TILE_TYPE);
    }

    private static int[] types() {
        int[] t = new int[board().getWidth() * board().getHeight()];
        for (int i = 0; i < t.length; i++) t[i] = type(i);
        return t;
    }

    /** True when the play loop is idle: main play state, swap substate, no tile moving. */
    private static boolean idle() {
        if (game().getJQ2009GameState() != 7 || JQ2009GameCanvas.gameStatetest != 0 || board().isSwapInProgress()) return false;
        for (int i = 0; i < board().getWidth() * board().getHeight(); i++) {
            if (type(i) == MatchThreeBoard.CELL_NO_TILE) return false;
        }
        return true;
    }

    /** Opens the level, answers its objective and power-up popups, waits through the power-up intro until play is idle. */
    private static void playLevel() throws Exception {
        toMainMenu();
        choose(1);
        waitForPage(10);
        choose(0);
        waitForPage(11);
        choose(1);
        waitFor("the level", () -> state() == 8);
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

    /** Whether exchanging the tiles of cells a and b lines up three of a kind through either cell. */
    private static boolean makesLine(int[] t, int a, int b) {
        int w = board().getWidth(), h = board().getHeight();
        int[] s = t.clone();
        s[a] = t[b];
        s[b] = t[a];
        for (int c : new int[] { a, b }) {
            int x = c % w, y = c / w;
            int run = 1;
            for (int i = x - 1; i >= 0 && s[y * w + i] == s[c]; i--) run++;
            for (int i = x + 1; i < w && s[y * w + i] == s[c]; i++) run++;
            if (run >= 3) return true;
            run = 1;
            for (int j = y - 1; j >= 0 && s[j * w + x] == s[c]; j--) run++;
            for (int j = y + 1; j < h && s[j * w + x] == s[c]; j++) run++;
            if (run >= 3) return true;
        }
        return false;
    }

    private static void walk(int from, int to) {
        int w = board().getWidth();
        int dx = to % w - from % w, dy = to / w - from / w;
        for (int i = 0; i < Math.abs(dx); i++) press(dx > 0 ? RIGHT : LEFT);
        for (int i = 0; i < Math.abs(dy); i++) press(dy > 0 ? DOWN : UP);
    }

    @Test
    public void aSwapThatLinesUpThreeClearsThemScoresRefillsAndIdlingShowsAHint() throws Exception {
        playLevel();
        byte[] moves = new byte[512];
        assertTrue(board().anyMovesLeft(moves));
        int to = moves[0], from = moves[1];
        int[] before = types();
        assertTrue("the board lists a legal move " + from + "->" + to, makesLine(before, from, to));

        // FIRE selects the cell under the cursor; FIRE again drops it
        press(FIRE);
        int cursor = board().getSwappingCells()[0];
        assertTrue(cursor >= 0);
        press(FIRE);
        assertEquals(-1, board().getSwappingCells()[0]);

        // arrows carry the cursor to the move, FIRE picks it, the arrow toward the neighbour swaps
        walk(cursor, from);
        press(FIRE);
        assertEquals(from, board().getSwappingCells()[0]);
        long timer = TimerHandler.getTimer(0);
        walk(from, to);
        waitFor("the match to clear and the board to refill", () -> game().crntLevelJewelsMatched >= 3 && idle());
        assertTrue("score " + game().getGameScore(), game().getGameScore() >= 15);
        int[] after = types();
        assertTrue(after[from] != before[from] || after[to] != before[to]);

        // idling: after 4 s two neighbours that make a line are nudged toward each other
        short[] offsets = new short[2];
        int[] nudged = new int[2];
        waitFor("a hint", () -> {
            int n = 0;
            for (int i = 0; i < 64 && n < 2; i++) {
                board().getCellOffsets(i % 8, i / 8, offsets);
                if (offsets[0] != 0 || offsets[1] != 0) nudged[n++] = i;
            }
            return game().hintShown && n == 2;
        });
        assertTrue("hint " + nudged[0] + "/" + nudged[1], board().isValidSwap(nudged[0], nudged[1]) && makesLine(types(), nudged[0], nudged[1]));

        // the level clock runs while playing, and the level is lost when it runs out
        assertTrue(TimerHandler.getTimer(0) - timer >= 4000);
        TimerHandler.setTimer(0, 3 * 60000 - 200);
        waitFor("the level to be lost on time", () -> game().getJQ2009GameState() == 12);
    }
}
