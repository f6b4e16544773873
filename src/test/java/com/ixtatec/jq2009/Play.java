package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;

import com.ixtatec.game.jq2009.JQ2009GameCanvas;
import com.ixtatec.game.jq2009.MatchThreeBoard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Steps of play that several tests take: opening a level from the menus, waiting for play to
 * idle, moving with the keys, winning or losing a level and leaving it, reading what the game
 * saves, and reading the game's private fields.
 */
public final class Play {

    private Play() { }

    /** A field of this class or of a superclass, found by name and made accessible. */
    public static Field field(Class<?> owner, String name) {
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** A field of an object (the game, its board), read by name, also when it is private. */
    public static Object get(Object owner, String name) {
        try {
            return field(owner.getClass(), name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** The board of the level being played. */
    public static MatchThreeBoard board() {
        return game().getM_board();
    }

    /** The game's play state (5 objective, 7 main play, 11 won, 12 lost, ...). */
    public static int jq() {
        return game().getJQ2009GameState();
    }

    /** Waits until the game is in play and in this play state. */
    public static void waitForPlayState(int s) {
        waitFor("play state " + s, () -> state() == 8 && jq() == s);
    }

    /** Play is waiting for a move: in play, main play state, swap substate, no swap moving. */
    public static boolean idle() {
        return state() == 8 && jq() == 7 && JQ2009GameCanvas.gameStatetest == 0 && !board().isSwapInProgress();
    }

    /** Play is waiting for a move ({@link #idle()}) and every cell of the board holds a tile. */
    public static boolean settled() {
        if (!idle()) return false;
        for (int i = 0; i < board().getWidth() * board().getHeight(); i++) {
            if (board().getIndexedCellProperty(i, MatchThreeBoard.CELL_BITSHIFT_TILE_TYPE, MatchThreeBoard.CELL_MASK_TILE_TYPE) == MatchThreeBoard.CELL_NO_TILE) return false;
        }
        return true;
    }

    /** Waits for the condition in play, answering the no-moves dialog that a board without a move opens. */
    public static void waitInPlay(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            if (state() == 8 && jq() == 0) press(FIRE);
            return condition.getAsBoolean();
        });
    }

    /** From the main menu: Quick play > Played levels, the list of solo levels (page 11). */
    public static void toPlayedLevels() {
        choose(1);
        waitForPage(10);
        choose(0);
        waitForPage(11);
    }

    /** Starts the game and opens Quick play > Played levels > chapter 1, level 2, up to its loading. */
    public static void openPlayedLevel() throws Exception {
        toMainMenu();
        toPlayedLevels();
        choose(1);
        waitFor("the level", () -> state() == 8);
    }

    /** Answers the level's popups (objective, power-up intro) until play has been settled for 600 ms. */
    public static void answerPopups() {
        boolean objective = false;
        long idleSince = 0;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (jq() == 5) {
                objective = true;
                press(FIRE);
            }
            if (!objective || !settled()) idleSince = 0;
            else if (idleSince == 0) idleSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - idleSince > 600) return;
            sleep(20);
        }
        throw new AssertionError("the level never became playable (game state " + jq() + ", substate "
                + JQ2009GameCanvas.gameStatetest + ", swap " + board().isSwapInProgress() + ", objective " + objective + ")");
    }

    /** Moves the cursor with the arrows from one cell to another. */
    public static void walk(int from, int to) {
        int w = board().getWidth();
        int dx = to % w - from % w, dy = to / w - from / w;
        for (int i = 0; i < Math.abs(dx); i++) press(dx > 0 ? RIGHT : LEFT);
        for (int i = 0; i < Math.abs(dy); i++) press(dy > 0 ? DOWN : UP);
    }

    /** Makes a legal swap with the keys: FIRE twice finds the cursor, arrows and FIRE pick a tile, an arrow swaps. */
    public static void swap() {
        byte[] moves = new byte[512];
        board().anyMovesLeft(moves);
        press(FIRE);
        int cursor = board().getSwappingCells()[0];
        press(FIRE);
        if (cursor < 0) return;
        walk(cursor, moves[1]);
        press(FIRE);
        walk(moves[1], moves[0]);
    }

