/*
 * Runs requests against the unity ClientServices and CoreServices APIs on one background thread
 * and reports outcomes to a UnityListener. Synchronized enqueue methods append one entry to each
 * of four parallel Vectors and notify the worker. run waits, takes the head of all four under the
 * same lock, then makes the blocking network call outside the lock. Parameters travel as
 * '|'-joined strings that run splits apart again, and cancel stops the loop and suppresses
 * callbacks.
 */
package com.ixtatec.game.jq2009.unity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

import unity.ClientServices;
import unity.CoreServices;
import unity.HighScoreView;

public class UnityNetworkHandler implements Runnable {
	/**
	 * Request tokens are compared by identity (==) in run, so only these exact objects match; a
	 * fresh new Integer(-1) would match no branch.
	 */
	private static final Integer GET_HISCORE = new Integer(-1);
	private static final Integer GET_NICKNAME = new Integer(-2);
	private static final Integer SET_NICKNAME = new Integer(-3);
	private static final Integer RATE_GAME = new Integer(-4);
	private static final Integer RECOMMEND_GAME = new Integer(-5);
	private static final Integer REGISTER_USER = new Integer(-6);
	private static final Integer POST_HISCORE = new Integer(-7);
	private static final Integer POST_HISCORE_SILENT = new Integer(-8);
	/**
	 * Index i of all four queues describes one request, so every enqueue and dequeue touches all
	 * four while holding this object's lock.
	 */
	private Vector requestQueue = new Vector();
	private Vector listenerQueue = new Vector();
	private Vector paramQueue = new Vector();
	private Vector seqNumQueue = new Vector();
	/**
	 * Volatile so the worker sees cancel() without taking the lock; it is checked again before
	 * each callback.
	 */
	private volatile boolean cancel = false;
	/**
	 * Static, so one successful lookup spares every handler further checkNickname lookups. It
	 * stays false after a failed lookup, so the next request retries.
	 */
	private static boolean nicknameChecked = false;
	/**
	 * Shared by all instances and pre-incremented, so the first request gets 1.
	 */
	private static int seqNum = 0;
	
	/**
	 * Field initializers have already run when the worker starts, so the queues exist before run
	 * reads them.
	 */
	public UnityNetworkHandler(MIDlet midlet) {
		new Thread(this).start();
	}
	
	/**
	 * Packs score|userLevel[|gameInfo]: 1200, "3", "x" gives "1200|3|x", and a null userLevel
	 * gives "1200|". userLevel must not contain '|', because run splits at the first two bars.
	 */
	public synchronized int postHighScore(int score, String userLevel,
			String gameInfo, UnityListener listener) {
		requestQueue.addElement(POST_HISCORE);
		listenerQueue.addElement(listener);
		String params = (userLevel == null) ? "" : userLevel;
		params = String.valueOf(score) + "|" + params;
		if (gameInfo != null)
			params = params + "|" + gameInfo;
		paramQueue.addElement(params);
		seqNumQueue.addElement(new Integer(++seqNum));
		notify(); // notify that a request has been added
		return seqNum;
	}
	
	/**
	 * Packs the same way as postHighScore but without gameInfo. Only a non-negative logHighScore
	 * result produces a callback; failures produce none.
	 */
	public synchronized int postHighScoreSilent(int score, String userLevel,
			UnityListener listener) {
		requestQueue.addElement(POST_HISCORE_SILENT);
		listenerQueue.addElement(listener);
		String params = (userLevel == null) ? "" : userLevel;
		params = String.valueOf(score) + "|" + params;
		paramQueue.addElement(params);
		seqNumQueue.addElement(new Integer(++seqNum));
		notify(); // notify that a request has been added
		return seqNum;
	}
	
	/**
	 * Packs nodeList|rankOffset, e.g. "top", 20 gives "top|20". run splits at the first bar, so
	 * nodeList must not contain '|'. No sequence number is returned.
	 */
	public synchronized void getHiScores(String nodeList, int rankOffset,
			UnityListener listener) {
		requestQueue.addElement(GET_HISCORE);
		listenerQueue.addElement(listener);
		String params = (nodeList == null) ? "" : nodeList;
		params = params + "|" + String.valueOf(rankOffset);
		paramQueue.addElement(params);
		seqNumQueue.addElement(new Integer(++seqNum));
		notify(); // notify that a request has been added
	}
	
	/**
	 * The null parameter entry keeps the four queues aligned.
	 */
	public synchronized void getNickname(UnityListener listener) {
		requestQueue.addElement(GET_NICKNAME);
		listenerQueue.addElement(listener);
		paramQueue.addElement(null);
		seqNumQueue.addElement(new Integer(++seqNum));
		notify(); // notify that a request has been added
	}
	
	public synchronized void setNickname(String name, UnityListener listener) {
		requestQueue.addElement(SET_NICKNAME);
		listenerQueue.addElement(listener);
		paramQueue.addElement(name);
		seqNumQueue.addElement(new Integer(++seqNum));
		notify(); // notify that a request has been added
	}
	
