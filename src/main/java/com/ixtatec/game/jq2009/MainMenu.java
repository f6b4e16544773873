/*
 * Drives the game's front-end menus: splash screens, the sound prompt, the main menu, quick play
 * and versus-AI level lists, awards, statistics, options, help, high scores and name entry.
 * processMainMenuLoadEvent loads text section 1, the title image and the .uspac packs into static
 * fields, and destroyMainMenu releases most of them again. mainMenuPageChanged builds the MenuPage
 * for a page id through setMenuPage, addMenuPageItem and finalizeMenuPage. mainMenuItemPressed,
 * mainMenuSoftkeyPressed, mainMenuPageTimedOut and mainMenuPageTimerTicked react to input and
 * timers by activating another page or changing the game state. High scores live in two parallel
 * arrays that addHighScore keeps ordered from best to worst.
 */
package com.ixtatec.game.jq2009;

import com.ixtatec.game.Gamelet;
import com.ixtatec.game.PackHandler;
import com.ixtatec.game.TextHandler;
import com.ixtatec.game.menu.MenuPage;
import com.ixtatec.game.menu.ScrollManager;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.jq2009.JQ2009;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unity.CoreServices;

/**
 * Subclasses supply the application name, version and vendor, the reset of progress, the title
 * image and the user name; everything else here reuses the page machinery inherited from
 * ConnectedMenu.
 */
public abstract class MainMenu extends ConnectedMenu {

	public static final int POSITIONS_STORY_MAP = 6;
	public static final int POSITIONS_STORY_MAP_IMAGES_COUNT = 40;
	public static final int POSITIONS_NO_STORY_MAP = 4;
	public static final int POSITIONS_NO_STORY_MAP_IMAGES_COUNT = 8;
	public static final int ABOUT_TOKEN_AMOUNT = 3;

	/**
	 * Scores parallel to highScoreNames: index i of both arrays is one table entry, and
	 * addHighScore keeps higher scores at lower indices.
	 */
	private int[] highScores;

	/**
	 * A null name marks the first unused slot, which is where getHighScoreCount stops counting.
	 */
	private char[][] highScoreNames;

	/**
	 * Set by postNewHighScore and setNewScore, reset to 0 by setHighScores, and set to -1 once the
	 * player leaves the high-score page 19 at its bottom.
	 */
	private int newHighScore;

	/**
	 * Holds what addHighScore returned for the last posted score; -1 means the score did not enter
	 * the table, so postNewHighScore skips saving.
	 */
	private int newHighScoreRank;

	/**
	 * Loaded only when null and cleared by destroyMainMenu, so each new menu load reads the pack
	 * again instead of keeping it in memory during play.
	 */
	public static SpacFile mMenuSpac;

	private Image licensorSplash;

	private Image developerSplash;

	private Image gameSplash;

	/**
	 * Flipped on every timer tick of splash pages 3 and 4 so the splash message blinks.
	 */
	public boolean splashMessageVisible = true;

	/**
	 * Countdown shown in the sound prompt title. It starts at 10, drops by one per tick, and the
	 * prompt is dismissed once it goes below 0, i.e. on the eleventh tick.
	 */
	private int soundScreenTimer;

	private final static int GAME_SPLASH_TIME_OUT = 10000;

	private final static int SOUND_SCREEN_TIME_OUT = 10000;

	private final static int SOUND_MESSAGE_TIMER = 1000;

	private final static int LICENSOR_SPLASH_SCREEN_TIME_OUT = 2000;

	private final static int DEVELOPER_SPLASH_SCREEN_TIME_OUT = 2000;

	private final static int SPLASH_MESSAGE_TIMER = 600;

	/**
	 * Appended to the name being typed on page 28 when the cursor is visible; the space replaces
	 * it in the other blink phase so the text length stays the same.
	 */
	public static final char TEXT_ENTRY_SUFFIX = '*';

	public static final char TEXT_ENTRY_INVISIBLE_SUFFIX = ' ';

	/**
	 * Application property whose presence adds the more-games item to the main menu; its value is
	 * the address requested when page 16 is confirmed.
	 */
	private static final String CATALOG_PROPERTY = "UNITYGAMECATALOGURL";

	private boolean moreGamesEnabled;

	public int currentPowerupPage = 0;
	
	/**
	 * Static, so the menu music starts only on the first main-menu visit while sound is on, and
	 * not on later returns to page 5.
	 */
	public static boolean meunSound = true;

	/**
	 * Makes initCoreServices run CoreServices.init at most once per instance.
	 */
	private boolean initCore = false;
	/**
	 * Sets the game splash shown before the main menu, checks the catalog property once, and
	 * restarts the sound prompt countdown at 10.
	 */
	protected final void initMainMenu() {

		setGameSplash(PackHandler.createImage("/splash.png"));

		moreGamesEnabled = ((MIDlet) Gamelet.getGamelet()).getAppProperty(
				CATALOG_PROPERTY) != null;

		soundScreenTimer = 10;
	}

	/**
	 * Loads text section 1 and the title image each time, while each pack is loaded only if its
	 * static field is still null. It returns true in every case.
	 */
	protected final boolean processMainMenuLoadEvent() {

		loadTextSection(1);

		setTitleImage(PackHandler.createImage("/title.png"));

		// destroyMainMenu nulls mMenuSpac and mStorySpac but not JQ2009Game.mSkbarSpac, so only
		// the first two are reloaded after the menu has been left.
		if (mMenuSpac == null) {
			mMenuSpac = SpacFile.loadSpac("/menu.uspac",
					"/menuglow.png,/menupointers.png,/menubg1.png,/menubg2.png,/menubg3.png,/storycorners.png,/storydirt1.png,/storyhoriz.png,/storyvert.png",
					null);
		}

		if (JQ2009Game.mSkbarSpac == null) {
			JQ2009Game.mSkbarSpac = SpacFile.loadSpac("/skbar.uspac",
					"/skbar.png,/arrows.png,/loading.png,/skbar_1.png",
					null);
		}

		if (JQ2009Game.mStorySpac == null) {
			// The story pack is loaded with ids 0 to 5 and a count of 40, alongside its list of
			// image files.
			int[] storySpacIds = new int[6];
			for (int i = 0; i < storySpacIds.length; i++) {
				storySpacIds[i] = i;
			}

			JQ2009Game.mStorySpac = SpacFile.loadSpac("/story.uspac",  "/storycorners.png,/storydirt1.png,/storyhoriz.png,/storyvert.png,/gamemap.png,/goldenroad.png,/Stage1.png,/Level1-1.png,/Level1-2.png,/Level1-3.png,/Level1-4.png,/Level1-5.png,/Level1-7.png,/Level1-8.png,/Level1-10.png,/Level1-11.png,/Level1-12.png,/Stage1end.png,/Level2-1.png,/Level2-2.png,/Level2-4.png,/Level2-5.png,/Level2-7.png,/Level2-8.png,/Level2-9.png,/Level2-10.png,/Level2-11.png,/Level2-12.png,/Stage2end.png,/Level3-2.png,/Level3-5.png,/Level3-6.png,/Level3-7.png,/Level3-8.png,/Level3-9.png,/Level3-10.png,/Level3-11.png,/Level3-12.png,/Stage3end.png,/Gameend.png", null, 40, storySpacIds);
		}
		return true;
	}

