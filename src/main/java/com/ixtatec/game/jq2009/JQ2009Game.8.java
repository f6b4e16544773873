package com.ixtatec.game.jq2009;

import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;

public abstract class JQ2009Game extends Animations {
    
    private boolean bCpuWrong;
    private byte[] tutorialEmptyMoves;
    private MatchThreeBoard m_board;
  //-- the bottom offset of the game area
    private int boardStartY;
    
    private static SpacFile mCommonLevelSpac;
    
    public static SpacFile mSpecialCursorSpac;
    
    private boolean fullRedraw;
    
    /** The player whose turn it is (0 or 1). */
    public int player;
    /** Specifies if player 1 and player 2 are human or cpu players. */
    private boolean player1Human, player2Human;
    
    /** The move selected by the CPU. */
    private int cpuChosenMove;
    
    /** The array of pre-calculated computer moves. */
    private byte[] moves;
    
    /** Board indexes of the evaluated move that involves a coins tile. */
    private byte cionsIndex, cionsIndex2;
    
    /** Evaluation values for each computer move in @moves. */
    private int[] cpuMoveScores;
    /** The move in moves that is currently being tested by the CPU. */
    private int cpuEvaluation;
    
    private boolean cpuSelectedTile;
    
    /** Set when the turn is over, so that the next player gets the turn. */
    private boolean waitForNextMove;
    
    /** True if the level is played by two sides taking turns. */
    private boolean twoPlayerMode;
    
    /** Indicates if the matches made now are credited to the player. */
    private boolean creditForMatches;

    private int p1Score, p2Score;
    
    private final static int GAME_FAILED_FORCED = 0x1000;
    private final static int GAME_COMPLETED_FORCED = 0x2000;
    
    private int endConditionsCodes;
    
    /** Number of jewels the player has collected to this point. */
    private int playerJewels, playerJewels2;
    /** Number of jewels the cpu has collected to this point. */
    private int cpuJewels, cpuJewels2;
    
    private int Round;
    
    /** Holds some global level data. */
    public static byte[] levelData;
    
    private boolean affectedByPowerup;
    public static boolean affectedByPowerup2 = false;
    
    private int borderHeight;
    
    private int bossHudLeftTextX, bossHudLeftTextY, hudRightTextX, hudRightTextY;
    
    private boolean levelObjectiveShown;
    
    private SpacSprite cursorAnimation;
    private SpacSprite flameAnimation;
    
    /** Cells the CPU may use its powerup on. */
    private byte[] powerupMoves;
    
    private boolean notDisplayYourTurn;
    
    public static long gameStartTime = -1, gamePauseTime = -1;
    
    public static byte MultiPlayermode = 0;
    
    public static boolean BossPowerup = true ;
    
