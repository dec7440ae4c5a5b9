/*
 * Shows the level-selection grid for the operation stored in GameData and lets the player start an
 * unlocked sub-level or go back to the home screen. show() creates the camera, sprite batch, stage
 * and style, reads the current operation, and then calls setupLevelsTable(). That method builds a
 * single table: an optional back row, the operation image, and then three rows per level (level
 * image, best times, sub-level buttons). Each button's look and touchability come from GameData's
 * pass records. render() draws the background with the batch and then the stage on top, and hide()
 * disposes both, so show() must run again before the next render.
 */
package com.rentetec.playmind.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.rentetec.playmind.GameData;
import com.rentetec.playmind.PlayMindGame;
import com.rentetec.playmind.Utils.DeviceMetrics;
import com.rentetec.playmind.Utils.Utils;

public class LevelsScreen implements Screen {

    private PlayMindGame mGame;

    private GameData mGameData;

    private Stage mStage;
    private SpriteBatch mSpriteBatch;
    private OrthographicCamera mCamera;

    /**
     * Index of the operation whose levels are shown. It picks the operation image and is passed to
     * every GameData lookup and to GameScreen. It starts at 0 and is replaced by the stored value
     * in show().
     */
    private int mCurrentOperation;
    private UIStyle mUIStyle;
    private Table mTable;
    private ImageButton mBackImageButton;
    private ImageButton.ImageButtonStyle mBackImageButtonStyle;

    /**
     * Collects the buttons of sub-levels already passed as the table is built. Nothing here clears
     * it, so a second show() on the same instance appends to it again.
     */
    private Array<ImageButton> mSubLevelImagesButtons = new Array<ImageButton>();


    public LevelsScreen(PlayMindGame game){
        mCurrentOperation = 0;
        mGame = game;
    }

