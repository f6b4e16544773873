/*
 * Holds the player's online-community state and routes high-score posting and other network
 * requests through one lazily created UnityNetworkHandler, with this object as the listener for
 * their results. processLoadEventConnectivity must run first: until then community keeps its
 * default 0, which is Community.UNDETERMINED, so isConnectivityEnabled reports false. A score to
 * be posted is kept in postFailedHighScore until onHighScorePostCached clears it to
 * NULL_HIGH_SCORE, and postCachedHighscore resends it in the meantime. The connected username is
 * stored as a char array and saved again when compareNicknames receives a different nickname.
 */
package com.ixtatec.game.jq2009;

import com.ixtatec.game.Gamelet;
import com.ixtatec.game.RecordStoreHandler;
import com.ixtatec.game.UnityHooks;
import com.ixtatec.game.jq2009.unity.UnityListener;
import com.ixtatec.game.jq2009.unity.UnityNetworkHandler;
import com.ixtatec.game.menu.MenuManager;

import javax.microedition.midlet.MIDlet;

import unity.HighScoreView;

public abstract class Connectivity extends MenuManager implements UnityListener {

    private char[] connectedUsername;
    private boolean playAsGuest;
    private UnityNetworkHandler unityNetworkHandler;
    /**
     * Requests that pass getUnityListener report their results back to this same instance.
     */
    private UnityListener unityListener = this;
    public static final String COMMUNITY_JAD_PROPERTY = "OPERATORCOMMUNITY";
    public static final String IPLAY_COMMUNITY = "IPC";
    private static final String SPRINT_CONTENT_FOLDER_PROPERTY = "Content-Folder";
    public static final String DEFAULT_VIEW = "";
    public static final String UNITY_DEMO_MODE_JAD_PROPERTY = "UNITYDEMOMODE";
    private char[] unityReturnMessage;
    private int registrationFailureCode;

    //List of online high scores;
    private HighScoreView highScoreView;
    private String[] buddyList;
    /**
     * Score waiting to be posted, or NULL_HIGH_SCORE when nothing is pending;
     * postNewOnlineHighScore sets it and onHighScorePostCached clears it.
     */
    private int postFailedHighScore;
    /**
     * Newer score noted while an older pending score is being posted first.
     */
    private int postedNewHighScore;
    protected static final int NULL_HIGH_SCORE = -1;
    private static final int LOOKUP_USER_PROPERTY_RETVAL_NO_PROPERTY_FOUND = -40;
    private int community;
    private boolean unityDemoModeEnabled;
    boolean buyCheatActivated;

    public final int getCommunity() {
        return community;
    }

    /**
     * Any value for UNITYDEMOMODE turns demo mode on, and only the exact value IPC selects
     * Community.IPLAY; any other value, or a missing property, gives Community.NONE.
     */
    protected final void processLoadEventConnectivity() {
        unityDemoModeEnabled =
                (((MIDlet) Gamelet.getGamelet()).getAppProperty(UNITY_DEMO_MODE_JAD_PROPERTY) != null);
        community = IPLAY_COMMUNITY.equals(((MIDlet) Gamelet.getGamelet()).getAppProperty(COMMUNITY_JAD_PROPERTY))
                ? Community.IPLAY : Community.NONE;
    }

    /**
     * Cancels the running request and swaps in a fresh handler, so the next getUnityNetworkHandler
     * call returns a new handler instead of the cancelled one.
     */
    protected final void cancelCurrentUnityOperation() {
        getUnityNetworkHandler().cancel();
        setUnityNetworkHandler(new UnityNetworkHandler(Gamelet.getGamelet()));
    }

    public final void connectivityUpdate() {
    }

    // When truncated, names longer than 12 chars are cut to 12 and end with "..."
    public final char[] getConnectedUsername(boolean truncated) {
        // A missing name becomes, and is stored as, an empty array, so callers never get null
        // here.
        if (connectedUsername == null) {
            connectedUsername = new char[0];
        }
        // Without truncation the stored array itself is returned, not a copy, so changes made by
        // the caller alter the stored name.
        char[] truncatedUsername = connectedUsername;
        // Example: a 14-character name keeps its first 9 characters and the last 3 of the 12 slots
        // become "...", giving 12 characters; names of 12 or fewer come back whole.
        if (truncated && connectedUsername.length > 12) {
            truncatedUsername = new char[12];
            System.arraycopy(connectedUsername,
                    0,
                    truncatedUsername,
                    0,
                    truncatedUsername.length);
            String ellipses = "...";
            System.arraycopy(ellipses.toCharArray(),
                    0,
                    truncatedUsername,
                    truncatedUsername.length - ellipses.length(),
                    ellipses.length());
        }
        return truncatedUsername;
    }

 public final void onHighScoreGet(int rank, HighScoreView highScoreView, String l, int balance) {
    }

    public final void onHighScoreGetFailure(int errorCode) {
    }

    public final void postNewOnlineHighScore(int score) {
        // With a score already pending, that older score is posted first and the new one is only
        // noted in postedNewHighScore.
        if (getPostFailedHighScore() != NULL_HIGH_SCORE) {
            setPostedNewHighScore(score);
            getUnityNetworkHandler().postHighScore(getPostFailedHighScore(), DEFAULT_VIEW, null, getUnityListener());
        } else {
            // Otherwise the score is marked pending before the request goes out, so it survives a
            // failed post until onHighScorePostCached clears it.
            setPostFailedPostedHighScore(score);
            getUnityNetworkHandler().postHighScore(score, DEFAULT_VIEW, null, getUnityListener());
        }
    }

