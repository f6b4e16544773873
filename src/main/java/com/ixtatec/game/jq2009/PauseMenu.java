/*
 * Builds and drives the in-game pause menu. pauseMenuPageChanged builds each page by id: 47 is the
 * main pause page, 48 and 49 are yes/no confirmations, 54 is a one-item page, and 50, 21, 22 and
 * 60 are help pages. pauseMenuMenuItemPressed and pauseMenuMenuSoftkeyPressed act on what the
 * player chooses, and resumeGame or exitToMainMenu leave the pause. Static fields of JQ2009Game
 * decide which items appear and how the game clock restarts: MultiPlayermode, gameStartTime and
 * gamePauseTime. Every page is built by setMenuPage, then addMenuPageItem calls, then
 * finalizeMenuPage, in that order.
 */
package com.ixtatec.game.jq2009;

import com.ixtatec.game.TextHandler;
import com.ixtatec.game.font.Font;
import com.ixtatec.game.menu.MenuPage;

public abstract class PauseMenu extends TextManager {

    /**
     * Returns the page built for itemId, or the current menu page when no case matches. The value
     * s is passed on to the help pages.
     */
    protected final MenuPage pauseMenuPageChanged(int itemId, int s) {
        MenuPage page = getMenuPage();
        switch (itemId) {
            case 21:
            case 22:
            case 60:
                page = createHelpMenuPage(itemId, s);
                break;
            case 47:
                char[][] dialogText = null;
                char[][] optionText;

                // Turns the absolute level into a level within its chapter by subtracting the
                // level counts of all earlier chapters. For example, level 7 in chapter 1, with 5
                // levels in chapter 0, gives 2, which is shown as chapter 2, level 3 after the +1s
                // below.
                int level = getCurrentLevel();
                int chapter = getChapter(getCurrentLevel());
                for (int i = 0; i < chapter; i++) {
                    level = level - getChapterLevelCount(i);
                }

                optionText = new char[2][];
                optionText[0] = Integer.toString(chapter + 1).toCharArray();
                optionText[1] = Integer.toString(level + 1).toCharArray();

                // The chapter and level numbers fill the tokens of text 4, and the result is
                // wrapped to screenWidth.
                char[] pagePrompt = TextHandler.tokenizeString(getText(4), optionText);

                Font f = getSharedFont();

                dialogText = Font.formatString(f, pagePrompt, screenWidth);

                // Single-player mode joins the first two wrapped lines into one title, so it
                // relies on the prompt wrapping to at least two lines. Other modes keep only the
                // first line.
                if (JQ2009Game.MultiPlayermode == 0) {
                    dialogText[0] = (new String(dialogText[0]) + "\n" + new String(dialogText[1])).toCharArray();
                } else {
                    dialogText[0] = (new String(dialogText[0])).toCharArray();
                }

                setMenuPage(47, 1, dialogText[0], getSelectSoftKey(), -2, getBackSoftKey(), -1);

                // Items 0 and 3 pass -1 and are acted on in pauseMenuMenuItemPressed. Items 1, 4
                // and 5 name pages 48, 50 and 49. Item 1 exists only in single-player mode, which
                // shifts the positions of the items after it.
                addMenuPageItem(47, 0, getText(3), null, -1);
                if (JQ2009Game.MultiPlayermode == 0) {
                    addMenuPageItem(47, 1, getText(131299), null, 48);
                }
                // The sound label is chosen when the page is built, so toggling sound must rebuild
                // this page before the other label shows.
                addMenuPageItem(47, 3, isSoundEnabled() ? getText(18) : getText(19), null, -1);
                addMenuPageItem(47, 4, getText(16), null, 50);
                addMenuPageItem(47, 5, getText(2), null, 49);
                page = finalizeMenuPage();
                break;
            case 48:
                // Confirmation page whose No softkey leads back to 47. Pressing its item resets
                // the game in pauseMenuMenuItemPressed.
                setMenuPage(48, 65538, null, getYesSoftKey(), -2, getNoSoftKey(), 47);
                addMenuPageItem(48, 0, getText(131302), null, -1);
                page = finalizeMenuPage();
                break;
            case 49:
                // Confirmation page whose No softkey leads back to 47. Pressing its item exits to
                // the main menu.
                setMenuPage(49, 65538, null, getYesSoftKey(), -2, getNoSoftKey(), 47);
                addMenuPageItem(49, 0, getText(36), null, -1);
                page = finalizeMenuPage();
                break;
            case 50:
                page = createHelpMenuPage(itemId, 47);
                break;

            case 54:
                setMenuPage(54, 131072, null, null, -3, getBackSoftKey(), -1);
                addMenuPageItem(54, 0, this.getText(36), null, -3);
                page = finalizeMenuPage();
                // Animated tile drawing stays off while this page shows.
                // pauseMenuMenuSoftkeyPressed turns it back on when returning to page 47.
                setDrawAnimatedTile(false);

                break;

        }
        return page;
    }

    /**
     * For help pages 21, 22 and 60, a scroll re-activates the same page. Other ids are ignored.
     */
    protected void pauseMenuPageScrolled(MenuPage page, int s) {
        switch (s) {
            case 22:
            case 21:
            case 60:
                setActiveMenuPage(s);
                break;
        }
    }

    public abstract void setFullRedraw(boolean value);

    protected final void destroyPauseMenu() {
        resetActiveMenuPage();
    }