    private final void preRenderCheckEndLevel() {
    	int currentLevel;
    	boolean completed = false;
    	if (!twoPlayerMode) {
    		if (isTutorialEnabled()) {
    			// Each hint shows only when setTutorialStep accepts that step. The else-if chain
    			// shows at most one hint per call.
    			if (getCoins() > 0 && setTutorialStep(6)) {
    				final char[] softkey = (char[]) getPositiveSoftkey();
    				// The cursor sits half the positive softkey label's width plus 10 pixels in
    				// from the left.
    				final int positivex = getSoftkeyFont().charsWidth(softkey, 0, softkey.length, true) / 2 + 10;
    				initSpriteAnimation(mSpecialCursorSpac, 1, 1, positivex, screenHeight - getSoftKeyBarSize(), 6, getText(131354));
    				TimerHandler.resetTimer(9);
    			} else if (m_board.areThereEmptyTiles(tutorialEmptyMoves, 0) && getTutorialStep() == -1 && setTutorialStep(10)) {
    				triggerTutorialDialog(131361);
    			} else if (getTutorialStep() == -1 && setTutorialStep(3)) {
    				final int posx = screenWidth >> 1;
    				// This is the vertical middle of the area between the border and the top of
    				// the board.
    				final int posy = (boardStartY - borderHeight) >> 1;
    				initSpriteAnimation(mSpecialCursorSpac, 8, 1, posx + hudRightTextX, posy + hudRightTextY + getSharedFont().getHeight(), 3, getText(131355));
    				TimerHandler.resetTimer(9);
    			}
    		}
    		// test if player has collected all jewels or there is no available move
    		if (!IsJewelsOnePlayer()) {
    			final int[] playerNum = {-1};
    			int[] boardHealth = new int[playerNum.length];
    			m_board.boardHealth(playerNum, boardHealth, null);
    			if (boardHealth[0] == 0 && m_board.boardLocked() == 0) {
    				completed = true;
    				switchToEndLevel(11);
    			}
    		} else {
    			// currentLevel is always 0 here and selects the first jewel count. Index 1 is the
    			// second jewel type.
    			currentLevel = 0;
    			if (playerJewels >= getJewelsToWinCount(currentLevel)) {
    				completed = true;
    				switchToEndLevel(11);
                } 	
            }
    	} else {
    		// The mask keeps only the end-condition type, so the forced bits 0x1000 and 0x2000
    		// never reach this switch. Case 1 is the jewel race and case 4 compares board shares.
    		switch (endConditionsCodes & 0x4007) {
			case 1: {
				currentLevel = 0;
				if (isTutorialEnabled()) {
					if (getPlayerJewels(currentLevel) > 0) {
						if (setTutorialStep(7)) {
							final int posx = (screenWidth >> 1) + bossHudLeftTextX + 0;
							final int posy = ((boardStartY - borderHeight) >> 1) + bossHudLeftTextY + getBaseFont().getHeight() + (getBaseFont().getHeight() >> 1);
							initSpriteAnimation(mSpecialCursorSpac, 8, 1, posx, posy, 7, getText(131352));
							TimerHandler.resetTimer(9);
						}
					}
				}
				if (playerJewels >= getJewelsToWinCount(currentLevel) && playerJewels2 >= getJewelsToWinCount(1)) {
					// In mode 2 a side's goal only ends the level on that side's own turn, and
					// both outcomes use 11. In other modes the CPU reaching its goal uses 12.
					// Because the CPU check runs second, its call comes last.
					if (MultiPlayermode == 2) {
						if (player == 0) {
							completed = true;
							switchToEndLevel(11);
						}
					} else {
						completed = true;
						switchToEndLevel(11);
					}
				}
					
				if (cpuJewels >= getJewelsToWinCount(currentLevel) && cpuJewels2 >= getJewelsToWinCount(1)) {
					if (MultiPlayermode == 2) {
						if (player == 1) {
							completed = true;
							switchToEndLevel(11);
						}
					} else {
						completed = true;
						switchToEndLevel(12);
					}
				}
				break;
				
			}	
			case 4:
				// compare the board shares of both players
				int[] playerNum = {0, 1, 2};
				int[] boardHealth = new int[playerNum.length];
				m_board.boardHealth(playerNum, boardHealth, null);
				int num1 = boardHealth[0];
				int num2 = boardHealth[1];
				int num3 = boardHealth[2];
				// Both values are integer percentages of the sum of all three shares. For example,
				// 30, 10 and 20 give p1 = 50 and p2 = 33.
				int p1 = 100 * num1 / (num1 + num3 + num2);
				int p2 = 100 * num3 / (num1 + num3 + num2);
				if (MultiPlayermode == 3) {
					if (num2 == 0) {
						completed = true;
						switchToEndLevel(11);
					}
				} else {
					Round++;
					// Round grows once per call, so Round/2 is compared with byte 2 of the level's
					// 8-byte record in levelData. With a limit of 5, the level ends on the tenth
					// call. A tie goes to switchToEndLevel(12).
					if (Round / 2 >= levelData[getCurrentLevel() * 8 + 2]) {
						if (p1 > p2) {
							completed = true;
							switchToEndLevel(11);
						} else {
							completed = true;
							switchToEndLevel(12);
						}
					}
				}
				break;
			default:
				break;
			}
    	}
    	// forced level completed/failed will override other conditions
    	if ((endConditionsCodes & GAME_COMPLETED_FORCED) != 0) {
    		endConditionsCodes &= ~GAME_COMPLETED_FORCED; // reset the forced setting
    		completed = true;
    		switchToEndLevel(11);
    	}
    	if ((endConditionsCodes & GAME_FAILED_FORCED) != 0) {
    		endConditionsCodes &= ~GAME_FAILED_FORCED; // reset the forced setting
    		completed = true;
    		switchToEndLevel(12);
    	}
    	if (!completed) {
    		setSubstate(6);
    	} else {
    		TimerHandler.pauseTimer(0);
    		// -1 marks "not yet recorded", so only the first end check stores the elapsed time.
    		if (gamePauseTime < 0) {
    			gamePauseTime = System.currentTimeMillis() - gameStartTime;
    		}
    	}
    }
    