    public final void onHighScorePostCached(int errorCode, int gameId, String message) {
        // Clearing the pending score stops postCachedHighscore and postNewOnlineHighScore from
        // sending it again.
        setPostFailedPostedHighScore(NULL_HIGH_SCORE);
    }

    public final void onHighScorePost(int rank, int errorCode, String message) {
    }

    public final void onHighScorePostFailure(int errorCode) {
    }

    public final void onLookupNickname(int errorCode, String nickname) {
    }

    public final void onLookupNicknameFailure(int nickNameSize, int errorCode) {
    }

    public final void onRateGame(int errorCode, int gameId) { }

    public final void onRateGameFailure(int gameId) {}

    public final void onRecommendGame(int errorCode, String[] nickNameArray) {}

    public final void onRecommendGameFailure(int errorCode) {}

    public final void onRegistration(int errorCode, String nickname, String messageKey) {}

    public final void onRegistrationFailure(int errorCode, String messageKey, int gameId) {}

    public void compareNicknames(String nickname) {
        // A null nickname leaves the stored name as it is, and an equal one causes no save.
        if (nickname != null) {
            String nickname2 = new String(getConnectedUsername(false));
            if (!nickname2.equals(nickname)) {
                setConnectedUsername(nickname.toCharArray());
                // Persists the changed name right away through saveGameState.
                saveGameState(-1);
            }
        }
    }

    protected final void setConnectedUsername(char[] connectedUsername) {
        this.connectedUsername = connectedUsername;
    }

    protected final UnityNetworkHandler getUnityNetworkHandler() {
        // Created on first use from the current Gamelet; cancelCurrentUnityOperation replaces it.
        if (unityNetworkHandler == null) {
            setUnityNetworkHandler(new UnityNetworkHandler(Gamelet.getGamelet()));
        }
        return unityNetworkHandler;
    }

    protected final UnityListener getUnityListener() {
        return unityListener;
    }

    private void setUnityNetworkHandler(UnityNetworkHandler unityNetworkHandler) {
        this.unityNetworkHandler = unityNetworkHandler;
    }

    protected final boolean isPlayAsGuest() {
        return playAsGuest;
    }

    protected void setPlayAsGuest(boolean playAsGuest) {
        this.playAsGuest = playAsGuest;
    }

    public final boolean isConnectivityEnabled() {
        // Of the defined codes only IPLAY passes, since NONE is -1 and UNDETERMINED is 0; demo
        // mode still disables connectivity even for IPLAY.
        return getCommunity() > Community.UNDETERMINED && !isUnityDemoModeEnabled();
    }

    /**
     * Int codes for the community; the private constructor keeps this a holder of constants and of
     * toString, which maps unknown codes to "UNDEFINED!".
     */
    public static final class Community {

        public static final int NONE = -1;
        public static final int UNDETERMINED = 0;
        public static final int IPLAY = 1;

        private Community() {
        }

        public static String toString(int community) {
            switch (community) {
                case NONE:
                    return "NONE";
                case UNDETERMINED:
                    return "UNDETERMINED";
                case IPLAY:
                    return "IPLAY";
                default:
                    return "UNDEFINED!";
            }
        }
    }

    public final boolean isUnityDemoModeEnabled() {
        // Demo mode counts only while the JAD flag was found and UnityHooks does not report an
        // upgrade for that key.
        return unityDemoModeEnabled && !UnityHooks.isUpgraded(
                "bce_isUpgraded");
    }

    protected final int getRegistrationFailureCode() {
        return registrationFailureCode;
    }

    private void setRegistrationFailureCode(int registrationFailureCode) {
        this.registrationFailureCode = registrationFailureCode;
    }

    protected final char[] getUnityReturnMessage() {
        return unityReturnMessage;
    }

    private void setUnityReturnMessage(char[] unityReturnMessage) {
        this.unityReturnMessage = unityReturnMessage;
    }

    protected final HighScoreView getHighScoreView() {
        return highScoreView;
    }

    protected final void setHighScoreView(HighScoreView highScoreView) {
        this.highScoreView = highScoreView;
    }

    protected abstract int getPleaseWaitNextPage();

    protected final int getPostFailedHighScore() {
        return postFailedHighScore;
    }

    protected final void setPostFailedPostedHighScore(int postFailedHighScore) {
        this.postFailedHighScore = postFailedHighScore;
    }

    private int getPostedNewHighScore() {
        return postedNewHighScore;
    }

    protected final void setPostedNewHighScore(int postedNewHighScore) {
        this.postedNewHighScore = postedNewHighScore;
    }

    protected void postCachedHighscore() {
        // Resends the pending score through postHighScoreSilent; this does not clear it, only
        // onHighScorePostCached does.
        if (getPostFailedHighScore() != NULL_HIGH_SCORE) {
            getUnityNetworkHandler().postHighScoreSilent(getPostFailedHighScore(),Connectivity.DEFAULT_VIEW,getUnityListener());
        }
    }

    /**
     * True whenever the Content-Folder JAD property exists, whatever its value.
     */
    protected boolean isSprint() {
        MIDlet midlet = (MIDlet) Gamelet.getGamelet();
        String m = midlet.getAppProperty(SPRINT_CONTENT_FOLDER_PROPERTY);
        return (m != null);
    }

    public String[] getBuddyList() {
        return buddyList;
    }

    public void setBuddyList(String[] buddyList) {
        this.buddyList = buddyList;
    }

}
