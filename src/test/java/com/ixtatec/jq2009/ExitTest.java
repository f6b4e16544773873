/*
 * Deletes both record stores, exits from the main menu and checks that the exit writes records "a"
 * and "b" back byte for byte.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Exit (right soft key on the main menu, page 24). */
public class ExitTest {

    @Test
    public void yesSavesBothRecordsAndEndsTheGame() throws Exception {
        toMainMenu();
        // These copies are taken before the deletion, and they are the expected contents.
        byte[] a = record("a"), b = record("b");
        // with both stores gone, only the exit can write them again
        RecordStore.deleteRecordStore("a");
        RecordStore.deleteRecordStore("b");
        press(RIGHT_SOFT);
        waitForPage(24);
        press(LEFT_SOFT);
        waitFor("the game to stop", () -> !canvas().isRunning());
        // record throws checked exceptions, which a BooleanSupplier cannot, so they are rethrown
        // as AssertionError.
        waitFor("both records", () -> {
            try {
                return record("a") != null && record("b") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Comparing with Arrays.toString shows readable bytes when they differ.
        assertEquals(Arrays.toString(a), Arrays.toString(record("a")));
        assertEquals(Arrays.toString(b), Arrays.toString(record("b")));
    }
}