	/**
	 * The prompt text depends on whether sound is currently on (65717 or 65716), and the remaining
	 * countdown is its only dynamic value; it is rebuilt on each tick to show the new number.
	 */
	private final char[][] createSoundPageTitle() {
		return wrapMenuText(
				getText(isSoundEnabled() ? 65717 : 65716),
				new char[][] { Integer.toString(soundScreenTimer).toCharArray() },
				1025, 1, -1);

	}

	/**
	 * Builds the page for pageId and returns it. It starts from the current page, so ids without a
	 * case, and page 0 without multiple languages, return the current page unchanged. In
	 * setMenuPage and addMenuPageItem the last argument names the page a soft key or item leads
	 * to, as options item 4 on page 5 leading to 13 or the exit key leading to confirmation page
	 * 24.
	 */
	protected final MenuPage mainMenuPageChanged(int pageId, int prevPageId) {
		MenuPage page = getMenuPage();

		switch (pageId) {
		case 0:
			// Item ids equal the language indices, which mainMenuItemPressed passes straight to
			// TextHandler.setLanguage.
			if (isMultiLanguage()) {
				setMenuPage(0, 1, "".toCharArray(),
						getSelectSoftKey(), -2, null, -3);

				for (int i = 0; i < TextHandler.getLanguageCount(); i++) {
					addMenuPageItem(0, i,
							TextHandler.getLanguageName(i), (char[][]) null, -1);

				}

				page = finalizeMenuPage();
			}

			break;

		case 1:
			// Item 0 switches sound on and item 1 switches it off (mainMenuItemPressed tests
			// itemId == 0). The selection starts on the current setting, and the timer drives the
			// countdown in the title.
			setMenuPage(1, 1025, null, getSelectSoftKey(), -2, null, -3);

			addMenuPageItem(1, 0, getText(5), (char[][]) null, -1);

			addMenuPageItem(1, 1, getText(6), (char[][]) null, -1);
			page = finalizeMenuPage();

			page.setTitle(createSoundPageTitle());

			page.setTimer(SOUND_MESSAGE_TIMER);

			page.setSelectedItemPosition(isSoundEnabled() ? 0 : 1);

			break;

		case 3:
			// The first splash page: its timer blinks the message, and after
			// DEVELOPER_SPLASH_SCREEN_TIME_OUT mainMenuPageTimedOut moves on to page 4. Pressing
			// its item triggers the same timeout handling.
			setMenuPage(3, 36896, null, null, -3, null, -3);

			addMenuPageItem(3, 0, getText(65715), (char[][]) null, -1);

			page = finalizeMenuPage();

			page.setTimer(SPLASH_MESSAGE_TIMER);

			page.setTimeOut(DEVELOPER_SPLASH_SCREEN_TIME_OUT);

			break;

		case 4:
			// The game splash page, kept up until GAME_SPLASH_TIME_OUT unless an item press ends
			// it early through mainMenuPageTimedOut.
			setMenuPage(4, 38976, null, null, -3, null, -3);

			addMenuPageItem(4, 0, getText(65715), (char[][]) null, -1);

			page = finalizeMenuPage();

			page.setTimer(SPLASH_MESSAGE_TIMER);

			page.setTimeOut(GAME_SPLASH_TIME_OUT);

			break;

		case 5: {
			// Entering the main menu always returns to game mode 2 and single-player, whichever
			// mode a previous screen had selected.
			setGameMode(2);
			
			JQ2009Game.MultiPlayermode = 0;
			
			if(isSoundEnabled() && meunSound)
			{
				playSound(SoundConstants.IN_MENU_MUSIC, 0);
				
				meunSound = false;
			}
			
			setMenuPage(5, 1, getText(65720), getSelectSoftKey(), -2,
					getExitSoftKey(), 24);

			// The game splash is no longer needed once the main menu is shown.
			setGameSplash(null);

			// When the current level maps to no chapter, progress is reset and the name is
			// emptied, so the continue item below is not offered unless demo mode is on.
			if (getChapter(getCurrentLevel()) == -1) {
				endGameReset();
				setUserName(new char[0]);
			}

			// Controls both whether continue (item 0) appears and whether picking a new name goes
			// through confirmation page 27.
			boolean userNamed = getUserName().length != 0 || isUnityDemoModeEnabled();

			if (userNamed) {
				addMenuPageItem(5, 0, getText(65726), (char[][]) null, -1);
			}

			// with a name already set, changing it asks for confirmation first
			addMenuPageItem(5, 2, getText(65730), (char[][]) null,
					userNamed ? 27 : -1);

			addMenuPageItem(5, 1, getText(65731), (char[][]) null, 10);

			addMenuPageItem(5, 10, getText(28), (char[][]) null, 55);

			if (!isUnityDemoModeEnabled()) {

			}

			addMenuPageItem(5, 3, getText(29), (char[][]) null, 6);

			if (showMultiLanguageOptions()) {

			}

			addMenuPageItem(5, 4, getText(65725), (char[][]) null, 13);

			if (isMoreGamesEnabled()) {
				addMenuPageItem(5, 5, getText(65728), (char[][]) null, 16);
			}

			addMenuPageItem(5, 8, getText(20), (char[][]) null, 18);

			addMenuPageItem(5, 7, getText(16), (char[][]) null, 20);

			addMenuPageItem(5, 9, getText(17), (char[][]) null, 24);

			page = finalizeMenuPage();

			break;
		}

		case 6:
			setMenuPage(6, 1, getText(29), getSelectSoftKey(), -2,
					getBackSoftKey(), 5);

			addMenuPageItem(6, 1, getText(30), (char[][]) null, 8);

			addMenuPageItem(6, 2, getText(31), (char[][]) null, 7);

			page = finalizeMenuPage();

			break;

		case 7:
			setMenuPage(7, 2, getText(31), null, -2, getBackSoftKey(), 6);

			// The statistics page is a single text item: six label and value pairs, each label on
			// its own line and each pair separated by a blank line, using the totals kept by the
			// superclass.
			addMenuPageItem(7, 0, new StringBuffer()
					.append(new String(getText(105))).append("\n")
					.append(getScore()).append("\n").append("\n")
					.append(new String(getText(106))).append("\n")
					.append(totalJewelsMatched).append("\n").append("\n")
					.append(new String(getText(107))).append("\n")
					.append(totalCoinsUsed).append("\n").append("\n")
					.append(new String(getText(108))).append("\n")
					.append(totalMaxStreak).append("\n").append("\n")
					.append(new String(getText(109))).append("\n")
					.append(totalMatch4).append("\n").append("\n")
					.append(new String(getText(110))).append("\n")
					.append(totalMatch5).toString().toCharArray(),
					(char[][]) null, -1);

			page = finalizeMenuPage();

			break;

		case 8:
			// The select key appears only when award 0 is earned or awards are unlocked. Each
			// locked award shows text 145 and leads nowhere (-3); each unlocked one shows text 67
			// + i and opens detail page 9.
			setMenuPage(8, 1, getText(30),
					!getAwards()[0] && !isUnlockAwards() ? null
							: getSelectSoftKey(), -2, getBackSoftKey(), 6);

			for (int i = 0; i < 18; i++) {
				boolean locked = !getAwards()[i] && !isUnlockAwards();
				int textId = locked ? 145 : 67 + i;
				int nextPageId = locked ? -3 : 9;

				String awardName = new String(getText(textId));

				// the prefix marks whether the award has been earned
				String prefix = getAwards()[i] ? ":  " : ";  ";

				addMenuPageItem(8, i, new StringBuffer().append(prefix)
						.append(awardName).toString().toCharArray(), (char[][]) null, nextPageId);
			}

			page = finalizeMenuPage();

			break;

		case 9:
			// page still refers to the award list here, because finalizeMenuPage has not yet
			// replaced it, so the selected award picks the title and description: award 2 gives
			// title 69 and description 51. The back key is handled in mainMenuSoftkeyPressed case
			// 9.
			setMenuPage(9, 2, getText(67 + page.getSelectedItemId()), null, -3,
					getBackSoftKey(), -1);

			addMenuPageItem(9, 0, getText(49 + page.getSelectedItemId()),
					(char[][]) null, -3);

			page = finalizeMenuPage();

			break;

		case 10:
			// Quick-play hub: item 0 opens the solo level list (11), item 1 the AI level list
			// (12).
			JQ2009Game.MultiPlayermode = 0;

			setGameMode(2);
			
			setMenuPage(10, 1, getText(65738), getSelectSoftKey(), -2,
					getBackSoftKey(), 5);
			
			addMenuPageItem(10, 0, getText(65739), (char[][]) null, 11);
			
			addMenuPageItem(10, 1, getText(65740), (char[][]) null, 12);
			
			page = finalizeMenuPage();

			break;

		case 11: {
			setMenuPage(11, 1, getText(65739), getSelectSoftKey(), -2,
					getBackSoftKey(), 10);

			// maxLevelQuick is the level index across all chapters and grows for every level,
			// listed or not, so item ids are global level indices that mainMenuItemPressed passes
			// straight to setCurrentLevel.
			int maxLevelQuick = 0;
			int levelQuickCount = 0;
			String lockedBrackets = new String(getText(65741));
			String unlockedBrackets = new String(getText(65742));
			for (int i = 0; i < getChaptersCount(); i++) {

				for (int j = 0; j < getChapterLevelCount(i); j++) {
					// With the max of 1, levels 0 and 1 pass the progress check even when
					// getQuickModeMaxLevel returns 0 or less.
					int maxLevel = Math.max(getQuickModeMaxLevel(), 1);

					// only levels without an AI opponent are listed here
					if ((maxLevelQuick <= maxLevel || isUnlockLevels())
							&& getLevelAI(maxLevelQuick) == 0) {
						String suffix;

						// levelData holds 8 values per level; value 5 above 0 selects text 65742
						// for the bracket, otherwise 65741.
						if (JQ2009Game.levelData[maxLevelQuick * 8 + 5] > 0) {
							suffix = unlockedBrackets;
						} else {
							suffix = lockedBrackets;
						}

						// level number within its chapter
						int realJ = maxLevelQuick;

						for (int k = 0; k < i; k++) {
							realJ -= getChapterLevelCount(k);
						}

						String levelStart = new String(getText(144));

						char[][] dynamic1 = new char[2][];

						dynamic1[0] = Integer.toString(
								getChapter(maxLevelQuick) + 1).toCharArray();
						dynamic1[1] = Integer.toString(realJ + 1).toCharArray();

						char[] levelDescription = (levelStart + " " + suffix)
								.toCharArray();

						addMenuPageItem(11, maxLevelQuick,
								levelDescription, dynamic1, -1);

						levelQuickCount++;
					}

					maxLevelQuick++;

				}
			}

			// With nothing listed, the page is set up again as type 2 with only message 65746.
			// mainMenuItemPressed ignores presses on type-2 pages, so the message cannot start a
			// level.
			if (levelQuickCount == 0) {
				setMenuPage(11, 2, getText(65739), null, -2,
						getBackSoftKey(), 10);

				addMenuPageItem(11, 0, getText(65746), (char[][]) null, -1);
			}

			page = finalizeMenuPage();
			break;
		}

		case 12: {
			setMenuPage(12, 1, getText(65740), getSelectSoftKey(), -2,
					getBackSoftKey(), 10);

			int maxLevelQuick = 0;

			int aiLevelIndex = 0;

			String unfinishedBraces = new String(getText(65744));
			String finishedBraces = new String(getText(65745));
			String storyBraces = new String(getText(65743));
			for (int i = 0; i < getChaptersCount(); i++) {

				for (int j = 0; j < getChapterLevelCount(i); j++) {

					// only levels with an AI opponent are listed here
					if (getLevelAI(maxLevelQuick) != 0) {

						// The first AI level is always offered; later ones only within quick-mode
						// progress or when levels are unlocked. aiLevelIndex still counts hidden
						// levels, so opponent name 146 + aiLevelIndex stays tied to the same
						// level.
						if (aiLevelIndex == 0 || maxLevelQuick <= getQuickModeMaxLevel()
								|| isUnlockLevels()) {

							String opponentName = new String(getText(146 + aiLevelIndex));
							String levelText;

							// Label choice: text 65743 when value 5 of the level's data is not
							// above 0; otherwise 65745 when winjewels2 for the level is above 0,
							// and 65744 when it is not.
							if (JQ2009Game.levelData[maxLevelQuick * 8 + 5] > 0) {
								if (winjewels2[maxLevelQuick] > 0) {
									levelText = new StringBuffer().append(opponentName)
											.append(" ").append(finishedBraces).toString();
								} else {
									levelText = new StringBuffer().append(opponentName)
											.append(" ").append(unfinishedBraces).toString();
								}
							} else {
								levelText = new StringBuffer().append(opponentName)
										.append(" ").append(storyBraces).toString();
							}

							addMenuPageItem(12, maxLevelQuick,
									levelText.toCharArray(), (char[][]) null, -1);
						}

						aiLevelIndex++;
					}

					maxLevelQuick++;

				}
			}

			page = finalizeMenuPage();
			break;
		}

		case 13: {
			if (!showMultiLanguageOptions()) {

			}

			// Item ids are 0 for language (only when shown), 1 for sound, 3 for tutorial and 2 for
			// the reset prompt (page 15), so the ids stay stable whichever items are present.
			setMenuPage(13, 1, getText(65725), getSelectSoftKey(), -2,
					getBackSoftKey(), 5);

			if (showMultiLanguageOptions()) {
				addMenuPageItem(13, 0, getText(65722), (char[][]) null, -1);
			}

			addMenuPageItem(13, 1,
					(isSoundEnabled() ? getText(18) : getText(19)), (char[][]) null,
					-1);

			addMenuPageItem(13, 3,
					isTutorialEnabled() ? getText(65747)
										: getText(65748), (char[][]) null,
											-1);

			if (!isUnityDemoModeEnabled()) {
				addMenuPageItem(13, 2, getText(65736), (char[][]) null, 15);
			}

			MenuPage optionsPage = finalizeMenuPage();

			// The sound and tutorial toggles reactivate page 13, and this copies the old cursor
			// position so the selection stays on the item just toggled.
			if (prevPageId == 13) {
				optionsPage.setSelectedItemPosition(page.getSelectedItemPosition());
			}

			page = optionsPage;

			break;
		}

		case 15:
			// Reset confirmation: pressing its item runs resetGame, saves, and returns to the main
			// menu; No goes back to options.
			setMenuPage(15, 2, null, getYesSoftKey(), -2, getNoSoftKey(), 13);

			addMenuPageItem(15, 0, getText(65737), (char[][]) null, -1);

			page = finalizeMenuPage();

			break;

		case 16:
			setMenuPage(16, 65538, null, getYesSoftKey(), -1, getNoSoftKey(), 5);

			addMenuPageItem(16, 0, getText(65718), (char[][]) null, -1);

			page = finalizeMenuPage();

			break;

		case 17:
			// Forces single-player mode 2; any soft key on this page then starts loading the game
			// (see mainMenuSoftkeyPressed case 17).
			JQ2009Game.MultiPlayermode = 0;

			setGameMode(2);

			setMenuPage(17, 2, null, getOkSoftKey(), -1, getBackSoftKey(), 5);

			addMenuPageItem(17, 0, getText(47), (char[][]) null, -1);

			page = finalizeMenuPage();

			break;

		case 18:
			// The first visit builds the table. Later activations of the same page, from scrolling
			// or item presses, only swap the positive key: scroll while more remains, none at the
			// bottom.
			if (prevPageId != pageId) {
				page = createHighScorePage(18, null, -2, getBackSoftKey(), 5, prevPageId);

			} else {
				page = getMenuPage();

				if (isScrollAtBottom()) {
					page.setPositiveSoftkey(null, -3);
				} else {
					page.setPositiveSoftkey(getScrollSoftkey(), -2);
				}
			}

			break;

		case 19:
			// The table shown after a game: it scrolls until the bottom and then offers OK, which
			// mainMenuItemPressed case 19 uses to clear the new score and return to the main menu.
			if (prevPageId != pageId) {
				page = createHighScorePage(19, getScrollSoftkey(), -2, null, -3,
						prevPageId);
			} else {
				page = getMenuPage();

				if (isScrollAtBottom()) {
					page.setPositiveSoftkey(getOkSoftKey(), -2);
				} else {
					page.setPositiveSoftkey(getScrollSoftkey(), -2);
				}
			}

			break;

		case 20:
			// Help opened from the main menu always goes back to 5; its subpages go back to
			// whatever page opened them.
			page = createHelpMenuPage(pageId, 5);
			break;

		case 21:
		case 22:
		case 60:
			page = createHelpMenuPage(pageId, prevPageId);
			break;

		case 23: {
			// Name, version and vendor are filled into about-text 65723 under title 65724.
			char[][] items = new char[][] { getApplicationName().toCharArray(),
					getApplicationVersion().toCharArray(),
					getApplicationVendor().toCharArray() };

			page = createTextPage(23, 256, 65724, 65723, items, prevPageId);
			break;
		}

		case 24:
			// Exit confirmation; Yes flushes the record store before stopping
			// (mainMenuSoftkeyPressed case 24).
			setMenuPage(24, 65538, null, getYesSoftKey(), -1, getNoSoftKey(), 5);

			addMenuPageItem(24, 0, getText(1), (char[][]) null, -1);

			page = finalizeMenuPage();

			break;

		case 26:
			setMenuPage(26, 1, getText(65722), getSelectSoftKey(), -2,
					getBackSoftKey(), 13);

			for (int i = 0; i < TextHandler.getLanguageCount(); i++) {
				addMenuPageItem(26, i,
						TextHandler.getLanguageName(i), (char[][]) null, -1);
			}

			page = finalizeMenuPage();

			break;

		case 27:
			// Shown before renaming an existing player, because Yes wipes progress through
			// endGameReset before the name entry opens.
			setMenuPage(27, 65538, null, getYesSoftKey(), -1, getNoSoftKey(), 5);

			addMenuPageItem(27, 0, getText(65735), (char[][]) null, -1);

			page = finalizeMenuPage();

			break;

		case 28: {
			// The page is rebuilt on every text change through keyEntryTextChanged, so the title
			// copy and the cursor state are refreshed each time.
			char[] title = getTextEntryText();
			if (isTextEntryInputReady()) {
				// append a blinking cursor to the entered text
				final char[] titleCopy = new char[title.length + 1];
				System
						.arraycopy(title, 0, titleCopy, 0, title.length);

				titleCopy[title.length] = isCursorVisible() ? TEXT_ENTRY_SUFFIX
						: TEXT_ENTRY_INVISIBLE_SUFFIX;

				title = titleCopy;
			}

			// With empty text, only Back is offered; once a character exists, Select confirms and
			// the negative key deletes instead of leaving.
			setMenuPage(28, 4, null,
					getTextEntryText().length != 0 ? getSelectSoftKey()
							: null,
					getTextEntryText().length != 0 ? -1 : -3,
					getTextEntryText().length != 0 ? getDeleteSoftKey()
							: getBackSoftKey(),
					-1);

			addMenuPageItem(28, 0, getText(65719), (char[][]) null, -3);

			addMenuPageItem(28, 1, title, (char[][]) null, -3);

			page = finalizeMenuPage();

			// Puts the focus on the typed text rather than on the prompt line.
			page.setSelectedItemPosition(1);

			break;
		}

		case 29:
			// Shown when saving after the sound prompt fails; pressing its item continues to
			// splash page 4.
			setMenuPage(29, 2, null, getOkSoftKey(), -2, null, -3);

			addMenuPageItem(29, 0, getText(65721), (char[][]) null, -1);

			page = finalizeMenuPage();

			break;

		case 55:
			// Versus hub: the win counters reset on every visit, and items 0 to 2 lead to launch
			// pages 56, 57 and 58.
			setGameMode(1);

			setMenuPage(55, 1, getText(28), getSelectSoftKey(), -2,
					getBackSoftKey(), 5);

			JQ2009Game.MultiPlayer1Win = 0;
			JQ2009Game.MultiPlayer2Win = 0;
			JQ2009Game.MultiPlayerChallenge2 = 0;

			addMenuPageItem(55, 0, getText(32), (char[][]) null, 56);

			addMenuPageItem(55, 1, getText(33), (char[][]) null, 57);

			addMenuPageItem(55, 2, getText(34), (char[][]) null, 58);

			page = finalizeMenuPage();

			break;

		case 56:
		case 57:
		case 58:
		{
			// These pages only shuffle the mode types, set the challenge (1, 3 or 5 for pages 56,
			// 57 and 58), pick a level and start loading; the page built here is not used for
			// navigation.
			byte tempmode;

			// shuffle the mode types: slot 0 with one of 0..2, slot 4 with the matching one of 3..5
			for (int i = 0; i < 2; i++) {

				// For example, temp2 = 2 swaps entries 0 and 2 and then entries 4 and 5; two such
				// rounds run.
				int temp2 = Math
						.abs(getRandom().nextInt())
						% 3;

				tempmode = JQ2009Game.MultiPlayerModeTyte[0];

				JQ2009Game.MultiPlayerModeTyte[0] = JQ2009Game.MultiPlayerModeTyte[temp2];

				JQ2009Game.MultiPlayerModeTyte[temp2] = tempmode;

				tempmode = JQ2009Game.MultiPlayerModeTyte[4];

				JQ2009Game.MultiPlayerModeTyte[4] = JQ2009Game.MultiPlayerModeTyte[temp2 + 3];

				JQ2009Game.MultiPlayerModeTyte[temp2 + 3] = tempmode;
			}

			JQ2009Game.MultiPlayermode = 1;
			switch (pageId)
			{
				case 56:
					JQ2009Game.MultiPlayerChallenge = 1;
					break;
				case 57:
					JQ2009Game.MultiPlayerChallenge = 3;
					break;
				case 58:
					JQ2009Game.MultiPlayerChallenge = 5;
					break;
				default:
					break;
			}
			setMenuPage(pageId, 1, null, null, -2, null, 55);

			// Collects the AI levels that page 12 would list, using the same filter, in level
			// order; chapterNumber counts them. The first AI level always passes, so the list is
			// non-empty whenever any level has an AI.
			int chapterLl[] = new int[20];

			int chapterNumber = 0;
			int maxLevelQuick2 = 0;
			int aiLevelIndex = 0;
			for (int i = 0; i < getChaptersCount(); i++) {

				for (int j = 0; j < getChapterLevelCount(i); j++) {

					if (getLevelAI(maxLevelQuick2) != 0) {

						if (aiLevelIndex == 0 || maxLevelQuick2 <= getQuickModeMaxLevel()
								|| isUnlockLevels()) {
							chapterLl[chapterNumber] = maxLevelQuick2;
							chapterNumber++;
						}

						aiLevelIndex++;
					}

					maxLevelQuick2++;
				}
			}

			page = finalizeMenuPage();

			setGameMode(1);

			// start a random unlocked AI level
			setCurrentLevel(chapterLl[Math.abs(getRandom().nextInt()) % chapterNumber]);

			setGameState(GameState.LOAD_GAME);

			break;
		}

		default:
			break;
		}

		return page;

	}

