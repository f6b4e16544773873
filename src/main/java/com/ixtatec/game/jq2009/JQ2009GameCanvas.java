/*
 * Runs the application as a stack of integer game states. Each update first works through a queue
 * of load events for about 100 ms, then advances the state on top of the stack, and renderImpl
 * draws the matching screen, including a loading bar derived from how much of the queue is done.
 * Every state change goes through setGameState, pushGameState or popGameState, which call
 * stateChanged; that method queues the load events the new state needs, and processLoadEvent later
 * performs them in order. Progress and options are written to and read from data streams as fixed
 * field sequences, so each save method and its load method must keep the same order. Menu
 * callbacks, soft keys, cheat codes and interrupt, resume and stop events are all routed by the
 * current state.
 */
package com.ixtatec.game.jq2009;

import com.ixtatec.game.Gamelet;
import com.ixtatec.game.PackHandler;
import com.ixtatec.game.TextHandler;
import com.ixtatec.game.font.ExtendedCharHandler;
import com.ixtatec.game.font.Font;
import com.ixtatec.game.jq2009.config.DefaultConstants;
import com.ixtatec.game.math.FixedPoint12;
import com.ixtatec.game.menu.MenuPage;
import com.ixtatec.game.util.TimerHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Adds the top-level state machine to the menu renderer. As an ExtendedCharHandler it is
 * registered with Font in initFonts, and drawExtendedChar returns 0 without drawing.
 */
public class JQ2009GameCanvas extends MenuRenderer implements ExtendedCharHandler 
{
	private long gcTime = 0;

	/** Frame counter for the logo sequence. */
	private int logoTime = 0;

	/**
	 * The load queue is a ring buffer of event ids. It starts with 10 slots and pushLoadEvent
	 * grows it by 10 each time it fills.
	 */
	private static final int INITIAL_LOAD_QUEUE_SIZE = 10;
	private static final int QUEUE_SIZE_INCREMENT = 10;

	/** Loading progress reported when no loading is active. */
	public static final int LOAD_INACTIVE = -4096;
	/** Loading progress when loading is starting. */
	public static final int LOAD_START = 0;
	/** Loading progress when loading has completed. */
	public static final int LOAD_COMPLETE = 4096;

	public static final int COLOR_ERROR_BG = 16711935;
	public static final int POSY_ERROR = 20;

	/**
	 * renderImpl multiplies the screen size by 1000/100 before applying these percentages and
	 * divides by 1000 afterwards. On a 240x320 screen the frame is x 36, y 272, width 168, height
	 * 12 (12.8 truncated).
	 */
	public static final int ONE_THOUSAND = 1000;
	public static final int ONE_HUNDRED = 100;
	public static final int LOADING_BAR_FRAME_LEFT_PERCENT = 15;
	public static final int LOADING_BAR_FRAME_WIDTH_PERCENT = 70;
	public static final int LOADING_BAR_FRAME_HEIGHT_PERCENT = 4;
	public static final int LOADING_BAR_TEXT_BOTTOM_PERCENT = 85;

	/**
	 * The filled bar is inset inside the drawn frame: two pixels from the left and top, and three
	 * pixels narrower and shorter.
	 */
	public static final int LOADING_BAR_FRAME_TOP_OFFSET = 2;
	public static final int LOADING_BAR_FRAME_LEFT_OFFSET = 2;
	public static final int LOADING_BAR_FRAME_WIDTH_OFFSET = 3;
	public static final int LOADING_BAR_FRAME_HEIGHT_OFFSET = 3;

	public static final int PAD_X = 10;

	public static final int CHEAT_GIVE_COINS_AMOUNT = 10;
	public static final int CHEAT_TIME_PERCENT = 85;
	public static final int CHEAT_INCREASE_JEWELS_MATCHED = 9000;
	/**
	 * Both indexes equal the length of the five-character code prefixes, which triggerCheat strips
	 * with substring(5) to read the digits that follow.
	 */
	public static final int CHEAT_INCREASE_SCORE_STR_MULTIPLIER_FROM_INDEX = 5;
	public static final int CHEAT_INCREASE_SCORE_AMOUNT = 10000;
	public static final int CHEAT_GOTO_STR_CHAPTER_START_INDEX = 5;

	public static final int DECIMAL_TEN = 10;

	// default high score table
	public static final int DEFAULT_SCORE_BEN = 200000;
	/**
	 * Ten default entries fall by 20000, from 200000 down to 20000. resetGame adds them in this
	 * order, with names taken from text ids 65749 to 65758.
	 */
	public static final int DEFAULT_SCORE_PAT = 180000;
	public static final int DEFAULT_SCORE_ZAIN = 160000;
	public static final int DEFAULT_SCORE_STU = 140000;
	public static final int DEFAULT_SCORE_MARK = 120000;
	public static final int DEFAULT_SCORE_GAV = 100000;
	public static final int DEFAULT_SCORE_JON = 80000;
	public static final int DEFAULT_SCORE_PAUL = 60000;
	public static final int DEFAULT_SCORE_IAN = 40000;
	public static final int DEFAULT_SCORE_TAUF = 20000;

	/**
	 * While true, update leaves the load queue alone and its else branch zeroes totalQueueSize, so
	 * getLoadingProgress reports LOAD_INACTIVE for as long as loading stays paused.
	 */
	private boolean loadingPaused = false;

	/**
	 * Pending event ids in ring order, starting at loadQueueHead. The array is dropped to null
	 * once the last queued event has run.
	 */
	private int[] loadID;
	/**
	 * Index of the next event to run. It wraps modulo the buffer length and is reset to 0 when the
	 * buffer is reallocated.
	 */
	private int loadQueueHead;
	/**
	 * Number of events still waiting. When it is 0, the next pushLoadEvent starts a new batch.
	 */
	private int loadQueueSize;
	/**
	 * Events pushed since the batch started, including those already run. With loadQueueSize it
	 * gives the done fraction; update zeroes it on the first frame the queue is empty.
	 */
	private int totalQueueSize;
	/**
	 * Progress already credited by clearLoadEvents, as a 12-bit fixed-point fraction.
	 * getLoadingProgress squeezes later progress into the range between this value and
	 * LOAD_COMPLETE.
	 */
	private int baseFraction;
	/**
	 * Set by clearLoadEvents and cleared by every pushLoadEvent. While it is set and baseFraction
	 * is nonzero, reported progress stays at baseFraction.
	 */
	private boolean loadAborted;

	public static long timeLapse=0;

	/** An error message. */
	public String errorMessage = null;

	/**
	 * The state stack holds ten entries. Index currentStackEntry is the current state, and the
	 * entry below it is the one popGameState returns to.
	 */
	private static final int MAX_STATE_STACK_DEPTH = 10;
	private int[] stateType = new int[MAX_STATE_STACK_DEPTH];
	private int currentStackEntry = 0;

	// cheats
	private static final String CHEAT_WIN = "#8946";
	/**
	 * triggerCheat compares input against these codes. The score and level-jump codes are matched
	 * as prefixes, followed by extra digits.
	 */
	private static final String CHEAT_WIN_C = "#2946";
	private static final String CHEAT_COIN = "#2646";
	private static final String RESET_UNITY_CHEAT = "#3000";
	private static final String CHEAT_LOSE = "#5673";
	private static final String CHEAT_TIME_DECREASE = "#8463";
	private static final String CHEAT_ADD_SCORE = "#7267";
	private static final String CHEAT_ADD_JEWELS = "#2335";
	private static final String CHEAT_UNLOCK_LEVELS = "#6736";
	private static final String CHEAT_UNLOCK_AWARDS = "#2973";
	private static final String CHEAT_JUMP_TO_LEVEL = "#4686";
	private static final String CHEAT_TEXT = "#8398";
	private static final String CHEAT_TOUCHSCREEN = "#8624";

	
	private static final String BUY_CHEAT = "#289";

	/**
	 * Created in load event 16 from font ids 72, 74, 73 and 432. initFonts must first map those
	 * ids to their font files.
	 */
	private Font sharedFont;
	private Font baseFont;
	private Font digitFont;
	private Font softkeyFont;
	private Font auxFont;

	private Image iplaySplash;
	private Image titleImage;

