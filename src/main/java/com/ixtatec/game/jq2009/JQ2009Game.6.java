package com.ixtatec.game.jq2009;

import com.ixtatec.game.spac.SpacFile;
import com.ixtatec.game.spac.SpacSprite;
import com.ixtatec.game.util.TimerHandler;

public abstract class JQ2009Game extends Animations
{
	public int cheatShowText;

	public int player;
	
	private boolean player1Human;
	
	private boolean player2Human;
	
    private boolean waitForNextMove;
    
    private boolean twoPlayerMode;
	
	
	private int[][] animationZones;
	private int endConditionsCodes;
	
	private int playerJewels;
	private int cpuJewels;
	
	private MatchThreeBoard m_board;
	
	public static byte levelData[];
	
	private int boardStartY;
	
	private int borderHeight;
	
	private boolean levelObjectiveShown;
	
	private int beginLevelAnimationStarted;
	
	private int currentZone;
	
	private int nextState;
	
	private SpacSprite cursorAnimation;
	
	private SpacSprite flameAnimation;
	
	private SpacSprite  JewelsAnimation[];
	public static SpacSprite mRupertSpacAnimation;
	public static SpacSprite mBossSpacAnimation;
	public static int RupertState;
	public static int BossState;
	private byte JewelsAnimationXY[];
	
	private static SpacFile mHudSpac;
	
	private SpacSprite mEffectAnimation[];
	private int EffectAnimationXY[];
	private SpacSprite mIconAnimation;
	
	public static SpacFile mSpecialCursorSpac;
	
	/** Tutorial flags */
	private boolean[] tutorials;
	
	private boolean tutorialTime;
	
	private boolean fullRedraw;
	
	private boolean timeWarningIssued;
	
	public static long gameTutorialTime = -1L;
	public static byte gameTutorialshow = 0;
	public static byte MultiPlayermode = 0;
	public static byte MultiPlayerChallenge = 1;
	public static byte MultiPlayerChallenge2 = 0;
	public static boolean MultiPlayerEnd = false;
	public static int MultiPlayer1Time = 0;
	public static int MultiPlayer2Time = 0;
	public static boolean MultiPlayer1Ready = false;
	public static boolean MultiPlayer2Ready = false;
	public static boolean MultiPlayerGame3Note = false;
	public static boolean MultiPlayerEnd2 = false;
	public static boolean MultiPlayerTimeReady = false;
	public static boolean MultiPlayerReadyGo = false;
	
	private byte fullPlayer;
	

