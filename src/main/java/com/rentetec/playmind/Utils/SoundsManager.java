/*
 * Plays, pauses and stops the game's music and sound effects held in PlayMindGame.assets, gating
 * each play call on the sound setting saved in GameData. The setting is read once, in the
 * constructor, and the private field is never reassigned, so a changed setting only takes effect
 * in a new instance.
 */
package com.rentetec.playmind.Utils;

import com.rentetec.playmind.GameData;
import com.rentetec.playmind.PlayMindGame;

public class SoundsManager {

    private PlayMindGame mGame;
    private GameData mGameData;
    private boolean mIsSoundsEnabled = true;

    //The constructor keeps the game object and reads the saved sound setting
    public SoundsManager(PlayMindGame game)
    {
        mGame = game;
        mGameData = new GameData();
        mIsSoundsEnabled = mGameData.isSoundsEnabled();
    }

    public void pauseGameBackgroundMusic() { PlayMindGame.assets.gameBackgroundMusic.pause(); }

    public void playGameBackgroundMusic() {
        // Background tracks are set to loop so they keep playing until the matching stop or pause
        // call.
        if (mIsSoundsEnabled) { PlayMindGame.assets.gameBackgroundMusic.play(); PlayMindGame.assets.gameBackgroundMusic.setLooping(true); }
    }

    public void playInitBackgroundMusic() {
        if (mIsSoundsEnabled) { PlayMindGame.assets.initBackgroundMusic.play(); PlayMindGame.assets.initBackgroundMusic.setLooping(true); }
    }

    public void playDropBurstingSound() {
        if (mIsSoundsEnabled) { PlayMindGame.assets.dropBurstingSound.play(); }
    }

    public void playDropFallingSound() {
        if (mIsSoundsEnabled) { PlayMindGame.assets.dropFallingSound.play(); }
    }

    public void playKeySound() {
        if (mIsSoundsEnabled) { PlayMindGame.assets.keySound.play(); }
    }

    public void playGameOverSound() { if (mIsSoundsEnabled) { PlayMindGame.assets.gameOverSound.play(); } }

    public void playGameWinSound() { if (mIsSoundsEnabled) { PlayMindGame.assets.gameWinSound.play(); } }

    public void playWaterSound() { if (mIsSoundsEnabled) { PlayMindGame.assets.waterSound.play(); } }

    /**
     * Stop and pause calls do not check the sound setting, so they act whether or not sounds are
     * enabled.
     */
    public void stopGameBackgroundMusic() { PlayMindGame.assets.gameBackgroundMusic.stop(); }

    public void stopGameOverSound() { PlayMindGame.assets.gameOverSound.stop(); }

    public void stopGameWinSound() { PlayMindGame.assets.gameWinSound.stop(); }

    public void stopInitBackgroundMusic() { PlayMindGame.assets.initBackgroundMusic.stop(); }
}
