/*
 * Buffers the UnityListener callbacks into a queue and later replays them, in the order received,
 * on whichever thread calls processResponses. Each callback packs a type code and its arguments
 * into an Object array and appends it through addResponse. processResponses pops arrays from the
 * front of the shared queue and calls the matching method on the listener it is given. The queue
 * lock is held only while adding or removing an entry, never while a target callback runs.
 */
package com.ixtatec.game.jq2009.unity;

import java.util.Vector;

import unity.HighScoreView;

/*
 * A UnityProxyListener queues the UnityListener callbacks it receives
 * (possibly from another thread) in addResponse and replays them, in order,
 * on the thread that calls processResponses.
 */
public class UnityProxyListener implements UnityListener {
	/**
	 * Slot 0 is always the type code and the remaining slots follow the parameter order;
	 * processResponses reads them back by these exact indices, so both sides must change together.
	 * For example, onHighScorePost(0, 3, "ann") becomes {0, 0, 3, "ann"}.
	 */
	public void onHighScorePost(int errorCode, int rank, String nickname) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_HIGH_SCORE_POST),
				new Integer(errorCode),
				new Integer(rank),
				nickname
		});
	}
	
	public void onHighScorePostCached(int errorCode, int highScore, String nickname) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_HIGH_SCORE_POST_CACHED),
				new Integer(errorCode),
				new Integer(highScore),
				nickname
		});
	}
	
	public void onHighScorePostFailure(int failureCode) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_HIGH_SCORE_POST_FAILURE),
				new Integer(failureCode)
		});
	}
	
	public void onHighScoreGet(int errorCode,
							   HighScoreView hs,
							   String gameName,
							   int categoryID) {
		// The HighScoreView is queued as the same object reference and reaches the target
		// unchanged, so it must stay usable until processResponses runs.
		addResponse(new Object[] {
				new Integer(TYPE_ON_HIGH_SCORE_GET),
				new Integer(errorCode),
				hs,
				gameName,
				new Integer(categoryID)
		});
	}
	
	public void onHighScoreGetFailure(int failureCode) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_HIGH_SCORE_GET_FAILURE),
				new Integer(failureCode)
		});
	}
	
	public void onLookupNickname(int rank, String nickname) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_LOOKUP_NICKNAME),
				new Integer(rank),
				nickname
		});
	}
	
	public void onLookupNicknameFailure(int errorCode, int highScore) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_LOOKUP_NICKNAME_FAILURE),
				new Integer(errorCode),
				new Integer(highScore)
		});
	}
	
	public void onRateGame(int errorCode, int rating) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_RATE_GAME),
				new Integer(errorCode),
				new Integer(rating)
		});
	}
	
	public void onRateGameFailure(int failureCode) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_RATE_GAME_FAILURE),
				new Integer(failureCode)
		});
	}
	
	/**
	 * The array reference itself is queued, so changes the caller makes to it before replay are
	 * seen by the target.
	 */
	public void onRecommendGame(int errorCode, String[] highlightedPlayers) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_RECOMMEND_GAME),
				new Integer(errorCode),
				highlightedPlayers
		});
	}
	
	public void onRecommendGameFailure(int failureCode) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_RECOMMEND_GAME_FAILURE),
				new Integer(failureCode)
		});
	}
	
	public void onRegistration(int errorCode, String email, String externalUID) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_REGISTRATION),
				new Integer(errorCode),
				email,
				externalUID
		});
	}
	
	/**
	 * The order here is errorCode, externalUID, failureCode; processResponses casts slot 2 to
	 * String and slot 3 to Integer to match.
	 */
	public void onRegistrationFailure(int errorCode, String externalUID, int failureCode) {
		addResponse(new Object[] {
				new Integer(TYPE_ON_REGISTRATION_FAILURE),
				new Integer(errorCode),
				externalUID,
				new Integer(failureCode)
		});
	}
	
	public void compareNicknames(String comparison) {
		addResponse(new Object[] {
				new Integer(TYPE_COMPARE_NICKNAMES),
				comparison
		});
	}

	/**
	 * Shared by the thread adding callbacks and the thread replaying them; every access goes
	 * through a synchronized block on this object.
	 */
	private Vector responseQueue = new Vector();
	
	/**
	 * Locking here pairs with the lock in processResponses, so an entry is never added between its
	 * size check and its removal.
	 */
	private void addResponse(Object response) {
		synchronized(responseQueue) {
			responseQueue.addElement(response);
		}
	}
	
	/**
	 * Returns once the queue is empty. This includes responses added by other threads, or by the
	 * target itself, while earlier ones were being dispatched. If the target throws, the entry
	 * being dispatched is already removed and the rest stay queued for the next call.
	 */
	public void processResponses(UnityListener proxyTarget) {
		Object[] response = null;
		// Starting at TYPE_INVALID makes the first switch match nothing, so the first pass only
		// dequeues. Each later pass dispatches the entry taken on the pass before.
		int type = TYPE_INVALID;
		while (true) {
			// This runs outside the lock, so a slow or re-entrant target does not block
			// addResponse. A type code with no case is dropped without any call.
			switch (type) {
			case TYPE_ON_HIGH_SCORE_POST:
				proxyTarget.onHighScorePost(((Integer) response[1]).intValue(),
											((Integer) response[2]).intValue(),
											(String) response[3]);
				break;
			case TYPE_ON_HIGH_SCORE_POST_CACHED:
				proxyTarget.onHighScorePostCached(((Integer) response[1]).intValue(),
											 	  ((Integer) response[2]).intValue(),
											 	  (String) response[3]);
				break;
			case TYPE_ON_HIGH_SCORE_POST_FAILURE:
				proxyTarget.onHighScorePostFailure(((Integer) response[1]).intValue());
				break;
			case TYPE_ON_HIGH_SCORE_GET:
				proxyTarget.onHighScoreGet(((Integer) response[1]).intValue(),
										   (HighScoreView) response[2],
										   (String) response[3],
										   ((Integer) response[4]).intValue());
				break;
			case TYPE_ON_HIGH_SCORE_GET_FAILURE:
				proxyTarget.onHighScoreGetFailure(((Integer) response[1]).intValue());
				break;
			case TYPE_ON_LOOKUP_NICKNAME:
				proxyTarget.onLookupNickname(((Integer) response[1]).intValue(),
											 (String) response[2]);
				break;
			case TYPE_ON_LOOKUP_NICKNAME_FAILURE:
				proxyTarget.onLookupNicknameFailure(((Integer) response[1]).intValue(),
													((Integer) response[2]).intValue());
				break;
			case TYPE_ON_RATE_GAME:
				proxyTarget.onRateGame(((Integer) response[1]).intValue(),
									   ((Integer) response[2]).intValue());
				break;
			case TYPE_ON_RATE_GAME_FAILURE:
				proxyTarget.onRateGameFailure(((Integer) response[1]).intValue());
				break;
			case TYPE_ON_RECOMMEND_GAME:
				proxyTarget.onRecommendGame(((Integer) response[1]).intValue(),
										    (String[]) response[2]);
				break;
			case TYPE_ON_RECOMMEND_GAME_FAILURE:
				proxyTarget.onRecommendGameFailure(((Integer) response[1]).intValue());
				break;
			case TYPE_ON_REGISTRATION:
				proxyTarget.onRegistration(((Integer) response[1]).intValue(),
										   (String) response[2],
										   (String) response[3]);
				break;
			case TYPE_ON_REGISTRATION_FAILURE:
				proxyTarget.onRegistrationFailure(((Integer) response[1]).intValue(),
												  (String) response[2],
												  ((Integer) response[3]).intValue());
				break;
			case TYPE_COMPARE_NICKNAMES:
				proxyTarget.compareNicknames((String) response[1]);
				break;
			}
			
			// The size check, read and removal happen under one lock, so a concurrent add cannot
			// interleave.
			synchronized(responseQueue) {
				if (responseQueue.size() > 0) {
					response = (Object[]) responseQueue.elementAt(0);
					// Removing from the front keeps the first-in, first-out replay order. With a
					// Vector, each removal shifts the remaining entries down.
					responseQueue.removeElementAt(0);
					type = ((Integer) response[0]).intValue();
				} else {
					type = TYPE_INVALID;
					break;
				}
			}
		}
	}

	/**
	 * -1 matches no case in processResponses and only marks "nothing to dispatch". The other codes
	 * must stay distinct, but their values have no further meaning.
	 */
	private static final int TYPE_INVALID                       = -1;
	private static final int TYPE_ON_HIGH_SCORE_POST            =  0;
	private static final int TYPE_ON_HIGH_SCORE_POST_CACHED     =  1;
	private static final int TYPE_ON_HIGH_SCORE_POST_FAILURE    =  2;
	private static final int TYPE_ON_HIGH_SCORE_GET             =  3;
	private static final int TYPE_ON_HIGH_SCORE_GET_FAILURE     =  4;
	private static final int TYPE_ON_LOOKUP_NICKNAME            =  5;
	private static final int TYPE_ON_LOOKUP_NICKNAME_FAILURE    =  6;
	private static final int TYPE_ON_RATE_GAME                  =  7;
	private static final int TYPE_ON_RATE_GAME_FAILURE          =  8;
	private static final int TYPE_ON_RECOMMEND_GAME             =  9;
	private static final int TYPE_ON_RECOMMEND_GAME_FAILURE     = 10;
	private static final int TYPE_ON_REGISTRATION               = 11;
	private static final int TYPE_ON_REGISTRATION_FAILURE       = 12;
	private static final int TYPE_COMPARE_NICKNAMES             = 13;
}
