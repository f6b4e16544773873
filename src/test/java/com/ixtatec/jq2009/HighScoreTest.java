package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static com.ixtatec.jq2009.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Local high scores (page 18), and the table's insertion rules (MainMenu.addHighScore). */
public class HighScoreTest {

    private static String name(String entry) {
        return entry.substring(0, entry.indexOf(' '));
    }

    private static int score(String entry) {
        return Integer.parseInt(entry.substring(entry.indexOf(' ') + 1));
    }

    /** Offers the score to the table; true when addHighScore reports it placed (postNewHighScore then saves). */
    private static boolean placed(String name, int score) {
        return canvas().addHighScore(name.toCharArray(), score) != -1;
    }

    @Test
    public void aStoryWinEntersTheTableUnderThePlayersName() throws Exception {
        toMainMenu();
        List<String> defaults = table();
        choose(2);
        waitForPage(28);
        press('2');
        press('3');
        press(LEFT_SOFT); // the name "AD"
        winStoryLevel();
        int score = game().getScore();
        quitToMainMenu();
        choose(8);
        waitForPage(18);

        List<String> expected = new ArrayList<>(defaults);
        int rank = 0;
        while (score(expected.get(rank)) >= score) rank++;
        expected.add(rank, "AD " + score);
        expected.remove(10);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < 10; i++) lines.append(i + 1).append(". ").append(expected.get(i).replace(" ", " - ")).append(" |");
        assertEquals(lines.toString(), items());
    }

    @Test
    public void aNameStaysOnTheTableOnceWithItsBestScore() throws Exception {
        toMainMenu();
        List<String> table = table();
        String seventh = name(table.get(6));

        assertTrue(placed(seventh, 1000));
        assertEquals(table, table());

        // a better score that stays below the entry above replaces the name's score in place
        assertTrue(placed(seventh, 90000));
        table.set(6, seventh + " 90000");
        assertEquals(table, table());

        // climbing past others moves the name up and drops its old entry, so the last one stays
        assertTrue(placed(seventh, 150000));
        table.remove(6);
        table.add(3, seventh + " 150000");
        assertEquals(table, table());
    }

    @Test
    public void aNewNameGoesBelowEqualScoresAndPushesTheLastOff() throws Exception {
        toMainMenu();
        List<String> table = table();
        int fifth = score(table.get(4));

        assertTrue(placed("NEW", fifth));
        table.add(5, "NEW " + fifth);
        table.remove(10);
        assertEquals(table, table());

        // a score below the whole table is not placed
        assertFalse(placed("LOW", 1));
        assertEquals(table, table());
    }
}