	/**
	 * Runs one game frame. The 50 ms sleep throttles the loop, and an interrupt only shortens that
	 * pause.
	 */
	private final void preRenderGameMain(int timeSpent) {
		
		try {
			Thread.sleep(50);
		} catch (Exception e) {
		}
		
		if (cheatShowText > 0) {
			JQ2009Game.this.setJQ2009GameState(10);
		}
		// In multiplayer, no popup is raised while character or level-start animations are still
		// playing. Only the hint is reset.
		if (MultiPlayermode!=0 && (!isCharAnimFinished() || beginLevelAnimationStarted != 0)) {
            resetHint();
        } else if (levelObjectiveShown == false && beginLevelAnimationStarted == 0) {
				int showPopUp = 0;
				if (!isTwoPlayerMode()) {
					TimerHandler.resetTimer(0);
					final char textBuffer[];
					char[][] args = null;

					if ((getCurrentLevel() != 10)
							&& (getCurrentLevel() != 17)) {
						if (IsJewelsOnePlayer()) {
							args = new char[2][];

							args[0] = Integer.toString(
									this.getJewelsToWinCount(0)).toCharArray();
							// Text id is 128 + tile + 5 * type, so each type owns five consecutive
							// names. Example: tile 2 of type 1 gives 135.
							args[1] = getText(128
									+ m_board.getWinnerTile(0)
									+ this.getJewelsType(m_board
											.getWinnerTile(0)) * 5);

							textBuffer = getText(113);
						} else {

							textBuffer = getText(111);
						}
					} else {
						textBuffer = getText(112);
					}
					showPopUp = 1;
					setPopUpText(textBuffer, args);
				} else
					if (MultiPlayermode!=0 ) {
					char[] textBuffer = null;
					char[][] args = null;
					// Queues the player-1 ready prompt that the MultiPlayer1Ready branch shows
					// after this popup.
					MultiPlayer1Ready = true;
					switch (MultiPlayermode)
					{
					case 3:
						args = new char[4][];
						args[0] = Integer.toString(1).toCharArray();
						args[1] = getText(117 );
						args[3] = Integer.toString((MultiPlayerChallenge2 + 1)).toCharArray();
						if (MultiPlayerChallenge > 1){
							final String txt = new String(getText(115));
							final String txt2 = new String(getText(116));
							textBuffer = (txt +"\n"+ txt2).toCharArray();
						} else {
							textBuffer = (new String(getText(116))).toCharArray();
						}
						setPopUpText(textBuffer, args);
					break;
					case 2:
						args = new char[4][];
						args[0] = Integer.toString(1).toCharArray();
						args[3] = Integer.toString((MultiPlayerChallenge2 + 1)).toCharArray();
						if (MultiPlayerChallenge > 1){
							final String txt = new String(getText(115));
							final String txt2 = new String(getText(119));
							textBuffer = (txt +"\n"+ txt2).toCharArray();
						} else {
							textBuffer = (new String(getText(119))).toCharArray();
						}
						setPopUpText(textBuffer, args);
					break;
					case 1:
						args = new char[4][];
						args[0] = Integer.toString(1).toCharArray();
						args[1] = getText(128 + m_board.getWinnerTile(0)+ this.getJewelsType(m_board.getWinnerTile(0)) * 5);
						args[2] = Integer.toString(30).toCharArray();
						args[3] = Integer.toString((MultiPlayerChallenge2 + 1)).toCharArray();
						if (MultiPlayerChallenge > 1){
							final String txt = new String(getText(115));
							final String txt2 = new String(getText(120));
							textBuffer = (txt +"\n"+ txt2).toCharArray();
						} else {
							textBuffer = (new String(getText(120))).toCharArray();
						}
						setPopUpText(textBuffer, args);
					break;
					}
					showPopUp = 1;
				} else {
					// Byte 4 of the level's 8-byte record must be 1 to 10. It indexes offset[count
					// - 1], and 0 or anything over 10 throws. Example: count 3 selects offset 3,
					// so text 149.
					final int count = levelData[getCurrentLevel() * 8 + 4];
					final byte offset[] = { 0, 1, 3, 2, 2, 2, 4, 6, 8, 9 };
					final String txt = new String(
							getText(146
									+ offset[count - 1]));
					// The jewel-count objective is shown only when the masked bits equal exactly
					// 1. Any other value shows the time-limit text, filled with the minutes from
					// byte 2.
					if ((endConditionsCodes & 0x4007) == 1) {
						String txt2 = null;

						char[][] args = null;
						if (IsJewelsTwoTypes()) {
							txt2 = new String(getText(175));
							args = new char[4][];
							args[0] = Integer.toString(
									this.getJewelsToWinCount(0)).toCharArray();
							args[1] = getText(128
									+ m_board.getWinnerTile(0)
									+ this.getJewelsType(m_board
											.getWinnerTile(0)) * 5);
							args[2] = Integer.toString(
									this.getJewelsToWinCount(1)).toCharArray();
							args[3] = getText(128
									+ m_board.getWinnerTile(1)
									+ this.getJewelsType(m_board
											.getWinnerTile(1)) * 5);

						} else {
							txt2 = new String(getText(113));
							args = new char[2][];
							args[0] = Integer.toString(
									this.getJewelsToWinCount(0)).toCharArray();
							args[1] = getText(128
									+ m_board.getWinnerTile(0)
									+ this.getJewelsType(m_board
											.getWinnerTile(0)) * 5);

						}
						setPopUpText(
								new StringBuffer(txt).append("\n\n").append(txt2)
										.toString().toCharArray(), args);
					} else {
						final String txt2 = new String(
								getText(114));
						char[][] args = null;
						args = new char[1][];
						args[0] = Integer.toString(
								levelData[getCurrentLevel() * 8 + 2])
								.toCharArray();
						setPopUpText(
								new StringBuffer(txt).append("\n\n").append(txt2)
										.toString().toCharArray(), args);
					}
					showPopUp = 1;
				}
				if (showPopUp != 0) {
					setNegativeSoftkey(null);
					setJQ2009GameState(5);
				}
				// Set even when no popup appears, so the objective is offered once per level.
				levelObjectiveShown = true;
			
		}
		else if (MultiPlayermode!=0) {
			char[] textBuffer = null;
			char[][] args = null;
			if (MultiPlayerGame3Note){
				textBuffer = (new String(getText(116))).toCharArray();
				MultiPlayerGame3Note = false;
				args = new char[2][];
				args[0] = Integer.toString(2).toCharArray();
				args[1] = getText(118);
				setPopUpText(textBuffer, args);
				setNegativeSoftkey(null);
				setJQ2009GameState(5);
			} else if (MultiPlayer2Ready){
				MultiPlayerTimeReady = true ;
				textBuffer = ((new String(getText(121)))).toCharArray();
				MultiPlayer2Ready = false;
				args = new char[2][];
				args[0] = "2 ".toCharArray();
				args[1] = getText(118);
				setPopUpText(textBuffer, args);
				setNegativeSoftkey(null);
				setJQ2009GameState(5);
			} else if (MultiPlayer1Ready){
				MultiPlayerTimeReady = true ;
				MultiPlayer1Ready = false;
				args = new char[1][];
				args[0] = "1 ".toCharArray();
				textBuffer = ((new String(getText(121)))).toCharArray();
				setPopUpText(textBuffer, args);
				setNegativeSoftkey(null);
				setJQ2009GameState(5);
			} else if (MultiPlayerEnd2){
				if (MultiPlayermode == 1 ) {
					if (playerJewels > cpuJewels){
						args = new char[1][];
						args[0] = Integer.toString(1).toCharArray();
						setPopUpText(getText(124), args);
					} else if (cpuJewels > playerJewels){
						args = new char[1][];
						args[0] = Integer.toString(2).toCharArray();
						setPopUpText(getText(124), args);
					} else {
						args = new char[1][];
						args[0] = Integer.toString(2).toCharArray();
						setPopUpText(getText(125), args);
					}
				} else {
					// The lower time wins. Equal times go to player 2.
					if (MultiPlayer1Time < MultiPlayer2Time){
						args = new char[1][];
						args[0] = Integer.toString(1).toCharArray();
						setPopUpText(getText(124), args);
									
					} else {
						args = new char[1][];
						args[0] = Integer.toString(2).toCharArray();
						setPopUpText(getText(124), args);
					}
				} 
				MultiPlayerEnd2 = false;
				MultiPlayerEnd = true;
				setNegativeSoftkey(null);
				setJQ2009GameState(5);
			}
			
        } else if (beginLevelAnimationStarted == 0) { 
        	// Tutorial flags 14, 11, 12 and 13 belong to levels 1, 12, 20 and 29. Each flag is
        	// cleared when shown, so each popup appears only once.
        	if ( (getCurrentLevel() == 12 && tutorials[11]) || 
        		 (getCurrentLevel() == 20 && tutorials[12]) ||
        		 (getCurrentLevel() == 29 && tutorials[13]) ||
       		 	 (getCurrentLevel() == 1 && tutorials[14])) {
 				
				char[][] args = null;
				String txt = "";
				switch(getCurrentLevel()) 
				{
					case 1:
						setTutorials(14, false);
						txt = new String(getText(43));
						break;
					case 12:
						setTutorials(11, false);
						txt = new String(getText(44));
						break;
					case 20:
						setTutorials(12, false);
						txt = new String(getText(45));
						break;
					case 29:
						setTutorials(13, false);
						txt = new String(getText(46));
						break;
				}
				
				final String txt2 = new String(getText(42));
				
				args = new char[1][];
				args[0] = Integer.toString(2).toCharArray();
				setPopUpText(new StringBuffer(txt2).append(" ").append(txt).toString().toCharArray(), args);
				setNegativeSoftkey(null);
				setJQ2009GameState(5);
				JQ2009Game.gameTutorialTime = System.currentTimeMillis();
				JQ2009Game.gameTutorialshow = 0;		
				
        	}
        }
		// Pausing returns before the timers, the board and the animations are advanced, so this
		// frame does nothing more.
		if (wasKeyPressed(22)) {
			pauseJQ2009Game();
			return;
		}
		// levelData holds 8 bytes per level; byte 2 is the time limit in minutes
		if (isSoundEnabled() && !timeWarningIssued && TimerHandler.getTimer(0) > levelData[getCurrentLevel() * 8
				+ 2] * 45000 && !twoPlayerMode) {
			if (isSoundEnabled())
				playSound(3, 0);
			timeWarningIssued = true;
		}
		// The substate 12 check keeps switchToEndLevel from firing again every frame once the end
		// animation is running.
		if (!twoPlayerMode && TimerHandler.getTimer(0) >= levelData[getCurrentLevel() * 8
				+ 2] * 60000 && getSubstate() != 12) {
			switchToEndLevel(12);
		}
		
		// setTutorialStep(4) sits last in the chain, so it only runs when every other test passes.
		// Clearing tutorialTime limits this hint to once per level. It fires at a quarter of the
		// limit, e.g. 45000 ms on a 3-minute level.
		if (isTutorialEnabled() && !twoPlayerMode && TimerHandler.getTimer(0) >= levelData[getCurrentLevel() * 8
				+ 2] * 15000 && getSubstate() != 12 && tutorialTime && getTutorialStep() == -1 && setTutorialStep(4)) {
			int [] rect = mHudSpac.getFrameRect(2);
			int newX = screenWidth >> 1;
            int newY = (boardStartY - borderHeight) >> 1;
        	initSpriteAnimation(
	                mSpecialCursorSpac,
	                8,
	                1,
	                newX + 0,
	                newY + (rect[3]>>1) + 0,
	                4,
	                getText(131356));
        	TimerHandler.resetTimer(9);
        	tutorialTime = false;
		}
		
		m_board.updateOffsets(10, 10);
		
		final int substate = this.getSubstate();
		if (beginLevelAnimationStarted == 0 && getSubstate() != 12 && (
			(player == 0 && player1Human) ||
			(player == 1 && player2Human)) &&
			(( twoPlayerMode && substate == 0 && !m_board
				.isSwapInProgress())|| !twoPlayerMode || MultiPlayermode != 0) && (MultiPlayermode == 0 || MultiPlayerReadyGo ) ) {
			boolean up, down, left, right, fire;
			up = wasKeyPressed(2)
					|| wasKeyPressed(15);
			down = wasKeyPressed(8)
					|| wasKeyPressed(16);
			left = wasKeyPressed(4)
					|| wasKeyPressed(17);
			right = wasKeyPressed(6)
					|| wasKeyPressed(18);
			fire = wasKeyPressed(5)
					|| wasKeyPressed(14);
			// Fire is blocked while waiting for the next move, or in single player while the board
			// is busy. The cursor can still move.
			if (waitForNextMove == true) {
				fire = false;
			}
			if (twoPlayerMode == false && (substate != 0 || this.m_board
				.isSwapInProgress() == true)) {
				fire = false;
			}
			this.moveCursor(up, down, left, right, fire);
		}
		// Tutorial hints clear themselves 5000 ms after timer 9 was reset. Steps 9 and 15 share
		// sprite slot 9.
		if (isTutorialEnabled() && TimerHandler.getTimer(9) > 5000)
		{
			if ( getTutorialStep() == 3) {
				stopSpriteAnimation(3);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			} else if ( getTutorialStep() == 7) {
				stopSpriteAnimation(7);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			} else if ( getTutorialStep() == 9 || getTutorialStep() == 15) {
				stopSpriteAnimation(9);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			} else if (getTutorialStep() == 6) {
				stopSpriteAnimation(6);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			} else if (getTutorialStep() == 4) {
				stopSpriteAnimation(4);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			} else if (getTutorialStep() == 10) {
				stopSpriteAnimation(10);
				setTutorialTextClear(true);
				setTutorialStep(-1);
				fullRedraw = true;
			}
			
		}
		
		JQ2009GameCanvas.gameStatetest = substate;
		
		// Dispatches on the substate read before input was handled.
		switch (substate) {
		case 0:
			preRenderSwap();
			break;
		case 1:
			preRenderCheckEndLevel2();
			preRenderDestroyTiles();
			break;
		case 3:
			preRenderHandleAnims();
			break;
		case 4:
			preRenderFillBoard();
			break;
		case 5:
			preRenderCheckEndLevel();
			break;
		case 6:
			preRenderCheckAnyMoves();
			break;
		case 7:
			preRenderWait();
			break;
		case 8:
			 preRenderSwitchPlayer(false);
			break;	
		case 9:
			preRenderChooseAMove();
			break;
		case 10:
			preRenderMakeAMove();
			break;
		case 11:
			preRenderChooseAHint();
			break;
		case 12:
			preRenderEndLevelAnim();
			break;
		}
	
		
		
		updateAnimations(timeSpent);
		if (beginLevelAnimationStarted != 0 && (!isTwoPlayerMode() || (isTwoPlayerMode() && isCharAnimFinished()))) {
            updateBeginLevelAnimation();
        }
		if (isTwoPlayerMode()) {
             this.updateCharPos((int)TimerHandler.getTimer(7));
         }
		updateTiles(timeSpent);
		cursorAnimation.updateSprite(timeSpent);
		if (flameAnimation != null) {
			if (!flameAnimation.isAnimationComplete()) {
				flameAnimation.updateSprite(timeSpent);
			} else {
					// Dropping the finished flame stops further updates and checks.
					flameAnimation = null;
				}
		}
		 if (JewelsAnimation != null)
         {
			 // Assumes at least 8 jewel sprites and 24 bytes in JewelsAnimationXY.
			 for (int i = 0; i < 8; i++){
					if (!JewelsAnimation[i].isAnimationComplete()) {
						 JewelsAnimation[i].updateSprite(timeSpent);
					} else {
						// Each slot uses three bytes: state, x, y. When an animation completes in
						// state 1, the coin effect is spawned once and the state moves to 2. On a
						// later frame it drops to 0.
						if (this.JewelsAnimationXY[i*3] == 1){
							this.JewelsAnimationXY[i*3] = 2;
							addJewelCoinsEffects(this.JewelsAnimationXY[i*3+1],this.JewelsAnimationXY[i*3+2]);
						} else {
							this.JewelsAnimationXY[i*3] = 0;
						}
					}
			 }
         }
		 if (mEffectAnimation != null)
         {
			 // Assumes 10 effect sprites and three ints per slot in EffectAnimationXY. Only the
			 // first int of a finished slot is cleared.
			 for (int i = 0; i < 10; i++){
					if (!mEffectAnimation[i].isAnimationComplete()) {
						mEffectAnimation[i].updateSprite(timeSpent);
					} else {
							EffectAnimationXY[i*3] = 0;
					}
			 }
         }
		 if (mIconAnimation != null)
         {
            mIconAnimation.updateSprite(timeSpent);
         }
		
		 if ( twoPlayerMode) {
			 if (mRupertSpacAnimation != null)
	         {
	            this.getPlayerCPUFrame(1,substate);
	            if ( !mRupertSpacAnimation.isAnimationComplete())
	            {
	            	if (fullPlayer > 0) fullPlayer--;
	                mRupertSpacAnimation.updateSprite(timeSpent);
	            } else {
	            	// States 1 and 3 play a one-shot sequence (4 or 6) and then return to state 2.
	            	// State 2 restarts the looping sequence 1 and sets fullPlayer to 1.
	            	switch (RupertState){
	            		case 1:
	            			mRupertSpacAnimation.setSequence(1+3*1,0,0,true);
	            			RupertState = 2;
	            		break;
	            		
	            		case 2:
	            			fullPlayer = 1;
	            			mRupertSpacAnimation.setSequence(1,1,0,true);
	            		break;
	            		case 3:
	            			 mRupertSpacAnimation.setSequence(1+5*1,0,0,true);
	            			RupertState = 2;
	            		break;	
	            	}
	            }
	         }
	         if (mBossSpacAnimation != null)
	         {
	            this.getPlayerCPUFrame(2,substate);
	            if ( !mBossSpacAnimation.isAnimationComplete())
	            {
	                mBossSpacAnimation.updateSprite(timeSpent);
	            } else {
	            	switch (BossState){
	            		case 1:
	            			// Boss sequences come in blocks of 7 per boss frame. Example: boss
	            			// frame 2 in state 3 plays sequence 6 + 14 = 20. States 1, 3 and 4
	            			// play once and then fall back to looping state 2.
	            			mBossSpacAnimation.setSequence(4+7*this.getCurrentBossFrame(),0,0,true);
	            			BossState = 2;
	            		break;
	            		case 4:
	            			mBossSpacAnimation.setSequence(1+7*this.getCurrentBossFrame(),1,0,true);
	            			BossState = 2;
	            		break;
	            		case 2:
	            			mBossSpacAnimation.setSequence(1+7*this.getCurrentBossFrame(),1,0,true);
	            		break;
	            		case 3:
	            			 mBossSpacAnimation.setSequence(6+7*getCurrentBossFrame(),0,0,true);
	            			BossState = 2;
	            		break;	
	            	}
	            	
	            }
	         }
      } else {
    	  // Outside two-player mode the counter is held at 0.
    	  fullPlayer = 0;
      }
		
	}
	
