/*
 * Picks integer scale factors for on-screen controls, fonts and images, and a drop speed, from the
 * libGDX screen density and width read once at construction. The constructor sets defaults, then
 * overwrites them with the values of one density band, and the getters expose the result. The drop
 * speed is static, so each construction overwrites the one value shared by all instances and read
 * through getDropSpeed. PlayMindGame.assets must already be set when an instance is built, since
 * the constructor reads keyboard button sizes from it for logging.
 */
package com.rentetec.playmind.Utils;

import com.badlogic.gdx.Gdx;
import com.rentetec.playmind.PlayMindGame;

public class DeviceMetrics {
    final static String TAG = "PlayMind Metrics";

    //Gdx specific metrics
    float mDeviceDensity;
    int mDeviceWidth;
    int mDeviceHeight;

    //Specific properties of Actors according with DPI and Scale
    static int mDropSpeed = 0;

    int mHomeButtonScale;
    int mLevelButtonScale;
    int mControlButtonsScale;
    int mDropButtonScale;
    int mKeyBoardScale;
    int mOptionsScale;
    int mScoreImagesScale;
    int mFontScale;
    int mFontScaleBestScoreTime;

    /**
     * The density bands are checked in order and their bounds cover every value from 1 upward;
     * below 1 no branch matches and the defaults stay. Example: density 2.0 at width 1080 falls in
     * the 1.5 to 2.1 band, giving control scale 3, keyboard scale 3 and drop speed 2.
     */
    public DeviceMetrics() {
        //Initialize default values
        mDeviceDensity = Gdx.graphics.getDensity();
        mDeviceWidth = Gdx.graphics.getWidth();
        mDeviceHeight = Gdx.graphics.getHeight();

        //Default scales
        mControlButtonsScale  = 4;
        mDropButtonScale      = 2;
        mDropSpeed            = 1;
        mFontScale            = 1;
        mFontScaleBestScoreTime = 1;
        mHomeButtonScale      = 2;
        mKeyBoardScale        = 2;
        mLevelButtonScale     = 2;
        mOptionsScale         = 4;
        mScoreImagesScale     = 4;

        Gdx.app.log(TAG, "Density: " + mDeviceDensity);
        Gdx.app.log(TAG, "Width: " + mDeviceWidth);
        Gdx.app.log(TAG, "Height: " + mDeviceHeight);

        // Only the two lowest bands look at width, splitting at 600 pixels; density 1.0 at 480
        // wide gets score images scale 8, while the same density at 800 wide gets 6. Neither of
        // these two bands sets mFontScaleBestScoreTime, so it keeps its default of 1.
        if ((mDeviceDensity >= 1) && (mDeviceDensity < 1.5) && (mDeviceWidth < 600)) {
            //INDIVIDUAL SCALES
            mControlButtonsScale    = 4;
            mDropButtonScale        = 2;
            mDropSpeed              = 1;
            mFontScale              = 2;
            mHomeButtonScale        = 3;
            mKeyBoardScale          = 4;
            mLevelButtonScale       = 3;
            mOptionsScale           = 4;
            mScoreImagesScale       = 8;
        }
        else if ((mDeviceDensity >= 1) && (mDeviceDensity < 1.5) && (mDeviceWidth >= 600)) {
            //INDIVIDUAL SCALES
            mControlButtonsScale    = 3;
            mDropButtonScale        = 2;
            mDropSpeed              = 1;
            mFontScale              = 2;
            mHomeButtonScale        = 2;
            mKeyBoardScale          = 2;
            mLevelButtonScale       = 2;
            mOptionsScale           = 3;
            mScoreImagesScale       = 6;
        }
        else if ((mDeviceDensity >= 1.5) && (mDeviceDensity < 2.1)) {
            //INDIVIDUAL SCALES
            mControlButtonsScale    = 3;
            mDropButtonScale        = 2;
            mDropSpeed              = 2;
            mFontScale              = 2;
            mFontScaleBestScoreTime = 2;
            mHomeButtonScale        = 2;
            mKeyBoardScale          = 3;
            mLevelButtonScale       = 2;
            mOptionsScale           = 3;
            mScoreImagesScale       = 6;
        }
        else if ((mDeviceDensity >= 2.1) && (mDeviceDensity < 3)) {
            mControlButtonsScale    = 2;
            mDropButtonScale        = 1;
            mDropSpeed              = 3;
            mFontScale              = 2;
            mFontScaleBestScoreTime = 2;
            mHomeButtonScale        = 1;
            mKeyBoardScale          = 2;
            mLevelButtonScale       = 1;
            mOptionsScale           = 2;
            mScoreImagesScale       = 4;
        }
        else if (mDeviceDensity >= 3) {
            mControlButtonsScale    = 1;
            mDropButtonScale        = 1;
            mDropSpeed              = 3;
            mFontScale              = 3;
            mFontScaleBestScoreTime = 3;
            mHomeButtonScale        = 1;
            mKeyBoardScale          = 1;
            mLevelButtonScale       = 1;
            mOptionsScale           = 2;
            mScoreImagesScale       = 2;
        }

        // Logged after all branches so the keyboard scale shown is the one the chosen band left in
        // place.
        Gdx.app.log(TAG, "KEYBOARD SCALE: " + mKeyBoardScale);
        Gdx.app.log(TAG, "KEYBOARD WIDTH: " + PlayMindGame.assets.getKeyboardButtonWidth());
        Gdx.app.log(TAG, "KEYBOARD HEIGHT: " + PlayMindGame.assets.getKeyboardButtonHeight());
    }

    public float getDeviceDensity() {
        return mDeviceDensity;
    }

    public int getFontScale() {
        return mFontScale;
    }

    public int getFontScaleBestScoreTime() {return mFontScaleBestScoreTime;}

    public int getHomeButtonScale() {return mHomeButtonScale;}

    public int getLevelButtonScale() {return mLevelButtonScale;}

    public int getControlButtonsScale() {
        return mControlButtonsScale;
    }

    public int getDropButtonScale()
    {
        return mDropButtonScale;
    }

    /**
     * Static, so this holds the value from the most recently built instance. It stays 0 if none
     * was built.
     */
    public static int getDropSpeed() { return mDropSpeed; }

    public int getKeyboardScale() {
        return mKeyBoardScale;
    }

    public int getScoreImagesScale()
    {
        return mScoreImagesScale;
    }

    public int getOptionsScale() {
        return mOptionsScale;
    }
}
