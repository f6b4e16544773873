/*
 * Builds and drives the online pages of the game's menu, such as the please-wait screen, nickname
 * registration, game rating, the online high-score list and the post-score prompts, each
 * identified by a numeric page ID. connectedMainMenuPageChanged builds the page for an ID.
 * connectedMenuItemPressed and connectedMenuSoftkeyPressed react to input, usually by starting a
 * network request through the unity handler and showing the please-wait page.
 * connectedMenuPageTimedOut turns an expired wait into the matching failure callback. The fields
 * carry state between these steps, so displayPleaseWait must store its next and cancel pages
 * before page 30 is built, because the page reads them while it is being created.
 */
package com.ixtatec.game.jq2009;

import com.ixtatec.game.Gamelet;
import com.ixtatec.game.TextHandler;
import com.ixtatec.game.menu.MenuPage;

import javax.microedition.midlet.MIDlet;

public abstract class ConnectedMenu extends JQ2009Game {
    
    /**
     * Bound used by page 35: a registration failure code greater than this and no greater than
     * zero gets the generic text item, and any other code shows the unity return message with item
     * style 33.
     */
    private static final int FAILRE_CORE = -40;
    /**
     * Wait limit in milliseconds, 60 * 1000 = 60000, or one minute. It is applied to the
     * please-wait page, and when it expires connectedMenuPageTimedOut reports a failure for
     * whatever request was pending.
     */
    private static final int CONNECTING_TIME_OUT = 60 * 1000;

    /**
     * Ranking or fallback message, already wrapped into lines of screenWidth. It is set only while
     * page 42 is rebuilt and is exposed to subclasses through the getter.
     */
    private char[][] onlineHighScoreLine;

    /**
     * Item position picked on page 38 by an item press. Page 39 reads it back to choose its rating
     * text.
     */
    private int gameRatingValue;

    /**
     * Page ID stored by displayPleaseWait. The timeout handler switches on it to decide which
     * failure callback to fire.
     */
    private int pleaseWaitNextPage;

    /**
     * Page to return to when the wait is cancelled. Zero means the please-wait page is built
     * without a cancel softkey.
     */
    private int pleaseWaitCancelPage;

    protected final char[][] getOnlineHighScoreLine() {
        return onlineHighScoreLine;
    }

    private void setOnlineHighScoreLine(final char[][] onlineHighScoreLine) {
        this.onlineHighScoreLine = onlineHighScoreLine;
    }

    protected final int getGameRatingValue() {
        return gameRatingValue;
    }

    private void setGameRatingValue(final int gameRatingValue) {
        this.gameRatingValue = gameRatingValue;
    }

    protected final int getPleaseWaitNextPage() {
        return pleaseWaitNextPage;
    }

    private void setPleaseWaitNextPage(final int pleaseWaitPage) {
        this.pleaseWaitNextPage = pleaseWaitPage;
    }

    private int getPleaseWaitCancelPage() {
        return pleaseWaitCancelPage;
    }

    private void setPleaseWaitCancelPage(final int pleaseWaitCancelPage) {
        this.pleaseWaitCancelPage = pleaseWaitCancelPage;
    }

    /**
     * Both pages are stored before page 30 is activated, because building that page reads the
     * cancel page and a later timeout reads the next page.
     */
    protected final void displayPleaseWait(final int nextPage, final int cancelPage) {
        setPleaseWaitNextPage(nextPage);
        setPleaseWaitCancelPage(cancelPage);
        setActiveMenuPage(30);
    }

    /**
     * With a cancel page of zero the negative softkey is null with action -3; otherwise it is the
     * cancel softkey with action -1. The finished page carries the one-minute timeout.
     */
    protected final MenuPage createPleaseWaitMenuPage() {
        setMenuPage(30, 2, null,
                null, -3, getPleaseWaitCancelPage() == 0 ? null : getCancelSoftKey(),
                getPleaseWaitCancelPage() == 0 ? -3 : -1);
        addMenuPageItem(30, 0, getText(-1),
                null, -1);
        final MenuPage menuPage = finalizeMenuPage();
        menuPage.setTimeOut(CONNECTING_TIME_OUT);
        return menuPage;
    }
    
