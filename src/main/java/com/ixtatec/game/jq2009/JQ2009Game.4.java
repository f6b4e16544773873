package com.ixtatec.game.jq2009;

import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;

public abstract class JQ2009Game extends Animations {
	/**
	 * Chain powerup cell indices shared by all instances. -1 means no cell is chosen yet. An index
	 * is stored as a byte, so it must stay within byte range.
	 */
	private static byte PowerupCells1 = -1;
	private static byte PowerupCells2 = -1;
	/**
	 * Boss cursor target. Once the first chain cell is reached, the second target in
	 * bossPowerup3X/Y is copied here.
	 */
	private static byte bossPowerup2X = 0;
	private static byte bossPowerup2Y = 0;
	private static byte bossPowerup3X = 0;
	private static byte bossPowerup3Y = 0;
	private int xPos;
	private int yPos;
	private boolean selected;
	private boolean fullRedraw;
	public int player;
	private int[] hintChoice;
	private int cpuEvaluation;
	private boolean affectedByPowerup;
	private boolean powerupAnimsHandled;
	private SpacSprite hammerAnimation;
	private SpacSprite[] mPowerupAnimation;
	private int bossPowerup;
	private byte[] powerupMoves;
	private boolean notDisplayYourTurn;
	private int[][] tutorialMoves;
	private boolean drawMarked;
	private int currentPowerup;
	private int currentPowerup2;
	private int[] powerups;
	public static long gameStartTime = -1;
	public static long gamePauseTime = -1;
	public static long gameTutorialTime = -1;
	/**
	 * Zero for single player mode; non-zero for the multiplayer challenge
	 * mode.
	 */
	public static byte MultiPlayermode = 0;
	public static byte MultiPlayerChallenge = 1;
	public static byte MultiPlayerChallenge2 = 0;
	public static boolean MultiPlayerEnd = false;
	public static boolean MultiPlayer1move = true;
	public static boolean MultiPlayer2move = true;
	public static boolean MultiPlayerTimeReady = false;
	public static boolean MultiPlayerReadyGo = false;
	public static boolean isPreRenderMP = true;

	byte bossPower;
	private int boardStartX;
	private int boardStartY;
	private int powerUpState;
	public static SpacFile mSpecialCursorSpac;
	private int cellSize;
	private int currentLevel;
	private MatchThreeBoard m_board;

	/**
	 * The shape array needs at least four entries: 0 and 2 are used for the row, 1 and 3 for the
	 * column.
	 */
	private final void markBlaze(int difficulty) {
		// Get the dimensions from their array
		int[] dimensions = getBlazeShape(difficulty);
		// Mark a row
		m_board.markRow(yPos, dimensions[0], dimensions[2]);

		// Mark a column
		m_board.markColumn(xPos, dimensions[1], dimensions[3]);
	}

	private final void firePowerup() {

		// Turn on the tile animations
		affectedByPowerup = true;
		m_board.prepareAnimFromMarked();
		setJQ2009GameState(7);
		// Only powerup type 3 restarts timer 6.
		if (powerups[currentPowerup] == 3) {
			TimerHandler.resetTimer(6);
		}
		powerupAnimsHandled = false;
		// Play a 'powerup use' sound
		if (isSoundEnabled())
			playSound(13, 0);
	}

	private final void markSelectedTile(int n) {

		// In evaluation mode only this property is set. The highlight flag, tile animation and
		// shockwave are skipped.
		m_board.setIndexedCellProperty(n, 1, 20, 1048576);
		if (!m_board.isEvaluationMode()) {
			m_board.setIndexedCellProperty(n, 1, 11, 2048);
		}
		if (!m_board.isEvaluationMode()) {
			startTileAnim(n, 3, false);
		}
		/* set the shockwave effect */
		if (!m_board.isEvaluationMode()) {
			// The shockwave rectangle covers just this cell. With width 8, index 19 gives the
			// corner (3, 2) twice.
			m_board
					.setShockWaveRect(n % m_board.getWidth(), n
							/ m_board.getWidth(),
							n % m_board.getWidth(), n
									/ m_board.getWidth());
		}
	}