    public abstract int getPowerUpState();

    public abstract void setTutorialRepaintMain(boolean b);

    public abstract int getJQ2009GameState();

    public void resumeGame() {
        // Shifts the start time so that the elapsed time, now minus start, equals gamePauseTime
        // right after resuming. With gamePauseTime at 30000, the clock continues from 30 seconds.
        // The shift is skipped when no start time is set.
        if (JQ2009Game.gameStartTime > 0) {
            JQ2009Game.gameStartTime = (System.currentTimeMillis() - JQ2009Game.gamePauseTime);
        }

        JQ2009Game.gamePauseTime = -1;

        setFullRedraw(true);

        // The pause state is popped first, so the checks below see the state that was active
        // before pausing. States 7 and 14 offer the power-up key only in single-player mode past
        // level 0.
        popGameState();
        if (getJQ2009GameState() == 7) {
            if (JQ2009Game.MultiPlayermode > 0 || getCurrentLevel() == 0) {
                setPositiveSoftkey(null);
            } else {
                setPositiveSoftkey(getPowerupSoftkey());
            }

            setNegativeSoftkey(getPauseSoftKey());

        } else if (getJQ2009GameState() == 14) {
            if (getPowerUpState() == 0) {
                setPositiveSoftkey(getSelectSoftKey());
                setNegativeSoftkey(getBackSoftKey());
            } else {
                if (JQ2009Game.MultiPlayermode > 0 || getCurrentLevel() == 0) {
                    setPositiveSoftkey(null);
                } else {
                    setPositiveSoftkey(getPowerupSoftkey());
                }
                setNegativeSoftkey(getBackSoftKey());
            }
        } else {
            if (getJQ2009GameState() == 6) {
                setTutorialRepaintMain(true);
            }
            setPositiveSoftkey(getOkSoftKey());
            setNegativeSoftkey(null);
        }

    }

    public final void pauseMenuMenuItemPressed(MenuPage page, int s) {
        int menuItemId = page.getSelectedItemId();
        switch (s) {
            case 21:
            case 22:
            case 60:
                setActiveMenuPage(s);
                break;
            case 47:
                switch (menuItemId) {
                    case 0:
                        resumeGame();
                        break;
                    case 3:
                        // The new setting is saved at once, and a sound is played only when sound
                        // has just been turned on.
                        setSoundEnabled(!isSoundEnabled());
                        saveOptions(-1);
                        if (isSoundEnabled()) {
                            playSound(SoundConstants.MISMATCH_SOUND, 0);
                        }

                        // Could show one of two menu items
                        setActiveMenuPage(47);

                        // Without the item with id 1 the sound item sits one position higher
                        if (JQ2009Game.MultiPlayermode != 0) {
                            getMenuPage().setSelectedItemPosition(menuItemId - 2);
                        } else {
                            // In single-player mode the items are ordered 0, 1, 3, so id 3 sits at
                            // position 2, which is 3 - 1.
                            getMenuPage().setSelectedItemPosition(menuItemId - 1);
                        }
                        break;
                }
                break;
            case 48:
                popGameState();
                resetJQ2009Game();
                break;

            case 49:
                exitToMainMenu();
                break;

        }
    }

    protected abstract void endGameReset();

    /**
     * Any softkey on page 47 resumes the game. On page 54 it returns to page 47 and re-enables
     * animated tile drawing.
     */
    public final void pauseMenuMenuSoftkeyPressed(int pageId, Object data) {
        switch (pageId) {
            case 47:
                resumeGame();
                break;

            case 54:
                setActiveMenuPage(47);
                setDrawAnimatedTile(true);
                break;
        }
    }

    public void exitToMainMenu() {
        resetActiveMenuPage();
        popScroll();
        popGameState();
        saveGameState(-1);
        setGameState(GameState.LOAD_MAIN_MENU);
    }

    protected abstract char[] getBackSoftKey();

    protected abstract char[] getExitSoftKey();

    protected abstract char[] getNoSoftKey();

    protected abstract char[] getOkSoftKey();

    protected abstract char[] getSelectSoftKey();

    protected abstract char[] getYesSoftKey();

    protected abstract char[] getPauseSoftKey();

    protected abstract char[] getDeleteSoftKey();

    protected abstract char[] getMenuSoftKey();

    protected abstract char[] getCancelSoftKey();

    protected abstract char[] getUpArrow();

    protected abstract char[] getDownArrow();

    protected abstract char[] getScrollSoftkey();

    protected abstract char[] getSkipSoftkey();

    protected abstract char[] getPowerupSoftkey();

    public abstract void pushGameState(int state);

    public abstract int popGameState();

    public abstract void setGameState(int state);

    public abstract int getGameState();

    protected abstract void resetJQ2009Game();

    protected abstract void resetJQ2009Chapter();

    protected abstract int getGameMode();

    protected abstract MenuPage createHelpMenuPage(int itemId, int s);

    public abstract int getCurrentLevel();

    public abstract int getChapter(int level);

    protected abstract Font getSharedFont();

    protected abstract Font getAuxFont();

    public abstract boolean isTwoPlayerMode();

    public abstract boolean IsJewelsOnePlayer();

    /**
     * Used by pauseMenuPageChanged to turn an absolute level into one relative to its chapter. It
     * must return the level count for every chapter below the current one.
     */
    public abstract int getChapterLevelCount(int i);

    public abstract void setDrawAnimatedTile(boolean b);

}
