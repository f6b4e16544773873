package com.ixtatec.game.jq2009;
import com.ixtatec.game.RecordStoreHandler;
import com.ixtatec.game.ScreenSizeHandler;
import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;
import javax.microedition.lcdui.Graphics;

public abstract class JQ2009Game extends Animations {
	private boolean bCpuWrong;

	private int[] awardsScores;

	private boolean[] awards;

	private int[] currentAwards;

	public int currentAwardCount;

	public int crntLevelJewelsMatched;

	private int crntLevelMaxStreak;

	public boolean coinsUsedInLevel;

	public boolean coinsUsedInStory;

	public int totalJewelsMatched;

	private int boardFailureCounter;

	private int matchStreak;

	public int match4Count;

	public int match5Count;

	private int levelAwardPoints;

	private boolean matchMulti6;

	private boolean matchMulti7;

	private MatchThreeBoard m_board;

	private byte[] moves;

	private static SpacFile mSpecificLevelSpac;

	private static SpacFile mRupertSpac;

	private static SpacFile mBossSpac;

	public static SpacFile mStorySpac;

	private int currentLevel;

	private int xPos;

	private int yPos;

	private boolean fullRedraw;

	private int cpuChosenMove;

	private byte cionsIndex;

	private byte cionsIndex2;

	private boolean cpuSelectedTile;

	private boolean waitForNextMove;

	private int endConditionsCodes;

	private int playerJewels;

	private int cpuJewels;

	public static byte[] levelData;

	private int nextState;

	public static SpacSprite mRupertSpacAnimation;

	public static SpacSprite mBossSpacAnimation;

	public static int RupertState;

	private static byte wonAnimationTimes = 3;

	byte[] winjewels2;