	private final void markBreakColor(int n, boolean isSpecial) {
		m_board.markAllColors(m_board.getIndexedCellProperty(n, 0, 7), isSpecial);
	}

	private final void prePowerupAnimation(int currentPowerup) {

		// mPowerupAnimation[0] is the menu animation, slots 1..length are the powerup icons and
		// length+1 is the extra sprite. The array needs powerups.length + 2 entries.
		for (int i = 1; i < (powerups.length + 1); i++) {
			// Check if the powerup can be used if it is not already selected

			if (getBossPowerup() != -1 ? false : getCoins() < getPowerupCost(i - 1)) {
				mPowerupAnimation[i].setSequence(6 + (i - 1), 1, 0, true);
			} else {
				mPowerupAnimation[i].setSequence(10 + (i - 1), 1, 0, true);
			}
		}
		// Set the selected powerup full brightness
		if (mPowerupAnimation[currentPowerup + 1].getSequence() == (10 + currentPowerup)) {
			mPowerupAnimation[currentPowerup + 1].setSequence(
					2 + currentPowerup, 1, 0, true);
		}
		mPowerupAnimation[powerups.length + 1].setSequence(
				14 + currentPowerup, 1, 0,
				true);
	}

	private final void preChoosePowerup(int change, boolean immediate) {
		// Do not allow the powerup to be changed if the anim is running,
		// unless the boss is choosing
		if (getBossPowerup() != -1
				|| (!immediate || (currentPowerup != change))
				&& (powerups[change] > -1)
				&& (!immediate || mPowerupAnimation[0].isAnimationComplete())) {
			currentPowerup2 = change;
			mPowerupAnimation[0].setSequence(1, 0, 0, true);
			prePowerupAnimation(currentPowerup2);
		}
	}

	private final boolean prePowerupPosition(int timeElapsed, int cursorX,
			int cursorY) {
		// Type 1 needs a cell with non-zero property 5 and type 0 one with zero. The hammer shows
		// the invalid frames (13, 12) or the valid ones (9, 8).
		if (powerups[currentPowerup] == 1) {
			int properties = m_board.getCellProperties(xPos, yPos);
			if (m_board.getCellProperty(properties, 5, 96) == 0) {
				if (hammerAnimation != null
						&& hammerAnimation.getSequence() != 13) {
					hammerAnimation.setSequence(13, 1, 0, true);
				}
				return false;
			}
			else if (hammerAnimation != null
					&& hammerAnimation.getSequence() != 9) {
				hammerAnimation.setSequence(9, 1, 0, true);
			}
		} // Check if the current cell is valid for marking
		else if (powerups[currentPowerup] == 0) {
			int properties = m_board.getCellProperties(xPos, yPos);
			if (m_board.getCellProperty(properties, 5, 96) != 0) {
				if (hammerAnimation != null
						&& hammerAnimation.getSequence() != 12) {
					hammerAnimation.setSequence(12, 1, 0, true);
				}
				return false;
			}
			else if (hammerAnimation != null
					&& hammerAnimation.getSequence() != 8) {
				hammerAnimation.setSequence(8, 1, 0, true);
			}
		} else if (powerups[currentPowerup] == 2) {
			if (PowerupCells1 != -1) {
				// The second cell may not be a direct neighbour of the first
				int IndexX = -1;
				int IndexY = -1;
				// Cell indices are split with a fixed width of 8, so index 19 gives column 3, row
				// 2. This check only forbids orthogonal neighbours of the first chain cell;
				// diagonal neighbours and the same cell still pass.
				IndexX = PowerupCells1 % 8;
				IndexY = PowerupCells1 / 8;
				if (IndexX == xPos) {
					if (Math.abs(IndexY - yPos) == 1) {
						return false;
					}
				} else {
					if (IndexY == yPos) {
						if (Math.abs(IndexX - xPos) == 1) {
							return false;

						}
					}
				}
			}

		}

		// Do not allow any powerup to be used on a special gem color
		int properties = m_board.getCellProperties(xPos, yPos);
		int color = m_board.getCellProperty(properties, 0, 7);

		// Only gem colors 0 to 5 accept a powerup.
		if ((color >= 0)
				&& (color <= 5)) {
			return true;
		}

		return false;
	}

