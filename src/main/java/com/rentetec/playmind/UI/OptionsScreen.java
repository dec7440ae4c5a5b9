/*
 * Lets the player edit their name and the sound setting, and saves both only when the accept
 * button is pressed. show() builds the camera, batch, stage and the name, sound and label widgets,
 * then calls setupAcceptButton() and setupOptionsTable(). The table needs the accept button, so
 * those two calls must come in that order. Accepting stores the checkbox state and the name
 * cleaned by getPlayerNameTextArea() in GameData, then opens the home screen. The back button and
 * the back key open the home screen without saving. hide() disposes the batch and stage, which
 * show() recreates.
 */
package com.rentetec.playmind.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.rentetec.playmind.GameData;
import com.rentetec.playmind.PlayMindGame;
import com.rentetec.playmind.Utils.DeviceMetrics;
import com.rentetec.playmind.Utils.LanguagesManager;
import com.rentetec.playmind.Utils.Utils;

public class OptionsScreen implements Screen{

    private SpriteBatch mSpriteBatch;
    private OrthographicCamera mCamera;
    private Table mTable;
    private Stage mStage;

    private PlayMindGame mGame;

    private UIStyle mUIStyle;
    private Label.LabelStyle mLabelStyle;
    private TextButton.TextButtonStyle mTextButtonStyle;

    private Label mEnableSoundsLabel, mPlayerNameLabel;
    private TextButton mAcceptButton;
    private TextArea mPlayerNameTextArea;
    private CheckBox mEnableSoundsCheckBox;

    private ImageButton mBackImageButton;
    private ImageButton.ImageButtonStyle mBackImageButtonStyle;

    private GameData mGameData;
    /**
     * This holds the last name produced by getPlayerNameTextArea().
     */
    private String mPlayerName = "";

    private LanguagesManager mLanguageManager;

    public OptionsScreen(PlayMindGame game){
        mGame = game;
    }

