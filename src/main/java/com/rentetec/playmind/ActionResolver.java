/*
 * Declares what the game asks of its host platform: device density, sign-in state, score and
 * achievement calls, leaderboard display, screen reports and ad visibility.
 */
package com.rentetec.playmind;

public interface ActionResolver {
	
    int getDeviceDensity();
   
    void getAchievementsGPGS();
    
    void getLeaderboardGPGS();
    
    void loginGPGS();
    
    void gaSendScreen(String screenName);
    
    void submitScoreGPGS(int score);
    
    void unlockAchievementGPGS(String achievementId);

    boolean getSignedInGPGS();

    void hideOrShowSimpleAds(boolean show);
   
}