	private final void preRenderMakeAMove() {
		int move, move2 = -1;
		byte movex = -1, movex2 = -1;
		boolean foundDoubles = false;
		final int aiLevel = getLevelAI(getCurrentLevel());
		if (getBossPowerup() == -1) {
			if (aiLevel == 6) {
				// Look for a move listed twice whose cells are not all locked
				for (int i = 0; (i < moves.length - 2) && (moves[i] != -1)
						&& (moves[i + 1] != -1); i += 2) {
					// moves holds (from, to) cell pairs ended by -1; index = row * 8 + column.
					if ((moves[i] > 0) && (moves[i + 1] > 0) && !foundDoubles) {
						for (int j = i + 2; (j < moves.length)
								&& (moves[j] != -1) && (moves[j + 1] != -1); j += 2) {
							if ((moves[j] > 0) && (moves[j + 1] > 0)) {
								if ((moves[i] == moves[j])
										&& (moves[i + 1] == moves[j + 1])) {
									movex = moves[i];
									movex2 = moves[i + 1];
									try {
										// Cells in one row differ by 1 and cells in one column by
										// 8, so a difference above 6 means a vertical swap. That
										// case reads the left and right neighbours of movex, the
										// other case the cells above and below.
										if (Math.abs(movex - movex2) > 6) {
											final int prop = m_board
													.getCellProperties(movex
															/ 8,
															movex % 8);
											final int propertyValue = m_board
													.getCellProperty(prop, 3,
															24);
											final int prop1 = m_board
													.getCellProperties(
															(movex - 1)
																	/ 8,
															(movex - 1)
																	% 8);
											final int property1Value = m_board
													.getCellProperty(prop1, 3,
															24);
											final int prop2 = m_board
													.getCellProperties(
															(movex + 1)
																	/ 8,
															(movex + 1)
																	% 8);
											final int property2Value = m_board
													.getCellProperty(prop2, 3,
															24);
											// The repeated move is taken unless all three cells
											// read 2 for this property.
											if ((propertyValue != 2)
													|| (property1Value != 2)
													|| (property2Value != 2)) {
												foundDoubles = true;
											}
										} else {
											final int prop = m_board
													.getCellProperties(movex
															/ 8,
															movex % 8);
											final int propertyValue = m_board
													.getCellProperty(prop, 3,
															24);
											final int prop1 = m_board
													.getCellProperties(
															(movex - 8)
																	/ 8,
															(movex - 8)
																	% 8);
											final int property1Value = m_board
													.getCellProperty(prop1, 3,
															24);
											final int prop2 = m_board
													.getCellProperties(
															(movex + 8)
																	/ 8,
															(movex + 8)
																	% 8);
											final int property2Value = m_board
													.getCellProperty(prop2, 3,
															24);
											if ((propertyValue != 2)
													|| (property1Value != 2)
													|| (property2Value != 2)) {
												foundDoubles = true;
											}
										}
									} catch (RuntimeException e) {
									}
									if (foundDoubles) {
										break;
									}
								}
							}
						}
					}
				}
			}
			if (!foundDoubles) {
				if (cionsIndex != -1) {
					move = cionsIndex;
				} else {
					move = moves[cpuChosenMove];
				}
			} else {
				move = movex;
			}
		} else {
			move = moves[0];
		}
		// A negative entry, such as the -1 terminator, falls back to cell 0 and clears the chosen
		// move.
		if (move < 0) {
			cpuChosenMove = -1;
			move = 0;
		}
		if (getBossPowerup() == -1) {
			if (!foundDoubles) {
				if (cionsIndex != -1) {
					move2 = cionsIndex2;
				} else {
					move2 = moves[cpuChosenMove + 1];
				}
			} else {
				move2 = movex2;
			}

		}

		// Placeholders only; each branch sets the one it reads before using it.
		int col = Byte.MIN_VALUE;

		int clo = Byte.MAX_VALUE;

		final int x = move % m_board.getWidth();

		final int y = move / m_board.getWidth();

		// The cursor moves one step per call, x before y. The tile is selected only once it sits
		// on the target, and the swap comes on a later call.
		if (x < xPos) {
			// move left
			clo = xPos;
			moveCursor(false, false, true, false, false);
			// If moveCursor overshot or wrapped, force exactly one step from the old column.
			if ((xPos > clo) || (xPos < x)) {
				xPos = clo - 1;
			}
		} else if (x > xPos) {
			// move right
			clo = xPos;
			moveCursor(false, false, false, true, false);
			if ((xPos < clo) || (xPos > x)) {
				xPos = clo + 1;
			}

		} else if (y < yPos) {
			// move up
			col = yPos;
			moveCursor(true, false, false, false, false);
			if ((yPos > col) || (yPos < y)) {
				yPos = col - 1;
			}

		} else if (y > yPos) {
			// move down
			col = yPos;
			moveCursor(false, true, false, false, false);
			if ((yPos < col) || (yPos > y)) {
				yPos = col + 1;
			}
		} else if (cpuSelectedTile) {
			final byte[] array = new byte[8];
			m_board.getAdjacentCells(xPos, yPos, array);
			if (bCpuWrong) {
				// Tries the four neighbours from a random start, skipping the real target move2.
				// array is ordered left, right, up, down, the same order as the moveCursor calls
				// below.
				int r = Math.abs(getRandom().nextInt()) % 4;
				final int iStart = r;
				int xp = xPos;
				int yp = yPos;
				switch (r) {
				case 0:
					xp--;
					break;
				case 1:
					xp++;
					break;
				case 2:
					yp--;
					break;
				case 3:
					yp++;
					break;
				}
				while (true) {
					if (m_board.isCellActive(xp, yp) && (array[r] != move2)) {
						switch (r) {
						case 0:
							moveCursor(false, false, true, false, false);
							break;
						case 1:
							moveCursor(false, false, false, true, false);
							break;
						case 2:
							moveCursor(true, false, false, false, false);
							break;
						case 3:
							moveCursor(false, true, false, false, false);
							break;
						}
						break;
					}
					switch (r) {
					case 0:
						xp--;
						break;
					case 1:
						xp++;
						break;
					case 2:
						yp--;
						break;
					case 3:
						yp++;
						break;
					}
					r++;
					if (r > 3) {
						r = 0;
					}
					// All four directions tried: return without swapping, so cpuSelectedTile and
					// bCpuWrong stay set for the next call.
					if (r == iStart) {
						return;
					}
				}
				bCpuWrong = false;
			} else {
				if (array[0] == move2) {
					moveCursor(false, false, true, false, false);
				}
				if (array[1] == move2) {
					moveCursor(false, false, false, true, false);
				}
				if (array[2] == move2) {
					moveCursor(true, false, false, false, false);
				}
				if (array[3] == move2) {
					moveCursor(false, true, false, false, false);
				}
			}
			m_board.doSwap(false);
			waitForNextMove = true;
			cpuChosenMove = -1;
			setSubstate(0);
		} else {
			if (getBossPowerup() == -1) {
				// No boss powerup active: select the tile under the cursor.
				moveCursor(false, false, false, false, true);
				cpuSelectedTile = true;
			} else {
				// A boss powerup is active: skip the selection and wait for
				// the next AI move.
				waitForNextMove = true;
				cpuChosenMove = -1;
				setSubstate(0);
				setJQ2009GameState(14);
				TimerHandler.resetTimer(8);
			}
		}

	}