	/**
	 * Labels are filled from SpecialSymbol in load event 15, and several keys share the same
	 * symbol index.
	 */
	protected char[] okSoftKey;
	protected char[] backSoftKey;
	protected char[] selectSoftKey;
	protected char[] yesSoftKey;
	protected char[] noSoftKey;
	protected char[] exitSoftKey;
	protected char[] pauseSoftKey;
	protected char[] deleteSoftKey;
	protected char[] menuSoftKey;
	protected char[] cancelSoftKey;
	protected char[] scrollSoftkey;
	protected char[] skipSoftkey;
	protected char[] powerupSoftkey;

	protected char[] upArrow;
	protected char[] downArrow;
	
	private char[] userName;

	/**
	 * Holds the menu page that was active when an interrupt pushed state 12. stateChanged restores
	 * it when state 5 is re-entered from 12.
	 */
	private int pauseSplashPreviousMenuPageId;

	private Image commonSplash;

	private Random random;

	private long lastFrameTime = 0;

	public static int __fake_state;

	int countFrames = 0;

	public static int gameStatetest;
	public static int __cheatsTS_index = 0;

	private char[] showCheatName;

	private int showCheatCountdown;

	private static final int SHOW_CHEAT_COUNTDOWN_DURATION = 2000;

	private String cachedAppVersion;
	private String cachedAppVendor;
	private String cachedAppName;

	/**
	 * Reads one boolean per entry of the current tutorials array, then the special-matches and
	 * your-turn flags, mirroring saveTutorialProgress. The live array length must equal the count
	 * that was saved, or the two flags are read from the wrong position.
	 */
	private final void loadTutorialProgress(DataInputStream stream)
	throws IOException
	{
		boolean[] tutorials = new boolean[getTutorials().length];

		for (int i = 0; i < tutorials.length; i++)
			tutorials[i] = stream.readBoolean();
		setTutorials(tutorials);

		setSpecialMatches(stream.readBoolean());
		setYourTurn(stream.readBoolean());
	}
	/**
	 * Load game state from RMS.
	 * 
	 * @param stream {@link DataInputStream} to load from
	 * @throws IOException
	 */
	public final void loadGameStateFromRMS(DataInputStream stream)
	throws IOException
	{
		// Fields are read in exactly the order saveGameStateToRMS writes them: user name, score
		// count with name and score pairs, connected user name, failed-post score, story level,
		// quick-mode maximum level, powerups, story coins, score, awards, stats and tutorials.
		setUserName(stream.readUTF().toCharArray());

		// Load scores
		int count = stream.readInt();
		// The saved count sizes both tables fresh, replacing the ten-entry defaults created by
		// resetGame. A saved count of 0 leaves two empty tables.
		setHighScoreNames(new char[count][]);
		setHighScores(new int[count]);

		for (int index = 0; index < count; ++index)
		{
			getHighScoreNames()[index] = stream.readUTF().toCharArray();
			getHighScores()[index] = stream.readInt();
		}

		setConnectedUsername(stream.readUTF().toCharArray());
		setPostFailedPostedHighScore(stream.readInt());

		setStoryCurrentLevel(stream.readInt());
		setQuickModeMaxLevel(stream.readInt());

		loadPowerups(stream);

		setStoryCoins(stream.readInt());
		setScore(stream.readInt());

		// Load awards
		loadAwards(stream);

		// Load stats
		loadStats(stream);

		loadTutorialProgress(stream);	
	}

	private final void loadAwards(final DataInputStream stream)
	throws IOException
	{
		// Writes 18 flags into the existing awards array in place, so that array must hold at
		// least 18 entries. The order matches saveAwards.
		for (int i = 0; i < 18; i++)
			getAwards()[i] = stream.readBoolean();
	}
	/**
	 * Load user statistics
	 * 
	 * @param stream
	 * @throws IOException
	 */
	private final void loadStats(final DataInputStream stream)
	throws IOException
	{
		// Reads five counters and one flag in the order saveStats writes them.
		totalJewelsMatched = stream.readInt();
		totalCoinsUsed = stream.readInt();
		totalMaxStreak = stream.readInt();
		totalMatch4 = stream.readInt();
		totalMatch5 = stream.readInt();
		
		coinsUsedInStory = stream.readBoolean();
	}
	/**
	 * Load powerups 
	 * 
	 * @param stream
	 * @throws IOException
	 */
	private final void loadPowerups(final DataInputStream stream)
	throws IOException
	{
		// Sets powerups by index 0 to 3. The array written by savePowerups must have four entries
		// for the coins, score and later fields to line up.
		for (int i = 0; i < 4; i++)
			setPowerup(i, stream.readInt());
	}
	/**
	 * Load options from the RMS record.
	 * 
	 * @param stream {@link DataInputStream} to load from
	 * @throws IOException
	 */
	public void loadOptionsFromRMS(DataInputStream stream)
	throws IOException
	{
		// Reads sound flag, language index and tutorial flag, the same order saveOptionsToRMS
		// uses.
		setSoundEnabled(stream.readBoolean());
		TextHandler.setLanguage(stream.readInt());
		
		setTutorialEnabled(stream.readBoolean());
	}
	/**
	 * Save tutorial state to RMS
	 * 
	 * @param stream
	 * @throws IOException
	 */
	private void saveTutorialProgress(DataOutputStream stream)
	throws IOException
	{
		boolean[] tutorials = getTutorials();
		boolean specialMatches = getSpecialMatches();

		for (int i = 0; i < tutorials.length; i++)
			stream.writeBoolean(tutorials[i]);

		stream.writeBoolean(specialMatches);
		stream.writeBoolean(isYourTurn());
	}
	/**
	 * Save game state to a RMS
	 * 
	 * @param stream {@link DataOutputStream} to save to
	 * @throws IOException
	 */
	public final boolean saveGameStateToRMS(DataOutputStream stream)
	throws IOException
	{
		// getUserName must not be null here, because new String on a null array throws. resetGame
		// sets it to an empty array for that reason.
		stream.writeUTF(new String(getUserName()));

		// Save scores
		stream.writeInt(getHighScores() == null ? 0 : getHighScores().length);
		for (int index = 0; index < (getHighScores() == null ? 0 : getHighScores().length); ++index)
		{
			stream.writeUTF(new String(getHighScoreNames()[index]));
			stream.writeInt(getHighScores()[index]);
		}

		stream.writeUTF(new String(getConnectedUsername(false)));
		stream.writeInt(getPostFailedHighScore());

		stream.writeInt(getStoryCurrentLevel());
		stream.writeInt(getQuickModeMaxLevel());

		savePowerups(stream);

		stream.writeInt(getStoryCoins());
		stream.writeInt(getScore());

		// Save awards
		saveAwards(stream);

		// Save statistics
		saveStats(stream);
		
		saveTutorialProgress(stream);

		// Always returns true; a write failure shows up only as an IOException.
		return true;
	}

	private final void saveAwards(final DataOutputStream stream)
	throws IOException
	{
		for (int i = 0; i < getAwards().length; i++)
		{
			stream.writeBoolean(getAwards()[i]);
		}
	}
	/**
	 * Save user statistics
	 * 
	 * @param stream
	 * @throws IOException
	 */
	private final void saveStats(final DataOutputStream stream)
	throws IOException
	{
		stream.writeInt(totalJewelsMatched);
		stream.writeInt(totalCoinsUsed);

		stream.writeInt(totalMaxStreak);

		stream.writeInt(totalMatch4);
		stream.writeInt(totalMatch5);
		
		stream.writeBoolean(coinsUsedInStory);
	}
	/**
	 * Save powerups
	 * 
	 * @param stream
	 * @throws IOException
	 */
	private final void savePowerups(final DataOutputStream stream)
	throws IOException
	{
		int[] powerups = getPowerups();
		for (int i = 0; i < powerups.length; i++)
		{
			stream.writeInt(powerups[i]);
		}
	}
	/**
	 * Save options to the RMS record.
	 * 
	 * @param stream {@link DataOutputStream} to save to
	 * @throws IOException
	 */
	public final boolean saveOptionsToRMS(DataOutputStream stream)
	throws IOException
	{
		stream.writeBoolean(isSoundEnabled());
		stream.writeInt(TextHandler.getLanguage());
		
		stream.writeBoolean(tutorialEnabled);

		return true;
	}
	/**
	 * Update logic for the current state.
	 * 
	 * @param delta  time step since the last update
	 */
	public final void update (int delta)
	{
		// Delegates to preRenderUpdateImpl without the 10 ms sleep that preRenderUpdate adds.
		preRenderUpdateImpl(delta);
	}