	private final void preRenderPowerup(int timeElapsed) {
		m_board.setIndexedCellProperty(hintChoice[0], 1, 11, 2048);
		m_board.setIndexedCellProperty(hintChoice[1], 1, 11, 2048);

		// Update the marked tiles
		updateTiles(timeElapsed);

		// Check for key depresses
		boolean keyPressedUp = (wasKeyPressed(2)/* numpad keys */
		|| wasKeyPressed(15));
		boolean keyPressedDown = (wasKeyPressed(8)
				|| wasKeyPressed(16));
		boolean keyPressedLeft = (wasKeyPressed(4)
				|| wasKeyPressed(17));
		boolean keyPressedRight = (wasKeyPressed(6)
				|| wasKeyPressed(18));
		boolean keyPressedFire = (wasKeyPressed(5) || wasKeyPressed(14));

		// The pause key is handled here only for the boss turn and the tutorial. In other cases
		// key 22 leaves the menu or cancels targeting.
		if (getBossPowerup() != -1 || (gameTutorialTime > 0)) {
			if (wasKeyPressed(22)) {
				pauseJQ2009Game();
			}
		}

		// Player input is ignored during the boss turn, and the boss synthesises its own key
		// presses below.
		if (getBossPowerup() != -1) {
			keyPressedUp = keyPressedDown = keyPressedLeft = keyPressedRight = keyPressedFire = false;

		}

		if (gameTutorialTime > 0) {
			// Wait for 5 seconds so the user can see all powerups on
			// screen.
			if (((System.currentTimeMillis() - gameTutorialTime) <= 5000)) {
				return;
			}
			// Un-Mark the board.
			m_board.unmarkBoard(-1, false);
			setJQ2009GameState(7);
			gameTutorialTime = -1;

		}

		switch (powerUpState) {
		// Powerup Menu
		case 0:

			if (getBossPowerup() != -1) {
				// The boss acts once timer 8 reaches 1000. It fires if its target slot is already
				// highlighted. Otherwise it presses the direction that selects that slot,
				// following the same mapping as the player keys below: 0 left, 1 up, 2 right, 3
				// down.
				if (TimerHandler.getTimer(8) >= 1000) {
					// Time is up: the boss picks its powerup or moves
					// towards it
					if (currentPowerup != -1 && currentPowerup2 == getBossPowerup()) {
						currentPowerup = currentPowerup2;
						if (powerups[currentPowerup] == -1) {
							// An empty slot is filled with the boss's own slot index, and
							// bossPower records which slot that was.
							powerups[currentPowerup] = currentPowerup;
							// boss power up is stored temp in this variable
							bossPower = (byte) currentPowerup;
						}
						keyPressedFire = true;
					} else {
						switch (getBossPowerup()) {
						case 0:
							keyPressedLeft = true;
							break;
						case 1:
							keyPressedUp = true;
							break;
						case 2:
							keyPressedRight = true;
							break;
						case 3:
							keyPressedDown = true;
							break;
						}
					}
					TimerHandler.resetTimer(8);
				}
			}
			// Update the animations
			if (mPowerupAnimation != null) {
				for (int i = 0; i < (powerups.length + 2); i++) {
					if (!mPowerupAnimation[i].isAnimationComplete()) {
						mPowerupAnimation[i].updateSprite(timeElapsed);
					} else {
						// When the click animation (sequence 1) ends, the highlighted slot becomes
						// the current powerup.
						switch (mPowerupAnimation[i].getSequence()) {
						case 1:
							currentPowerup = currentPowerup2;
							// Show the 'clicked' frame
							mPowerupAnimation[i].setSequence(0, 0, 0, true);
							break;
						}
					}
				}
			}
			int oldPowerup = currentPowerup;
			// Check for the direction

			if (keyPressedDown) {
				preChoosePowerup(3, true);
			} else
			if (keyPressedUp) {
				preChoosePowerup(1, true);
			} else
			if (keyPressedLeft) {
				preChoosePowerup(0, true);
			} else
			if (keyPressedRight) {
				preChoosePowerup(2, true);
			} else
			// Check if change needs to be selected
			if (!(keyPressedFire
					|| (getBossPowerup() != -1 ? false : wasKeyPressed(21))) || (currentPowerup == -1)) {
				// Check if game needs to leave the powerup menu
				if (wasKeyPressed(22)
						|| (((wasKeyPressed(14) || wasKeyPressed(21) || wasKeyPressed(5))) && (!(currentPowerup != -1)))) {
					if (getBossPowerup() != -1) {
						return;
					}
					m_board.unmarkBoard(-1, false);
					setPositiveSoftkey(getPowerupSoftkey());
					setJQ2009GameState(7);
				}
			} else {

				// The player's confirm waits for the menu animation to finish.
				if (getBossPowerup() != -1 ? false : (mPowerupAnimation != null && !mPowerupAnimation[0]
						.isAnimationComplete())) {
					return;
				}
				// The user has choosen a change

				// Check if it is enough to replace the current change - or if
				// it is empty
				boolean replace = false;
				currentPowerup = currentPowerup2;
				// check boss powerup to set powerup
				if (getBossPowerup() != -1) {
					replace = true;
					// The boss pays from the CPU coins at selection time, so nothing is deducted
					// from it when the powerup fires.
					setCPUStoryCoins(getCPUCoins()
							- getPowerupCost(bossPowerup));
				} else if ((currentPowerup == 0) && getCoins() >= 1) {
					replace = true;
				} else if ((currentPowerup == 1) && getCoins() >= 2) {
					replace = true;
				} else if ((currentPowerup == 2) && getCoins() >= 3) {
					replace = true;
				} else if (currentPowerup == 3 && (getCoins() >= 6)) {
					replace = true;
				} else if (currentPowerup == -1) {
					if (getBossPowerup() == -1) {
						m_board.unmarkBoard(-1, false);
						setPositiveSoftkey(getPowerupSoftkey());
						setJQ2009GameState(7);
					}
				} else {
					// Not enough coins; restart the timer
					TimerHandler.resetTimer(11);
				}

				// Check if the powerup can be replaced - and do so if that is
				// the case
				if (replace) {
					if (getBossPowerup() != -1) {
						changePowerup(-1, -1, currentPowerup);
					} else {
						changePowerup(-1, -1, currentPowerup == -1 ? currentPowerup
								: powerups[currentPowerup]);
					}
				}

				// Targeting starts only after a successful replace that marked cells, or for
				// powerup type 3. In every other case the menu stays open.
				if (!((m_board.areThereMarked() || powerups[currentPowerup] == 3) && replace)) {
					break;
				}
				// Timer 8 starts at 600 rather than 0, so the boss's first cursor step comes
				// sooner than its regular 1000 threshold.
				TimerHandler.setTimer(8, 600L);
				// Reset the choice
				PowerupCells1 = -1;
				PowerupCells2 = -1;
				if (hammerAnimation != null) {
					hammerAnimation.setSequence(8
							+ currentPowerup, 1, 0, true);
				}
				fullRedraw = true;
				powerUpState = 1;
				m_board.deselectCells();
				selected = false;
				setPositiveSoftkey(getPowerupSoftkey());
				setNegativeSoftkey(getBackSoftKey());
			}
			break;

		// Applying the powerup on a tile
		case 1:

			// grd is computed for the cell under the cursor before this frame's cursor move.
			boolean grd = prePowerupPosition(timeElapsed, xPos, yPos);
			if (keyPressedFire) {
				int removeGem = m_board.getCellIndex(xPos, yPos);
				// Fire is dropped on color 7 cells for type 3, and for type 0 when property 3 is
				// zero. The boss sets fire later in this frame, so its fire bypasses these checks.
				if (powerups[currentPowerup] == 0
						&& m_board.getIndexedCellProperty(removeGem, 0, 7) == 7
						&& m_board.getIndexedCellProperty(removeGem, 3, 24) == 0) {
					// Make sure that "fire" is not interpreted wrongly
					keyPressedFire = false;
				}
				if (powerups[currentPowerup] == 3
						&& m_board.getIndexedCellProperty(removeGem, 0, 7) == 7) {
					keyPressedFire = false;
				}
			}

			boolean gameControl = false;
			// Check for boss assistance to select position
			if (getBossPowerup() != -1) {
				if (TimerHandler.getTimer(8) >= 1000) {
					// Move the boss cursor one step towards its target
					TimerHandler.setTimer(8, 600L);
					// Values above 49 close the vertical distance first, the rest close the
					// horizontal distance first, so the boss path varies.
					int randPow = Math.abs(getRandom().nextInt()) % 100;
					if (randPow > 49) {
						if (bossPowerup2Y > yPos) {
							keyPressedDown = true;
						}
						else if (bossPowerup2Y < yPos) {
							keyPressedUp = true;
						} else if (bossPowerup2X > xPos) {
							keyPressedRight = true;
						}
						else if (bossPowerup2X < xPos) {
							keyPressedLeft = true;
						}
					} else {
						if (bossPowerup2X > xPos) {
							keyPressedRight = true;
						}
						else if (bossPowerup2X < xPos) {
							keyPressedLeft = true;
						}
						else if (bossPowerup2Y > yPos) {
							keyPressedDown = true;
						}
						else if (bossPowerup2Y < yPos) {
							keyPressedUp = true;
						}
					}

					// piece reach at the target
					if (bossPowerup2Y == yPos && bossPowerup2X == xPos) {
						if ((powerups[currentPowerup] == 2)
							&& (PowerupCells1 == -1)) {
							keyPressedFire = true;
							gameControl = false;
							bossPowerup2X = bossPowerup3X;
							bossPowerup2Y = bossPowerup3Y;
						} else {
							keyPressedFire = true;
							gameControl = true;
						}
					}
				}
			}
			// Remember the old position
			int oldIndex = m_board.getCellIndex(xPos, yPos);
			// Move the cursor
			moveCursor(keyPressedUp, keyPressedDown, keyPressedLeft,
					keyPressedRight, false);

			// Adjust the hammer position
			hammerAnimation.updateSprite(timeElapsed);
			// We moved the cursor
			if (keyPressedLeft || keyPressedDown || keyPressedRight
					|| keyPressedUp) {
				// Make sure that changePowerup marks the correct target and
				// clears the old one
				changePowerup(oldIndex, -1, powerups[currentPowerup]);
			}

			if (keyPressedFire && grd) {
				// Determine if the action complete event has occurred
				boolean isActionComplete = true;

				// The chain powerup needs two cells to be chosen
				if (currentPowerup == 2) {
					if (PowerupCells1 == -1) {
						PowerupCells1 = (byte) m_board.getCellIndex(xPos,
								yPos);
						int properties = m_board.getCellProperties(xPos,
								yPos);
						if (m_board.getCellProperty(properties, 5, 96) != 0) {
							// A cell whose property 5 is non-zero cannot serve as a chain cell.
							PowerupCells1 = -1;
						}
						isActionComplete = false;
					} else {
						isActionComplete = false;
						PowerupCells2 = (byte) m_board.getCellIndex(xPos,
								yPos);
						int properties = m_board.getCellProperties(xPos,
								yPos);
						if (m_board.getCellProperty(properties, 5, 96) != 0) {
							PowerupCells2 = -1;
						}
						// Reset the change if the second fire has been
						// pressed on the same cell
						if (PowerupCells1 == PowerupCells2) {
							PowerupCells1 = -1;
							PowerupCells2 = -1;
						}

						// Indicate too that the course of action is
						// complete if the change could be applied
						if (PowerupCells1 != -1 && PowerupCells2 != -1) {
							isActionComplete = true;
						}

					}
				}
				// Check if the Power up use incurs a cost
				if (isActionComplete) {

					// Coins are deducted only when the action completes, so a half-chosen chain
					// costs nothing.
					if (getBossPowerup() == -1) {
						if (currentPowerup == 0) {
							setCoins(getCoins() - 1);
						} else if (currentPowerup == 1) {
							setCoins(getCoins() - 2);
						} else if (currentPowerup == 2) {
							setCoins(getCoins() - 3);
						} else if (currentPowerup == 3) {
							setCoins(getCoins() - 6);
						}
					}
					firePowerup();
				}

			}
			// Go back to powerup selection
			else if (wasKeyPressed(21)) {
				if (getBossPowerup() == -1) {
					powerUpState = 0;
					setPositiveSoftkey(getSelectSoftKey());
				}
			} else if (wasKeyPressed(22)
					&& getBossPowerup() == -1) {
				m_board.unmarkBoard(-1, false);
				setJQ2009GameState(7);

			}

			// During the boss turn the method returns early until the boss has fired its final
			// target. Only then is the boss cleared and timer 8 reset.
			if (getBossPowerup() != -1) {
				if (!gameControl) {
					return;
				}
				setBossPowerup(-1);
				TimerHandler.resetTimer(8);
				m_board.deselectCells();
				selected = false;
			}
			break;
		}

	}