	private final int getJewelsToWinCount(int playerNumber) {
		if (playerNumber == 0) {
			return levelData[getCurrentLevel() * 8 + 5];
		}
		return winjewels2[getCurrentLevel()];
	}

	private final boolean checkEndLevelAwards(boolean won) {
		final int type = getGameMode();
		if (type != 2) {
			return false;
		}

		boolean awardGiven = false;

		if (won) {
			boardFailureCounter = 0;
		} else {
			// Counts losses in a row; award 12 comes on the third.
			boardFailureCounter++;
		}

		// Award points are subtracted so bonuses from earlier awards don't count toward the 8000
		// points earned in the level.
		if (!awards[3] && ((getGameScore() - levelAwardPoints) >= 8000)) {
			giveAward(3);
			awardGiven = true;
		}
		if (!awards[8] && won) {
			final int lvl = getCurrentLevel();
			if (getChapter(lvl) != getChapter(lvl + 1)) {
				giveAward(8);
				awardGiven = true;
			}
		}
		if (!awards[9] && won && !isTwoPlayerMode()) {
			final int msElapsed = (int) TimerHandler.getTimer(0);
			// levelData has 8 bytes per level; byte 2 is the limit in minutes. A limit of 0
			// divides by zero. Example: 3 minutes = 180000 ms, 60000 ms used gives (120000 * 100)
			// / 180000 = 66% left, so award 9.
			final int timeLimit = levelData[getCurrentLevel() * 8 + 2] * 60000;
			final int percentageOfTimeLeft = ((timeLimit - msElapsed) * 100) / timeLimit;
			if (percentageOfTimeLeft > 50) {
				giveAward(9);
				awardGiven = true;
			}
		}
		if (!awards[13] && won && (!isTwoPlayerMode())) {
			final int msElapsed = (int) TimerHandler.getTimer(0);
			final int timeLimit = levelData[getCurrentLevel() * 8 + 2] * 60000;
			final int percentageOfTimeLeft = ((timeLimit - msElapsed) * 100) / timeLimit;
			if (percentageOfTimeLeft < 5) {
				giveAward(13);
				awardGiven = true;
			}
		}

		if (!awards[12] && !won && (boardFailureCounter > 2)) {
			giveAward(12);
			awardGiven = true;
		}
		if (!awards[14] && isTwoPlayerMode()) {
			int targetJewels = 0;

			final int doubles = 0;

			int diff = 0;

			int sideDiff = 0;

			int playerSideToCheck, cpuSideToCheck;

			// When the masked end code equals 1 the level is judged by jewel counts, otherwise by
			// board health of players 0, 1 and 2. A health total of 0 divides by zero.
			if ((endConditionsCodes & 0x4007) == 1) {
				playerSideToCheck = playerJewels;
				cpuSideToCheck = cpuJewels;
				final int diff1 = (playerJewels * 100)
						/ getJewelsToWinCount(0);
				final int diff2 = (cpuJewels * 100) / getJewelsToWinCount(0);
				diff = diff1 - diff2;
			} else {
				int[] players = { 0, 1, 2 };
				final int[] boardHealth = new int[players.length];
				m_board.boardHealth(players, boardHealth, null);
				playerSideToCheck = boardHealth[0];
				cpuSideToCheck = boardHealth[2];
				final int diff1 = (playerSideToCheck * 100)
						/ (boardHealth[0] + boardHealth[1] + boardHealth[2]);

				final int diff2 = (cpuSideToCheck * 100)
						/ (boardHealth[0] + boardHealth[1] + boardHealth[2]);
				diff = diff1 - diff2;
			}
			
			if (cpuSideToCheck > playerSideToCheck) {
				// The CPU side must be at least 1.6 times the player's. Example: player 50, CPU 80
				// gives 50 * 160 / 100 = 80, so the award is given.
				if (((playerSideToCheck * 160) / 100) <= cpuSideToCheck) {
					giveAward(14);
					awardGiven = true;
				}
			}			
		}
		
		if (!awards[10] && won) {
			int dead = 0;
			int lastOne = 0;

			// Award 10 goes when the current level is the last level whose byte 1 is 0. If no
			// level has byte 1 equal to 0, both counts stay 0 and the award is still given.
			for (int i = 0; i < getStoryLevelsCount(); i++) {
				if (levelData[(i * 8) + 1] == 0) {
					dead++;
					if (getCurrentLevel() == i) {
						lastOne = dead;
					}
				}
			}

			if (lastOne == dead) {
				giveAward(10);
				awardGiven = true;
			}

		}

		if (!awards[11] || !awards[15]) {
			if (won) {
				int dead = 0;
				int lastOne = 0;

				// Same test over levels whose byte 1 is above 0.
				for (int i = 0; i < getStoryLevelsCount(); i++) {
					if (levelData[(i * 8) + 1] > 0) {
						dead++;
						if (getCurrentLevel() == i) {
							lastOne = dead;
						}
					}
				}

				if (lastOne == dead) {
					if (!awards[11]) {
						giveAward(11);
						awardGiven = true;						
					}
					if ((!awards[15]) && !coinsUsedInStory && !coinsUsedInLevel) {
						coinsUsedInStory = false;
						giveAward(15);
						awardGiven = true;						
					}
				}
			}
		}
		
		if (!awards[16] && isTwoPlayerMode() && ((endConditionsCodes & 0x4007) != 1)) {
			int targetJewels = 0;

			final int doubles = 0;

			int diff = 0;

			int sideDiff = 0;

			int playerSideToCheck, cpuSideToCheck;

			int[] players = { 0, 1, 2 };
			final int[] boardHealth = new int[players.length];
			m_board.boardHealth(players, boardHealth, null);
			playerSideToCheck = boardHealth[0];
			cpuSideToCheck = boardHealth[2];
			final int diff1 = (playerSideToCheck * 100)
					/ (boardHealth[0] + boardHealth[1] + boardHealth[2]);

			final int diff2 = (cpuSideToCheck * 100)
					/ (boardHealth[0] + boardHealth[1] + boardHealth[2]);
			diff = diff1 - diff2;
			
			if (playerSideToCheck > cpuSideToCheck) {
				// The player's share of board health must lead the CPU's by at least 25 percentage
				// points.
				if (diff >= 25) {
					giveAward(16);
					int score = 0;
					final int lvl2 = getCurrentLevel();
					if (getLevelAI(lvl2) != 0) {
						// Example: score 2000 on level index 4 gives 2000 + 500 + 7000 = 9500, and
						// 25% of that is 2375. The score stays 0 when the level's AI is 0.
						score = (getGameScore() + ((lvl2 + 1) * 100) + 7000);
					}
					score = (score * 25) / 100;
					// Replaces the table score for the award just appended by giveAward.
					awardsScores[currentAwards[currentAwardCount - 1]] = score;
					awardGiven = true;						
				}
			}			
		}
		
		
		if (!awards[17] && isTwoPlayerMode() && ((endConditionsCodes & 0x4007) == 1)) {
			if (playerJewels > (cpuJewels * 2)) {
				giveAward(17);
				int score = 0;
				final int lvl2 = getCurrentLevel();
				if (getLevelAI(lvl2) != 0) {
					score = (getGameScore() + ((lvl2 + 1) * 100) + 7000);
				}
				score = (score * 25) / 100;
				awardsScores[currentAwards[currentAwardCount - 1]] = score;
				awardGiven = true;						
			}
		}
		
		// Short-circuit: once an end-level award has been given, checkInLevelAwards is skipped, so
		// its awards wait and matchStreak is not reset on this call.
		awardGiven = awardGiven || checkInLevelAwards();

		return awardGiven;

	}