	public final void preRenderUpdateImpl (int delta)
	{
		// Skip updates while the device is in portrait orientation
		if(DefaultConstants.DEVICE_WITH_LANDSCAPE_AND_PORTRAIT_MODE && (this.getWidth() < this.getHeight() || this.screenWidth < this.screenHeight))
		{
			return;
		}

		// The state is read before the queue is drained, so the switch below acts on the state as
		// it was at the start of this frame.
		int stage = getGameState();

		if (!loadingPaused && loadQueueSize > 0)
		{
			// Events run back to back until 100 ms have passed. At least one runs per frame, and a
			// slow event is never interrupted, so a frame can run past the budget.
			long startTime = System.currentTimeMillis();
			do
			{
				// process the next load event
				if (processLoadEvent(loadID[loadQueueHead]) == false)
				{
					// processLoadEvent returns false only when a delegated main-menu or game
					// handler reports unfinished work. That result is treated as fatal rather than
					// retried.
					throw new IllegalArgumentException("Unable to load event id = " + loadID[loadQueueHead]);
				}

				// move queue pointer
				loadQueueHead = (loadQueueHead + 1) % loadID.length;
				// After the last event, totalQueueSize still equals the batch size, so this frame
				// reports full progress. The states below that wait for LOAD_INACTIVE therefore
				// move on one frame later.
				if (--loadQueueSize <= 0)
				{
					// progress complete, clean up and break
					loadQueueSize = 0;
					loadID = null;
					break;
				}
			}
			while (System.currentTimeMillis() - startTime < 100);
		}
		else
			totalQueueSize = 0;

		switch (stage)
		{
		case 0:

			// Three logo images are loaded at ticks 0, 24 and 48, and the sequence ends at tick
			// 72. If any image fails to load, the state moves straight to INITIAL.
			if(logoTime == 0)
			{
				setIplaySplash(PackHandler.createImage("/logo1.png"));

				if(iplaySplash == null)
				{
					iplaySplash = null;
					setGameState(GameState.INITIAL);
				}
			}
			else
				if(logoTime == 24)
				{
					setIplaySplash(PackHandler.createImage("/logo2.png"));

					if(iplaySplash == null)
					{
						iplaySplash = null;
						setGameState(GameState.INITIAL);
					}
				}
				else
					if(logoTime == 48)
					{
						setIplaySplash(PackHandler.createImage("/logo3.png"));

						if(iplaySplash == null)
						{
							iplaySplash = null;
							setGameState(GameState.INITIAL);
						}
					}
					else
						if(logoTime >= 72)
						{
							iplaySplash = null;
							setGameState(GameState.INITIAL);
						}

			logoTime++;

			break;

		// Each update in this state loads the splash if it is missing and sets a new screen-sized
		// back buffer. The state moves to LOAD_APPLICATION only when no load is in progress.
		case 1:
			if (iplaySplash == null)
				setIplaySplash(PackHandler.createImage("/iplay.png"));

			// loading has completed, move on
			if (getLoadingProgress() == LOAD_INACTIVE)
				setGameState(GameState.LOAD_APPLICATION);

			setGameMode(2);

			setBackBuffer(Image.createImage(this.screenWidth, this.screenHeight));
			break;

		// These loading states wait for the queue to finish, then release the splash image and
		// enter the main menu.
		case 2:
		case 3:
		case 10:
			if (getLoadingProgress() == LOAD_INACTIVE)
			{
				if (getIplaySplash() != null)
					setIplaySplash(null);
				setGameState(GameState.MAIN_MENU);
			}
			break;

		// Waits for the high-score loading batch queued by stateChanged, then shows the new high
		// score.
		case 4:
			if (getLoadingProgress() == LOAD_INACTIVE)
				setGameState(GameState.SHOW_NEW_HIGH_SCORE);
			break;

		// All menu-driven states share the menu update.
		case 5:
		case 6:
		case 7:
		case 12:
			updateMenu(delta);
			break;

		case 8:
			preRenderJQ2009Game(delta);
			break;

		// Waits for the five game load events queued on entry to state 9, then starts play.
		case 9:
			if (getLoadingProgress() == LOAD_INACTIVE)
				setGameState(GameState.GAME);
			break;

		case 11:
			if (getLoadingProgress() == LOAD_INACTIVE)
				setGameState(GameState.MAIN_MENU);
			break;
		}
	}
	/**
	 * Pre render update, followed by a short sleep.
	 * 
	 * @param delta  time step since the last update
	 */
	public final void preRenderUpdate(int delta)
	{
		// Sleeps 10 ms after each update and ignores interruption, then records the frame end
		// time.
		preRenderUpdateImpl(delta);
		try {Thread.sleep(10);} catch (Exception e) {}
		lastFrameTime = System.currentTimeMillis(); 
	}

	public final void render(Graphics g)
	{
		renderImpl(g);
	}

	public final void renderImpl(Graphics g )
	{
		int stage = getGameState();

		switch (stage)
		{
		// The logo stage draws on a white background, with the current image centred on the
		// screen.
		case 0:
			g.setColor(0xFFFFFF);
			g.fillRect(0,0,this.screenWidth, this.screenHeight);
			if (this.getIplaySplash() != null)
				g.drawImage(this.getIplaySplash(), this.screenWidth >> 1, this.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER );
			break;

		case 2:
		case 3:
		case 4:
		case 9:
		case 10:
		case 11:
		{
			// State 2 shows the splash on white. The other loading states fill a solid colour and
			// draw frame 3 of the shared sprite set at the screen centre, which requires
			// JQ2009Game.mSkbarSpac to be loaded already.
			if (stage != 2)
			{
				g.setColor(0xF7E4CB);
				g.fillRect(0, 0, this.screenWidth, this.screenHeight);

				JQ2009Game.mSkbarSpac.renderFrame(g, 3, -1, this.screenWidth >> 1,this.screenHeight >> 1);
			} else {
				g.setColor(0xFFFFFF);
				g.fillRect(0,0,this.screenWidth, this.screenHeight);
				if (this.getIplaySplash() != null)
					g.drawImage(this.getIplaySplash(), this.screenWidth >> 1, this.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER );
			}

			int progress = getLoadingProgress();
			if (progress != LOAD_INACTIVE)
			{
				// Scaling by 1000/100 multiplies each dimension by ten. The percentage products
				// below then keep one extra digit before the division by 1000.
				final int loadingBarAreaWidth = ((this.screenWidth) * ONE_THOUSAND / ONE_HUNDRED);
				final int loadingBarAreaHeight = ((this.screenHeight) * ONE_THOUSAND / ONE_HUNDRED);


				int x, y, w, h;

				x = (loadingBarAreaWidth * LOADING_BAR_FRAME_LEFT_PERCENT / ONE_THOUSAND);
				y = (loadingBarAreaHeight * LOADING_BAR_TEXT_BOTTOM_PERCENT / ONE_THOUSAND);
				w = (loadingBarAreaWidth * LOADING_BAR_FRAME_WIDTH_PERCENT / ONE_THOUSAND);
				h = (loadingBarAreaHeight * LOADING_BAR_FRAME_HEIGHT_PERCENT / ONE_THOUSAND) + 0;

				if (stage != 2)
				{
					Object otherFont = null;
					char[] loadingtxt = getText(0);
					g.setColor(0x000000);
					// The text is centred by subtracting half its width from the screen centre,
					// and sits one font height above the bar's y position.
					getSharedFont().drawChars(g, loadingtxt, 0, loadingtxt.length, (this.screenWidth>>1) - ((getSharedFont().charsWidth(loadingtxt, 0, loadingtxt.length, true))>>1), (y) - getSharedFont().getHeight(), 20, true);
				}

				// the frame starts just below the loading text
				y += 1;

				g.setColor(0x000000);
				g.drawRect(x, y, w, h);

				x += LOADING_BAR_FRAME_LEFT_OFFSET;
				y += LOADING_BAR_FRAME_TOP_OFFSET;
				w -= LOADING_BAR_FRAME_WIDTH_OFFSET;
				h -= LOADING_BAR_FRAME_HEIGHT_OFFSET;

				g.setColor(0xAB0009);
				// The inner width is turned into fixed point, scaled by progress and turned back.
				// With the inner width 165 and progress 2048 (0.5), about 82 pixels are filled.
				g.fillRect(x, y, FixedPoint12.multiply(w << 12, progress) >> 12, h);
			}
			break;
		}

		case 5:
		case 6:
		case 12:
			renderMenu(g);
			break;

		case 7:
			renderPauseMenu(g);
			break;

		case 8:
			renderJQ2009Game(g);
			break;
		}
	}