	/**
	 * Packs username|nickname, or username alone. run splits at the last bar, so the username may
	 * contain '|' but the nickname may not.
	 */
	public synchronized void registerUser(String username, String nickname,
			UnityListener listener) {
		requestQueue.addElement(REGISTER_USER);
		listenerQueue.addElement(listener);
		String params = username;
		if (nickname != null)
			params = params + "|" + nickname;
		paramQueue.addElement(params);
		seqNumQueue.addElement(new Integer(++seqNum));
		notify(); // notify that a request has been added
	}
	
	/**
	 * Packs rating|comment, or rating alone. run splits at the first bar, so rating 4 with comment
	 * "fun|ok" arrives intact.
	 */
	public synchronized void rateGame(int rating, String comment,
			UnityListener listener) {
		requestQueue.addElement(RATE_GAME);
		listenerQueue.addElement(listener);
		String params = Integer.toString(rating);
		if (comment != null)
			params = params + "|" + comment;
		paramQueue.addElement(params);
		seqNumQueue.addElement(new Integer(++seqNum));
		notify(); // notify that a request has been added
	}
	
	public synchronized void recommendGame(UnityListener listener) {
		requestQueue.addElement(RECOMMEND_GAME);
		listenerQueue.addElement(listener);
		paramQueue.addElement(null);
		seqNumQueue.addElement(new Integer(++seqNum));
		notify(); // notify that a request has been added
	}
	
	/**
	 * The flag is set before notify so the woken worker sees it and returns; notify needs the
	 * monitor. Requests still queued are never processed.
	 */
	public void cancel() {
		cancel = true;
		synchronized(this) {
			notify();
		}
	}
	
	public void run() {
		Integer requestTicket;
		String params;
		UnityListener messenger;
		// Shadows the static counter and holds the dequeued request's number.
		int seqNum;

		while (!cancel) {
			// sleep until there is work to do
			synchronized(this) {
				while (requestQueue.size() == 0) {
					try { wait(); } catch (InterruptedException e) { }
					if (cancel)
						return;
				}
				
				// get the request from the queue
				requestTicket = (Integer) requestQueue.elementAt(0);
				messenger = (UnityListener) listenerQueue.elementAt(0);
				params = (String) paramQueue.elementAt(0);
				seqNum = ((Integer) seqNumQueue.elementAt(0)).intValue();
                
                
				requestQueue.removeElementAt(0);
				listenerQueue.removeElementAt(0);
				paramQueue.removeElementAt(0);
				seqNumQueue.removeElementAt(0);
			}
            			
			// The lock is already released here, so enqueue calls never wait on the network.
			// "top|20" splits into nodeList "top" and offset 20, and 10 scores are requested from
			// that rank.
			if (requestTicket == GET_HISCORE) {
				checkNickname(messenger);
				int len = params.indexOf("|");
				String nodeList = params.substring(0, len);
				int offset = Integer.parseInt(params.substring(len + 1));
				
				DataInputStream result =
						ClientServices.getHighScoreView(offset, 10, nodeList);
				boolean resultFlag = (result == null) ? false : true;
				
				if (resultFlag) {
					HighScoreView scoreboard = new HighScoreView();
					// A null stream or an init result of -1 or less counts as failure.
					resultFlag = (scoreboard.init(result) > -1) ? true : false;
					if (resultFlag && !cancel) {
						messenger.onHighScoreGet(seqNum, scoreboard, nodeList,
								offset);
						// Skips the failure callback. A success that arrives after cancel falls
						// through to it instead, where !cancel suppresses it.
						continue;
					}
                    
				}
				
				if (!cancel) messenger.onHighScoreGetFailure(seqNum);
			} else {
				if (requestTicket == GET_NICKNAME) {
					StringBuffer nick = new StringBuffer();
					// Unlike checkNickname, this path reports failure with the raw result code.
					// Success sets nicknameChecked, so later requests skip the lookup.
					int result = ClientServices.lookupUserProperty("nickname", nick);
					boolean resultFlag = (result > 0) ? true : false;
					if (!cancel) {
						if (resultFlag) {
							messenger.onLookupNickname(seqNum, nick.toString());
							UnityNetworkHandler.nicknameChecked = true;
						} else {
							messenger.onLookupNicknameFailure(seqNum, result);
						}
					}
					continue;
				}
				
				if (requestTicket == RECOMMEND_GAME) {
					checkNickname(messenger);
					String[] response = gameRecommendation();
					
					if (!cancel) {
						if (response != null)
							messenger.onRecommendGame(seqNum, response);
						else
							messenger.onRecommendGameFailure(seqNum);
					}
					continue;
				}
				
				if (requestTicket == POST_HISCORE) {
					checkNickname(messenger);
					StringBuffer errorMsg = new StringBuffer();
					// "1200|3|x" yields score 1200, userLevel "3" and gameInfo "x". With no second
					// bar, as in "1200|", gameInfo stays null and userLevel takes the rest,
					// possibly empty.
					int firstLen = params.indexOf("|");
					int secondLen = params.indexOf("|", firstLen + 1);
					int score = Integer.parseInt(params.substring(0, firstLen));
					String userLevel = null;
					String gameInfo = null;
					if ( secondLen != -1 ) {
						userLevel = params.substring(firstLen + 1, secondLen);
						gameInfo = params.substring(secondLen + 1);
					} else {
						userLevel = params.substring(firstLen + 1);
					}
					
					int result = ClientServices.logHighScore(score, userLevel,
							gameInfo, errorMsg);
					
					// Zero counts as success here, while the other calls need a positive result.
					// The listener receives the returned value as its score and the errorMsg text
					// as its nickname.
					boolean resultFlag = (result >= 0) ? true : false;
					
					if (!cancel) {
						if (resultFlag)
							messenger.onHighScorePost(seqNum, result, errorMsg.toString());
						else
							messenger.onHighScorePostFailure(seqNum);
					}
					continue;
				}
				
				if (requestTicket == POST_HISCORE_SILENT) {
					checkNickname(messenger);
					StringBuffer errorMsg = new StringBuffer();
					int firstLen = params.indexOf("|");
					int secondLen = params.indexOf("|", firstLen + 1);
					int score = Integer.parseInt(params.substring(0, firstLen));
					String userLevel = null;
					String gameInfo = null;
					if ( secondLen != -1 ) {
						userLevel = params.substring(firstLen + 1, secondLen);
						gameInfo = params.substring(secondLen + 1);
					} else {
						userLevel = params.substring(firstLen + 1);
					}
					
					int result = ClientServices.logHighScore(score, userLevel,
							gameInfo, errorMsg);
					
					if (!cancel && result >= 0)
							messenger.onHighScorePostCached(seqNum, result, errorMsg.toString());
					continue;
				}
				
				if (requestTicket == REGISTER_USER) {
					int len = params.lastIndexOf('|');
					String username = params;
					String nickname = null;
					if (len >= 0) {
						username = params.substring(0, len);
						nickname = params.substring(len + 1);
					}
					
					StringBuffer disposition = new StringBuffer();
					int result = ClientServices.registerUser(username, nickname, disposition);
					
					boolean resultFlag = (result > 0) ? true : false;
					
					if (!cancel) {
						// The disposition text goes to the listener on success and on failure;
						// failure also passes the raw result code.
						String resultString = disposition.toString();
						if (resultFlag)
							messenger.onRegistration(seqNum, username, resultString);
						else
							messenger.onRegistrationFailure(seqNum, resultString, result);
					}
					continue;
				}
				
				if (requestTicket == RATE_GAME) {
					checkNickname(messenger);
					int len = params.indexOf("|");
					String comment = null;
					int rating;
					if ( len != -1 ) {
						rating = Integer.parseInt(params.substring(0, len));
						comment = params.substring(len + 1);
					} else {
						rating = Integer.parseInt(params);
					}
					
					int result = ClientServices.rateGame(rating, comment);
					
					boolean resultFlag = (result > 0) ? true : false;
					
					if (!cancel) {
						if (resultFlag)
							messenger.onRateGame(seqNum, rating);
						else
							messenger.onRateGameFailure(seqNum);
					}
					continue;
				}
			}
		}
	}
	