    @Override
    public void show() {
        mCamera = new OrthographicCamera();
        // The camera covers the game's fixed WIDTH by HEIGHT, so render() can stretch the
        // background from 0,0 to that size whatever the window is.
        mCamera.setToOrtho(false, mGame.WIDTH, mGame.HEIGHT);

        mGameData = new GameData();

//        Analytics screen and ads
        if(Utils.isDeviceAndroid()){
            mGame.actionResolver.gaSendScreen("Levels Screen");
            mGame.actionResolver.hideOrShowSimpleAds(false);
        }


        // This must follow the creation of mGameData and come before setupLevelsTable(), which
        // uses it to choose the operation texture and to query records.
        mCurrentOperation = mGameData.getCurrentOperation();

        mSpriteBatch = new SpriteBatch();


        // The anonymous Stage sends the device back key to the home screen and still passes the
        // key on to the normal stage handling.
        mStage = new Stage(){
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    mGame.setScreen(new HomeScreen(mGame));
                }
                return super.keyDown(keyCode);
            }
        };


        mUIStyle = new UIStyle();

        setupLevelsTable();

        // The stage has to be the input processor for its buttons to get clicks. Catching the back
        // key lets the keyDown override above receive it.
        Gdx.input.setInputProcessor(mStage);
        Gdx.input.setCatchBackKey(true);
    }

    private void setupLevelsTable() {

        DeviceMetrics deviceMetrics = new DeviceMetrics();
        int LEVEL_BUTTON_SCALE = deviceMetrics.getLevelButtonScale();

        int level_width = mGame.assets.levelImages.get(0).getWidth() / LEVEL_BUTTON_SCALE;
        int level_height = mGame.assets.levelImages.get(0).getHeight() / LEVEL_BUTTON_SCALE;

        int num_levels = mGame.assets.level_values.length;
        int num_sub_levels = mGame.assets.sub_level_values.length;
        int padBetweenSubLevelAndTheNext = 3;
        // Sub-level buttons share one level image's width through integer division. For example, a
        // 400-pixel level with 4 sub-levels gives 100-pixel buttons, and any remainder is dropped.
        int sub_level_width = level_width / num_sub_levels;
        // Sub-level buttons are square.
        final int sub_level_height = sub_level_width;

        mTable = new Table();
        mTable.center();
        mTable.setFillParent(true);

        // The on-screen back button appears only off Android, where there is no back key. It sits
        // in its own row above the rest, sized like the one on the scores screen.
        if (!Utils.isDeviceAndroid()) {
            int back_button_width = mGame.assets.operationImages.get(0).getWidth() / deviceMetrics.getHomeButtonScale();

            mBackImageButtonStyle = new ImageButton.ImageButtonStyle();
            mBackImageButtonStyle.imageUp = new SpriteDrawable(new Sprite(mGame.assets.backLevelsImage));
            mBackImageButtonStyle.imageDown = new SpriteDrawable(new Sprite(mGame.assets.backLevelsImageDown));
            mBackImageButton = new ImageButton(mBackImageButtonStyle);
            mBackImageButton.setSize(back_button_width, back_button_width / 2);
            mBackImageButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    mGame.setScreen(new HomeScreen(mGame));
                }
            });

            // The colspan stretches the cell across all sub-level columns, so the back button sits
            // centred above the grid.
            mTable.add(mBackImageButton)
                    .width(mBackImageButton.getWidth())
                    .height(mBackImageButton.getHeight())
                    .colspan(num_sub_levels).padTop(5.0f);
            mTable.row();
        }




        int operation_button_width = mGame.assets.operationImages.get(mCurrentOperation).getWidth() / LEVEL_BUTTON_SCALE;
        int operation_button_height = operation_button_width / 2;

        Texture operationButtonTexture = mGame.assets.operationImages.get(mCurrentOperation);
        Image operationButton = new Image(operationButtonTexture);
        operationButton.setSize(operation_button_width, operation_button_height);

        mTable.row().padTop(20);
        mTable.add(operationButton)
                .width(operationButton.getWidth())
                .height(operationButton.getHeight())
                .colspan(num_sub_levels).bottom();
        mTable.row().pad(1);


        for (int i = 0; i < num_levels; i++) {
            final int level = i;

            Texture levelTexture = mGame.assets.levelImages.get(i);
            Image levelImage = new Image(levelTexture);
            levelImage.setSize(level_width, level_height);

            // The level image spans every sub-level column, heading the block of best-time and
            // button rows below it.
            mTable.add(levelImage)
                    .width(level_width)
                    .height(level_height)
                    .colspan(num_sub_levels);

            mTable.row();
                
//            Best score times
            for (int k = 0; k < num_sub_levels; k++) {
                final int sub_level = k;

                String bestScoreTime = mGameData.getBestScoreTime(mCurrentOperation, level, sub_level);

                Label bestScoreTimeLabel = new Label(bestScoreTime, mUIStyle.getBestScoreTimeLabelStyle());


                // Each time label is 3 pixels narrower than its button and spaced 3 to the left,
                // so label plus gap fills one column. With 100-pixel buttons, that is a 97 label
                // and a 3 gap.
                mTable.add(bestScoreTimeLabel)
                        .width(sub_level_width-padBetweenSubLevelAndTheNext)
                        .height(bestScoreTimeLabel.getHeight())
                        .spaceLeft(padBetweenSubLevelAndTheNext);
            }
            mTable.row();

//            Level buttons
            for (int j = 0; j < num_sub_levels; j++) {
                final int sub_level = j;

                boolean isFirstSublevel = false;

                if(sub_level == 0){
                    isFirstSublevel = true;
                }

                boolean currentHasPassed = mGameData.isLevelPassed(mCurrentOperation, level, sub_level);
                // For sub-level 0 this asks about index -1, but the outcome does not depend on it:
                // an unpassed first sub-level is already open, and a passed one falls to the
                // passed branch.
                boolean previousHasPassed = mGameData.isLevelPassed(mCurrentOperation, level, sub_level - 1);

                boolean isLocked = false;
                Texture subLevelTexture;
                Texture subLevelTextureDown;

                // Open means playable but not yet passed: sub-level 0, or one whose predecessor is
                // passed. For example, with sub-levels 0 and 1 passed, 2 is open and 3 is locked.
                if((isFirstSublevel && !currentHasPassed)
                || (previousHasPassed && !currentHasPassed)){
//                    Open
                    subLevelTexture = mGame.assets.subLevelImagesOpen.get(j);
                    subLevelTextureDown = mGame.assets.subLevelImagesOpenDown.get(j);
                }else if(currentHasPassed){
//                    Passed
                    subLevelTexture = mGame.assets.subLevelImagesPassed.get(j);
                    subLevelTextureDown = mGame.assets.subLevelImagesPassedDown.get(j);
                }else{
//                    Locked
                    isLocked = true;
                    // A locked button uses the same texture up and down, so pressing it shows no
                    // change.
                    subLevelTexture = mGame.assets.subLevelImagesLocked.get(j);
                    subLevelTextureDown = mGame.assets.subLevelImagesLocked.get(j);
                }


                ImageButton.ImageButtonStyle subLevelImageButtonStyle = new ImageButton.ImageButtonStyle();
                Sprite upSprite = new Sprite(subLevelTexture);
                subLevelImageButtonStyle.imageUp = new SpriteDrawable(upSprite);
                Sprite downSprite = new Sprite(subLevelTextureDown);
                subLevelImageButtonStyle.imageDown = new SpriteDrawable(downSprite);

                final ImageButton subLevelImageButton = new ImageButton(subLevelImageButtonStyle);
                subLevelImageButton.setSize(sub_level_width, sub_level_height);
                subLevelImageButton.setZIndex(0);

                subLevelImageButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The three indices tell GameScreen what to play. Game.setScreen calls
                        // hide() on this screen, which disposes its batch and stage.
                        mGame.setScreen(new GameScreen(mGame, mCurrentOperation, level, sub_level));
                    }
                });