    @Override
    public void show() {
        mCamera = new OrthographicCamera();
        mCamera.setToOrtho(false, mGame.WIDTH, mGame.HEIGHT);
        mSpriteBatch = new SpriteBatch();

        if(Utils.isDeviceAndroid()){
            mGame.actionResolver.gaSendScreen("Options Screen");
            mGame.actionResolver.hideOrShowSimpleAds(true);
        }

        mGameData = new GameData();
        mLanguageManager = LanguagesManager.getInstance();


        // The back key leaves without writing anything to GameData, unlike the accept button.
        mStage = new Stage() {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    mGame.setScreen(new HomeScreen(mGame));
                }
                return super.keyDown(keyCode);
            }
        };

        mUIStyle = new UIStyle();
        mLabelStyle = mUIStyle.getLabelStyle(Color.WHITE);
        mTextButtonStyle = mUIStyle.getTextButtonStyle();

        DeviceMetrics deviceMetrics = new DeviceMetrics();
        int OPTIONS_SCALE = deviceMetrics.getOptionsScale();

        // The text area starts with the stored name, so accepting without edits keeps it, apart
        // from the case change applied on save.
        mPlayerNameTextArea = new TextArea(mGameData.getPlayerName(), mUIStyle.getTextAreaFieldStyle());
        // The area is a third of the screen wide, and its height is its default height divided by
        // OPTIONS_SCALE.
        mPlayerNameTextArea.setSize(mGame.WIDTH / 3, (mPlayerNameTextArea.getHeight() / OPTIONS_SCALE) );


        mPlayerNameLabel = new Label(mLanguageManager.getString("options_player_name"), mLabelStyle);
        // The labels read the text area height after it was already scaled and divide it again.
        // For example, a default of 60 with scale 2 gives the area 30 and each label 15.
        mPlayerNameLabel.setSize(mGame.WIDTH / 2, (mPlayerNameTextArea.getHeight() / OPTIONS_SCALE));

        mEnableSoundsLabel = new Label(mLanguageManager.getString("options_enable_sounds"), mLabelStyle);
        mEnableSoundsLabel.setSize(mGame.WIDTH / 2, (mPlayerNameTextArea.getHeight() / OPTIONS_SCALE));

        mEnableSoundsCheckBox = new CheckBox("", mUIStyle.getCheckBoxStyle());
        // The checkbox is a square whose side is the scaled text area height.
        mEnableSoundsCheckBox.setSize(mPlayerNameTextArea.getHeight(), mPlayerNameTextArea.getHeight() );
        // The checkbox reflects the stored setting, so it shows the current state on entry.
        mEnableSoundsCheckBox.setChecked(mGameData.isSoundsEnabled());


        setupAcceptButton();
        setupOptionsTable();

        Gdx.input.setInputProcessor(mStage);
        Gdx.input.setCatchBackKey(true);
    }

    private void setupAcceptButton(){
        int accept_button_width = mGame.WIDTH / 4;
        // The accept button is a 2:1 rectangle a quarter of the screen wide, for example 200 by
        // 100 on an 800-wide screen.
        int accept_button_height = accept_button_width / 2;

        mAcceptButton = new TextButton(mLanguageManager.getString("options_accept"), mTextButtonStyle);
        mAcceptButton.setSize(accept_button_width, accept_button_height);
        mAcceptButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Both values are written before the screen changes, because the screen change
                // triggers hide() and dispose().
                boolean sounds_enabled = mEnableSoundsCheckBox.isChecked();
                mGameData.setSoundsEnabled(sounds_enabled);
                mGameData.setPlayerName(getPlayerNameTextArea());

                mGame.setScreen(new HomeScreen(mGame));

            }
        });
    }

    private void setupOptionsTable(){
        int PADDING = 15;

        DeviceMetrics deviceMetrics = new DeviceMetrics();
        int HOME_BUTTON_SCALE = deviceMetrics.getHomeButtonScale();

        // The back button's size comes from the first operation image divided by the home button
        // scale, with half that width as its height.
        int operationButtonWidth = mGame.assets.operationImages.get(0).getWidth() / HOME_BUTTON_SCALE;
        int operationButtonHeight = operationButtonWidth / 2;

        mBackImageButtonStyle = new ImageButton.ImageButtonStyle();
        Sprite backUpSprite = new Sprite(mGame.assets.backImage);
        mBackImageButtonStyle.imageUp = new SpriteDrawable(backUpSprite);
        Sprite backDownSprite = new Sprite(mGame.assets.backImageDown);
        mBackImageButtonStyle.imageDown = new SpriteDrawable(backDownSprite);


        mBackImageButton = new ImageButton(mBackImageButtonStyle);
        mBackImageButton.setSize(operationButtonWidth, operationButtonHeight);
        mBackImageButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.setScreen(new HomeScreen(mGame));
            }
        });

        mTable = new Table();
        mTable.center().padTop(PADDING);
        mTable.setFillParent(true);

        // The colspan of 6 lets the back cell span more than the two columns used below, which
        // keeps it centred over them.
        mTable.add(mBackImageButton)
                .width(mBackImageButton.getWidth())
                .height(mBackImageButton.getHeight())
                .colspan(6);
        mTable.row();

        // Each following row pairs a label with its control in two columns.
        mTable.add(mPlayerNameLabel)
                .width(mPlayerNameLabel.getWidth())
                .height(mPlayerNameLabel.getHeight());
        mTable.add(mPlayerNameTextArea)
                .width(mPlayerNameTextArea.getWidth())
                .height(mPlayerNameTextArea.getHeight())
                .align(Align.center);
        mTable.row().pad(PADDING);

        mTable.add(mEnableSoundsLabel)
                .width(mEnableSoundsLabel.getWidth())
                .height(mEnableSoundsLabel.getHeight());
        mTable.add(mEnableSoundsCheckBox)
                .width(mEnableSoundsCheckBox.getWidth())
                .height(mEnableSoundsCheckBox.getHeight());
        mTable.row().pad(PADDING);

        // The accept button spans both columns, so it sits centred under the pairs.
        mTable.add(mAcceptButton)
                .colspan(2)
                .width(mAcceptButton.getWidth())
                .height(mAcceptButton.getHeight());

        mStage.addActor(mTable);
    }

    /**
     * An empty field gives GameData.DEFAULT_PLAYER_NAME. Otherwise the text goes through
     * Utils.toCamelCase. The result is also kept in mPlayerName.
     */
    private String getPlayerNameTextArea(){
        String textAreaText = mPlayerNameTextArea.getText();
        if(textAreaText.isEmpty()){
            mPlayerName = GameData.DEFAULT_PLAYER_NAME;
        }else
            mPlayerName = Utils.toCamelCase(textAreaText);

        return mPlayerName;

    }




    @Override
    public void render(float delta) {
        // The screen is cleared to opaque white before the options background is drawn over the
        // full virtual area.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mSpriteBatch.setProjectionMatrix(mCamera.combined);
        mSpriteBatch.begin();

        mSpriteBatch.draw(mGame.assets.optionsBackground, 0, 0, mGame.WIDTH, mGame.HEIGHT);

        mSpriteBatch.end();

        mStage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {
        // The batch and stage are freed on leaving, and show() builds new ones the next time this
        // screen appears.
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
