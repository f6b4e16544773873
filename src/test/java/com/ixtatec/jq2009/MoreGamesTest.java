package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.microemu.app.ui.Message;

/**
 * More games (main menu item 5, shown because JQ2009.jad has UNITYGAMECATALOGURL). In
 * MicroEmulator's headless mode platformRequest opens nothing: it only reports the URL as an info
 * message, which this test listens to.
 */
public class MoreGamesTest {

    @Test
    public void yesOpensTheCatalogueUrlAndStopsTheGame() throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        Message.addListener((level, title, text, error) -> messages.add(text));
        toMainMenu();
        choose(5);
        waitForPage(16);
        press(LEFT_SOFT);
        waitFor("the game to stop", () -> !canvas().isRunning());
        waitFor("the URL request", () -> messages.stream().anyMatch(m -> m.endsWith(" http://localhost:8080/games")));
    }
}