	public final void applicationInterrupt()
	{
		// Sounds stop and a full redraw is requested for every state, before the state-specific
		// handling below.
		stopAllSounds();
		
		int stage = getGameState();
		
		setFullRedraw(true);
		
		if (stage == 9) return; // If loading the game ignore game interrupt events
		// During play, the listed sub-states are left as they are, sub-state 6 requests a tutorial
		// repaint, and any other sub-state pauses the game. A selection is then cleared unless a
		// swap is running or it is not the player's turn.
		if (stage == 8)
		{
			setFullRedraw(true);
			
			switch (getJQ2009GameState())
			{
			case 0:
			case 1:
			case 2:
			case 3:
			case 5:
			case 8:
			case 9:
			case 11:
			case 12:
			case 13:
			case 15:
				break;
			case 6:
				setTutorialRepaintMain(true);
				break;
			default:
				pauseJQ2009Game();
				break;
			}
			
			// Deselect cell
			if (!getM_board().isSwapInProgress() && isPlayersTurn())
				deselectCells();
			
		}
		else
			if (stage == 5)
			{
				// Pages 21, 22, 23 and 60 are left untouched. Any other page is remembered and
				// state 12 is pushed, so stateChanged shows page 2. When an item is pressed there,
				// the state is popped and state 5 restores the remembered page.
				int menuID = getActiveMenuPageId();

				switch (menuID)
				{
				case 21:
				case 22:
				case 23:
				case 60:
					break;
				default:
					setPauseSplashPreviousMenuPageId(getActiveMenuPageId());
					pushGameState(12);
					break;
				}
			}
	}


	public final void applicationResumed(long pauseTime, long resumeTime)
	{
		// Shifts timers by the pause interval. A negative JQ2009Game.gamePauseTime is then
		// replaced with the time elapsed since JQ2009Game.gameStartTime.
		TimerHandler.interrupt(pauseTime, resumeTime);
		setFullRedraw(true);
		
		if (JQ2009Game.gamePauseTime < 0)
			JQ2009Game.gamePauseTime = System.currentTimeMillis() - JQ2009Game.gameStartTime;
	}

	public final void applicationStop(boolean forced)
	{
		setFullRedraw(true);
		
		if (JQ2009Game.gamePauseTime < 0)
			JQ2009Game.gamePauseTime = System.currentTimeMillis() - JQ2009Game.gameStartTime;

		// a level that was just advanced counts as completed
		if ((GameState.GAME == getGameState()) && (11 == getJQ2009GameState()))
		{
			// Only in game mode 2 is the saved level moved one step forward.
			if (2 == getGameMode())
				setCurrentLevel(getCurrentLevel() + 1);
		}

		// Game state and options are both saved before flushRMSOnExit is called.
		saveGameState(-1);
		saveOptions(-1);

		flushRMSOnExit();
	}

	public int getFrameTime()
	{
		return 50;
	}

	/** Generic cheats support */
	public void triggerCheat(String cheat)
	{
		// End-condition bits are read first, changed only by the win and lose codes, and written
		// back after every code. The other branches therefore leave them as they were.
		int endConditionCodes = getEndConditionCodes();

		// In the main menu with page 5 active, only the progression codes apply. Everywhere else,
		// the in-game codes apply.
		if (getGameState() == GameState.MAIN_MENU && getActiveMenuPageId() == 5)
		{
			if (cheat.equals(CHEAT_WIN_C))
			{
				// Sums the level counts of chapters 0 through the current level's chapter, which
				// moves the player to the first level after that chapter. In the last chapter it
				// steps back one. For example, with two 10-level chapters and getChapter reporting
				// chapter 1, totalLevels is 20 and the level ends at 19.
				int maxChapter = getChapter(getCurrentLevel());
				int totalLevels = 0;

				for (int i = 0; i <= maxChapter; i++)
					totalLevels += getChapterLevelCount(i);

				setQuickModeMaxLevel(Math.max(totalLevels, getQuickModeMaxLevel()));
				setCurrentLevel(totalLevels);

				if (maxChapter >= getChaptersCount() - 1)
				{
					totalLevels--;
				}

				setCurrentLevel(totalLevels);
				saveGameState(-1);
			}
			else
				if (cheat.indexOf(CHEAT_JUMP_TO_LEVEL) == 0)
				{
					// Jump to level in the story
					int chapterNo = Integer.parseInt(cheat.substring(5, 6)) - 1;
					int nextLevel = Integer.parseInt(cheat.substring(6)) - 1;

					int jumpTo = 0;

					for (int i = 0; i < chapterNo; i++)
						jumpTo += getChapterLevelCount(i);

					setCurrentLevel(jumpTo + nextLevel);
					saveGameState(-1);
				}
				else
					if (cheat.equals(RESET_UNITY_CHEAT))
					{
						setConnectedUsername(null);
						saveGameState(-1);
					}
					else
						if (cheat.equals(CHEAT_UNLOCK_LEVELS))
						{
							setUnlockLevels(!isUnlockLevels());
						}
						else
							if (cheat.equals(CHEAT_UNLOCK_AWARDS))
							{
								setUnlockAwards(true);
							}
		}
		else
		{
			if (cheat.equals(CHEAT_WIN))
			{
				// Sets bit 0x2000 in the end-condition codes, which are written back at the end of
				// the method.
				endConditionCodes |= 0x2000;
			}
			else
				if (cheat.equals(CHEAT_COIN))
				{
					final int valueToAddCoins = 10;
					setCoins(getCoins() + valueToAddCoins);
				}
				else
					if (cheat.equals(CHEAT_LOSE))
					{
						endConditionCodes |= 0x1000;
					}
					else
						if (cheat.equals(CHEAT_TIME_DECREASE))
						{
							setRoundTimer(CHEAT_TIME_PERCENT);
						}
						else
							if (cheat.indexOf(CHEAT_ADD_SCORE) == 0)
							{
								// Digits after the prefix multiply 10000, so "#72673" adds 30000
								// to the game score.
								int scoreMultiplier = Integer.parseInt(cheat.substring(5));
								setGameScore(getGameScore() + CHEAT_INCREASE_SCORE_AMOUNT * scoreMultiplier);
							}
							else
								if (cheat.equals(CHEAT_ADD_JEWELS))
								{
									totalJewelsMatched += CHEAT_INCREASE_JEWELS_MATCHED;
								}
								else 
									if (getJQ2009GameState() == 7 && cheat.equals(CHEAT_TEXT))
									{
										cheatShowText = 1;
									}
		}

		setEndConditionCodes(endConditionCodes);
	}

	
	/** Load sound files into memory */
	public final void loadSounds()
	{
		// Entries come in pairs of resource name and MIME type, and the pair index i >> 1 is the
		// sound id. Empty names reserve an id without loading anything, so later ids keep their
		// positions; 16 pairs give ids 0 to 15.
		final String[] sounds = {"/menu.mid", "audio/midi",
				"/match.mid", "audio/midi",
				"/illegal.mid", "audio/midi",
				"/outoftime.mid", "audio/midi"
				, "" 	, "audio/midi" 
						, "/win.mid", "audio/midi"
						, "/lose.mid", "audio/midi"
						, "/selection.mid", "audio/midi"
						, "/illegal.mid", "audio/midi", 
						"" 	, "audio/midi"
													, "/nomoves.mid", "audio/midi"
													, "/bossintro.mid", "audio/midi", 
														"/normalintro.mid", "audio/midi",
		
													"/powerup.mid", "audio/midi", 
													"" 	, "audio/midi",
														"/fallingcoin.mid", "audio/midi",
		};

		// Both counts equal the number of pairs, 16 here.
		initSound(sounds.length >> 1, sounds.length >> 1);

		// empty entries are skipped
		for (int i = 0; i < sounds.length; i += 2)
		{
			if (sounds[i] != "")
				if (!isSoundLoaded(i >> 1))
					loadSound(sounds[i], sounds[i + 1], i >> 1);
		}
	}