	/**
	 * For the scrollable text and high-score pages, reactivating the same id sends them through
	 * the same-page branch, which updates the positive soft key to match the scroll position.
	 */
	protected void mainMenuPageScrolled(MenuPage page, int pageId) {
		if (pageId == 22 || pageId == 60
				|| pageId == 21
				|| pageId == 23
				|| pageId == 18
				|| pageId == 19) {

			setActiveMenuPage(pageId);
		}

	}

	/**
	 * Ids 20 and 50 both build the help list with items 0, 1 and 3; only 20 adds the about item
	 * (2, leading to page 23). Other ids return null.
	 */
	protected final MenuPage createHelpMenuPage(int pageId, int prevPageId) {
		MenuPage page = null;

		switch (pageId) {

		case 20:
		case 50:
			setMenuPage(pageId, 1, getText(16),
					getSelectSoftKey(), -2, getBackSoftKey(), prevPageId);

			addMenuPageItem(pageId, 0, getText(22), (char[][]) null, 21);

			addMenuPageItem(pageId, 1, getText(21), (char[][]) null, 22);

			addMenuPageItem(pageId, 3, getText(23), (char[][]) null, 60);

			if (pageId == 20) {
				addMenuPageItem(pageId, 2, getText(65724),
						(char[][]) null, 23);
			}

			page = finalizeMenuPage();

			break;

		case 21:
			page = createTextPage(pageId, 256, 22, 25, (char[][]) null, prevPageId);
			break;

		case 22:
			page = createControlsHelpPage(pageId, prevPageId);

			break;

		case 60:
			page = createTextPage(pageId, 256, 23, 24, (char[][]) null, prevPageId);
			break;

		default:
			break;
		}

		return page;
	}