	/**
	 * Clears earlier marks and marks the target for the given powerup type. In evaluation mode the
	 * target comes from powerupMoves[cpuEvaluation] instead of the cursor. isSpecial is still read
	 * from the cursor cell.
	 */
	private final void changePowerup(int oldpos, int oldsel, int change) {
		drawMarked = true;
		int boardIndex = m_board.getCellIndex(xPos, yPos);
		boolean isSpecial = (m_board.getIndexedCellProperty(boardIndex, 5, 96) == 2);
		boolean wasSpecial = ((oldpos != -1) ? (m_board.getIndexedCellProperty(
				oldpos, 5, 96) == 2)
				: false);
		m_board.unmarkBoard(-1, !m_board.isEvaluationMode());
		if (m_board.isEvaluationMode()) {
			boardIndex = powerupMoves[cpuEvaluation];
		}

		// Mark the appropriate cell(s) depending on the change that was
		// selected
		switch (change) {
		case 0:
			markSelectedTile(boardIndex);
			break;
		case 1:
			markSelectedTile(boardIndex);
			break;
		case 2:
			markSelectedTile(boardIndex);
			break;
		case 3:
			markBreakColor(boardIndex, isSpecial);
			// When the type 3 target is special (property 5 equals 2), its marks are not drawn.
			drawMarked = !isSpecial;
			break;

		default:
			break;
		}
	}