	public final void setGameState (int newState)
	{
		// Replaces the top entry without changing the stack depth. stateChanged runs even when the
		// new state equals the old one.
		int oldState = stateType[currentStackEntry];

		stateType[currentStackEntry] = newState;
		stateChanged(oldState, newState);
	}
	/**
	 * Push current state onto the stack and change the state.
	 */
	public final void pushGameState (int newState)
	{
		// The current state stays underneath and becomes the parent state. stateChanged sees it as
		// the old state.
		int oldState = stateType[currentStackEntry];
		
		stateType[++currentStackEntry] = newState;
		
		stateChanged(oldState, newState);
	}
	/**
	 * Pop the current state off the stack and set the current state to the last state in the stack.
	 */
	public final int popGameState ()
	{

		// stateChanged receives the popped state as old and the uncovered state as new. That
		// uncovered state is also returned.
		int oldState = stateType[currentStackEntry];
		currentStackEntry--;

		stateChanged(oldState, stateType[currentStackEntry]);

		return stateType[currentStackEntry];
	}
	/**
	 * Retrieve the current state.
	 */
	public final int getGameState()
	{
		return stateType[currentStackEntry];
	}
	/**
	 * Retrieve the parent state.
	 */
	public final int getParentGameState()
	{
		// Reads the entry below the top, so it needs at least one prior push; at depth 0 the index
		// is -1 and the array access throws.
		return stateType[currentStackEntry - 1];
	}

	/**
	 * Finite-state cleanup and setup
	 */
	public final void stateChanged (int oldStage, int newStage)
	{
		// Sets up the new state, often depending on which state came before. Most states only
		// queue load events here, and those run later in update.
		switch (newStage)
		{
		case 2:
			// Twelve events run first in, first out in this order, so the loading bar moves in
			// steps of about 341 (4096 / 12).
			pushLoadEvent(LoadEvent.LOAD_DATA);
			pushLoadEvent(LoadEvent.INIT_FONTS);
			pushLoadEvent(LoadEvent.INIT_UNITY);
			pushLoadEvent(LoadEvent.INIT_MAIN_MENU);
			pushLoadEvent(LoadEvent.ONE_OFF_INIT);
			pushLoadEvent(LoadEvent.LOAD_OPTIONS);
			pushLoadEvent(LoadEvent.LOAD_RMS);
			pushLoadEvent(LoadEvent.LOAD_SHARED_TEXT);
			pushLoadEvent(LoadEvent.LOAD_SOFT_KEYS);
			pushLoadEvent(LoadEvent.INIT_MENU_SYSTEM);
			pushLoadEvent(LoadEvent.LOAD_SOUNDS);
			pushLoadEvent(LoadEvent.LOAD_MAIN_MENU);
			break;

		case 3:
			// Leaving the game, the pause menu or game loading tears down the game and pause menu
			// before the main menu is loaded again.
			if (oldStage == 7 || oldStage == 8 || oldStage == 9)
			{
				destroyJQ2009Game();
				destroyPauseMenu();
			}
			setPositiveSoftkey(null);
			setNegativeSoftkey(null);
			pushLoadEvent(LoadEvent.LOAD_MAIN_MENU);
			break;

		case 4:
			if (oldStage == 7 || oldStage == 8 || oldStage == 9)
			{
				destroyJQ2009Game();
				destroyPauseMenu();
			}
			setPositiveSoftkey(null);
			setNegativeSoftkey(null);
			// Text section 1 is loaded at once, while the game sprites are queued. update then
			// moves to SHOW_NEW_HIGH_SCORE once they are in.
			loadTextSection(1);
			pushLoadEvent(LoadEvent.LOAD_GAME_SPRITES);
			break;

		case 5:
			setGameMode(2);

			// The first page shown depends on which state the menu was entered from.
			if (oldStage == 6)
			{
				setActiveMenuPage(5);
			}
			else
				if (oldStage == 3)
				{
					if(isSoundEnabled()) playSound(SoundConstants.IN_MENU_MUSIC, 0);
					setActiveMenuPage(5);
				}
				else
					if (oldStage == 2)
					{
						// The language falls back to 0 when the game is single-language, or when
						// no language is chosen yet and the language options are hidden. If it is
						// still -1, page 0 lets the player pick one.
						if (isMultiLanguage() && TextHandler.getLanguage() == -1 && !showMultiLanguageOptions() || !isMultiLanguage())
							TextHandler.setLanguage(0);

						if(isMultiLanguage() && TextHandler.getLanguage() == -1)
							setActiveMenuPage(0);
						else
							setActiveMenuPage(1);
					}
					else
						if (oldStage == 10)
						{
							playSound(SoundConstants.IN_MENU_MUSIC, 0);
							setActiveMenuPage(13);
						}
						else
							if (oldStage == 11)
								setActiveMenuPage(1);
							else
								if (oldStage == 12)
									setActiveMenuPage(getPauseSplashPreviousMenuPageId());

			break;

		case 6:
			if(isUnityDemoModeEnabled()==false) {
				setActiveMenuPage(19);
			}
			break;

		case 7:
			// Pausing from play or from game loading opens page 47, and game sounds stop only when
			// play itself is paused.
			if (oldStage == 8 || oldStage == 9)
			{
				if (oldStage == 8)
				{
					stopAllSounds();
				}
				setActiveMenuPage(47);
			}
			break;

		case 8:
			if (oldStage == 7)
			{
				stopSound(SoundConstants.IN_MENU_MUSIC);

				// The powerup soft key appears only outside multiplayer and on levels other than
				// 0.
				if (JQ2009Game.MultiPlayermode <= 0 && getCurrentLevel() != 0) setPositiveSoftkey(getPowerupSoftkey());
				else setPositiveSoftkey(null);

				setNegativeSoftkey(getPauseSoftKey());

				resumeJQ2009Game();
			}
			break;

		case 9:
			// Coming back from pause skips reloading. Any other entry point drops the main menu
			// when arriving from state 5 and queues five game load events.
			if (oldStage != 7)
			{
				resetActiveMenuPage();
				popScroll();

				if (oldStage == 5)
					destroyMainMenu();

				pushLoadEvent(LoadEvent.LOAD_GAME_TEXT);
				pushLoadEvent(LoadEvent.LOAD_GAME_INIT_GAME);
				pushLoadEvent(LoadEvent.LOAD_GAME_RMS);
				pushLoadEvent(LoadEvent.LOAD_GAME_SPRITES);
				pushLoadEvent(LoadEvent.LOAD_GAME_INIT_BOARD);
			}
			stopSound(SoundConstants.IN_MENU_MUSIC);
			setPositiveSoftkey(null);
			setNegativeSoftkey(null);
			break;

		case 10:
		case 11:
			// States 10 and 11 reload shared text and the main menu. update moves 10 on to
			// MAIN_MENU, and 11 as well.
			pushLoadEvent(LoadEvent.LOAD_SHARED_TEXT);
			pushLoadEvent(LoadEvent.LOAD_MAIN_MENU);
			stopSound(SoundConstants.IN_MENU_MUSIC);
			break;

		case 12:
			// Page 2 is built by menuPageChanged as a single-item page while state 12 is active.
			setActiveMenuPage(2);
			break;
		}
	}

	public final void pushLoadEvent(int pid)
	{
		// Any new events means that the load isn't being aborted
		loadAborted = false;

		// detect a new queue start
		if (loadQueueSize == 0)
		{
			// The first event of a new batch stops sounds, allocates a fresh 10-slot buffer and
			// restarts the total. Events pushed while a batch is still draining join it and
			// lengthen the bar.
			stopAllSounds();

			loadID = new int[INITIAL_LOAD_QUEUE_SIZE];
			loadQueueHead = 0;

			totalQueueSize = 0;
		}

		// resize the queue
		int queueSize = loadID.length;
		if (loadQueueSize == queueSize)
		{
			// A full buffer is unwrapped into a larger one. With 10 slots and head 7, slots 7 to 9
			// move to 0 to 2 and slots 0 to 6 move to 3 to 9; the length becomes 20, the head 0,
			// and the new event lands in slot 10.
			int block1Size = queueSize - loadQueueHead;

			queueSize += QUEUE_SIZE_INCREMENT;
			int[] newQueue = new int[queueSize];

			// move first block
			System.arraycopy(loadID, loadQueueHead, newQueue, 0, block1Size);

			// move second block
			System.arraycopy(loadID, 0, newQueue, block1Size, loadQueueHead);

			loadID = newQueue;
			loadQueueHead = 0;
		}

		// place this new event id on the queue
		int position = (loadQueueHead + loadQueueSize) % queueSize;
		// The tail slot is head plus count, wrapped by the buffer length.
		loadID[position] = pid;

		loadQueueSize++;
		totalQueueSize++;
	}
	/**
	 * Clear the load queue
	 */
	public final void clearLoadEvents()
	{
		// Credits the finished share of the remaining range. With baseFraction 0 and 3 of 12
		// events done, it adds 4096 * 3 / 12 = 1024. The buffer and totals are kept, and update
		// zeroes the total on the next frame.
		baseFraction += FixedPoint12.divide(FixedPoint12.multiply(LOAD_COMPLETE - baseFraction, (totalQueueSize - loadQueueSize) << 12), totalQueueSize << 12);

		loadAborted = true;

		loadQueueSize = 0;
	}
	/**
	 * Returns the progress through loading data as a fixed point value between 0.0 and 1.0,
	 * or {@link #LOAD_INACTIVE} when nothing is being loaded.
	 * 
	 * @see FixedPoint12
	 * 
	 * @return Progress through loading
	 */
	public final int getLoadingProgress()
	{
		if (totalQueueSize == 0)
			return LOAD_INACTIVE;

		// The done fraction in fixed point; with 12 events queued and 4 pending this is 8/12,
		// about 2730.
		int progress = FixedPoint12.divide((totalQueueSize - loadQueueSize) << 12, totalQueueSize << 12);

		// adjust progress for base fraction
		if (baseFraction == 0)
			return progress;
		else
			if (loadAborted)
				return baseFraction;
			else
				return baseFraction + FixedPoint12.multiply(LOAD_COMPLETE - baseFraction, progress);

	}