	/**
	 * The controls text 27 takes texts 178 and 177 as its two dynamic values.
	 */
	protected final MenuPage createControlsHelpPage(int pageId, int prevPageId) {
		char[][] items = new char[2][];
		items[0] = getText(178);
		items[1] = getText(177);

		return createTextPage(pageId, 256, 21, 27, items, prevPageId);
	}

	/**
	 * The first visit builds a one-item scrollable page whose Back leads to prevPageId. A revisit
	 * with the same id keeps that page and its Back target and only swaps the positive key: scroll
	 * until the bottom, then none.
	 */
	protected final MenuPage createTextPage(int pageId, int pageType,
			int titleId, int textId, char[][] dynamic, int prevPageId) {
		MenuPage page;

		if (prevPageId == pageId) {
			page = getMenuPage();

			if (isScrollAtBottom()) {
				page.setPositiveSoftkey(null, -3);
			} else {
				page.setPositiveSoftkey(getScrollSoftkey(), -2);
			}
		} else {
			setMenuPage(pageId, pageType, getText(titleId),
					getScrollSoftkey(), -2, getBackSoftKey(), prevPageId);

			addMenuPageItem(pageId, 0, getText(textId), dynamic, -1);

			page = finalizeMenuPage();
		}
		return page;
	}

	/**
	 * Type-128 page with one item per filled entry; item ids start at 1, matching the displayed
	 * rank. getHighScoreCount guarantees non-null names for every index used here.
	 */
	protected final MenuPage createHighScorePage(int pageId, char[] positiveSoftkey,
			int positiveSoftKeyItemId, char[] negativeSoftKey,
			int negativeSoftKeyItemId, int prevPageId) {

		setMenuPage(pageId, 128, getText(20), positiveSoftkey,
				positiveSoftKeyItemId, negativeSoftKey, negativeSoftKeyItemId);

		int highScoreCount = getHighScoreCount();

		for (int i = 0; i < highScoreCount; i++) {

			int best;

			// shorten the name until the line fits on a single row
			for (best = 0; best < 5; best++) {
				final char[] lines = getHighScoreLine(i + 1, getHighScoreNames()[i],
						getHighScores()[i], best);

				final char[][] wrappedLines = wrapMenuText(lines, null, 0,
						pageId, i + 1);

				if (wrappedLines.length == 1) {
					break;
				}
			}

			final char[] menuText = getHighScoreLine(i + 1, getHighScoreNames()[i],
					getHighScores()[i], best);
			addMenuPageItem(pageId, i + 1, menuText, (char[][]) null, -1);
		}

		return finalizeMenuPage();
	}