	/**
	 * Sends "M7RecommendGame" and reads a status int. Only when the status is positive does it
	 * read a count and that many UTF strings: status 1 with count 2 yields two names. Any other
	 * status returns null, and any exception also returns null.
	 */
	private String[] gameRecommendation() {
		HttpConnection hc = null;
		DataOutputStream dos = null;
		DataInputStream dis = null;
		String[] response = null;
		
		try {
			hc = CoreServices.getConnection();
			dos = CoreServices.initClientRequest(hc, 1);
			dos.writeUTF("M7RecommendGame");
			
			dis = CoreServices.makeRequest(hc);
			if (dis.readInt() > 0) {
				int cnt = dis.readInt();
				response = new String[cnt];
				for (int i = 0; i < cnt; i++)
					response[i] = dis.readUTF();
			}
		}
		catch (Exception e) {
			response = null;
		}
		finally{
			if (dos != null) {
				try { dos.close(); } catch (IOException e) {}
			}
			if (dis != null) {
				try { dis.close(); } catch (IOException e) {}
			}

			if (hc != null) {
				try { hc.close(); } catch (IOException e) {}
			}
		}
		
		return response;
	}

	/**
	 * Called on the worker before hiscore, recommendation, rating and post requests. A successful,
	 * uncancelled lookup hands the nickname to compareNicknames and sets the static flag;
	 * otherwise the next request looks it up again.
	 */
	protected void checkNickname(UnityListener messenger) {
		if (!UnityNetworkHandler.nicknameChecked) {
			StringBuffer nick = new StringBuffer();
			int result = ClientServices.lookupUserProperty("nickname", nick);
			boolean resultFlag = (result > 0) ? true : false;
			if (!cancel && resultFlag) {
				messenger.compareNicknames(nick.toString());
				UnityNetworkHandler.nicknameChecked = true;
			}
		}
	}
}