	/**
	 * Reveals one end-of-level zone every 200 ms. The index is advanced before use, so it must
	 * start at -1 for zone 0 to be played.
	 */
	private final void preRenderEndLevelAnim() {
		
		if (TimerHandler.getTimer(3) > 200) {
			currentZone++;
			if (currentZone < animationZones.length) {
				TimerHandler.resetTimer(3);
                m_board.destroyAnimatedZone(animationZones[currentZone]);
                
                // After the last zone, the board no longer reports animated cells.
                if (currentZone == animationZones.length-1) {
                	m_board.setAnyAnimatedCells(false);
                }
			} else {
				if (MultiPlayermode!= 0){
					// Multiplayer waits a further 1000 ms after the last zone before handing over
					// to preRenderMP.
					if (TimerHandler.getTimer(3) > 1000){
						resetAnimations();
						preRenderMP();
						TimerHandler.resetTimer(3);
					}
				} else {
					// The timer restarts each check, so the state waits until animation 0
					// finishes.
					TimerHandler.resetTimer(3);
					if (isAnimFinished(0)) {
						// Pending awards take priority over nextState and lead to state 9.
						if (JQ2009Game.this.checkEndLevelAwards(nextState == 11)) {
							setJQ2009GameState(9);
						} else {
							setJQ2009GameState(nextState);
						}
					}
				}
				
			}
			
		}
	}

}