    /**
     * Makes the move the board offers nearest to the cursor, which is at (x, y) (a level starts
     * with it at (4, 4)): goes to one of the move's two cells, selects it and pushes it into the
     * other.
     */
    public static void move(int x, int y) {
        byte[] moves = new byte[256];
        board().anyMovesLeft(moves);
        int best = -1, bestFrom = 0, bestTo = 0;
        for (int i = 0; i + 1 < moves.length && moves[i] != -1; i += 2) {
            for (int end = 0; end < 2; end++) {
                int from = moves[i + end], to = moves[i + 1 - end];
                int d = Math.abs(from % 8 - x) + Math.abs(from / 8 - y);
                if (best < 0 || d < best) {
                    best = d;
                    bestFrom = from;
                    bestTo = to;
                }
            }
        }
        int fx = bestFrom % 8, fy = bestFrom / 8, tx = bestTo % 8, ty = bestTo / 8;
        for (; x < fx; x++) press(RIGHT);
        for (; x > fx; x--) press(LEFT);
        for (; y < fy; y++) press(DOWN);
        for (; y > fy; y--) press(UP);
        press(FIRE);
        press(tx > fx ? RIGHT : tx < fx ? LEFT : ty > fy ? DOWN : UP);
    }

    /** With the objective popup up: the win cheat (its digits do nothing on the popup), then a move. */
    public static void winningMove() {
        type("#8946");
        press(FIRE);
        waitForPlayState(7);
        move(4, 4);
    }

    /** With the objective popup up: the lose cheat (its 5 closes the popup, its 6 steps right), then a move. */
    public static void losingMove() {
        type("#5673");
        waitForPlayState(7);
        move(5, 4);
    }

    /**
     * Waits for the level to end in the given state (11 won, 12 lost), closing the no-moves
     * dialog (state 0), tutorial dialogs (state 6) and award popups (state 9) that come up on the way.
     */
    public static void toLevelEnd(int end) {
        waitFor("the level end", () -> {
            if (jq() == 0 || jq() == 6 || jq() == 9) press(FIRE);
            return jq() == end;
        });
    }

    /**
     * Wins the story level being loaded: answers its intro and popups, types +90000 points (#72679)
     * and the win cheat (#8946), which counts at the end of the next swap, then passes the award
     * screens up to the won screen and leaves it with FIRE, which posts the score.
     */
    public static void winStoryLevel() {
        waitFor("the level", () -> state() == 8);
        boolean armed = false;
        long idleSince = 0, end = System.currentTimeMillis() + 30000;
        while (jq() != 11) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the level was not won");
            if (jq() != 7) {
                press(FIRE);
                idleSince = 0;
            } else if (!armed) {
                type("#72679#8946");
                armed = true;
            } else if (!settled()) {
                idleSince = 0;
            } else if (idleSince == 0) {
                idleSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - idleSince > 600) {
                swap();
                idleSince = 0;
            }
            sleep(20);
        }
        int level = game().getCurrentLevel();
        press(FIRE);
        waitFor("the next level", () -> game().getCurrentLevel() == level + 1);
    }

    /** From play, through the pause menu's Main menu item and its Yes, to the main menu. */
    public static void quitToMainMenu() {
        long end = System.currentTimeMillis() + 20000;
        while (!(state() == 7 && page() == 47)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no pause menu");
            if (state() == 8) press(jq() == 7 ? RIGHT_SOFT : FIRE);
            sleep(20);
        }
        choose(5);
        waitForPage(49);
        press(LEFT_SOFT);
        waitForPage(5);
    }

    /**
     * From the main menu, makes progress: 9000 jewels matched (#2335 on Stats > Overall), back to
     * the main menu, then the next chapter (#2946), which the game saves.
     */
    public static void makeProgress() {
        choose(3);
        waitForPage(6);
        choose(2);
        waitForPage(7);
        type("#2335");
        press(RIGHT_SOFT);
        waitForPage(6);
        press(RIGHT_SOFT);
        waitForPage(5);
        type("#2946");
    }

    /** The high-score table as the game saves it, one "NAME score" per entry. */
    public static List<String> table() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        canvas().saveGameStateToRMS(new DataOutputStream(bytes));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        in.readUTF();
        List<String> table = new ArrayList<>();
        for (int n = in.readInt(); n > 0; n--) table.add(in.readUTF() + " " + in.readInt());
        return table;
    }

    /**
     * Reads past what record "a" holds between the player name and the story level: the
     * high-score table, the online name and the score waiting to be posted.
     */
    public static void skipScores(DataInputStream in) throws Exception {
        for (int n = in.readInt(); n > 0; n--) {
            in.readUTF();
            in.readInt();
        }
        in.readUTF();
        in.readInt();
    }
}
