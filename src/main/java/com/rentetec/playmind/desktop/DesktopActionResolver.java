package com.rentetec.playmind.desktop;

import com.badlogic.gdx.Gdx;
import com.rentetec.playmind.ActionResolver;

/**
 * Desktop stand-in for the platform calls. Play Games, analytics and ads are only called on
 * Android, so here the player is never signed in and nothing is sent; only the screen density is
 * real.
 */
public class DesktopActionResolver implements ActionResolver {

    /**
     * The screen density in dots per inch, e.g. 96 for libGDX density 0.6.
     */
    @Override
    public int getDeviceDensity() { return (int) (Gdx.graphics.getDensity() * 160); }

    @Override
    public void getAchievementsGPGS() {}

    @Override
    public void getLeaderboardGPGS() {}

    @Override
    public void loginGPGS() {}

    @Override
    public void gaSendScreen(String screenName) {}

    @Override
    public void submitScoreGPGS(int score) {}

    @Override
    public void unlockAchievementGPGS(String achievementId) {}

    @Override
    public boolean getSignedInGPGS() { return false; }

    @Override
    public void hideOrShowSimpleAds(boolean show) {}
}
