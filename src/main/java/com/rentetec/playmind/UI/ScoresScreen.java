/*
 * Shows a table of saved scores over a full-screen background and goes back to the home screen on
 * the hardware back key or, off Android, through an on-screen back button. show builds the camera,
 * data source, label styles and stage, then setupTable fills the stage with one header row and one
 * row per stored score. render draws the background through the sprite batch first and the stage
 * on top of it. hide disposes the batch and stage, and the next show creates both anew.
 */
package com.rentetec.playmind.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.rentetec.playmind.GameData;
import com.rentetec.playmind.PlayMindGame;
import com.rentetec.playmind.Utils.DeviceMetrics;
import com.rentetec.playmind.Utils.LanguagesManager;
import com.rentetec.playmind.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoresScreen implements Screen {
	private PlayMindGame mGame;
	private OrthographicCamera 			mCamera;
	private SpriteBatch 				mSpriteBatch;
	private GameData 					mGameData;
	private Stage 						mStage;
	private Table 						mTable;
	private Label.LabelStyle			mHeaderLabelStyle;
	private Label.LabelStyle			mScoreLabelStyle;
	private ArrayList<HashMap<String, String>> mScoresList;
	private LanguagesManager mLanguageManager;
	private ImageButton.ImageButtonStyle 	mBackImageButtonStyle;
	private ImageButton 					mBackImageButton;

	public ScoresScreen(PlayMindGame game) {
		mGame = game;
	}

	@Override
	public void show() {
		mCamera = new OrthographicCamera();
		mCamera.setToOrtho(false, mGame.WIDTH, mGame.HEIGHT);

		// A new GameData is created on every show; setupTable reads the score count and each cell
		// value from it.
		mGameData = new GameData();

		if (Utils.isDeviceAndroid()) {
			mGame.actionResolver.gaSendScreen("Scores Screen");
			mGame.actionResolver.hideOrShowSimpleAds(false);
		}

		mLanguageManager = LanguagesManager.getInstance();

		mSpriteBatch = new SpriteBatch();

		// The override turns the back key into a switch to a new HomeScreen. The event is still
		// passed on to the stage's normal key handling afterwards.
		mStage = new Stage() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					mGame.setScreen(new HomeScreen(mGame));
				}
				return super.keyDown(keycode);
			}
		};

		// Each style needs its own UIStyle because getLabelStyle sets fontColor on one shared
		// LabelStyle and returns it. With a single instance both headers and scores would end up
		// gray, the colour set last.
		mHeaderLabelStyle = new UIStyle().getLabelStyle(Color.WHITE);
		mScoreLabelStyle = new UIStyle().getLabelStyle(Color.GRAY);

		setupTable();

		// Catching the back key stops the system from handling it, so the keyDown override above
		// receives it instead.
		Gdx.input.setInputProcessor(mStage);
		Gdx.input.setCatchBackKey(true);
	}

	private void setupTable() {
		// initialize labels
		Label playerNameLabel = new Label(mLanguageManager.getString("scores_player_name"), mHeaderLabelStyle);
		Label timeLabel = new Label(mLanguageManager.getString("scores_time"), mHeaderLabelStyle);
		Label operationLabel = new Label(mLanguageManager.getString("scores_operation_abbreviation"), mHeaderLabelStyle);
		Label levelLabel = new Label(mLanguageManager.getString("scores_level"), mHeaderLabelStyle);
		Label subLevelLabel = new Label(mLanguageManager.getString("scores_sub_level_abbreviation"), mHeaderLabelStyle);
		Label pointsLabel = new Label(mLanguageManager.getString("scores_points_abbreviation"), mHeaderLabelStyle);

		// cell widths as fractions of the screen width
		int cellPlayerWidth = (int) (mGame.WIDTH * 0.25);
		int cellTimeWidth = (int) (mGame.WIDTH * 0.2);
		int cellOperationWidth = (int) (mGame.WIDTH * 0.1);
		int cellLevelWidth = (int) (mGame.WIDTH * 0.1);
		int cellSubLevelWidth = (int) (mGame.WIDTH * 0.25);
		int cellPointsWidth = (int) (mGame.WIDTH * 0.1);

        // initialize image buttons
        int spacing = 4;
        DeviceMetrics metrics = new DeviceMetrics();
        int scale = metrics.getHomeButtonScale();
        // The integer division truncates: with a 256-wide operation image and scale 2 the button
        // is 128 by 64.
        int buttonWidth = mGame.assets.operationImages.get(0).getWidth() / scale;
        int buttonHeight = buttonWidth / 2;

		// initialize table
		mTable = new Table();
		// setFillParent sizes the table to the stage, so center().top() anchors the rows at the
		// top middle of the whole screen.
		mTable.center().top();
		mTable.setFillParent(true);

		// The on-screen back button appears only off Android. On Android the hardware back key in
		// the stage does the same job.
		if (!Utils.isDeviceAndroid()) {
			// initialize image button
			mBackImageButtonStyle = new ImageButton.ImageButtonStyle();
			mBackImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(mGame.assets.backImage));
			mBackImageButtonStyle.imageDown = new SpriteDrawable(new Sprite(mGame.assets.backImageDown));
			mBackImageButton = new ImageButton(mBackImageButtonStyle);
			mBackImageButton.setSize(buttonWidth, buttonHeight);
			mBackImageButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mGame.setScreen(new HomeScreen(mGame));
				}
			});
			// colspan(6) puts the button alone in a row that spans all six columns above the
			// header.
			mTable.add(mBackImageButton).width(mBackImageButton.getWidth()).height(mBackImageButton.getHeight())
				.colspan(6).padTop(5.0f);
			mTable.row();
		}

		// add header cell
		mTable.add(playerNameLabel).width(cellPlayerWidth - spacing).pad(spacing);
		mTable.add(timeLabel).width(cellTimeWidth);
		mTable.add(operationLabel).width(cellOperationWidth);
		mTable.add(levelLabel).width(cellLevelWidth);
		mTable.add(subLevelLabel).width(cellSubLevelWidth);
		mTable.add(pointsLabel).width(cellPointsWidth);
		mTable.row();

		// Each score row reads six values by adding the row index i to a per-column GameData
		// constant. The time column uses getTimeValue instead of getScoreValue. With zero scores
		// only the header row is shown.
		int numScores = mGameData.getNumScores();
		for (int i = 0; i < numScores; i++) {
			// get scores data
			Label playerValueLabel = new Label(mGameData.getScoreValue(i + GameData.SCORES_PLAYER), mScoreLabelStyle);
			Label timeValueLabel = new Label(mGameData.getTimeValue(i + GameData.SCORES_TIME), mScoreLabelStyle);
			Label operationValueLabel = new Label(mGameData.getScoreValue(i + GameData.SCORES_OPERATION), mScoreLabelStyle);
			Label levelValueLabel = new Label(mGameData.getScoreValue(i + GameData.SCORES_LEVEL), mScoreLabelStyle);
			Label subLevelValueLabel = new Label(mGameData.getScoreValue(i + GameData.SCORES_SUB_LEVEL), mScoreLabelStyle);
			Label pointsValueLabel = new Label(mGameData.getScoreValue(i + GameData.SCORES_POINTS), mScoreLabelStyle);

			// add data cell
			mTable.add(playerValueLabel).width(cellPlayerWidth - spacing).pad(spacing);
			mTable.add(timeValueLabel).width(cellTimeWidth);
			mTable.add(operationValueLabel).width(cellOperationWidth);
			mTable.add(levelValueLabel).width(cellLevelWidth);
			mTable.add(subLevelValueLabel).width(cellSubLevelWidth);
			mTable.add(pointsValueLabel).width(cellPointsWidth);

			// move to next row
			mTable.row();
		}

		// The stage holds only this table. The back button, where present, is its first row.
		mStage.addActor(mTable);
	}

	/**
	 * The stage is drawn after the batch has ended, so the table renders above the background.
	 */
	@Override
	public void render(float delta) {
		// Clear the screen
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// set projection matrix
		mSpriteBatch.setProjectionMatrix(mCamera.combined);

		mSpriteBatch.begin();
		mSpriteBatch.draw(mGame.assets.scoresBackground, 0, 0, mGame.WIDTH, mGame.HEIGHT);
		mSpriteBatch.end();

		mStage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	/**
	 * hide frees the batch and stage when the screen is left. show recreates both, so the screen
	 * can be shown again.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		mSpriteBatch.dispose();
		mStage.dispose();
	}
}