	private final boolean checkInLevelAwards() {
		if (isTwoPlayerMode() && !isCPUsTurn()) {
			return false;
		}
		final int type = getGameMode();
		if (type != 2) {
			return false;
		}
		boolean awardGiven = false;
		if (!awards[4] && matchMulti6) {
			giveAward(4);
			awardGiven = true;
		}
		if (!awards[5] && matchMulti7) {
			giveAward(5);
			awardGiven = true;
		}
		if (!awards[1] && (match4Count >= 12)) {
			giveAward(1);
			awardGiven = true;
		}
		if (!awards[2] && (match5Count >= 5)) {
			giveAward(2);
			awardGiven = true;
		}
		if (!awards[0] && (matchStreak >= 10)) {
			giveAward(0);
			awardGiven = true;
		}

		// The streak counters reset on every call that passes the guards above, whether or not an
		// award was given.
		matchStreak = 0;
		crntLevelMaxStreak = 0;

		if (!awards[6] && ((totalJewelsMatched + crntLevelJewelsMatched) >= 10000)) {
			giveAward(6);
			awardGiven = true;
		}
		if (!awards[7] && ((totalJewelsMatched + crntLevelJewelsMatched) >= 100000)) {
			giveAward(7);
			awardGiven = true;
		}
		return awardGiven;
	}