    /**
     * Each case declares a page with setMenuPage, adds items and calls finalizeMenuPage. An ID
     * with no case returns the current getMenuPage() unchanged. For pages 42, 52 and 53 a call
     * with thisMenuPage equal to nextMenuPage only updates the positive softkey of the existing
     * page instead of rebuilding it.
     */
    protected MenuPage connectedMainMenuPageChanged(final int nextMenuPage, final int thisMenuPage) {
        MenuPage menuPage = getMenuPage();
        switch (nextMenuPage) {
        case 30:
            menuPage = createPleaseWaitMenuPage();
            break;
        case 31:
            setMenuPage(31, 2, getText(-1),
                    getOkSoftKey(), -2, null, -3);
            addMenuPageItem(31, 0, getConnectedUsername(true),
                    null, -1);
            menuPage = finalizeMenuPage();
            break;
        case 32: {
            setMenuPage(32, 1, getText(-1),
                    getSelectSoftKey(), -1, null, -3);
            addMenuPageItem(32, 0, getText(-1),
                    null, -1);
            addMenuPageItem(32, 1, getText(-1),
                    null, -1);
            menuPage = finalizeMenuPage();
        }
        break;
        case 33:
        case 34: {
            char[] text = getTextEntryText();
            char[] number = getNumberEntryText();

            boolean justDeleted;
            // Page 33 shows the text entry and page 34 the number entry. Each gets a trailing
            // cursor cell only while its input is ready.
            if (nextMenuPage == 33) {
                // show the cursor after the entered text
                if (isTextEntryInputReady()) {
                    // The entry is copied into an array one longer and the last cell blinks, so
                    // "ab" is shown as "ab*" or "ab " depending on isCursorVisible().
                    char[] newText = new char[text.length + 1];
                    System.arraycopy(text, 0, newText, 0, text.length);
                    newText[text.length] = isCursorVisible() ? '*' : ' ';
                    text = newText;
                }
                // justDeleted is true whenever the raw entry is non-empty, which makes the
                // negative softkey Delete. An empty entry shows Back instead.
                justDeleted = getTextEntryText().length != 0;
            } else {
                if (isNumberEntryInputReady()) {
                    char[] newNumber = new char[number.length + 1];
                    System.arraycopy(number, 0, newNumber, 0, number.length);
                    newNumber[number.length] = isCursorVisible() ? '*' : ' ';
                    number = newNumber;
                }
                justDeleted = getNumberEntryText().length != 0;
            }

            // Both pages test the text entry here, so on page 34 the Select softkey also depends
            // on the text entry rather than the number entry.
            boolean hasText = getTextEntryText().length > 0;

            setMenuPage(nextMenuPage,
                    nextMenuPage == 33 ? 4 : 8, getText(-1),
                    hasText ? getSelectSoftKey() : null,
                    justDeleted ? -1 : -3,
                    justDeleted ? getDeleteSoftKey() : getBackSoftKey(),
                    -1);
            addMenuPageItem(nextMenuPage, 0, getText(-1), null, -3);
            addMenuPageItem(nextMenuPage, 1, nextMenuPage == 33 ? text : number, null, -3);
            menuPage = finalizeMenuPage();
            // The selected position is 1 on page 33 and 3 on page 34.
            menuPage.setSelectedItemPosition(nextMenuPage == 33 ? 1 : 3);
        }
        break;
        case 35: {
            int itemStyle = 33;
            char[] message = getUnityReturnMessage();
            // Worked range: a code of -10 lies in (-40, 0] and shows the generic text with style
            // -1. A code of -40 or 5 keeps the unity return message with style 33.
            if (getRegistrationFailureCode() <= 0 && getRegistrationFailureCode() > FAILRE_CORE) {
                itemStyle = -1;
                message = getText(-1);
            }

            setMenuPage(35,
                     2, null, getOkSoftKey(), -2, null, -3);
            addMenuPageItem(35, 0, message,
                    null, itemStyle);
            menuPage = finalizeMenuPage();
        }
        break;
        case 36:
            setMenuPage(36, 2, null,
                    getOkSoftKey(), -2, null, -3);
            addMenuPageItem(36, 0, getText(-1),
                    null, -1);
            menuPage = finalizeMenuPage();
            break;
        case 37:
            setMenuPage(37, 2, null,
                    getOkSoftKey(), -2, null, -3);
            addMenuPageItem(37, 0, getUnityReturnMessage(),
                    null, -1);
            menuPage = finalizeMenuPage();
            break;
        case 38:
            setMenuPage(38, 1, 
                    getText(-1),
                    getSelectSoftKey(), -2, getBackSoftKey(), 43);
            // Community 1 gets the five items 5 to 9; any other community gets all ten items 0 to
            // 9. Item IDs are the positions that the press handlers later turn into a rating.
            if (getCommunity() == 1) {
                addMenuPageItem(38, 5,
                        getText(-1), null, -1);
                addMenuPageItem(38, 6,
                        getText(-1), null, -1);
                addMenuPageItem(38, 7,
                        getText(-1), null, -1);
                addMenuPageItem(38, 8,
                        getText(-1), null, -1);
                addMenuPageItem(38, 9,
                        getText(-1), null, -1);
            } else {
                addMenuPageItem(38, 0,
                        getText(-1), null, -1);
                addMenuPageItem(38, 1,
                        getText(-1), null, -1);
                addMenuPageItem(38, 2,
                        getText(-1), null, -1);
                addMenuPageItem(38, 3,
                        getText(-1), null, -1);
                addMenuPageItem(38, 4,
                        getText(-1), null, -1);
                addMenuPageItem(38, 5,
                        getText(-1), null, -1);
                addMenuPageItem(38, 6,
                        getText(-1), null, -1);
                addMenuPageItem(38, 7,
                        getText(-1), null, -1);
                addMenuPageItem(38, 8,
                        getText(-1), null, -1);
                addMenuPageItem(38, 9,
                        getText(-1), null, -1);
            }
            menuPage = finalizeMenuPage();
            break;
        case 39: {
            int rating = getGameRatingValue();
            char[][] ratingText = new char[1][];
            // The text index is offset by the stored rating. For example a rating of 7 gives -1 +
            // (7 - 5) = 1.
            ratingText[0] = getText(-1 + (rating - 5));
            setMenuPage(39, 2, null,
                    getMenuSoftKey(), -2, getBackSoftKey(), 38);
            addMenuPageItem(39, 0, getText(-1),
                    ratingText, 43);
            menuPage = finalizeMenuPage();
        }
        break;
        case 40:
            setMenuPage(40, 2, null,
                    getOkSoftKey(), -2, null, -3);
            addMenuPageItem(40, 0, 
                    getText(-1),
                    null, 43);
            menuPage = finalizeMenuPage();
            break;
        case 41:
            setMenuPage(41, 2, null,
                    getOkSoftKey(), -2, null, -3);
            addMenuPageItem(41, 0, 
                    getText(-1),
                    null, 43);
            menuPage = finalizeMenuPage();
            break;
        case 51:
            setMenuPage(51, 2, null,
                    getYesSoftKey(), -1, getNoSoftKey(), -1);
            addMenuPageItem(51, 0,
                    getText(-1), null, -1);
            menuPage = finalizeMenuPage();
            break;
        case 42:
            // A page re-entered from itself, as connectedMenuPageScrolled does, keeps its items
            // and only switches the positive softkey between Scroll and nothing once the bottom is
            // reached.
            if (thisMenuPage == nextMenuPage) {
                menuPage = getMenuPage();
                
                if(isScrollAtBottom())
                	menuPage.setPositiveSoftkey(null, -3);
                else
                	menuPage.setPositiveSoftkey(getScrollSoftkey(), -2);
            } else {
                setMenuPage(42, 8320, getText(20),
                        getScrollSoftkey(), -2, getBackSoftKey(), 43);
            
	            // With no scores a single placeholder item sits at position 0. Otherwise the
	            // scores take positions 1 to nScores.
	            if (getHighScoreView().nScores == 0) {
	                addMenuPageItem(42, 0, getText(-1),
	                        null, -1);
	            }
	            else {
	
	                int numScores = getHighScoreView().nScores;
	                for (int i = 0; i < numScores; i++) {
	                    int j;
	                    // Tries line variants 0 to 4 and stops at the first whose wrapped form
	                    // fits on one line. If none fits, j ends at 5 and that value is still
	                    // passed on below.
	                    for (j = 0; j < 5; j++) {
	                        char[] text = getHighScoreLine(i + 1, getHighScoreView().name[i].toCharArray(), getHighScoreView().score[i], j);
	                        if (wrapMenuText(text, null, 0, 42, i + 1).length == 1) {
	                            break;
	                        }
	                    }
	
	                    // The line is rebuilt with the chosen variant j, so getHighScoreLine is
	                    // called again with the same arguments that passed the fit test.
	                    addMenuPageItem(42, i + 1, getHighScoreLine(i + 1, getHighScoreView().name[i].toCharArray(), getHighScoreView().score[i], j), null, -1);
	                }                
	            }
	                
	            // A non-zero ranking is turned into its decimal characters, for example 12 becomes
	            // "12", substituted into the template text by tokenizeString, then wrapped to
	            // screenWidth. A zero ranking stores only the wrapped fallback text.
	            if (getHighScoreView().usersRanking != 0) {
	                char[][] rankingPercentage = new char[1][];
	                rankingPercentage[0] = (new StringBuffer("")).append(getHighScoreView().usersRanking).toString().toCharArray();
	                char[] formatted = TextHandler.tokenizeString(getText(-1), rankingPercentage);
	                setOnlineHighScoreLine(TextHandler.formatString(getSharedFont(), formatted, screenWidth));
	            } else {
	                setOnlineHighScoreLine(TextHandler.formatString(getSharedFont(), getText(-1), screenWidth));
	            }
	
	            menuPage = finalizeMenuPage();
	        }
        break;
        case 43:
            setMenuPage(43, 1, 
                    getText(-1),
                    getSelectSoftKey(), -2, getBackSoftKey(), 5);
            addMenuPageItem(43, 0, getText(-1),
                    null, -1);
            addMenuPageItem(43, 1, getText(-1),
                    null, -1);
            menuPage = finalizeMenuPage();
        break;
        case 44:
            setMenuPage(44, 2, null,
                    null, -3, getBackSoftKey(), -2);
            addMenuPageItem(44, 0, getText(-1),
                    null, 43);
            menuPage = finalizeMenuPage();
        break;
        case 45: {
            setMenuPage(45, 2, getText(-1),
                    null, -3, getBackSoftKey(), -2);
            StringBuffer buffer = new StringBuffer();
            buffer.insert(0, getText(-1));
            buffer.append("\n\n");
            // Names are joined after the header and a blank line. The first name is preceded by a
            // space and later names by a comma, so a list of "a" and "b" yields " a,b".
            for (int i = 0; i < getBuddyList().length; i++) {
                String name = getBuddyList()[i];
                buffer.append(i == 0 ? ' ' : ',');
                buffer.append(name);
            }
            // The buffer contents are copied into a char array of the same length, because menu
            // items take char[] text.
            char[] friends = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), friends, 0);
            buffer = null;

            addMenuPageItem(45, 0, friends, 
                    null, 43);
            menuPage = finalizeMenuPage();
        }
        break;
        case 46:
            setMenuPage(46, 2, null,
                    getOkSoftKey(), 43, null, -3);
            addMenuPageItem(46, 0, getText(-1),
                    null, 43);
            menuPage = finalizeMenuPage();
        break;
        case 52:
            // Unlike page 42, pages 52 and 53 switch the positive softkey to OK once the bottom is
            // reached. Pressing it there leaves the menu through connectedMenuItemPressed.
            if (thisMenuPage == nextMenuPage) {
                menuPage = getMenuPage();
                if(isScrollAtBottom()) {
                	menuPage.setPositiveSoftkey(getOkSoftKey(), -2);
                } else {
                	menuPage.setPositiveSoftkey(getScrollSoftkey(), -2);
                }
            } else {
                setMenuPage(52, 2, null,
                        getScrollSoftkey(), -2, null, -3);
                addMenuPageItem(52, 0, getText(-1),
                        null, -1);
                menuPage = finalizeMenuPage();
            }
        break;
        case 53:
            if (thisMenuPage == nextMenuPage) {
                menuPage = getMenuPage();
                if(isScrollAtBottom()) {
                	menuPage.setPositiveSoftkey(getOkSoftKey(), -2);
                } else {
                	menuPage.setPositiveSoftkey(getScrollSoftkey(), -2);
                }
            } else {
                setMenuPage(53, 2, null,
                        getScrollSoftkey(), -2, null, -3);
                // A null unity return message falls back to fixed text.
                if (getUnityReturnMessage() == null) {
                    addMenuPageItem(53, 0, getText(-1),
                            null, -1);
                } else {
                    addMenuPageItem(53, 0, getUnityReturnMessage(),
                            null, -1);
                }
                menuPage = finalizeMenuPage();
            }
        break;
        default:
            break;
        }
        return menuPage;
    }

    /**
     * Maps an item press on a page to the next page or to a network request. Pages with no case
     * ignore the press.
     */
    protected void connectedMenuItemPressed(final int menuPageID, final int position) {

        switch (menuPageID) {
        case 31:
            setPlayAsGuest(false);
            setActiveMenuPage(3);
            break;
        case 32:
            if (position == 0) {
                setActiveMenuPage(33);
            } else {
                setActiveMenuPage(3);
                setPlayAsGuest(true);
            }
            break;
        case 35:
            setActiveMenuPage(3);
            break;
        case 36:
            setActiveMenuPage(3);
            break;
        case 37:
            setActiveMenuPage(3);
            break;
        case 38:
            postCachedHighscore();
            // The raw position is stored for page 39, while the service receives 10 - position, so
            // position 0 sends a rating of 10 and position 3 sends 7. The wait returns to page 40
            // if cancelled.
            setGameRatingValue(position);
            getUnityNetworkHandler().rateGame(10 - position, null, getUnityListener());
            displayPleaseWait(38, 40);
            break;
        case 42: 
        	setActiveMenuPage(menuPageID);
            break;
        case 43:
            // Position 1 opens rating, position 0 fetches scores, position 3 sends a
            // recommendation and position 2 opens a URL. Each request first posts any cached high
            // score.
            if (position == 1) {
                // rate game
                setActiveMenuPage(38);

            } else if (position == 0) {
                // view high scores
                postCachedHighscore();
                getUnityNetworkHandler().getHiScores("", 0, getUnityListener());
                // The wait records 42 as its next page, so a timeout reports a high-score fetch
                // failure, and a cancel returns to page 41.
                displayPleaseWait(42, 41);
            
            } else if (position == 3) {
                // recommend
                postCachedHighscore();
                getUnityNetworkHandler().recommendGame(getUnityListener());
                displayPleaseWait(3, 43);
            } else if (position == 2) {
                StringBuffer sb = new StringBuffer();

                // The URL is the lobby address property followed by the game property, both read
                // from the MIDlet's application properties.
                sb.append(((MIDlet)Gamelet.getGamelet()).getAppProperty("PCS-Game-Lobby-URI"));
                sb.append(((MIDlet)Gamelet.getGamelet()).getAppProperty("PCS-Game-Main"));
                
                requestUrl(sb.toString());                
            }
            break;
        case 52:
        case 53:
            
        	// At the bottom of the text the menu is torn down and the game loads. Otherwise the
        	// page is re-activated so its softkey is recalculated.
        	if(isScrollAtBottom()) {
        		destroyMainMenu();
            	setGameState(GameState.LOAD_GAME);
        	} else {
        		setActiveMenuPage(menuPageID);
        	}
        break;
        }
    }

    /**
     * Handles softkeys for each page. Pages 42, 52 and 53 are handled by item presses and
     * scrolling rather than here.
     */
    protected void connectedMenuSoftkeyPressed(final MenuPage menuPage, final int menuPageID,  
            final Object softkeyHandler) {
        switch (menuPageID) {
        case 30: {
            // The pending request is cancelled before leaving, so no result arrives for a page
            // that is no longer shown.
            cancelCurrentUnityOperation();
            setActiveMenuPage(getPleaseWaitCancelPage());
        }
        break;
        case 31: {
            setPlayAsGuest(false);
            setActiveMenuPage(3);
        }
        break;
        case 32: {
            if (softkeyHandler == getSelectSoftKey()) {
                if (menuPage.getSelectedItemId() == 0) {
                    setActiveMenuPage(33);
                } else {
                    setPlayAsGuest(true);
                    setActiveMenuPage(3);
                }
            }
        }
        break;
        case 33:
        case 34: {

            if (softkeyHandler == getSelectSoftKey()) {
                // Both entry pages register the text entry as the nickname. The wait uses the same
                // page as next and cancel page, so a timeout maps it to a registration failure.
                String name = new String(getTextEntryText());
                getUnityNetworkHandler().registerUser(name, null, getUnityListener());
                
                displayPleaseWait(menuPageID, menuPageID);
            } else if (softkeyHandler == getDeleteSoftKey()) {
                if(menuPageID == 34) {
                    deleteNumberEntryCharacter();
                } else {
                    deleteTextEntryCharacter();
                }
            } else if(softkeyHandler == getBackSoftKey()) {
                setActiveMenuPage(32);
            }
        }
        break;
        case 38:
            if (softkeyHandler == getSelectSoftKey()) {
                // The same 10 - id mapping as the item press, but this path does not store the
                // rating value, and a cancel returns to page 38 rather than 40.
                int position = 10 - menuPage.getSelectedItemId();
                postCachedHighscore();
                getUnityNetworkHandler().rateGame(position, null, getUnityListener());
                displayPleaseWait(38, 38);
            } else {
                setActiveMenuPage(43);
            }
            break;
        case 51:
            if (softkeyHandler == getYesSoftKey()) {
                // On Yes the new score is recorded, the please-wait page is shown with a cancel
                // page of 52, and only then is the post started.
                setNewScore();
                
                displayPleaseWait(51, 52);
                
                postNewOnlineHighScore(getNewHighScore());
            } else {
            	// On No the menu is torn down before the game is loaded, the same exit as the
            	// bottom of pages 52 and 53.
            	destroyMainMenu();
            	setGameState(GameState.LOAD_GAME);
            }
            break;
        }

    }

    /**
     * Scrolling re-activates the scrollable pages so that connectedMainMenuPageChanged, with equal
     * page IDs, recalculates their positive softkey.
     */
    protected void connectedMenuPageScrolled(MenuPage menuPage, int menuPageID) {
    	if (menuPageID == 42 || menuPageID == 52 || menuPageID == 53) {
    		// re-figure out the softkeys.
    		setActiveMenuPage(menuPageID);
    	}
    }
        
    /**
     * Returns one display form of a score row. Page 42 passes line variants from 0 upward and
     * keeps the first one that wraps to a single line.
     */
    protected abstract char[] getHighScoreLine(final int position, final char[] name, final int score, final int line);
    protected abstract int getNewHighScore(); 
    protected abstract void setNewScore();
    
    
    /**
     * Only the please-wait page reacts to a timeout. The request is cancelled first and then one
     * failure callback fires with -1 codes.
     */
    protected void connectedMenuPageTimedOut(int menuPageID) {
        switch (menuPageID) {
        case 30:
            cancelCurrentUnityOperation();
            
            // The stored next page identifies the pending request: 0 and 42 are high-score
            // fetches, 3 a recommendation, 31 a nickname lookup, 33 and 34 a registration, 38 a
            // rating and 51 a score post. Any other value fires no callback.
            switch(getPleaseWaitNextPage()) {
            case 0:
            case 42:
                onHighScoreGetFailure(-1);
                break;
            case 3:
                onRecommendGameFailure(-1);
                break;
            case 31:
                onLookupNicknameFailure(-1, -1);
                break;
            case 33:
            case 34:
                onRegistrationFailure(-1, null, -1);
                break;
            case 38:
                onRateGameFailure(-1);
                break;
            case 51:
                onHighScorePostFailure(-1);
                break;
            }
            
            break;
        }
    }
    
    /**
     * Called before the game state switches to LOAD_GAME when leaving from page 51 or the bottom
     * of pages 52 and 53.
     */
    protected abstract void destroyMainMenu();

}