    /**
     * This variant only reports the end. It never calls switchToEndLevel and never clears the
     * forced flags, so preRenderCheckEndLevel still sees them afterwards.
     */
    private final void preRenderCheckEndLevel2() {
    	boolean completed = false;
    	if (!twoPlayerMode) {
    		// test if player has collected all jewels or there is no available move
    		if (!IsJewelsOnePlayer()) {
    			final int[] playerNum = {-1};
    			int[] boardHealth = new int[playerNum.length];
    			m_board.boardHealth(playerNum, boardHealth, null);
    			if (boardHealth[0] == 0 && m_board.boardLocked() == 0) {
    				completed = true;
    			}
    		} else {
    			final int currentLevel = 0;
    			if (playerJewels >= getJewelsToWinCount(currentLevel)) {
    				completed = true;
    			} 	
            }
    	} else {
    		switch (endConditionsCodes & 0x4007) {
			case 1: {
				final int currentLevel = 0;
				
				if (playerJewels >= getJewelsToWinCount(currentLevel) && playerJewels2 >= getJewelsToWinCount(1)) {
					if (MultiPlayermode == 2) {
						if (player == 0) {
							completed = true;
						}
					} else {
						completed = true;
					}
				}
					
				if (cpuJewels >= getJewelsToWinCount(currentLevel) && cpuJewels2 >= getJewelsToWinCount(1)) {
					if (MultiPlayermode == 2) {
						if (player == 1) {
							completed = true;
						}
					} else {
						completed = true;
					}
				}
				break;
				
			}	
			case 4:
				// compare the board shares of both players
				final int[] playerNum = {0, 1, 2};
				int[] boardHealth = new int[playerNum.length];
				m_board.boardHealth(playerNum, boardHealth, null);
				int num1 = boardHealth[0];
				int num2 = boardHealth[1];
				int num3 = boardHealth[2];
				int p1 = 100 * num1 / (num1 + num3 + num2);
				int p2 = 100 * num3 / (num1 + num3 + num2);
				if (MultiPlayermode == 3) {
					if (num2 == 0) {
						completed = true;
					}
				}
				break;
			default:
				break;
			}
    	}
    	// forced level completed/failed will override other conditions
    	if ((endConditionsCodes & GAME_COMPLETED_FORCED) != 0) {
    		completed = true;
    	}
    	if ((endConditionsCodes & GAME_FAILED_FORCED) != 0) {
    		completed = true;
    	}
    	if (completed) {
    		if (gamePauseTime < 0) {
    			gamePauseTime = System.currentTimeMillis() - gameStartTime;
    		}
    		TimerHandler.pauseTimer(0);
    	}
    }
    