//                Show the best score time label over the button
                subLevelImageButton.addListener(new ChangeListener(){
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        String best_score_string = mGameData.getBestScoreTime(mCurrentOperation, level, sub_level);

                        if(!best_score_string.isEmpty()){
                            Label bestTimeTextField = new Label(best_score_string, mUIStyle.getBestScoreTimeLabelStyle());
                            // The label is centred horizontally and aligned to the top of the
                            // button, using the button's own position. For example, a button at x
                            // 50, 100 wide, with a 40-wide label gives label_x 80.
                            float label_x = subLevelImageButton.getX() + (sub_level_width - bestTimeTextField.getWidth()) / 2;
                            float label_y = subLevelImageButton.getY() + (sub_level_height - bestTimeTextField.getHeight());

                            bestTimeTextField.setPosition(label_x, label_y);
                            mStage.addActor(bestTimeTextField);
                        }
                    }
                });

                // With touch disabled, neither listener above fires for a locked sub-level.
                if(isLocked)
                    subLevelImageButton.setTouchable(Touchable.disabled);


                mTable.add(subLevelImageButton)
                        .width(sub_level_width)
                        .height(sub_level_height);

                if(currentHasPassed)
                    mSubLevelImagesButtons.add(subLevelImageButton);
            }
            // The bottom padding separates one level's block from the next.
            mTable.row().padBottom(10);

        }


        mStage.addActor(mTable);
    }

    @Override
    public void render(float delta) {
        // The screen is cleared to transparent black before the background is drawn over the full
        // virtual area.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mSpriteBatch.setProjectionMatrix(mCamera.combined);
        mSpriteBatch.begin();

        mSpriteBatch.draw(mGame.assets.levelsBackground,
                0, 0,
                mGame.WIDTH, mGame.HEIGHT);

        mSpriteBatch.end();
        
        // The stage is drawn after the batch ends, so every widget appears on top of the
        // background.
        mStage.draw();


    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {
        // The batch and stage are freed as soon as the screen is left. show() recreates them, so
        // this instance can be shown again.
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