	public final boolean isLoadingPaused()
	{
		return loadingPaused;
	}

	public final void setLoadingPaused(boolean loadingPaused)
	{
		this.loadingPaused = loadingPaused;
	}

	public final boolean processLoadEvent(int id)
	{
		// Stays true for every id except when a delegated main-menu or game handler returns false.
		// Unknown ids also count as finished.
		boolean finished = true;

		switch(id)
		{
		case 0:
			loadTextSection(0);
			break;


		case 1:
		{
			// Base
			setRandom(new Random());
			setSoundEnabled(false);
			
			setTutorialEnabled(true);

			// Cheats
			addCheat(CHEAT_WIN);
			addCheat(CHEAT_WIN_C);
			addCheat(CHEAT_COIN);
			addCheat(CHEAT_LOSE);
			addCheat(CHEAT_TIME_DECREASE);
			addCheat(CHEAT_UNLOCK_LEVELS);
			addCheat(CHEAT_UNLOCK_AWARDS);

			// Registers score codes with the digits 1 to 9 appended to the prefix.
			for (int i = 1; i < 10; i++)
			{
				addCheat(CHEAT_ADD_SCORE + Integer.toString(i));
			}
			addCheat(CHEAT_ADD_JEWELS);

			for (int chapter = 0; chapter < getChaptersCount(); chapter++)
			{
				for (int level = 1; level < getChapterLevelCount(chapter) + 1; level++)
				{
					// The chapter is written as one digit and the level as two zero-padded digits,
					// so chapter 0, level 7 becomes "#4686107".
					addCheat(CHEAT_JUMP_TO_LEVEL + (chapter + 1) + "" + (level < 10 ? "0" + Integer.toString(level) : Integer.toString(level)));
				}
			}
			addCheat(CHEAT_TEXT);
			addCheat(RESET_UNITY_CHEAT);

			// Language: none selected yet
			TextHandler.setLanguage(-1);
			
			// Support for entering text
			enableTextEntryFunctionality();
			setMaximumTextLength(10);
			
			// Game data
			resetGame();
		}
		break;

		case 2:
			loadSounds();
			break;

		case 3:
			// Case 3 initialises the main menu, then falls through to the loading shared with case
			// 4.
			initMainMenu();
			// falls through
		case 4:
			finished = processMainMenuLoadEvent();
			break;

		case 5:
			createMenu();
			break;

		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			try
			{
				// A throwable from game loading is printed and its message stored in errorMessage.
				// finished keeps its value true, so the queue carries on.
				finished = processJQ2009GameLoadEvent(id);
			}
			catch (Throwable e)
			{
				e.printStackTrace();

				errorMessage = e.getMessage();
			}
			break;

		case 11:
		{
			saveGameState(-1);
			break;
		}

		case 12:
			processLoadEventConnectivity();
			break;

		case 13:
		{
			// load the game state, including the high scores
			loadGameState();
			break;
		}

		case 14:
			loadOptions();
			break;

		case 15:
		{
			// Soft key Letters
			setOkSoftKey(SpecialSymbol.get(0));
			setBackSoftKey(SpecialSymbol.get(4));
			setSelectSoftKey(SpecialSymbol.get(0));
			setYesSoftKey(SpecialSymbol.get(0));
			setNoSoftKey(SpecialSymbol.get(1));
			setExitSoftKey(SpecialSymbol.get(1));
			setPauseSoftKey(SpecialSymbol.get(5));
			setDeleteSoftKey(SpecialSymbol.get(2));
			setMenuSoftKey(SpecialSymbol.get(10));
			setCancelSoftKey(SpecialSymbol.get(1));
			setScrollSoftkey(SpecialSymbol.get(8));
			setSkipSoftkey(SpecialSymbol.get(9));
			setPowerupSoftkey(SpecialSymbol.get(11));
			
			setUpArrow(SpecialSymbol.get(7));
			setDownArrow(SpecialSymbol.get(8));
			break;
		}

		case 16:
		{
			// The language manifest and the font mappings are set up before any Font is created
			// from ids 72 to 74 and 432.
			TextHandler.loadLanguageManifest();
			initFonts();
			
			setDebugFont(new Font(72));
			
			setSharedFont(new Font(72));
			setBaseFont(new Font(74));
			setDigitFont(new Font(73));
			setSoftkeyFont(new Font(432));
			break;
		}

		case 17:
			loadData();
			break;
		} // end switch

		return(finished);
	}

	protected void resetGame() {
		setUnlockLevels(false);
		setQuickModeMaxLevel(0);
		setCurrentLevel(0);
		setCoins(0);
		setStoryCoins(0);
		setScore(0);
		setUnlockAwards(false);
		
		// Both tables get ten slots, which the ten addHighScore calls below fill with the default
		// entries.
		setHighScoreNames(new char[10][]);
		setHighScores(new int[10]);
		addHighScore(getText(65749), DEFAULT_SCORE_BEN);
		addHighScore(getText(65750), DEFAULT_SCORE_PAT);
		addHighScore(getText(65751), DEFAULT_SCORE_ZAIN);
		addHighScore(getText(65752), DEFAULT_SCORE_STU);
		addHighScore(getText(65753), DEFAULT_SCORE_MARK);
		addHighScore(getText(65754), DEFAULT_SCORE_GAV);
		addHighScore(getText(65755), DEFAULT_SCORE_JON);
		addHighScore(getText(65756), DEFAULT_SCORE_PAUL);
		addHighScore(getText(65757), DEFAULT_SCORE_IAN);
		addHighScore(getText(65758), DEFAULT_SCORE_TAUF);
		
		// An empty name, not null, lets saveGameStateToRMS write it.
		setUserName(new char[0]);
		
		resetAwards();
		resetStats();
		this.resetTutorial();

	}
	/**
	 * Reset tutorial
	 */
	public void resetTutorial()
	{
		// reset tutorial
		for (int i = 0; i < getTutorials().length; i++)
			setTutorials(i, true);
		// reset special possibility
		setSpecialMatches(false);
		// reset yourturn
		setYourTurn(false);
	}
	/**
	 * Menu manager page callbacks
	 */
	public MenuPage menuPageChanged(int pageID, int selector)
	{
		MenuPage menuPage = null;

		int stage = getGameState();
		MenuPage oldPage = getMenuPage();

		// Builds the page through the handler for the current state group. State 12 builds its own
		// single-item page 2, and any other state gets a null page.
		if (stage == 2 || stage == 3 || stage == 4 || stage == 5 || stage == 6)
		{
			menuPage = mainMenuPageChanged(pageID, selector);
		}
		else
			if (stage == 7 || stage == 9)
			{
				menuPage = pauseMenuPageChanged(pageID, selector);
			}
			else
				if (stage == 12)
				{
					setMenuPage(2, 2, null, (char[]) null, -3, null, -3);
					addMenuPageItem(2, 0, getText(65715), (char[][]) null, -1);
					menuPage = finalizeMenuPage();
				}

		menuRendererPageChanged(menuPage, oldPage);
		
		// Whenever page 5 is opened outside state 5, the state is switched to MAIN_MENU.
		// stateChanged then runs for that switch.
		if (pageID == 5 && stage != 5)
			setGameState(GameState.MAIN_MENU);

		return menuPage;
	}