	/**
	 * Undoes processMainMenuLoadEvent except for the skbar pack. Nulling the static pack fields
	 * lets them be collected, and System.gc asks for that collection right away.
	 */
	protected final void destroyMainMenu() {
		TextHandler.unloadTextSection(1);

		setTitleImage(null);

		resetActiveMenuPage();

		mMenuSpac = null;
		JQ2009Game.mStorySpac = null;

		System.gc();
	}

	/**
	 * Uses the language's country code when it has one, and otherwise the plain initializer.
	 */
	private void initCoreServices(final char[] countryCode) {
		if(initCore)
			return;
		
		if(countryCode != null) {
			CoreServices.init(Gamelet.getGamelet(), new String(countryCode));
		} else {
			CoreServices.init(Gamelet.getGamelet());
		}
		
		initCore=true;
	}

	/**
	 * The item id comes from the page's current selection and is read once, before any handler
	 * changes pages.
	 */
	public final void mainMenuItemPressed(MenuPage page, int pageId) {
		final int itemId = page.getSelectedItemId();

		switch (pageId) {
		case 0:
			if (isMultiLanguage()) {
				// The language must be set before the country code is read for the same index; the
				// options are saved before the reload state is entered.
				TextHandler.setLanguage(itemId);

				initCoreServices(TextHandler.getCountryCode(itemId));
				
				saveOptions(-1);

				setGameState(GameState.RELOAD_LANGUAGE_AFTER_INITIAL_SELECTION);
			}

			break;

		case 1:
			setSoundEnabled(itemId == 0);
			
			// && stops at the first failed save, so options are not saved when the game state
			// fails; either failure leads to message page 29.
			if (saveGameState(-1) && saveOptions(-1)) {
				setActiveMenuPage(4);
			} else {
				setActiveMenuPage(29);
			}
			break;

		case 3:
		case 4:
			mainMenuPageTimedOut(pageId);
			break;

		case 5:
			if (itemId == 0) {

				setGameMode(2);

				setGameState(GameState.LOAD_GAME);

			} else if (itemId == 2) {
				setActiveMenuPage(28);

			} else if (itemId == 1) {
				setActiveMenuPage(10);
			}

			break;

		case 6:
			setActiveMenuPage(6);
			break;

		case 8:
			setActiveMenuPage(8);
			break;

		case 11:
			// Type 2 marks the "no levels" message page, so presses there are ignored. itemId is a
			// global level index, as built in mainMenuPageChanged.
			if (page.getMenuPageType() != 2) {
				setGameMode(0);

				setCurrentLevel(itemId);

				setGameState(GameState.LOAD_GAME);
			}
			break;

		case 12:
			if (page.getMenuPageType() != 2 && itemId >= 0) {
				setGameMode(1);

				setCurrentLevel(itemId);

				setGameState(GameState.LOAD_GAME);
			}
			break;

		case 13:
			if (isMultiLanguage() && itemId == 0) {
				setActiveMenuPage(26);
			} else if (itemId == 1) {
				setSoundEnabled(!isSoundEnabled());
				saveOptions(-1);
				
				if(isSoundEnabled())
				playSound(SoundConstants.IN_MENU_MUSIC, 0);
				
				setActiveMenuPage(13);
			} else if (itemId == 3) {
				setTutorialEnabled(!isTutorialEnabled());
				saveOptions(-1);
				
				setActiveMenuPage(13);
			}

			break;

		case 15:
			resetGame();
			saveGameState(-1);
			setActiveMenuPage(5);
			break;

		case 18:
		case 21:
		case 22:
		case 23:
		case 60:
			setActiveMenuPage(pageId);
			break;

		case 19:

			// At the bottom, the pending new score is cleared to -1 before returning to the main
			// menu; before that, each press just re-enters the page to update its keys.
			if (!isScrollAtBottom()) {
				setActiveMenuPage(pageId);
			} else {
				setNewHighScore(-1);
				setActiveMenuPage(5);
			}

			break;

		case 26:
			if (isMultiLanguage()) {
				// Unlike the first language choice on page 0, this calls CoreServices.init
				// directly on every change, without the initCore guard.
				TextHandler.setLanguage(itemId);

				char cc[]=TextHandler.getCountryCode(itemId);
				if(cc!=null)
				{
					CoreServices.init(Gamelet.getGamelet(),new String(cc));
				} 
				else {
					CoreServices.init(Gamelet.getGamelet());
				}

				setGameState(GameState.RELOAD_LANGUAGE_TEXT);
				saveOptions(-1);

			}

			break;

		case 29:
			setActiveMenuPage(4);
			break;

		case 56:
		case 57:
		case 58:
			if (page.getMenuPageType() != 2 && itemId >= 0) {

				setGameMode(1);

				setCurrentLevel(itemId);

				setGameState(GameState.LOAD_GAME);
			}
			break;

		default:
			break;
		}
	}

