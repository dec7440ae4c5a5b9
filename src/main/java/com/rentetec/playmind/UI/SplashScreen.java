/*
 * Displays a full-screen splash image for about one second, then switches to a new HomeScreen.
 * show records the start time and, on Android, passes true to hideOrShowSimpleAds. Each render
 * draws the image and compares the elapsed milliseconds with the delay.
 */
package com.rentetec.playmind.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.TimeUtils;
import com.rentetec.playmind.PlayMindGame;
import com.rentetec.playmind.Utils.Utils;

public class SplashScreen implements Screen {
	/**
	 * The check is strictly greater, so the switch happens at 1001 ms since show but not at 1000.
	 */
	private static final int SPLASH_MILLISECONDS = 1 * 1000;

	private PlayMindGame 		mGame;
	private OrthographicCamera 	mCamera;
	private SpriteBatch 		mSpriteBatch;
	private long 				mTime;

	public SplashScreen(PlayMindGame game) {
		mGame = game;
	}

	@Override
	public void show() {
		mCamera = new OrthographicCamera();
		mCamera.setToOrtho(false, mGame.WIDTH, mGame.HEIGHT);
		mSpriteBatch = new SpriteBatch();

		if (Utils.isDeviceAndroid()) {
			mGame.actionResolver.hideOrShowSimpleAds(true);
		}

		// get the start time
		mTime = TimeUtils.millis();
	}

	@Override
	public void render(float delta) {
		//Clear the screen
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		//set projection matrix
		mSpriteBatch.setProjectionMatrix(mCamera.combined);

		mSpriteBatch.begin();
		mSpriteBatch.draw(mGame.assets.splashBackground, 0, 0, mGame.WIDTH, mGame.HEIGHT);
		mSpriteBatch.end();
		// The image is drawn before the time check, so the frame that triggers the switch still
		// shows the splash.
		if (TimeUtils.millis() - mTime > SPLASH_MILLISECONDS) {
			mGame.setScreen(new HomeScreen(mGame));
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// hide is empty, so the batch is released only when dispose is called.
		mSpriteBatch.dispose();
	}
}