	/**
	 * Callback method to notify of a page being scrolled to
	 * 
	 * @param menuPage  Menu Page
	 * @param index     Scroll Position
	 */
	public void menuPageScrolled(MenuPage menuPage, int index)
	{
		int stage = getGameState();
		if (stage == 2 || stage == 3 || stage == 4 || stage == 5 || stage == 6)
		{
			mainMenuPageScrolled(menuPage, index);
		}
		else
			if (stage == 7 || stage == 9)
			{
				pauseMenuPageScrolled(menuPage, index);
			}
	}

	/**
	 * Callback method to notify of an item being selected
	 * 
	 * @param menuPage      Menu Page
	 * @param itemSelected  Default method, item selected
	 */
	public void menuItemPressed(MenuPage menuPage, int itemSelected)
	{
		int stage = getGameState();
		if (stage == 5 || stage == 6)
		{
			mainMenuItemPressed(menuPage, itemSelected);
		}
		else
			if (stage == 7)
			{
				pauseMenuMenuItemPressed(menuPage, itemSelected);
			}
			else
				if (stage == 12)
				{
					// In state 12, any item pops back to the remembered state. Menu music restarts
					// when sound is on, unless page 1, 3 or 4 is active.
					popGameState();
					int mID = getActiveMenuPageId();
					if (mID != 3 && mID != 4 && mID != 1)
					{
						if (isSoundEnabled())
							playSound(SoundConstants.IN_MENU_MUSIC, 0);
					}
				}
	}

	/**
	 * Menu Item Time Out callback
	 * 
	 * @param menuPage   Menu Page
	 * @param lastValue  Last tick
	 */
	public void menuPageTimedOut(MenuPage menuPage, int lastValue)
	{
		int stage = getGameState();
		if (stage == 5 || stage == 6)
		{
			mainMenuPageTimedOut(lastValue);
		}
	}

	/**
	 * Menu Item Timer Tick callback
	 * 
	 * @param menuPage      Menu Page
	 * @param secondsDelta  Ticks by seconds
	 */
	public void menuPageTimerTicked(MenuPage menuPage, int secondsDelta)
	{
		int stage = getGameState();
		if (stage == 5 || stage == 6)
		{
			mainMenuPageTimerTicked(secondsDelta);
		}
	}

	/**
	 * Menu soft key callback
	 * 
	 * @param menuPage           Menu Page
	 * @param internalItemIndex  Soft key index
	 * @param user               User data
	 */
	public void menuSoftkeyPressed(MenuPage menuPage, int internalItemIndex, Object user)
	{
		int stage = getGameState();
		if (stage == 5 || stage == 6)
		{
			mainMenuSoftkeyPressed(menuPage, internalItemIndex, user);
		}
		else
			if (stage == 7)
			{
				pauseMenuMenuSoftkeyPressed(internalItemIndex, user);
			}
	}

	/**
	 * Initialise all fonts used by the game.
	 */
	public final void initFonts()
	{
		// Registers this canvas as the extended-character handler and maps each font id to a
		// descriptor and image resource pair.
		Font.setExtendedCharHandler(this);
		Font.overloadFonts(new int[] {72}, "/proportionalplainlarge.font", "/proportionalplainlarge.png");
		Font.overloadFonts(new int[] {74}, "/basefont.font", "/basefont.png");
		Font.overloadFonts(new int[] {73}, "/digits2.font", "/digits2.png");
		Font.overloadFonts(new int[] {432}, "/skfont.font", "/skfont.png");
	}
	/**
	 * Callback to draw special characters; no extended characters are drawn.
	 * 
	 * @param g     Graphics object
	 * @param font  Font currently being rendered
	 * @param ch    Special character to render
	 * 
	 * @return      Always 0
	 */
	public final int drawExtendedChar(Graphics g, Font font, char ch, int x, int y)
	{
		return 0;
	}

	
	
	/**
	 * Render's soft keys background
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 */
			
	public final void renderSoftKeysBG(Graphics g, int x, int y, int width){
		
		// The third element of each frame rectangle is used as that frame's width.
		int sktWidth = JQ2009Game.mSkbarSpac.getFrameRect(2)[2];
		int skrWidth = JQ2009Game.mSkbarSpac.getFrameRect(4)[2];
		
		// Tiles fill the gap between the two end caps. With width 240, caps of 20 and tiles of 16,
		// 13 tiles are drawn from x 20; the caps and centre piece are drawn after them, on top.
		int tiledWidth = width - skrWidth - JQ2009Game.mSkbarSpac.getFrameRect(5)[2];
		
		if (tiledWidth > 0){
			for (int i = 0; i < tiledWidth / sktWidth + 1; i++){
				JQ2009Game.mSkbarSpac.renderFrame(g, 2, -1, x + skrWidth + i * sktWidth, y);
			}
		}
		
		JQ2009Game.mSkbarSpac.renderFrame(g, 4, -1, x, y);
		JQ2009Game.mSkbarSpac.renderFrame(g, 5, -1, x + width, y);
		JQ2009Game.mSkbarSpac.renderFrame(g, 6, -1, x + width / 2, y);
		
	}
	/**
	 * Render the soft keys
	 * 
	 * @param g Graphics object
	 * @param left Left soft key text
	 * @param right Right soft key text
	 */ 
		
	public final void renderSoftKeys(Graphics g, char[] left, char[] right)
	{
		// Determines how far it is from the bottom
		int offset = 0;
		// The clip is reset to the whole screen so the bar can be drawn outside any clip left by
		// earlier drawing.
		g.setClip(0, 0, this.screenWidth, this.screenHeight);

		if (getGameState() == GameState.GAME && getJQ2009GameState() == 7 )
		{
			g.setColor(0xe3caa5);
			g.fillRect(0, this.screenHeight - getSoftKeyBarSize(), this.screenWidth, getSoftKeyBarSize());
			if (JQ2009Game.mSkbarSpac != null)
			{
				renderSoftKeysBG(g, 0, this.screenHeight, this.screenWidth);
			}

		}
		else
		{
			// render softkeys frame image
			g.setColor(0xe3caa5);
			g.fillRect(0, this.screenHeight - getSoftKeyBarSize(), this.screenWidth, getSoftKeyBarSize());
			if (JQ2009Game.mSkbarSpac != null)
			{
				renderSoftKeysBG(g, 0, this.screenHeight, this.screenWidth);

			}
		}

		//Determines how high in the softkey bar
		final int y = (this.screenHeight) - getSoftKeyBarSize() + 
			(getSoftKeyBarSize() - softkeyFont.getHeight()>>1);
		
		if (left != null){
			softkeyFont.drawChars(g, left, 0, left.length, 10, y - offset, Graphics.TOP | Graphics.LEFT);
		}
		
		if (right != null){
			// The right label is placed so that it ends 10 pixels from the right edge, matching
			// the left label's 10-pixel margin.
			softkeyFont.drawChars(g, right, 0, right.length, this.screenWidth - softkeyFont.charsWidth(right, 0, right.length) - 10, y - offset, Graphics.TOP | Graphics.LEFT);
		}

	}
	/**
	 * Render title logo
	 * 
	 * @param g  Graphics object
	 * @param y  Position of Y
	 * 
	 * @return Title height
	 */ 
	public final int renderTitle(Graphics g, int y)
	{
		// Returns the image height plus 4 pixels of padding, or 0 when there is no title image, so
		// callers can lay out the next widget below it.
		int plus = 0;
		// render title
		if (getTitleImage() != null)
		{
			g.drawImage(getTitleImage(), (this.screenWidth >> 1), y, Graphics.TOP | Graphics.HCENTER);
			plus = getTitleImage().getHeight() + 4; //PAD for next widget's top
		}

		return plus;
	}
	/**
	 * Retrieve the application version.
	 *
	 * @return String
	 */
	protected final String getApplicationVersion()
	{
		// Reads the attribute through MIDlet.getAppProperty and returns a placeholder when it is
		// absent.
		String version = ((MIDlet) Gamelet.getGamelet()).getAppProperty("MIDlet-Version");
		if (version == null)
		{
			version = "?.?.?";
		}
		return version;
	}

	/**
	 * Retrieve the application vendor name.
	 *
	 * @return String
	 */
	protected final String getApplicationVendor()
	{
		String version = ((MIDlet) Gamelet.getGamelet()).getAppProperty("MIDlet-Vendor");
		if (version == null)
		{
			version = "??";
		}
		return version;
	}

