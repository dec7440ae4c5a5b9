/*
 * Game entry point: create loads all assets, derives the keypad layout numbers from the key
 * texture size and screen size, then shows the splash screen; dispose frees the assets and that
 * splash screen.
 */
package com.rentetec.playmind;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.rentetec.playmind.UI.SplashScreen;

public class PlayMindGame extends Game implements ApplicationListener {

    /**
     * Static and set only by the one-argument constructor, so it stays null when the no-argument
     * constructor is used.
     */
    public static ActionResolver actionResolver;
    public static AssetsManager assets;
    public int WIDTH;
    public int HEIGHT;
    public int KEYBOARD_BUTTON_WIDTH = 0;
    public int KEYBOARD_BUTTON_HEIGHT = 0;
    public int KEYBOARD_BUTTON_SPACING = 1;
    public int KEYBOARD_BUTTONS_NUM_COLS = 3;
    public int KEYBOARD_BUTTONS_NUMS_ROWS = 4;
    public int INITIAL_POSITION_X;
    public int INITIAL_POSITION_Y;
    public int PENCIL_WIDTH;
    public int PENCIL_HEIGHT;
    public int USER_ANSWER_WIDTH;
    public int USER_ANSWER_Y;
    public int CLEAR_BUTTON_POSITION_X;
    public SplashScreen splashScreen;
    public PlayMindGame() {

    }

    public PlayMindGame(ActionResolver _actionResolver) {
        actionResolver = _actionResolver;
    }

    @Override
    public void create() {

        // Load assets

        assets = new AssetsManager();
        // Assets load first because the layout below reads the key texture size.
        assets.loadAssets();

        WIDTH = Gdx.graphics.getWidth();
        HEIGHT = Gdx.graphics.getHeight();

        // Calculate keyboard button width and height
        KEYBOARD_BUTTON_WIDTH = assets.getKeyboardButtonWidth();
        KEYBOARD_BUTTON_HEIGHT = assets.getKeyboardButtonHeight();

        // Each size gets one pixel of spacing. With 100x80 keys on a 480 wide screen: width 101,
        // height 81, INITIAL_POSITION_X = (480 - 304) / 2 = 88, INITIAL_POSITION_Y = 81 * 3 + 1 =
        // 244, PENCIL_HEIGHT = 324, USER_ANSWER_WIDTH = (int) 253.5 = 253, CLEAR_BUTTON_POSITION_X
        // = 88 + 253 + 1 = 342.
        KEYBOARD_BUTTON_WIDTH = KEYBOARD_BUTTON_WIDTH + KEYBOARD_BUTTON_SPACING;
        KEYBOARD_BUTTON_HEIGHT = KEYBOARD_BUTTON_HEIGHT + KEYBOARD_BUTTON_SPACING;

        // Calculate Initial position
        INITIAL_POSITION_X = (WIDTH - ((KEYBOARD_BUTTON_WIDTH * KEYBOARD_BUTTONS_NUM_COLS) + KEYBOARD_BUTTON_SPACING)) /2;
        INITIAL_POSITION_Y = (KEYBOARD_BUTTON_HEIGHT * KEYBOARD_BUTTONS_NUM_COLS) + KEYBOARD_BUTTON_SPACING;
        PENCIL_WIDTH = INITIAL_POSITION_X;
        PENCIL_HEIGHT = KEYBOARD_BUTTON_HEIGHT * KEYBOARD_BUTTONS_NUMS_ROWS;
        USER_ANSWER_WIDTH = (int)((KEYBOARD_BUTTON_WIDTH * 2.5) + KEYBOARD_BUTTON_SPACING);
        USER_ANSWER_Y = INITIAL_POSITION_Y + KEYBOARD_BUTTON_HEIGHT;
        CLEAR_BUTTON_POSITION_X = INITIAL_POSITION_X + USER_ANSWER_WIDTH + KEYBOARD_BUTTON_SPACING;

        // The splash screen gets this game so it can read the layout fields and change screens.
        splashScreen = new SplashScreen(this); // CUando le paso el this lanzo la pantalla SPLASH
        setScreen(splashScreen); // va a cargar la pantalla


    }

    @Override
    public void dispose() {

        // Dispose assets

        assets.disposeAssets();
        // Assets are freed before the splash screen, so its dispose must not use them.
        splashScreen.dispose();

    }

}