	public void goToDemoMode() {
		setGameState(GameState.LOAD_GAME);
	}

	/**
	 * Page 3 drops both earlier splash images before page 4. Page 4 goes to demo mode or the main
	 * menu and then drops the game splash.
	 */
	public final void mainMenuPageTimedOut(int pageId) {
		switch (pageId) {

		case 3:
			setLicensorSplash(null);
			setDeveloperSplash(null);

			setActiveMenuPage(4);
			break;

		case 4:

			if (isUnityDemoModeEnabled()) {
				goToDemoMode();
			} else {
				setActiveMenuPage(5);
			}

			setGameSplash(null);
			break;

		default:
			break;
		}
	}

	/**
	 * Splash pages only blink their message. On the sound prompt each tick counts down; at expiry
	 * the current sound setting is kept and saved, options first this time, and page 29 reports a
	 * failed save.
	 */
	public final void mainMenuPageTimerTicked(int pageId) {
		switch (pageId) {
		case 3:
		case 4:
			splashMessageVisible = !splashMessageVisible;

			break;

		case 1:
			soundScreenTimer--;

			if (soundScreenTimer < 0) {

				if (saveOptions(-1) && saveGameState(-1)) {
					setActiveMenuPage(4);
				} else {
					setActiveMenuPage(29);
				}
			} else {
				getMenuPage().setTitle(createSoundPageTitle());
			}

			break;

		default:
			break;
		}
	}

