package com.ixtatec.game.jq2009.unity;

import unity.HighScoreView;

/**
 * An interface that defines callback methods to listen to UnityNetworkHandler
 * events.
 */
public interface UnityListener {
    /**
     * Retrieving high scores was successful.
     *
     * @param seqNum sequence number of the request
     * @param hiScores the retrieved high score view
     * @param param string that was used as the nodeList parameter to get the high scores
     * @param offset requested rank of the first displayed score
     */
    void onHighScoreGet(int seqNum, HighScoreView hiScores, String param, int offset);
    
    /**
     * Retrieving high scores failed.
     *
     * @param seqNum sequence number of the request
     */
    void onHighScoreGetFailure(int seqNum);
    
    /**
     * Posting a high score result was successful.
     *
     * @param seqNum sequence number of the request
     */
    void onHighScorePost(int seqNum, int score, String nickname);
    
    /**
     * Posting a high score result silently was successful.
     *
     * @param seqNum sequence number of the request
     */
    void onHighScorePostCached(int seqNum, int score, String nickname);
    
    /**
     * Posting the high score failed.
     *
     * @param seqNum sequence number of the request
     */
    void onHighScorePostFailure(int seqNum);
    
    /**
     * Retrieving the nickname was successful.
     *
     * @param seqNum sequence number of the request
     * @param nickname nickname associated with the current user
     */
    void onLookupNickname(int seqNum, String nickname);
    
    /**
     * Retrieving the nickname failed.
     *
     * @param seqNum sequence number of the request
     * @param resultCode result code of the lookup
     */
    void onLookupNicknameFailure(int seqNum, int resultCode);

    /**
     * Receives the nickname looked up for the current user.
     *
     * @param nickname nickname associated with the current user
     */
    void compareNicknames(String nickname);

    /**
     * Rating the game was successful.
     *
     * @param seqNum sequence number of the request
     * @param rating rating that was set for this game
     */
    void onRateGame(int seqNum, int rating);
    
    /**
     * Rating the game failed.
     *
     * @param seqNum sequence number of the request
     */
    void onRateGameFailure(int seqNum);
    
    /**
     * Retrieving the list of recommended games was successful.
     *
     * @param seqNum sequence number of the request
     * @param gameNames list of game names that are recommended for this user.
     */
    void onRecommendGame(int seqNum, String[] gameNames);
    
    /**
     * Could not retrieve the list of recommended games
     *
     * @param seqNum sequence number of the request
     */
    void onRecommendGameFailure(int seqNum);
    
    /**
     * A user has been registered for the game
     *
     * @param seqNum sequence number of the request
     * @param username username that has been registered.
     * @param nickname message returned by the registration
     */
    void onRegistration(int seqNum, String username, String nickname);
    
    /**
     * Registration failed
     *
     * @param seqNum sequence number of the request
     * @param disposition reason why the registration failed
     * @param resultCode result code of the registration
     */
    void onRegistrationFailure(int seqNum, String disposition, int resultCode);
}