	private final void giveAward(final int award) {
		// Has no bounds check; currentAwards must hold every award given before the screens drain
		// it. The newest award is shown first.
		awards[award] = true;
		currentAwards[currentAwardCount] = award;
		currentAwardCount++;
	}

	private final void preRenderInLevelAwards() {

		if ((((TouchableHandler)this).wasKeyPressed(21) || ((InputHandlerExtensions)this)
				.wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5))) {

			// The in-level bonus goes into the level score and into levelAwardPoints, which keeps
			// it out of award 3's threshold.
			setGameScore(getGameScore()
					+ awardsScores[currentAwards[currentAwardCount - 1]]);
			levelAwardPoints += awardsScores[currentAwards[currentAwardCount - 1]];

			TimerHandler.resetTimer(4);

			if ((currentAwardCount) > 1) {
				currentAwardCount--;
				fullRedraw = true;
			} else {
				currentAwardCount = 0;
				// Timer 0 is resumed only after the last queued award is dismissed.
				TimerHandler.resumeTimer(0);
				setJQ2009GameState(7);
				TimerHandler.resetTimer(7);
			}

		}
	}

	private final void preRenderEndLevelAwards() {

		if ((((TouchableHandler)this).wasKeyPressed(21) || ((InputHandlerExtensions)this)
				.wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5))) {

			// End-level bonuses go into the total score, not the level score.
			setScore(getScore()
					+ awardsScores[currentAwards[currentAwardCount - 1]]);

			TimerHandler.resetTimer(4);
			if ((currentAwardCount) > 1) {
				currentAwardCount--;
				fullRedraw = true;
			} else {
				currentAwardCount = 0;
				TimerHandler.resumeTimer(0);
				setJQ2009GameState(nextState);
			}

		}
	}

	private final void preRenderLevelWonOrLost(boolean levelWon, int deltaTime) {

		// Nothing animates until both character sprites are loaded.
		if ((mRupertSpacAnimation == null) || (mBossSpacAnimation == null)) {
			return;
		}

		final int idleRupertAnimation;
		final int celebRupertAnimation;
		final int idleBossAnimation;
		final int winRupertAnimation;
		SpacSprite winnerSprite;
		SpacSprite looserSprite;
		if (levelWon) {
			winnerSprite = mRupertSpacAnimation;
			looserSprite = mBossSpacAnimation;

			if (getCharX(1) < (((ScreenSizeHandler)this).screenWidth * 2)) {
				// move character to the right
				setCharPos(1, getCharX(1) + 5, getCharY(1), true, 0, 640, true);
			} else {
				setCharPos(1, getCharX(1), getCharY(1), true, 0, 640, true);
			}
			idleRupertAnimation = 1;
			celebRupertAnimation = 3;
			winRupertAnimation = 4;
			// Each boss has 7 sequences in the sprite
			idleBossAnimation = 1 + getCurrentBossFrame() * 7;
		} else {
			winnerSprite = mBossSpacAnimation;
			looserSprite = mRupertSpacAnimation;

			if (getCharX(0) > -((ScreenSizeHandler)this).screenWidth) {
				// move character to the left
				setCharPos(0, getCharX(0) - 5, getCharY(0), true, 0, 640, true);
			} else {
				setCharPos(0, getCharX(0), getCharY(0), true, 0, 640, true);
			}
			idleRupertAnimation = 1 + getCurrentBossFrame() * 7;
			celebRupertAnimation = 3 + getCurrentBossFrame() * 7;
			winRupertAnimation = 4 + getCurrentBossFrame() * 7;
			idleBossAnimation = 1;
		}

		if (!winnerSprite.isAnimationComplete()) {
			winnerSprite.updateSprite(deltaTime);
			// wonAnimationTimes is static and is not reset here, so the celebration starts at most
			// three times in total.
			if (wonAnimationTimes > 0) {
				if ((winnerSprite.getSequence() == idleRupertAnimation)) {
					winnerSprite.setSequence(celebRupertAnimation, 0, 0, true);
					RupertState = 1;
					wonAnimationTimes--;
				}
			}

		} else {
			// Do something with the Winner
			switch (RupertState) {
			case 1:
				winnerSprite.setSequence(winRupertAnimation, 0, 0, true);
				RupertState = 2;
				break;
			case 2: // Now the Winner
				winnerSprite.setSequence(idleRupertAnimation, 1, 0, true);
				break;
			default:
				break;
			}
		}
		try {
			// Also do something with the loser
			if (!looserSprite.isAnimationComplete()) {
				looserSprite.updateSprite(deltaTime);
			} else {
				looserSprite.setSequence(idleBossAnimation, 1, 0, true);
			}
		} catch (Exception e) {
		}
		
	}

	private final void preRenderLevelWon() {

		if ((((TouchableHandler)this).wasKeyPressed(21) || ((InputHandlerExtensions)this)
				.wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5))) {

			resetAnimations();
			TimerHandler.resumeTimer(0);

			if (getGameMode() == 2) {

				// The level advances first; the chapter checks below compare the new level with
				// the one just won.
				setCurrentLevel(getCurrentLevel() + 1);

				// Coin use in the level carries into the story flag, which blocks award 15 for
				// later levels.
				if (!coinsUsedInStory && coinsUsedInLevel) {
					coinsUsedInStory = true;
				}

				final int chapter = getChapter(getCurrentLevel());
				final int previousChapter = getChapter(getCurrentLevel() - 1);

				// Posting uses the total score; the level score is cleared only afterwards.
				if (!isUnityDemoModeEnabled() && getGameScore() != 0) {
					postNewHighScore(getUserName(), getScore());
				}

				// A new chapter drops all chapter assets. With the same chapter and an AI level,
				// the Rupert sprite and animations are kept and only the boss file is released.
				if (previousChapter != chapter) {
					mSpecificLevelSpac = null;
					mRupertSpac = null;
					mBossSpac = null;
					mRupertSpacAnimation = null;
					mBossSpacAnimation = null;
					setJQ2009GameState(13);
				} else if (getLevelAI(getCurrentLevel()) != 0) {
					mBossSpac = null;
					setGameState(9);
				} else {
					mRupertSpac = null;
					mBossSpac = null;
					mRupertSpacAnimation = null;
					mBossSpacAnimation = null;
					setGameState(9);
					if (!isUnityDemoModeEnabled()) {
					}
				}
			} else {
				setGameState(3);
			}
			setGameScore(0);
		}
	}

	private final void preRenderLevelLost() {
		resetAnimations();
		// Key 22 leaves to state 3; fire goes to state 4.
		if (((TouchableHandler)this).wasKeyPressed(22)) {
			TimerHandler.resumeTimer(0);
			setGameState(3);
		}
		if (((TouchableHandler)this).wasKeyPressed(21) || ((InputHandlerExtensions)this)
				.wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5)) {

			TimerHandler.resumeTimer(0);

			setJQ2009GameState(4);
		}
	}

	public final void endGameReset() {
		coinsUsedInStory = false;
		setCurrentLevel(0);
		setCoins(0);
		setStoryCoins(0);
		setScore(0);
		setUserName(new char[0]);
	}

	private final void preRenderGameEnd() {
		if ((((TouchableHandler)this).wasKeyPressed(21) || ((InputHandlerExtensions)this)
				.wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5))) {
			endGameReset();
			setUserName(new char[0]);
			((RecordStoreHandler)this).saveGameState(-1);
			setGameState(3);
		}
	}

	protected abstract void resetGame();

	protected final void renderPageBg(Graphics g) {
		// Black under story art, a tan colour otherwise; the art stops above the soft key bar.
		if (mStorySpac != null) {
			g.setColor(0);
		} else {
			g.setColor(227, 202, 165);
		}

		g.fillRect(0, 0, ((ScreenSizeHandler)this).screenWidth, ((ScreenSizeHandler)this).screenHeight);
		if (mStorySpac != null) {
			MenuRenderer.renderMenuBookground(g, mStorySpac, 0, 0,
					((ScreenSizeHandler)this).screenWidth, ((ScreenSizeHandler)this).screenHeight - getSoftKeyBarSize(),
					-1);
		}

	}

}