	public final void mainMenuSoftkeyPressed(MenuPage page, int pageId,
			Object key) {
		switch (pageId) {

			case 9:
				if (key == getBackSoftKey()) {
					setActiveMenuPage(8);
				}
				break;

			// Whatever key is pressed, the page returns to options; only Yes cancels the license
			// recurrence.
			case 14:
				if (key == getYesSoftKey()) {
					cancelLicenseRecurrence(Gamelet.getGamelet(), this);
				}
				setActiveMenuPage(13);
				break;

			// State is saved before the catalog address is requested, in case the request takes
			// the player out of the game.
			case 16:
				if (key == getYesSoftKey()) {
					saveOptions(-1);
					saveGameState(-1);
					requestUrl(((MIDlet) Gamelet.getGamelet()).getAppProperty(
							CATALOG_PROPERTY));
				}
				break;

			// Any soft key on page 17 starts loading the game.
			case 17:
				setGameState(GameState.LOAD_GAME);
				break;

			case 24:
				
				if (key == getYesSoftKey()) {
					// The record store is flushed before stop so saved data is written before the
					// application ends.
					JQ2009.flushRMS();
					stop();
				}
				break;

			case 27:
				if (key == getYesSoftKey()) {
					endGameReset();
					saveGameState(-1);

					setActiveMenuPage(28);
				} else if (key == getNoSoftKey()) {
					setActiveMenuPage(5);
				}

				break;

			case 28:

				if (key == getSelectSoftKey()) {

					// An empty name is never accepted. The name is stored before the state change
					// and the save, so the saved state includes it.
					if (getTextEntryText().length > 0) {
						setUserName(getTextEntryText());

						setGameState(GameState.LOAD_GAME);
						saveGameState(-1);

					}
				} else if (key == getDeleteSoftKey()) {
					deleteTextEntryCharacter();

				} else if (key == getBackSoftKey()) {
					setActiveMenuPage(5);
				}

				break;

			default:
				break;
	}
	}

	/**
	 * Rebuilds the active page so the name entry page shows the new text, cursor and matching soft
	 * keys.
	 */
	public final void keyEntryTextChanged() {
		setActiveMenuPage(getActiveMenuPageId());
	}

	public final void keyEntryTextDownPressed() {
	}

	public final void keyEntryTextUpPressed() {
	}

	private final void keyEntryToggleFocus() {
	}