    /** Checks for available moves when a player's or cpu's move is done */
    private final void preRenderCheckAnyMoves() {
    	creditForMatches = true;
        if (!m_board.anyMovesLeft(moves)) {
        	setSubstate(7);
        	// Play the empty boom...
        	if (isSoundEnabled()) {
        		playSound(10, 0);
        	}
        } else {
        	setSubstate(8);
        }
    }
    
    /** Shakes the board for a while, then shows the pop-up dialog. */
    private final void preRenderWait() {
    	// The board shakes for the first 500 ms of timer 10. After that, matches stop counting for
    	// the player and the dialog opens.
    	if (TimerHandler.getTimer(10) < 500L) {
			m_board.setBoardShake();
		} else {
			creditForMatches = false;
			setSubstate(1);
			char[] saveData = getText(131304);

			setPopUpDialog(saveData);
		       
		}
    }
    
    private final boolean preRenderSwitchPlayer(boolean usePowerupGetNext) {
    	boolean end = false;
    	creditForMatches = true;
        if (waitForNextMove) {
            if (twoPlayerMode && (MultiPlayermode == 0 || usePowerupGetNext)) {
            	int[] playerNum = {0, 1, 2};
 				int[] boardHealth = new int[playerNum.length];
 				m_board.boardHealth(playerNum, boardHealth, null);
 				int num1 = boardHealth[0];
 				int num2 = boardHealth[1];
 				int num3 = boardHealth[2];
 				int p1 = 100 * num1 / (num1 + num3 + num2);
 				int p2 = 100 * num3 / (num1 + num3 + num2);
 				// The share percentages are added up at every turn switch, not only at the end.
 				p1Score += p1;
 				p2Score += p2;
                if (player == 0) {
                    player = 1;
                    final byte cpuLevel = levelData[getCurrentLevel() * 8 + 4];
                    if (player1Human) {      // Player is human
                        // cpuLevel is byte 4 of the level's 8-byte record. The level powerup adds
                        // 2 to the boss powerup count, while powerup 0 adds 1.
                        if (cpuLevel == 10) {           // opponent uses a powerup with a 40% chance
                            if (getCPUCoins() >= getPowerupCost(getPowerupsLevel(getCurrentLevel()))) {
                                setBossMovesCount(getBossMovesCount()+1);
                                // A value of 6..9 out of 0..9 gives the 40% chance. In the
                                // branches below, >4 gives 50% and >7 gives 20%.
                                if (Math.abs(getRandom().nextInt()) % 10 > 5) {
                                    setBossPowerupsCount(getBossPowerupsCount()+2);
                                    setBossPowerup(getPowerupsLevel(getCurrentLevel()));
                                }
                            }
                        } else if (cpuLevel == 7) {     // opponent uses a powerup with a 50% chance
                            if (getCPUCoins() >= getPowerupCost(getPowerupsLevel(getCurrentLevel()))) {
                                setBossMovesCount(getBossMovesCount()+1);
                                if (Math.abs(getRandom().nextInt()) % 10 > 4) {
                                    setBossPowerupsCount(getBossPowerupsCount()+2);
                                    setBossPowerup(getPowerupsLevel(getCurrentLevel()));
                                }
                            }
                        } else if (cpuLevel == 2) {     // opponent uses the first powerup with a 20% chance
                            if (getCPUCoins() >= getPowerupCost(0)) {
                                setBossMovesCount(getBossMovesCount()+1);
                                if (Math.abs(getRandom().nextInt()) % 10 > 7) {
                                    setBossPowerupsCount(getBossPowerupsCount()+1);
                                    setBossPowerup(0);
                                }
                            }
                        } else if (cpuLevel == 9) {
                            // This CPU only uses its powerup when the player leads by more than 10
                            // jewels.
                            if ((getPlayerJewels(0)) > (getCpuJewels(0) + 10)) {
                                if (getCPUCoins() >= getPowerupCost(getPowerupsLevel(getCurrentLevel()))) {
                                    setBossMovesCount(getBossMovesCount()+1);
                                    setBossPowerupsCount(getBossPowerupsCount()+2);
                                    setBossPowerup(getPowerupsLevel(getCurrentLevel()));
                                }
                            }
                        } else if (BossPowerup && getCurrentLevel() == 11) {           // Default option
                            if (m_board.getIndexedCellProperty(m_board.getCellIndex(4,5), 0, 7) != 7) {
                                BossPowerup = false;
                                setBossMovesCount(getBossMovesCount()+1);
                                setBossPowerupsCount(getBossPowerupsCount()+2);
                                setBossPowerup(1 + getPowerupsLevel(getCurrentLevel()));
                            } else {
                                 BossPowerup = false;
                            }
                        } else if (getGameMode() == 2 && BossPowerup && getCurrentLevel() == 19) {
                            BossPowerup = false;
                            setBossMovesCount(getBossMovesCount()+1);
                            setBossPowerupsCount(getBossPowerupsCount()+2);
                            setBossPowerup(1 + getPowerupsLevel(getCurrentLevel()));
                        } else if (getGameMode() == 2 && BossPowerup && getCurrentLevel() == 28) {
                            BossPowerup = false;
                            setBossMovesCount(getBossMovesCount()+1);
                            setBossPowerupsCount(getBossPowerupsCount()+2);setBossPowerup(1 + getPowerupsLevel(getCurrentLevel()));
                        } else if (getCPUCoins() >= getPowerupCost(getPowerupsLevel(getCurrentLevel())) && (Math.abs(getRandom().nextInt()) % 10 > 7)) {
                            setBossMovesCount(getBossMovesCount()+1);
                            setBossPowerupsCount(getBossPowerupsCount()+2);
                            setBossPowerup(getPowerupsLevel(getCurrentLevel()));
                        }
                    }  
                    setCharPos(0, -18, 18, false, 420, 640, false);
                    setCharPos(1, screenWidth, 0, false, 0, 640, false);
                    cursorAnimation = new SpacSprite(mCommonLevelSpac, 6, true);
        			cursorAnimation.setPlaybackMode(1);
        			flameAnimation = new SpacSprite(mCommonLevelSpac, 7, true);
        			flameAnimation.setPlaybackMode(0);
        			TimerHandler.resetTimer(7);
        			
        			if (isTutorialEnabled() && !notDisplayYourTurn) {
        				if (getCurrentLevel() == 0) {
        				setPopUpDialog(getText(131367));
        				notDisplayYourTurn = true;
        				}
        			}
                    bCpuWrong = false;
                    if (getCurrentLevel() == 0) {
                    	// A value of 7..9 gives a 30% chance.
                    	if (Math.abs(getRandom().nextInt()) % 10 > 6) {
                    		bCpuWrong = true;
                    	}
                    }
                } else {
                    if (player == 1) {
                        player = 0;
                        setCharPos(0, 0, 0, false, 0, 640, false);
                        setCharPos(1, screenWidth + 18, 18, false, 420, 640, false);
                        cursorAnimation = new SpacSprite(mCommonLevelSpac, 5, true);
            			cursorAnimation.setPlaybackMode(1);
            			flameAnimation = new SpacSprite(mCommonLevelSpac, 7, true);
            			flameAnimation.setPlaybackMode(0);
            			TimerHandler.resetTimer(7);
                    }
                }
            }
            // This is cleared even outside two-player mode, so the switch logic above runs once
            // per turn.
            waitForNextMove = false;
        }
        // The turn only ends once animation 0 has finished. Until then this returns false and is
        // called again.
        if (isAnimFinished(0)) {
            fullRedraw = true;
            if (MultiPlayermode == 0) {
            	// show the in-level award if one was earned
            	if (checkInLevelAwards()) {
            		setJQ2009GameState(8);
            	}
            }
            setSubstate(11);
            end = true;
        }
        // Both powerup flags are cleared on every call, finished or not.
        affectedByPowerup2 = false;
        affectedByPowerup = false;
        return end;
    }
    
    
    /** Lets the CPU evaluate its possible moves and choose one of them. */
    private final void preRenderChooseAMove() {
    	// Once one jewel goal is met, side 2 targets the other type. Otherwise it picks one of the
    	// two at random with even odds.
    	if (IsJewelsTwoTypes()) {
    		if (cpuJewels >= getJewelsToWinCount(0)) {
    			m_board.setWinnerTile(2, m_board.getWinnerTile(1));
    		} else if (cpuJewels2 >= getJewelsToWinCount(1)) {
    			m_board.setWinnerTile(2, m_board.getWinnerTile(0));
    		} else {
    			if (Math.abs(getRandom().nextInt()) % 100 >= 50) {
    				m_board.setWinnerTile(2, m_board.getWinnerTile(1));
    			} else {
    				m_board.setWinnerTile(2, m_board.getWinnerTile(0));
    			}
    		}
    		
    	}
    	// Nothing is evaluated until the level objective has been shown.
    	if (levelObjectiveShown == true) {
    		
    		// first call: prepare the score array
    		if (cpuMoveScores == null) {
    			if (getBossPowerup() == -1) {
    				// count the available moves first
    				int i = 0;
    				int count = 0;
    				// moves holds pairs of cell indexes and ends with -1, so count is the number
    				// of pairs. For example, {3,4,10,11,-1} gives count 2.
    				while (moves[i] != -1 && i < moves.length) {
    					i = i + 2;
    					count++;
    				}
    				// create an appropriate score array and start at 0
    				cpuMoveScores = new int[count];
    				cpuEvaluation = 0;
    			} else {
    				powerupMoves = m_board.getActiveCells();
    				// create an appropriate score array and start at 0
    				cpuMoveScores = new int[powerupMoves.length];
    				cpuEvaluation = 0;
    			}
    		} else {
    			// evaluate every move, then choose one
    			int ai = getLevelAI(getCurrentLevel());
    			cionsIndex = -1;
    			while (cpuEvaluation < cpuMoveScores.length) {
    				if (getBossPowerup() == -1) {
    					m_board.startEvaluation();
    					m_board.handleCellSelect(moves[cpuEvaluation << 1]);
    					m_board.handleCellSelect(moves[(cpuEvaluation << 1) + 1]);
    					m_board.doSwap(false);
    					if (m_board.doSwap(false)) {
    						boolean destroyed = m_board.destroyTiles(((player == 0 && player1Human) || (player == 1 && player2Human)), twoPlayerMode, creditForMatches, false);
    						// The whole cascade is run inside the evaluation, so the stored score
    						// covers every chained match. destroyed only changes when fillBoard
    						// returns false.
    						while (destroyed) {
    							// test if the board was filled with anything - this means that a swap can be made...
    							if (!m_board.fillBoard(false)) {
    								// test if there is a match...
    								m_board.findAllRows(true, false);
    								destroyed = m_board.destroyTiles(((player == 0 && player1Human) || (player == 1 && player2Human)), twoPlayerMode, creditForMatches, false);
    							}
    						}
    					}
    					// With AI 3, a move touching a coins tile (property 5) is remembered. A
    					// later one overwrites an earlier one, and cionsIndex stays -1 if none is
    					// found.
    					if(ai == 3) {
    						final int prop1 = m_board.getCellProperty(m_board.m_boardCells[moves[cpuEvaluation << 1]], 0, 7);
    						final int prop2 = m_board.getCellProperty(m_board.m_boardCells[moves[(cpuEvaluation << 1) + 1]], 0, 7);

    						// remember a move that involves a coins tile
    						if (prop1 == 5 || prop2 == 5) {
    							cionsIndex = moves[cpuEvaluation << 1];
    							cionsIndex2 = moves[(cpuEvaluation << 1) + 1];
    						}
    					}
    					cpuMoveScores[cpuEvaluation] = m_board.stopEvaluation();
    					cpuEvaluation++;
    				} else {
    					m_board.startEvaluation();
    					changePowerup(-1, -1, getBossPowerup());
    					m_board.prepareAnimFromMarked();
    					m_board.destroyAllAnimatedCells(true, false, false);
    					boolean destroyed = true;
						while (destroyed) {
							// test if the board was filled with anything - this means that a swap can be made...
							if (!m_board.fillBoard(false)) {
								// if not then test if there is a match...
								m_board.findAllRows(true, false);
								destroyed = m_board.destroyTiles(((player == 0 && player1Human) || (player == 1 && player2Human)), twoPlayerMode, creditForMatches, false);
							}
						}
						cpuMoveScores[cpuEvaluation] = m_board.stopEvaluation();
						cpuEvaluation++;
    				}
    			}
    			// With AI 6 the scores stay in evaluation order.
    			if (ai != 6) {
    				sortCpuScores();
    			}
    			// pick the move according to the difficulty
    			if(getBossPowerup() == -1) {
    				// Difficulty (a percentage) picks a position among the scores, and the shift
    				// turns it into an offset into moves. For example, difficulty 50 with 9 scores
    				// gives 50*8/100 = 4, which is offset 8.
    				cpuChosenMove = (m_board.getDifficulty() * (cpuMoveScores.length - 1) / 100) << 1;
    				if ((endConditionsCodes & 0x4007) == 1) {
    					int non0 = firstNonZeroScore();
    					final int rndScore = Math.abs(getRandom().nextInt()) % 100;
    					// rndScore is 0..99, so roughly difficulty percent of the time a move is
    					// taken between the first non-zero score and the end. Otherwise, or when
    					// no score is non-zero, move 0 is used. For example, with difficulty 40,
    					// 10 scores, non0 = 4 and rndScore 80: (80-60)*6/40 + 4 = 7, which is
    					// offset 14. The largest value, 99, gives 9, so the result stays in range.
    					if (rndScore > 100 - m_board.getDifficulty() && non0 >= 0) {
    						cpuChosenMove = (((rndScore - (100 - m_board.getDifficulty())) * (cpuMoveScores.length - non0)) / m_board.getDifficulty() + non0) << 1;
    					} else {
    						cpuChosenMove = 0;
    					}
    				}
    			} else {
    				// Here cpuChosenMove is an index into powerupMoves, not a pair offset into
    				// moves. A random non-CPU cell is written into that same slot.
    				if (getBossMovesCount() == 2) {
    					byte[] nonCPUCells = m_board.getNonCPUCells();
    					cpuChosenMove = Math.abs(getRandom().nextInt()) % nonCPUCells.length;
    					powerupMoves[cpuChosenMove] = nonCPUCells[cpuChosenMove];
    				} else {
    					if (getBossPowerup() == 0) {
    						cpuChosenMove = cpuMoveScores.length - 1;
    					} else {
    						final int[] playerNum = {2, 0};
    						int[] boardHealth = new int[playerNum.length];
    						m_board.boardHealth(playerNum, boardHealth, null);
    						// The gap between the shares of sides 2 and 0 is scaled by length/23
    						// and clamped. For example, a gap of 10 with 12 scores gives 120/23 =
    						// 5.
    						cpuChosenMove = Math.abs(boardHealth[0] - boardHealth[1]) * cpuMoveScores.length / 23;
    						if(cpuChosenMove >= cpuMoveScores.length)
    							cpuChosenMove = cpuMoveScores.length - 1;
    					}
    				}
    			}
    			// The scores are dropped so the next CPU turn starts again with the sizing step.
    			cpuSelectedTile = false;
    			cpuMoveScores = null;
    			setSubstate(10);
    		}    
    	}
    }
    
    
}
