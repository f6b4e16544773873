/*
 * Opens help text page 21 and checks that every word shown occurs whole in text 25, so wrapping
 * split no word. It then opens About, page 23, to look for the name, version and vendor strings.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertTrue;

import com.ixtatec.game.TextHandler;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Help, its text pages and About. */
public class HelpTest {

    @Test
    public void helpShowsWholeWordsAndAboutShowsTheDescriptor() throws Exception {
        toMainMenu();
        choose(7);
        waitForPage(20);
        choose(0);
        waitForPage(21);
        // Splitting on runs of whitespace gives the words as the text holds them.
        List<String> words = Arrays.asList(new String(TextHandler.getText(25)).split("[\\s]+"));
        String shown = items();
        // The '|' separators from items() become spaces so they are not taken as words.
        for (String word : shown.replace('|', ' ').trim().split("\\s+")) {
            assertTrue("'" + word + "' in " + shown, words.contains(word));
        }
        press(RIGHT_SOFT);
        waitForPage(20);
        choose(2);
        waitForPage(23);
        assertTrue(items(), items().contains("JQ2009") && items().contains("1.0.0") && items().contains("ixtatec"));
    }
}