	/**
	 * A null or empty name is stored as "DEFAULT". The rank and score are recorded for display,
	 * and the game state is saved only when the score entered the table.
	 */
	protected final void postNewHighScore(char[] addName, int addScore) {
		if (addName == null || addName.length == 0) {
			addName = "DEFAULT".toCharArray();
		}

		final int pos = addHighScore(addName, addScore);

		setNewHighScoreRank(pos);
		setNewHighScore(addScore);

		if (getNewHighScoreRank() != -1) {
			saveGameState(-1);
		}
	}

	/**
	 * Returns i when an entry with the same name exists at or above the insertion point (keeping
	 * the higher score), i + 1 after an insertion, and -1 otherwise. Example: scores 500, 300, 200
	 * with names A, B, C; adding D with 400 shifts 300 into slot 2, dropping C, and returns 2,
	 * while adding B with 400 raises slot 1 and returns 1.
	 */
	public final int addHighScore(char[] newName, int newScore) {
		int newHighScoreRank = -1;

		for (int i = 0; i < getHighScores().length; i++) {
			final String name3 = new String(newName);

			// an existing entry for the same name only keeps the better score
			if (getHighScoreNames()[i] != null
					&& name3.equals(new String(getHighScoreNames()[i]))) {

				if (newScore > getHighScores()[i]) {
					getHighScores()[i] = newScore;
				}

				return i;
			}

			if (newScore > getHighScores()[i]) {
				// By default the last entry falls off the table; a lower entry of the same name is
				// overwritten instead, so a name never appears twice.
				int eraseToRank = getHighScores().length - 1;

				// drop a lower entry with the same name instead of the last one
				if (getHighScoreNames()[i] != null) {
					for (int j = i + 1; j < getHighScores().length; j++) {
						final char[] name2 = getHighScoreNames()[j];

						if (name2 != null && name3.equals(new String(name2))) {
							eraseToRank = j;
							break;
						}
					}
				}

				// Shifting eraseToRank - i entries down by one overwrites the erased slot and
				// frees slot i for the new entry.
				System.arraycopy(getHighScoreNames(), i, getHighScoreNames(), i + 1,
						eraseToRank - i);
				System.arraycopy(getHighScores(), i, getHighScores(), i + 1, eraseToRank
						- i);

				getHighScoreNames()[i] = newName;
				getHighScores()[i] = newScore;

				return i + 1;
			}
		}

		return newHighScoreRank;
	}

	/**
	 * Counts the names before the first null, up to 10; the names array must hold at least 10
	 * slots unless a null appears earlier.
	 */
	public final int getHighScoreCount() {
		int i;

		for (i = 0; i < 10; i++) {
			if (getHighScoreNames()[i] == null) {
				break;
			}
		}

		return i;
	}

	private boolean isMoreGamesEnabled() {
		return moreGamesEnabled;
	}

	public final Image getDeveloperSplash() {
		return developerSplash;
	}

	public void setDeveloperSplash(Image developerSplash) {
		this.developerSplash = developerSplash;
	}

	public final Image getLicensorSplash() {
		return licensorSplash;
	}

	public void setLicensorSplash(Image licensorSplash) {
		this.licensorSplash = licensorSplash;
	}

	protected final char[][] getHighScoreNames() {
		return highScoreNames;
	}

	protected final void setHighScoreNames(char[][] highScoreNames) {
		this.highScoreNames = highScoreNames;
	}

	protected final int[] getHighScores() {
		return highScores;
	}

	/**
	 * Replacing the table also resets the pending new score and its rank to 0.
	 */
	protected final void setHighScores(int[] highScores) {
		this.highScores = highScores;
		setNewHighScore(0);
		setNewHighScoreRank(0);
	}

	protected final int getNewHighScore() {
		return newHighScore;
	}

	/**
	 * Combines the game's score with the current game score, leaving the rank unchanged.
	 */
	protected final void setNewScore(){
		this.newHighScore = getScore()+getGameScore();
	}
	
	private void setNewHighScore(int newHighScore) {
		this.newHighScore = newHighScore;
	}

	protected final int getNewHighScoreRank() {
		return newHighScoreRank;
	}

	private void setNewHighScoreRank(int newHighScoreRank) {
		this.newHighScoreRank = newHighScoreRank;
	}

	protected final boolean isSplashMessageVisible() {
		return splashMessageVisible;
	}

	/**
	 * Line format: rank, text 65734, name, text 65733, score. maxNameLength is a reduction step,
	 * not a length: the name may keep 5 - maxNameLength characters, so 1 allows 4.
	 */
	protected char[] getHighScoreLine(int rank, char[] rawName, int score,
			int maxNameLength) {
		final StringBuffer buffer = new StringBuffer();

		buffer.append(rank);
		buffer.append(getText(65734));
		buffer.append(" ");
		buffer.append(truncateName(rawName, 5 - maxNameLength));
		buffer.append(" ");
		buffer.append(getText(65733));
		buffer.append(" ");
		buffer.append(score);

		return buffer.toString().toCharArray();
	}

	/**
	 * A name longer than maxLength keeps its first maxLength characters followed by text 26; an
	 * empty name gives an empty result; a maxLength of 0 turns a non-empty name into text 26
	 * alone.
	 */
	private char[] truncateName(final char[] rawName, final int maxLength) {
		StringBuffer name = new StringBuffer();

		if (rawName.length > maxLength) {
			name.append(rawName, 0, maxLength).append(getText(26));
		} else if (rawName.length > 0) {
			name.append(rawName, 0, rawName.length);
		}

		return name.toString().toCharArray();
	}

	// §§ abstract methods ################################################

	protected abstract String getApplicationName();

	protected abstract String getApplicationVersion();

	protected abstract String getApplicationVendor();

	/**
	 * Called when the reset prompt is confirmed, just before the game state is saved.
	 */
	protected abstract void resetGame();

	protected abstract Image getTitleImage();

	/**
	 * Receives the title image on each menu load and null in destroyMainMenu.
	 */
	protected abstract void setTitleImage(Image titleImage);

	// §§ public "set" methods ############################################

	public Image getGameSplash() {
		return gameSplash;
	}

	/**
	 * Set in initMainMenu and cleared both when the main menu is built and when page 4 times out.
	 */
	public void setGameSplash(Image gameSplash) {
		this.gameSplash = gameSplash;
	}

	// §§ abstract methods ################################################

	protected abstract char[] getUserName();

}
