/*
 * Reaches the main menu and then a first story level against the CPU. At each stage it uses
 * reflection to check that each named sprite-set field is non-null. Paint calls and fire presses
 * between the checks make the screens draw with the loaded sets.
 */
package com.ixtatec.jq2009;

import static com.ixtatec.jq2009.Game.*;
import static org.junit.Assert.assertNotNull;

import com.ixtatec.game.jq2009.JQ2009Game;
import com.ixtatec.game.jq2009.MainMenu;

import java.lang.reflect.Field;

import org.junit.Test;

/** The 13 sprite sets load through the game's own load events, and the screens draw with them. */
public class SpriteSetsTest {

    private static void assertLoaded(String... fields) throws Exception {
        for (String name : fields) {
            // getDeclaredField finds private fields of JQ2009Game itself, and setAccessible allows
            // them to be read. A misspelt name throws NoSuchFieldException.
            Field field = JQ2009Game.class.getDeclaredField(name);
            field.setAccessible(true);
            assertNotNull(name, field.get(game()));
        }
    }

    @Test
    public void theMenuAndAStoryLevelAgainstTheCpuLoadEverySet() throws Exception {
        toMainMenu();
        assertNotNull(MainMenu.mMenuSpac);
        assertLoaded("mSkbarSpac", "mStorySpac");
        paint();
        choose(2);
        waitForPage(28);
        type("2");
        press(LEFT_SOFT);
        waitFor("the first story level, against the CPU, with the tutorial", () -> state() == 8);
        assertLoaded("mCommonLevelSpac", "mSpecificLevelSpac", "mJewelsSpac", "mPowerupSpac", "mEffectSpac",
                "mHudSpac", "mMenuInGameSpac", "mSpecialCursorSpac", "mRupertSpac", "mBossSpac");
        for (int i = 0; i < 10; i++) {
            paint();
            press(FIRE);
        }
    }
}
