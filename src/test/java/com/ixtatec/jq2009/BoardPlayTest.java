package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.jq2009.MatchThreeBoard;
import com.ixtatec.game.util.TimerHandler;

import java.util.Arrays;

import org.junit.Test;

/** Board play on a solo level (Quick play > Played levels > chapter 1, level 2). */
public class BoardPlayTest {

    private static int type(int cell) {
        return board().getIndexedCellProperty(cell, MatchThreeBoard.CELL_BITSHIFT_TILE_TYPE, MatchThreeBoard.CELL_MASK_TILE_TYPE);
    }

    private static int[] types() {
        int[] t = new int[board().getWidth() * board().getHeight()];
        for (int i = 0; i < t.length; i++) t[i] = type(i);
        return t;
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

    @Test
    public void aSwapThatLinesUpThreeClearsThemScoresRefillsAndIdlingShowsAHint() throws Exception {
        openPlayedLevel();
        answerPopups();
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
        waitInPlay("the match to clear and the board to refill", () -> game().crntLevelJewelsMatched >= 3 && settled());
        assertTrue("score " + game().getGameScore(), game().getGameScore() >= 15);
        // cells may fall back to their old jewels by chance, but the board as a whole can't settle unchanged
        assertTrue("the board changed", !Arrays.equals(types(), before));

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