	private final void SetObjectiveState() {
		if (JQ2009Game.MultiPlayermode == 0) {
			if (gameTutorialTime > 0) {
				setJQ2009GameState(14);
			} else {
				setJQ2009GameState(7);
			}
		} else {
			if (JQ2009Game.MultiPlayerEnd) {
				// Each finished challenge counts once. With the default MultiPlayerChallenge of 1,
				// the first finish goes straight to state 11.
				gameStartTime = -1;
				JQ2009Game.MultiPlayerChallenge2++;

				if (JQ2009Game.MultiPlayerChallenge2 >= JQ2009Game.MultiPlayerChallenge) {
					setJQ2009GameState(11);
				} else {
					TimerHandler.resumeTimer(0);
					setJQ2009GameState(4);
				}
				JQ2009Game.MultiPlayerEnd = false;
			} else {
				setJQ2009GameState(7);
			}
			// Restarts the match clock once both players are ready.
			if (JQ2009Game.MultiPlayerTimeReady) {

				JQ2009Game.MultiPlayerReadyGo = true;
				gamePauseTime = -1;
				gameStartTime = System.currentTimeMillis();
				TimerHandler.resumeTimer(0);
			}

			isPreRenderMP = true;
		}
	}

	private final void preRenderLevelObjective() {
		// In multiplayer the clock is held at zero while the objective is shown, so time spent
		// reading it is not counted.
		if (JQ2009Game.MultiPlayermode != 0) {
			gameStartTime = -1;
			TimerHandler.resetTimer(0);
		}
		if (wasKeyPressed(21)
				|| wasKeyPressed(InputHandlerExtensions.VIRTUAL_KEY_FIRE_OR_NUM5)) {

			// Restart the challenge timer
			TimerHandler.resetTimer(0);
			TimerHandler.resumeTimer(0);
			if (isTutorialEnabled()) {
				if (getCurrentLevel() == 0) {
					if (setTutorialStep(0)) {
						initSpriteAnimation(
								mSpecialCursorSpac,
								4,
								1,
								(boardStartX + (xPos * cellSize)),
								(boardStartY + (yPos * cellSize)), 0);
					}
				} else if (getCurrentLevel() == 1) {
					// level 2nd move show
					if (setTutorialStep(5)) {
						// This equals 1 here, so row 1 of tutorialMoves is used. Level 10 uses row
						// 2.
						int tuteStep = getCurrentLevel();

						int m_hintChoice[][] = { {
								tutorialMoves[tuteStep][0],
								tutorialMoves[tuteStep][1] } };
						m_board.setTutorialHighlight(m_hintChoice);

						// The cursor points at the horizontal centre and bottom edge of the hint
						// cell. With cellSize 20 and cell (3, 3), the offsets are 70 and 80.
						initSpriteAnimation(mSpecialCursorSpac, 0, 1,
								(boardStartX
										+ (tutorialMoves[tuteStep][0] * cellSize) + (cellSize >> 1)),
										(boardStartY
												+ (tutorialMoves[tuteStep][1]) * cellSize + cellSize), 5);
					}
				} else if (getCurrentLevel() == 10) {
					if (setTutorialStep(9)) {
						int tuteStep = 2;

						initSpriteAnimation(
								mSpecialCursorSpac,
								8,
								1,
								(boardStartX
										+ (tutorialMoves[tuteStep][0] * cellSize) + (cellSize >> 1)),
										(boardStartY
												+ (tutorialMoves[tuteStep][1]) * cellSize + cellSize),
												9, getText(131357));
						TimerHandler.resetTimer(9);
					}
				} else if (getCurrentLevel() == 17) {
					if (setTutorialStep(15)) {

						initSpriteAnimation(
								mSpecialCursorSpac,
								8,
								1,
								(boardStartX + (3 * cellSize) + (cellSize >> 1)),
								(boardStartY
										+ (3) * cellSize + cellSize),
										9, getText(131357));
						TimerHandler.resetTimer(9);
					}

				}

				SetObjectiveState();

			} else {
				SetObjectiveState();
			}
			// Each player's slide-in runs only once, because its flag is cleared.
			if (MultiPlayer1move && player == 0) {
				if (MultiPlayermode != 0) {

					setCharPos(0, 0, 0, false, 0, 1280, false);
					setCharPos(1,
							screenWidth + 18 + (screenWidth >> 1), 18,
							false, 0, 1280, false);
				} else {
					setCharPos(0, 0, 0, false, 0, 320, false);
					setCharPos(1, screenWidth + 18, 18, false, 0, 320,
							false);
				}
				MultiPlayer1move = false;
			} else if (MultiPlayer2move && player == 1) {
				if (MultiPlayermode != 0) {
					setCharPos(0, (-18) - (screenWidth >> 1), 18, false,
							0, 1280, false);
					setCharPos(1, screenWidth, 0, false, 0, 1280, false);
				} else {
					setCharPos(0, -18, 18, false, 0, 320, false);
					setCharPos(1, screenWidth, 0, false, 0, 320, false);
				}
				MultiPlayer2move = false;
			}
			TimerHandler.resetTimer(7);

			// Display the "your turn" message

			if (isTutorialEnabled() && !notDisplayYourTurn) {
				// The popup appears only when SetObjectiveState chose state 7, not the tutorial
				// state 14.
				if (getJQ2009GameState() == 7
					&& getCurrentLevel() == 0) {
					setPopUpDialog(getText(131366));
				}

			}
		}
	}

}
