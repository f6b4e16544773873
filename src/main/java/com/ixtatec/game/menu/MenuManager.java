/*
 * Drives a paged menu: a subclass supplies page contents, text wrapping, rendering and event
 * callbacks through the abstract hooks. This class keeps the active page and its timers, and turns
 * key presses into selection moves, item activation and page changes. Pages are built in a fixed
 * order: setMenuPage, then any number of addMenuPageItem calls, then finalizeMenuPage. Between
 * those calls tempMenuPage and menuItems hold the half-built page. setActiveMenuPage gets the next
 * page from menuPageChanged and restarts its timing, and updateMenu is called with the time passed
 * since the previous call.
 */
package com.ixtatec.game.menu;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class MenuManager extends ScrollManager {
    /**
     * Offsets within each pair of menuItems entries: the wrapped text sits at the even index and
     * an int[]{itemId, transition} follows it.
     */
    private static final int ITEM_DATA_TEXT = 0;
    private static final int ITEM_DATA_ID_AND_TRANSITION = 1;
    private static final int ITEM_DATA_COUNT = 2;
    /**
     * Page currently shown and fed input; createMenu must run first, because resetActiveMenuPage,
     * the render methods and updateMenu use it directly.
     */
    private MenuPage activeMenuPage;
    private MenuPage tempMenuPage;
    private int activeMenuPageId;
    /**
     * Wall-clock time (System.currentTimeMillis) at which the active page was set. It stays 0
     * until the first setActiveMenuPage, which keeps updateMenu from handling input before then.
     */
    private long elapsedTime;
    /**
     * Update time accumulated for the page timer, reduced by one period per tick.
     */
    private long timerElapsedTime;
    /**
     * Pending items of the page under construction, two Vector entries per item.
     */
    private Vector menuItems;

    /**
     * Must run before any other menu call: it gives activeMenuPage a blank page, then lets the
     * subclass renderer and the scroll stack set up.
     */
    public final void createMenu() {
        activeMenuPage = new MenuPage();
        initMenuRenderer();
        initScrollManager();
    }

    protected abstract char[] getSelectSoftKey();

    /**
     * Blanks the active page in place instead of replacing it, and drops any items added since the
     * last setMenuPage. Softkeys are left with no title and the NONE transition, and both timers
     * are set to TIME_INFINITY so updateMenu fires no timeout or tick.
     */
    public final void resetActiveMenuPage() {
        menuItems = null;
        activeMenuPageId = 0;
        activeMenuPage.setMenuPageType(MenuPageType.NULL);
        activeMenuPage.setTitle((char[][]) null);
        activeMenuPage.setPositiveSoftkey((char[]) null, -3);
        activeMenuPage.setNegativeSoftkey((char[]) null, -3);
        activeMenuPage.setTimeOut(-1);
        activeMenuPage.setTimer(-1);
        activeMenuPage.resetScroll();
    }

    /**
     * First build step: starts a fresh page in tempMenuPage with both timers off, the selection at
     * the top and no user data. The title goes through wrapMenuText with itemId -1 in place of an
     * item id, and a null title skips wrapping.
     */
    public final void setMenuPage(int pageId, int pageType, char[] title, char[] positiveTitle, int positiveTransition, char[] negativeTitle, int negativeTransition) {
        tempMenuPage = new MenuPage();

        int[] attributes = tempMenuPage.getAttributes();
        attributes[MenuPage.ATTRIBUTE_PAGEID] = pageId;
        attributes[MenuPage.ATTRIBUTE_TYPE] = pageType;
        attributes[MenuPage.ATTRIBUTE_TIME_OUT] = -1;
        attributes[MenuPage.ATTRIBUTE_TIMER] = -1;

        tempMenuPage.resetScroll();

        char[][] wrappedTitle = title == null ? null : wrapMenuText(title, null, pageType, pageId, -1);
        tempMenuPage.setTitle(wrappedTitle);

        tempMenuPage.setPositiveSoftkey(positiveTitle, positiveTransition);
        tempMenuPage.setNegativeSoftkey(negativeTitle, negativeTransition);
        tempMenuPage.setUserData(null);
    }

    public final MenuPage getMenuPage() {
        return activeMenuPage;
    }

    /**
     * Requires a prior setMenuPage, because it reads the full type of tempMenuPage to wrap the
     * text. Each call appends two Vector entries, so three items leave six entries.
     */
    public final void addMenuPageItem(int pageId, int itemId, char[] itemText, char[][] itemTextRest, int itemTransition) {
        char[][] wrappedItemText = wrapMenuText(itemText, itemTextRest == null ? null : itemTextRest, tempMenuPage.getMenuPageTypeFull(), pageId, itemId);

        if (menuItems == null) {
            menuItems = new Vector(ITEM_DATA_COUNT);
        }

        menuItems.addElement(wrappedItemText);
        menuItems.addElement(new int[]{itemId, itemTransition});
    }

    /**
     * Hands over the built page and clears tempMenuPage, so no items can be added until the next
     * setMenuPage. With no items added, the page gets no item arrays at all. Example: six Vector
     * entries give an item count of 3, and the pair starting at index 4 fills item 4 / 2 = 2, its
     * transition replacing the CALLBACK default from setItemCount.
     */
    public final MenuPage finalizeMenuPage() {
        MenuPage menuPage = tempMenuPage;

        tempMenuPage = null;

        if (menuItems != null) {
            menuPage.setItemCount(menuItems.size() / ITEM_DATA_COUNT);

            for (int i = 0; i < menuItems.size(); i += ITEM_DATA_COUNT) {
                int[] idAndTransition = (int[]) menuItems.elementAt(i + ITEM_DATA_ID_AND_TRANSITION);
                menuPage.setItem(i / ITEM_DATA_COUNT, (char[][]) menuItems.elementAt(i + ITEM_DATA_TEXT), idAndTransition[0]);
                menuPage.setTransition(i / ITEM_DATA_COUNT, idAndTransition[1]);
            }

            menuItems = null;
        }

        return menuPage;
    }

    /**
     * The subclass returns the page to show from menuPageChanged, given the new and previous ids,
     * and that page's softkey arrays go to the inherited softkey setters. Restarting elapsedTime
     * and timerElapsedTime here lets the new page's timeout and timer count from its arrival.
     * menuPageScrolled is only sent when the id actually changes, so re-entering the same id does
     * not send it.
     */
    public final void setActiveMenuPage(int pageId) {
        int oldPageId = activeMenuPageId;

        activeMenuPageId = pageId;
        elapsedTime = System.currentTimeMillis();
        timerElapsedTime = 0L;
        activeMenuPage = menuPageChanged(pageId, oldPageId);

        setPositiveSoftkey(activeMenuPage.getPositiveSoftkey());
        setNegativeSoftkey(activeMenuPage.getNegativeSoftkey());

        if (pageId != oldPageId) {
            menuPageScrolled(activeMenuPage, pageId);
        }
    }

    public final void renderMenu(Graphics g) {
        renderMenuPage(g, activeMenuPage, activeMenuPageId);
    }

    public final void renderPauseMenu(Graphics g) {
        renderPauseMenuPage(g, activeMenuPage, activeMenuPageId);
    }
    byte dragtime = 0;

    /**
     * Handles input only after setActiveMenuPage has set elapsedTime, then checks the timeout and
     * the timer tick. Within input, at most one of move down or move up happens, then at most one
     * of item activation, positive softkey or negative softkey.
     */
    public final void updateMenu(int time) {
        timerElapsedTime += time;

        // Timer for auto-timeout stuff
        if (elapsedTime > 0L) {
            final int menuPageType = activeMenuPage.getMenuPageType();

            // Every page type except LIST scrolls through the ScrollManager stack, and a changed
            // position is reported through menuPageScrolled. getMenuPageType masks off extended
            // flags, so a LIST page with display flags still counts as LIST here.
            if (menuPageType != MenuPageType.LIST && updateScrollManager(time, activeMenuPage.getPageId())) {
                menuPageScrolled(activeMenuPage, activeMenuPageId);
            }

            final boolean usesTextEntry;

            if (menuPageType == MenuPageType.TEXT_ENTRY || menuPageType == MenuPageType.NUMBER_ENTRY) {
                usesTextEntry = true;
            } else {
                usesTextEntry = false;
            }

            // Text and number entry pages hand the frame's keys to the entry editors instead of
            // moving the selection.
            if (menuPageType == MenuPageType.TEXT_ENTRY) {
                updateKeyEntry(time);
            } else if (menuPageType == MenuPageType.NUMBER_ENTRY) {
                updateNumberEntry(time);
            } else if ((usesTextEntry && wasKeyPressed(16))
                    || (usesTextEntry == false && wasKeyPressed(VIRTUAL_KEY_DOWN_OR_NUM8) && menuPageType != MenuPageType.HORIZONTAL_LIST)
                    || (menuPageType == MenuPageType.HORIZONTAL_LIST && (wasKeyPressed(18) || wasKeyPressed(6)))) {
                // Horizontal lists move forward with key codes 18 or 6, other pages with the down
                // key; either way moveDown wraps from the last item to the first.
                activeMenuPage.moveDown();

                // On the page whose id attribute is 8, the positive softkey follows the newly
                // selected item. It is hidden with the NONE transition when that item has no
                // transition, and otherwise shows getSelectSoftKey() with transition 9. The page
                // is updated first, then its array is passed to setPositiveSoftkey so both agree.
                if (activeMenuPage.getPageId() == 8) {
                    if (activeMenuPage.getTransitions()[activeMenuPage.getSelectedItemPosition()] == MenuPage.Transition.NONE) {
                        activeMenuPage.setPositiveSoftkey(null, MenuPage.Transition.NONE);
                        setPositiveSoftkey(activeMenuPage.getPositiveSoftkey());
                    } else {
                        activeMenuPage.setPositiveSoftkey(getSelectSoftKey(), 9);
                        setPositiveSoftkey(activeMenuPage.getPositiveSoftkey());
                    }
                }
            } else if ((usesTextEntry && wasKeyPressed(15))
                    || (usesTextEntry == false && wasKeyPressed(VIRTUAL_KEY_UP_OR_NUM2) && menuPageType != MenuPageType.HORIZONTAL_LIST)
                    || (menuPageType == MenuPageType.HORIZONTAL_LIST && (wasKeyPressed(17) || wasKeyPressed(4)))) {
                // Mirror of the move-down branch: keys 17 or 4 on horizontal lists and the up key
                // elsewhere, wrapping from the first item to the last.
                activeMenuPage.moveUp();
                if (activeMenuPage.getPageId() == 8) {
                    if (activeMenuPage.getTransitions()[activeMenuPage.getSelectedItemPosition()] == MenuPage.Transition.NONE) {
                        activeMenuPage.setPositiveSoftkey(null, MenuPage.Transition.NONE);
                        setPositiveSoftkey(activeMenuPage.getPositiveSoftkey());
                    } else {
                        activeMenuPage.setPositiveSoftkey(getSelectSoftKey(), 9);
                        setPositiveSoftkey(activeMenuPage.getPositiveSoftkey());
                    }
                }
            }

            // Entry pages activate with key 14, all others with the fire key. The softkey checks
            // below are skipped on a frame that activates.
            if ((usesTextEntry && wasKeyPressed(14)) || (usesTextEntry == false && wasKeyPressed(VIRTUAL_KEY_FIRE_OR_NUM5))) {
                activateCurrentMenuItem();
            } else if (wasKeyPressed(21)) {
                final char[] positiveSoftkey = getPositiveSoftkey();
                // The softkey is matched to the page by array identity, so the array on the bar
                // must be the instance stored on the page; a mismatch yields NONE and the press is
                // ignored. The negative transition values are special actions, and any other value
                // is taken as the id of the page to open.
                final int positiveSoftkeyTransIndex = activeMenuPage.getSoftkeyTransition(positiveSoftkey);

                if (positiveSoftkeyTransIndex == MenuPage.Transition.NONE) {
                    // Nothing
                } else if (positiveSoftkeyTransIndex == MenuPage.Transition.MENU_ITEM_ACTIVATOR) {
                    activateCurrentMenuItem();
                } else if (positiveSoftkeyTransIndex == MenuPage.Transition.CALLBACK) {
                    menuSoftkeyPressed(activeMenuPage, activeMenuPageId, positiveSoftkey);
                } else {
                    setActiveMenuPage(positiveSoftkeyTransIndex);
                }
            } else if (wasKeyPressed(22)) {
                final char[] negativeSoftkey = getNegativeSoftkey();
                // Same dispatch as the positive softkey, using the negative softkey's transition.
                final int negativeSoftkeyTransIndex = activeMenuPage.getSoftkeyTransition(negativeSoftkey);

                if (negativeSoftkeyTransIndex == MenuPage.Transition.NONE) {
                    // Nothing
                } else if (negativeSoftkeyTransIndex == MenuPage.Transition.MENU_ITEM_ACTIVATOR) {
                    activateCurrentMenuItem();
                } else if (negativeSoftkeyTransIndex == MenuPage.Transition.CALLBACK) {
                    menuSoftkeyPressed(activeMenuPage, activeMenuPageId, negativeSoftkey);
                } else {
                    setActiveMenuPage(negativeSoftkeyTransIndex);
                }
            }
        }

        // Time out
        final int menuPageTimeOut = activeMenuPage.getTimeOut();
        // Measured from elapsedTime, which only setActiveMenuPage resets, so once the timeout
        // passes the callback fires again on every later update until the page changes. Example: a
        // timeout of 3000 on a page set 3500 ms ago gives 3500 > 3000 and a call.
        if (menuPageTimeOut != MenuPage.TIME_INFINITY && (System.currentTimeMillis() - elapsedTime) > menuPageTimeOut) {
            menuPageTimedOut(activeMenuPage, activeMenuPageId);
        }

        // Timer tick
        final int menuPageTimer = activeMenuPage.getTimer();
        // At most one tick per update, and the remainder carries over: with a timer of 500 and
        // 1200 accumulated, one tick leaves 700 and the next update ticks again. The test is
        // strictly greater, so exactly 500 does not tick yet.
        if (menuPageTimer != MenuPage.TIME_INFINITY && timerElapsedTime > menuPageTimer) {
            timerElapsedTime -= menuPageTimer;
            menuPageTimerTicked(activeMenuPage, activeMenuPageId);
        }
    }

    /**
     * Reads the selected item's transition: NONE does nothing, CALLBACK asks the subclass through
     * menuItemPressed, and any other value opens that page id. The page needs item arrays, which
     * finalizeMenuPage only creates when items were added.
     */
    private void activateCurrentMenuItem() {
        final int itemTransIndex = activeMenuPage.getTransitions()[activeMenuPage.getSelectedItemPosition()];

        if (itemTransIndex == MenuPage.Transition.NONE) {
            // Nothing
        } else if (itemTransIndex == MenuPage.Transition.CALLBACK) {
            menuItemPressed(activeMenuPage, activeMenuPageId);
        } else {
            setActiveMenuPage(itemTransIndex);
        }
    }

    public final int getActiveMenuPageId() {
        return activeMenuPageId;
    }

    /**
     * Returns the display lines for a title (itemId -1) or an item; MenuPage stores these line
     * arrays and sums their lengths for line counting.
     */
    public abstract char[][] wrapMenuText(char[] chars, char[][] chars2, int pageType, int pageId, int itemId);

    public abstract void menuItemPressed(MenuPage menuPage, int pageId);

    public abstract void menuSoftkeyPressed(MenuPage menuPage, int pageId, Object title);

    public abstract void menuPageTimedOut(MenuPage menuPage, int pageId);

    public abstract void menuPageTimerTicked(MenuPage menuPage, int pageId);

    /**
     * Must return a non-null page, since setActiveMenuPage reads its softkeys right away.
     */
    public abstract MenuPage menuPageChanged(int pageId, int oldPageId);

    public abstract void menuPageScrolled(MenuPage menuPage, int pageId);

    public abstract void renderMenuPage(Graphics g, MenuPage menuPage, int pageId);

    public abstract void renderPauseMenuPage(Graphics g, MenuPage menuPage, int pageId);

    public abstract void initMenuRenderer();
}