	/**
	 * Retrieve the application name.
	 *
	 * @return String
	 */
	protected final String getApplicationName()
	{
		String version = ((MIDlet) Gamelet.getGamelet()).getAppProperty("MIDlet-Name");
		if (version == null)
		{
			version = "??";
		}
		return version;
	}
	/**
	 * Open a {@link DataInputStream}.
	 * 
	 * @param fname  Resource name
	 * 
	 * @return {@link DataInputStream} wrapping the resource stream
	 */
	public final static DataInputStream openFile(String fname)
	{
		return new DataInputStream(openStream(fname));
	}
	/**
	 * Open {@link InputStream}
	 * 
	 * @param fname  Resource name
	 * 
	 * @return {@link InputStream} or null if none can be found
	 */
	public final static InputStream openStream(String fname)
	{
		// Resolution goes through the gamelet's class, so names starting with "/" are looked up
		// from the resource root and others relative to that class's package.
		return ((Object) Gamelet.getGamelet()).getClass().getResourceAsStream(fname);
	}

	protected final Font getSharedFont() {
		return sharedFont;
	}

	private final void setSharedFont(Font sharedFont) {
		this.sharedFont = sharedFont;
	}

	protected final Font getAuxFont() {
		return auxFont;
	}

	private final void setAuxFont(Font auxFont) {
		this.auxFont = auxFont;
	}

	protected final Font getBaseFont() {
		return baseFont;
	}

	private final void setBaseFont(Font digitFont) {
		this.baseFont = digitFont;
	}
	
	protected final char[] getBackSoftKey() {
		return backSoftKey;
	}

	private void setBackSoftKey(char[] backSoftKey) {
		this.backSoftKey = backSoftKey;
	}

	protected final char[] getExitSoftKey() {
		return exitSoftKey;
	}

	private void setExitSoftKey(char[] exitSoftKey) {
		this.exitSoftKey = exitSoftKey;
	}

	protected final char[] getNoSoftKey() {
		return noSoftKey;
	}

	private void setNoSoftKey(char[] noSoftKey) {
		this.noSoftKey = noSoftKey;
	}

	protected final char[] getOkSoftKey() {
		return okSoftKey;
	}

	private void setOkSoftKey(char[] okSoftKey) {
		this.okSoftKey = okSoftKey;
	}

	protected final char[] getSelectSoftKey() {
		return selectSoftKey;
	}

	private void setSelectSoftKey(char[] selectSoftKey) {
		this.selectSoftKey = selectSoftKey;
	}

	protected final char[] getYesSoftKey() {
		return yesSoftKey;
	}

	private void setYesSoftKey(char[] yesSoftKey) {
		this.yesSoftKey = yesSoftKey;
	}

	protected final char[] getPauseSoftKey() {
		return pauseSoftKey;
	}

	private void setPauseSoftKey(char[] pauseSoftKey) {
		this.pauseSoftKey = pauseSoftKey;
	}

	protected final char[] getUserName() {
		return userName;
	}
	
	protected final void setUserName(char[] userName) {
		this.userName = userName;
	}
	
	protected final char[] getDeleteSoftKey() {
		return deleteSoftKey;
	}
	
	private void setDeleteSoftKey(char[] deleteSoftKey) {
		this.deleteSoftKey = deleteSoftKey;
	}

	protected final Image getIplaySplash() {
		return iplaySplash;
	}

	protected final void setIplaySplash(Image iplaySplash) {
		this.iplaySplash = iplaySplash;
	}

	protected final char[] getMenuSoftKey() {
		return menuSoftKey;
	}

	private void setMenuSoftKey(char[] menuSoftKey) {
		this.menuSoftKey = menuSoftKey;
	}

	protected final char[] getCancelSoftKey() {
		return cancelSoftKey;
	}

	private void setCancelSoftKey(char[] cancelSoftKey) {
		this.cancelSoftKey = cancelSoftKey;
	}

	protected final Image getTitleImage() {
		return titleImage;
	}

	protected final void setTitleImage(Image titleImage) {
		this.titleImage = titleImage;
	}

	private int getPauseSplashPreviousMenuPageId() {
		return pauseSplashPreviousMenuPageId;
	}

	private void setPauseSplashPreviousMenuPageId(
			int pauseSplashPreviousMenuPageId) {
		this.pauseSplashPreviousMenuPageId = pauseSplashPreviousMenuPageId;
	}

	protected final char[] getDownArrow() {
		return downArrow;
	}

	private void setDownArrow(char[] downArrow) {
		this.downArrow = downArrow;
	}

	protected final char[] getUpArrow() {
		return upArrow;
	}
	
	private void setUpArrow(char[] upArrow) {
		this.upArrow = upArrow;
	}

	public char[] getScrollSoftkey() {
		return null;
	}

	public void setScrollSoftkey(char[] scrollSoftkey) {
		this.scrollSoftkey = scrollSoftkey;
	}

	protected Image getCommonSplash()
	{
		return commonSplash;
	}

	protected void setCommonSplash(Image commonSplash)
	{
		this.commonSplash = commonSplash;
	}
		
	protected final Random getRandom() {
		return random;
	}

	private void setRandom(Random random) {
		this.random = random;
	}

	/**
	 * Returns digit font
	 * 
	 * @return the digitFont
	 */
	public Font getDigitFont()
	{
		return digitFont;
	}

	/**
	 * Sets the digit font
	 * 
	 * @param digitFont the digitFont to set
	 */
	public void setDigitFont(Font digitFont)
	{
		this.digitFont = digitFont;
	}

	public Font getSoftkeyFont() {
		return softkeyFont;
	}

	public void setSoftkeyFont(Font softkeyFont) {
		this.softkeyFont = softkeyFont;
	}

	protected final char[] getSkipSoftkey() {
		return skipSoftkey;
	}

	private void setSkipSoftkey(char[] skipSoftkey) {
		this.skipSoftkey = skipSoftkey;
	}

	public char[] getPowerupSoftkey() {
		return powerupSoftkey;
	}

	public void setPowerupSoftkey(char[] powerupSoftkey) {
		this.powerupSoftkey = powerupSoftkey;
	}

	/**
	 * Handles the CLR key, going back to the previous menu page when pressed.
	 */
	public final void processClrKey()
	{
		// States 5 and 7 go on to the page switch below. In state 7 the page may already have
		// changed, and pages 47 and 50 have no entry there. State 12 stops the application, and
		// every other state ignores the key.
		switch (getGameState())
		{
		case 5:
			break;

		case 7:
		{
			switch (getActiveMenuPageId())
			{
			case 21:
			case 22:
			case 60:
				setActiveMenuPage(50);
				break;

			case 47:
				resumeGame();
				break;

			case 48:
			case 49:
			case 50:
			case 54:
				setActiveMenuPage(47);
				break;
			}
			break;
		}

		case 12:
			stop();
			return;

		default:
			return;
		} // End Switch

		// Back navigation: each page maps to its parent page, and the top-level pages 0, 1, 3, 4
		// and 29 stop the application.
		switch (getActiveMenuPageId())
		{
		case 0:
		case 1:
		case 3:
		case 4:
		case 29:
			stop();
			break;

		case 5:
			// Page 5 goes to page 24, and page 24 returns to page 5.
			setActiveMenuPage(24);
			break;

		case 6:
		case 10:
		case 13:
		case 18:
		case 20:
		case 24:
		case 27:
		case 55:
			setActiveMenuPage(5);
			break;

		case 7:
			setActiveMenuPage(6);
			break;

		case 8:
			setActiveMenuPage(6);
			break;

		case 9:
			setActiveMenuPage(8);
			break;

		case 11:
		case 12:
			setActiveMenuPage(10);
			break;

		case 15:
		case 26:
			setActiveMenuPage(13);
			break;

		case 21:
		case 22:
		case 23:
		case 60:
			setActiveMenuPage(20);
			break;

		case 28:
			// delete a character of the entered text, or leave when it is empty
			if (getTextEntryText().length > 0)
			{
				deleteTextEntryCharacter();
				break;
			}
			setActiveMenuPage(5);
			break;
		} // End Switch

	}
	
	public void pointerMoved(int x, int y, short buttonId)
	{
		// pointer movement is not handled
	}

    public void flushRMS()
    {
    	
    }

    public void flushRMSOnExit()
    {
    	
    }
}
