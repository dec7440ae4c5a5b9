/*
 * Runs one round of a falling-arithmetic-drop game as a libGDX screen. show() builds the stage,
 * keyboard, scores bar, pencil and a start window, and starts paused. Each render() frame, while
 * the round is running, spawns drops on a timer, moves them down and counts any that pass the
 * bottom as wrong, while the on-screen keyboard's Enter button removes drops whose result matches
 * the typed answer and counts them as right. Both counters feed checkGameFinished(), which sets
 * the win or game-over flag, saves the score on a win and rebuilds the window. The window's
 * buttons resume play, restart, go to the next level or leave the screen.
 */
package com.rentetec.playmind.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.rentetec.playmind.AssetsManager;
import com.rentetec.playmind.GameData;
import com.rentetec.playmind.Options.Levels;
import com.rentetec.playmind.Options.Operations;
import com.rentetec.playmind.PlayMindGame;
import com.rentetec.playmind.Utils.DeviceMetrics;
import com.rentetec.playmind.Utils.LanguagesManager;
import com.rentetec.playmind.Utils.MyTextArea;
import com.rentetec.playmind.Utils.SoundsManager;
import com.rentetec.playmind.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A libGDX Screen whose flags mIsGamePaused, mIsGameFinished and mIsGameOver decide whether
 * render() advances the round; the stage is drawn every frame either way.
 */
public class GameScreen implements Screen {

    private PlayMindGame mGame;
    private OrthographicCamera mCamera;
    private SpriteBatch mSpriteBatch;
    private Stage mStage;
    private Window mBoardWindow;
    private Array<ImageTextButton> mDrops;
    private ImageTextButton.ImageTextButtonStyle mDropImageTextButtonStyle;
    private UIStyle mUIStyle;
    private GameData mGameData;

    /**
     * Position of the last drop removed by a right answer, written by the Enter button's listener.
     */
    float mCurrentDropWinX;
    float mCurrentDropWinY;
    /**
     * Seconds added up each running frame in render().
     */
    float dropLoseStateTime;

    private LanguagesManager mLanguageManager;
    /**
     * The pencil picture changes as wrong answers pile up and is reused as the picture inside the
     * end-of-round window.
     */
    private Image mPencilImage;// Pencil state variables
    /**
     * Thresholds of wrong answers that choose the pencil state, built by setupPencilStateValues();
     * setPencilStateImage() reads indices 1 to 4, so it needs at least five entries.
     */
    private List<Integer> mPencilStateValues;
    /**
     * Index of the pencil picture now shown; compared in setPencilStateImage() so the water sound
     * plays only when the state changes.
     */
    private int mCurrentPencilState = 0;
    float dropWinStateTime;
    /**********
     * Game-related stuff
     **********
     */
    private int mCurrentOperation = 0;// Current operation
    private Levels mLevel;// Level object
    private Operations mOperation;// Operation object
    private MyTextArea mUserAnswerTextArea;// User answer Text Area
    private SoundsManager mSoundsManager;

    private int mCurrentLevel = 0;
    private int mCurrentSubLevel = 0;

    /**
     * Time in milliseconds when show() ran; render() shows the time elapsed since then.
     */
    private long mCurrentTime;
    /**
     * Compared with the level's drop interval in render() to decide when to spawn the next drop.
     */
    private long mDropTime;// Time of the last dropped item
    private TextField mTimeTextField;
    private Label mNumPauseClicksLabel;
    private TextField mNumRightTextField;
    private TextField mNumWrongTextField;
    /**
     * Supplies the divisors used to shrink drops and control buttons for the device.
     */
    private DeviceMetrics mDeviceMetrics = new DeviceMetrics();
    private boolean mIsGameFinished = false;
    private boolean mIsGameOver = false;
    /**
     * Starts true so that no drops fall until the play button in the first window is pressed.
     */
    private boolean mIsGamePaused = true;

    /**
     * Divisor applied to each drop's width and height; replaced in show() by the device value.
     */
    private int mDropButtonScale = 2;
    private int mNumRightAnswers = 0;
    private int mNumWrongAnswers = 0;
    /**
     * Pauses left; the pause button hides itself once this reaches 0.
     */
    private int mNumPauseClicks = 3;
    private String mPlayerName = "";

    /**
     * Keeps the level numbers for restarting and for choosing the next level; mCurrentOperation is
     * not set here but read from GameData in show().
     */
    public GameScreen(PlayMindGame game, int operation, int level, int sub_level) {
        mGame = game;
        mOperation = new Operations(operation);
        mLevel = new Levels(level, sub_level);
        mCurrentLevel = level;
        mCurrentSubLevel = sub_level;

    }

    /**
     * Creates every object the screen uses; the setup calls must follow mUIStyle, mSoundsManager
     * and mDrops, which they use, and setupWindow() must come after setupPencilStateValues() and
     * setupScoresTable() because it reads both.
     */
    @Override
    public void show() {

        //set up the mCamera, that maps the "pixel" units to gl coordinates where (0,0) is the bottom left
        mCamera = new OrthographicCamera();
        // Maps the game's fixed width and height onto the camera so the background and drops use
        // the same units on any device.
        mCamera.setToOrtho(false, mGame.WIDTH, mGame.HEIGHT);

        // Analytics and ad calls only go through the action resolver on Android.
        if (Utils.isDeviceAndroid()) {
            mGame.actionResolver.gaSendScreen("Game Screen");
            mGame.actionResolver.hideOrShowSimpleAds(false);
        }

        mSpriteBatch = new SpriteBatch();

        // The Android back key leaves for the levels screen; setCatchBackKey below stops the
        // system from handling the key itself.
        mStage = new Stage() {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    mGame.setScreen(new LevelsScreen(mGame));
                }

                return super.keyDown(keyCode);

            }
        };

        // Player name and current operation come from stored game data, not from the constructor
        // arguments.
        mGameData = new GameData();

        mPlayerName = mGameData.getPlayerName();
        mCurrentOperation = mGameData.getCurrentOperation();

        mLanguageManager = LanguagesManager.getInstance();

        mSoundsManager = new SoundsManager(mGame);

        mDrops = new Array<ImageTextButton>();
        mUIStyle = new UIStyle();

        mNumPauseClicksLabel = new Label("" + mNumPauseClicks, mUIStyle.getLabelStyle(Color.BLACK));
        mNumPauseClicksLabel.setVisible(false);

        dropLoseStateTime = 0;
        dropWinStateTime = 0;

        mCurrentTime = TimeUtils.millis();
        mDropTime = TimeUtils.millis();

        // Replaces the default divisor of 2 with the value for this device before any drop is
        // created.
        mDropButtonScale = mDeviceMetrics.getDropButtonScale();

        // Setup methods
        setupDropImageTextButton();
        setupKeyboard();
        setupPencilImage();
        setupPencilStateValues();
        setupScoresTable();
        // Builds the start window; because mIsGamePaused is true, drops only begin once its play
        // button is pressed.
        setupWindow();

        // Turned back on here because setupWindow() leaves continuous rendering off.
        Gdx.graphics.setContinuousRendering(true);
        Gdx.graphics.requestRendering();

        // Set the input processor
        Gdx.input.setInputProcessor(mStage);

        //Sets Device Back Button as listener
        Gdx.input.setCatchBackKey(true);

    }

    /**
     * Called after every change to a counter. The counters move by one, so the == tests fire at
     * the exact count; a win saves the score and, on Android, submits it, and either ending
     * rebuilds the window with the final scores.
     */
    private void checkGameFinished() {
        // Answers counted after the round has ended change nothing more.
        if (mIsGameFinished || mIsGameOver) return;

        if (getNumRightAnswers() == mLevel.getNumDropsToWin()) {
            mIsGameFinished = true;
        }

        if (getNumWrongAnswers() == mLevel.getNumDropsToLose()) {
            mIsGameOver = true;
        }

        // Insert score into database
        if (mIsGameFinished) {
            insertScore();

            // Submit data to Google Play Games
            if (Utils.isDeviceAndroid()) {
                submitGPGSData();
            }
        }

        if (mIsGameFinished || mIsGameOver) {
            setupWindow();
        }
    }

    private void clearUserAnswerTextArea() {
        mUserAnswerTextArea.setText("");
    }

    /**
     * Text that is not a number makes this return 0, after printing the stack trace.
     */
    private int getFinalUserAnswer() {
        int finalUserAnswer = 0;

        try {
            finalUserAnswer = Integer.parseInt(getUserAnswerText());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return finalUserAnswer;
    }

    /**
     * The saved score time is the text currently shown in the time field, so it stays in whatever
     * format updateTimeTextField() wrote.
     */
    private String getScoreTime() {
        return mTimeTextField.getText();
    }

    private int getNumRightAnswers() {
        return mNumRightAnswers;
    }

    private int getNumWrongAnswers() {
        return mNumWrongAnswers;
    }

    /**
     * Pencil pictures come from the shared assets, one per state index 0 to 4.
     */
    private Texture getPencilStateImage(int state) {
        return mGame.assets.pencilImages.get(state);
    }

    private Texture getPencilStateImageDown(int state) {
        return mGame.assets.pencilImagesDown.get(state);
    }

    private int getPencilStateValue(int value) {
        return mPencilStateValues.get(value);
    }

    /**
     * Gets user answer text
     *
     * @return getUserAnswerText the user answer text
     */
    private String getUserAnswerText() {
        return mUserAnswerTextArea.getText().trim();
    }

    /**
     * Updates the "right/needed" text, for example "3/10", then checks whether the round is over.
     */
    private void increaseRightAnswers() {
        mNumRightAnswers++;
        mNumRightTextField.setText(mNumRightAnswers + "/" + mLevel.getNumDropsToWin());
        mSoundsManager.playDropBurstingSound();

        checkGameFinished();
    }

    /**
     * Besides the "wrong/allowed" text, the new wrong count selects the pencil state.
     */
    private void increaseWrongAnswers() {
        mNumWrongAnswers++;
        mNumWrongTextField.setText(mNumWrongAnswers + "/" + mLevel.getNumDropsToLose());
        setPencilStateImage(mNumWrongAnswers);
        mSoundsManager.playDropFallingSound();

        checkGameFinished();
    }

    /**
     * Stores one score row with the date, player, operation, level and sub-level names and
     * numbers, time text and right count, then raises the stored score count by one.
     */
    private void insertScore() {
        if (mGameData != null) {
            mGameData.insertScore(Utils.getCurrentDate(), mPlayerName, mOperation.getOperationOperatorScore(),
                    mCurrentOperation, mLevel.getLevelNameAbbreviation(), mCurrentLevel,
                    mLevel.getSubLevelNameAbbreviation(), mCurrentSubLevel, getScoreTime(),
                    getNumRightAnswers());

            mGameData.setNumScores(mGameData.getNumScores() + 1);
        }
    }

    /**
     * Checks if user answer is right or wrong
     *
     * @param x      No.  1
     * @param y      No.  2
     * @return boolean if it's true
     */
    private boolean isRightAnswer(int x, int y) {
        return x == y;
    }

    /**
     * Renders a new drop to be displayed on screen
     */
    private void renderDrop() {
        // Both operands are drawn from the level's range.
        int random_1 = Utils.getRandom(mLevel.getMinimum(), mLevel.getMaximum());
        int random_2 = Utils.getRandom(mLevel.getMinimum(), mLevel.getMaximum());

        //Check or correct input if necessary
        if (Utils.isLower(random_1, random_2)) {
            int temp = random_1;
            random_1 = random_2;
            random_2 = temp;
        }

        String operator = mOperation.getOperationOperator();

        //Special case for Division operation
        if (mOperation.getFinalOperation() == 3) {
            if (!Utils.isDivisor(random_1, random_2)) {
                random_2 = Utils.getRightDivisor(random_1, mLevel.isEasy());
            }
        }

        String drop_text = "" + random_1 + operator + random_2;
        int drop_result = mOperation.getOperatorResult(random_1, random_2);

        // The expected result is kept in the button name as text; the Enter button parses it back
        // to compare with the answer.
        ImageTextButton drop = new ImageTextButton(drop_text, mDropImageTextButtonStyle);
        // Rebuilds the button's layout so the sum label sits on a row above the drop picture.
        drop.clearChildren();
        drop.add(drop.getLabel()).row();
        drop.add(drop.getImage());
        drop.setName("" + drop_result);
        drop.setSize(drop.getWidth() / mDropButtonScale, drop.getHeight() / mDropButtonScale);
        // The x range keeps the whole drop inside the screen width, and y starts at the top edge;
        // render() then moves it down.
        drop.setPosition(MathUtils.random(0, mGame.WIDTH - drop.getWidth()), mGame.HEIGHT);

        mDrops.add(drop);
        mStage.addActor(drop);

        // Puts the drop behind the other actors, so the keyboard, scores and window stay on top of
        // it.
        drop.setZIndex(0);
    }

    /**
     * Removes drop from screen
     *
     * @param drop the image button to be removed
     */
    private void removeDrop(ImageTextButton drop) {
        drop.remove();
        mDrops.removeValue(drop, true);
    }

    /**
     * Does nothing when the answer is empty; otherwise drops the last character, for example "125"
     * becomes "12".
     */
    private void removeTextAreaLastDigit() {
        if (!getUserAnswerText().isEmpty()) {
            int length = (getUserAnswerText().length() - 1);
            String userAnswer = getUserAnswerText().substring(0, length);
            mUserAnswerTextArea.setText(userAnswer);
        }
    }

    /**
     * Sets up the drop image text button
     */
    private void setupDropImageTextButton() {
        BitmapFont bitmapFont = new BitmapFont();
        bitmapFont.getData().setScale(2, 2);
        // The drops use mUIStyle's font, not this one, so its texture is released at once.
        bitmapFont.dispose();

        mDropImageTextButtonStyle = new ImageTextButton.ImageTextButtonStyle();
        mDropImageTextButtonStyle.imageUp = new SpriteDrawable(new Sprite(mGame.assets.dropImage));
        mDropImageTextButtonStyle.font = mUIStyle.getBitmapFont();
        mDropImageTextButtonStyle.fontColor = Color.valueOf("#013a65");
    }

    /**
     * Sets pencil state image
     *
     * @param wrongAnswers int The current number of wrongAnswers
     */
    private void setPencilStateImage(int wrongAnswers) {
        int pencil_state;
        int start = 0;

        if (wrongAnswers <= getPencilStateValue(start + 1)) {
            pencil_state = 0;
        } else if (wrongAnswers <= getPencilStateValue(start + 2)) {
            pencil_state = 1;
        } else if (wrongAnswers <= getPencilStateValue(start + 3)) {
            pencil_state = 2;
        } else if (wrongAnswers <= getPencilStateValue(start + 4)) {
            pencil_state = 3;
        } else {
            pencil_state = 4;
        }

        // The water sound marks only a change of state, not every wrong answer.
        if (mCurrentPencilState != pencil_state) {
            mSoundsManager.playWaterSound();

            mCurrentPencilState = pencil_state;
        }

        final Texture pencilDownTexture = getPencilStateImageDown(pencil_state);
        mPencilImage.setDrawable(new SpriteDrawable(new Sprite(pencilDownTexture)));

        final Texture pencilTexture = getPencilStateImage(pencil_state);

        // Restore the regular pencil image after a short delay. libGDX's one shared timer runs the
        // task on the render thread.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                mPencilImage.setDrawable(new SpriteDrawable(new Sprite(pencilTexture)));
            }
        }, 0.3f);
    }

    /**
     * Sets up Keyboard buttons
     */
    private void setupKeyboard() {
        int keyboard_button_x = mGame.INITIAL_POSITION_X;
        int keyboard_button_y = mGame.INITIAL_POSITION_Y;
        int rows_break = mGame.KEYBOARD_BUTTONS_NUM_COLS;
        int rows = 0;
        // The answer field takes at most eight characters.
        int textarea_max_length = 8;

        //Sets up the answer Text Area
        final TextField.TextFieldStyle textAreaStyle = mUIStyle.getTextAreaFieldStyle();
        mUserAnswerTextArea = new MyTextArea("", textAreaStyle);
        mUserAnswerTextArea.setMaxLength(textarea_max_length);
        mUserAnswerTextArea.setSize(mGame.USER_ANSWER_WIDTH, mGame.KEYBOARD_BUTTON_HEIGHT);
        mUserAnswerTextArea.setPosition(mGame.INITIAL_POSITION_X, mGame.USER_ANSWER_Y);

        mStage.addActor(mUserAnswerTextArea);

        //Sets up the clear answer text area button
        ImageButton.ImageButtonStyle clear_image_button_style = new ImageButton.ImageButtonStyle();
        clear_image_button_style.imageUp = new SpriteDrawable(new Sprite(mGame.assets.userAnswerClear));
        clear_image_button_style.imageDown = new SpriteDrawable(new Sprite(mGame.assets.userAnswerClearDown));

        ImageButton clear_image_button = new ImageButton(clear_image_button_style);
        clear_image_button.setPosition(mGame.CLEAR_BUTTON_POSITION_X, mGame.USER_ANSWER_Y);
        clear_image_button.setSize(mGame.KEYBOARD_BUTTON_WIDTH / 2, mGame.KEYBOARD_BUTTON_HEIGHT);
        // Deletes only the last character, not the whole answer.
        clear_image_button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                removeTextAreaLastDigit();
            }

        });

        mStage.addActor(clear_image_button);

        //Sets up the number buttons
        for (int i = 0; i < mGame.assets.keyboard_values.length; i++) {
            // Copied to a final local so each listener appends its own key value.
            final int key = i;
            ImageButton.ImageButtonStyle image_button_style = new ImageButton.ImageButtonStyle();
            image_button_style.imageUp = new SpriteDrawable(new Sprite(mGame.assets.keyboard_numbers.get(i)));
            image_button_style.imageDown = new SpriteDrawable(new Sprite(mGame.assets.keyboard_numbers_down.get(i)));

            ImageButton key_board_button = new ImageButton(image_button_style);
            key_board_button.setSize(mGame.KEYBOARD_BUTTON_WIDTH, mGame.KEYBOARD_BUTTON_HEIGHT);
            key_board_button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Appends the key value to the trimmed answer and right-aligns the text.
                    String userAnswer = getUserAnswerText().concat("" + mGame.assets.keyboard_values[key]);
                    mUserAnswerTextArea.setAlignment(Align.right);
                    mUserAnswerTextArea.setText(userAnswer);

                    mSoundsManager.playKeySound();
                }

            });

            // Starts a new row when the row is full. With three columns, key 3 gives (3 + 1) / 3 =
            // 1 row down and key 6 gives 7 / 3 = 2 rows down, moving y by that many key heights.
            if (rows == rows_break) {
                keyboard_button_x = mGame.INITIAL_POSITION_X;
                keyboard_button_y = mGame.INITIAL_POSITION_Y - (mGame.KEYBOARD_BUTTON_HEIGHT * ((i + 1) / rows_break));
                rows = 0;
            }
            key_board_button.setPosition(keyboard_button_x, keyboard_button_y);

            keyboard_button_x += mGame.KEYBOARD_BUTTON_WIDTH;

            mStage.addActor(key_board_button);
            rows++;
        }

        //Sets up the Enter button
        ImageButton.ImageButtonStyle enter_image_button_style = new ImageButton.ImageButtonStyle();
        enter_image_button_style.imageUp = new SpriteDrawable(new Sprite(mGame.assets.enterImage));
        enter_image_button_style.imageDown = new SpriteDrawable(new Sprite(mGame.assets.enterImageDown));

        ImageButton enterImageButton = new ImageButton(enter_image_button_style);
        enterImageButton.setSize(mGame.KEYBOARD_BUTTON_WIDTH * 2, mGame.KEYBOARD_BUTTON_HEIGHT);
        // Uses the x and y left after the last number key, so Enter continues the last row at
        // twice the key width.
        enterImageButton.setPosition(keyboard_button_x, keyboard_button_y);
        enterImageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Iterates over a copy because removeDrop() changes mDrops; every drop whose
                // result equals the answer is removed and counted, so one answer can clear several
                // drops.
                if (!getUserAnswerText().isEmpty()) {
                    for (ImageTextButton item : new Array<ImageTextButton>(mDrops)) {
                        int drop_result = Integer.parseInt(item.getName());

                        if (isRightAnswer(drop_result, getFinalUserAnswer())) {
                            mCurrentDropWinX = item.getX();
                            mCurrentDropWinY = item.getY();
                            removeDrop(item);
                            increaseRightAnswers();
                        }
                    }
                }

                // The answer is cleared whether or not any drop matched.
                clearUserAnswerTextArea();
            }

        });

        mStage.addActor(enterImageButton);
    }

    /**
     * Sets the pencil image
     */
    private void setupPencilImage() {
        mPencilImage = new Image(mGame.assets.pencilImages.get(0));
        mPencilImage.setSize(mGame.PENCIL_WIDTH, mGame.PENCIL_HEIGHT);
        mPencilImage.setPosition(mGame.WIDTH - mPencilImage.getWidth(), 0);

        mStage.addActor(mPencilImage);
    }

    /**
     * Sets up top scores table
     */
    private void setupScoresTable() {
        int scale = mDeviceMetrics.getControlButtonsScale();
        int spacing = 5;
        int numCells = 7;
        // Each cell gets a seventh of the width less the spacing; a width of 700 gives cells 95
        // wide.
        float cell_width = (mGame.WIDTH / numCells) - spacing;

        //Create the image views
        Image clock_image = new Image(mGame.assets.clockImage);
        clock_image.setSize(clock_image.getWidth() / scale, clock_image.getHeight() / scale);

        Image thumbs_up_image = new Image(mGame.assets.correctImage);
        // The right and wrong icons are scaled down twice as much as the clock and pause button.
        thumbs_up_image.setSize(thumbs_up_image.getWidth() / (scale * 2), thumbs_up_image.getHeight() / (scale * 2));

        Image thumbs_down_image = new Image(mGame.assets.incorrectImage);
        thumbs_down_image.setSize(thumbs_down_image.getWidth() / (scale * 2), thumbs_down_image.getHeight() / (scale * 2));

        //Create image buttons
        ImageButton.ImageButtonStyle pause_image_button_style = new ImageButton.ImageButtonStyle();
        pause_image_button_style.imageUp = new SpriteDrawable(new Sprite(mGame.assets.pauseImage));
        pause_image_button_style.imageDown = new SpriteDrawable(new Sprite(mGame.assets.pauseImageDown));

        final ImageButton pauseImageButton = new ImageButton(pause_image_button_style);
        pauseImageButton.setSize(mGame.assets.pauseImage.getWidth() / scale, mGame.assets.pauseImage.getHeight() / scale);
        pauseImageButton.addListener(new ClickListener() {
            @Override

            public void clicked(InputEvent event, float x, float y) {
                // Each press spends one pause; at 0 the button is hidden, so with the start value
                // of 3 the round can be paused three times.
                mNumPauseClicks--;
                mNumPauseClicksLabel.setText("" + mNumPauseClicks);

                if (mNumPauseClicks == 0) {
                    pauseImageButton.setVisible(false);
                    mNumPauseClicksLabel.setText("");
                }

                if (Utils.isDeviceAndroid()) {
                    mGame.actionResolver.gaSendScreen("Pause Screen");
                }

                // Stop sound from playing
                mSoundsManager.pauseGameBackgroundMusic();

                // Shows the pause window, stops the round in render() and turns continuous
                // rendering off so frames are drawn only on request.
                setupWindow();
                mIsGamePaused = true;

                Gdx.graphics.setContinuousRendering(false);
                Gdx.graphics.requestRendering();
            }

        });

        //Create the text fields
        TextField.TextFieldStyle time_text_field_style = mUIStyle.getTextFieldStyle(Color.BLACK);
        mTimeTextField = new TextField("0:00", time_text_field_style);

        // Counters start as "0/needed" and "0/allowed"; the increase methods keep this format.
        String emptyScoreRight = "0/" + mLevel.getNumDropsToWin();
        TextField.TextFieldStyle right_text_field_style = mUIStyle.getTextFieldStyle(Color.BLACK);
        mNumRightTextField = new TextField(emptyScoreRight, right_text_field_style);

        String emptyScoreWrong = "0/" + mLevel.getNumDropsToLose();
        TextField.TextFieldStyle wrong_text_field_style = mUIStyle.getTextFieldStyle(Color.BLACK);
        mNumWrongTextField = new TextField(emptyScoreWrong, wrong_text_field_style);

        //Set up table
        Table scoresTable = new Table();
        scoresTable.center().top();
        scoresTable.setFillParent(true);

        //Add scores widgets to table
        scoresTable.add(clock_image).width(cell_width).height(cell_width).space(spacing);
        scoresTable.add(mTimeTextField).width(cell_width).space(spacing);
        scoresTable.add(pauseImageButton).width(cell_width).height(cell_width).space(spacing);
        scoresTable.add(thumbs_up_image).width(cell_width).height(cell_width).space(spacing);
        scoresTable.add(mNumRightTextField).width(cell_width).space(spacing);
        scoresTable.add(thumbs_down_image).width(cell_width).height(cell_width).space(spacing);
        scoresTable.add(mNumWrongTextField).width(cell_width).space(spacing);

        mStage.addActor(scoresTable);

    }

    /**
     * Sets up pencil state values
     */
    private void setupPencilStateValues() {
        mPencilStateValues = new ArrayList<Integer>();

        int num_moods = mGame.assets.pencilImages.size;
        int range = mLevel.getNumDropsToLose() / num_moods;

        for (int i = 0; i < mLevel.getNumDropsToLose(); i += range) {
            mPencilStateValues.add(i);
        }
    }

    /**
     * Sets up game window
     */
    private void setupWindow() {
        if (Utils.isDeviceAndroid()) {
            mGame.actionResolver.hideOrShowSimpleAds(true);
        }

        int image_button_cols = 3;
        int scale = mDeviceMetrics.getControlButtonsScale();
        int spacing = 2;
        int padding = 1;

        Image thumbsUpImage = new Image(mGame.assets.correctImage);
        thumbsUpImage.setSize(thumbsUpImage.getWidth() / (scale * 2), thumbsUpImage.getHeight() / (scale * 2));

        Image thumbsDownImage = new Image(mGame.assets.incorrectImage);
        thumbsDownImage.setSize(thumbsDownImage.getWidth() / (scale * 2), thumbsDownImage.getHeight() / (scale * 2));

        //Sets home image button
        ImageButton.ImageButtonStyle home_image_button_style = new ImageButton.ImageButtonStyle();
        home_image_button_style.imageUp = new SpriteDrawable(new Sprite(mGame.assets.homeImage));
        home_image_button_style.imageDown = new SpriteDrawable(new Sprite(mGame.assets.homeImageDown));

        final ImageButton homeImageButton = new ImageButton(home_image_button_style);
        homeImageButton.setSize(mGame.assets.homeImage.getWidth() / scale, mGame.assets.homeImage.getHeight() / scale);
        homeImageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Each navigation button replaces this screen with a new one.
                mGame.setScreen(new HomeScreen(mGame));
            }
        });

        //Sets levels image button
        ImageButton.ImageButtonStyle levels_image_button_style = new ImageButton.ImageButtonStyle();
        levels_image_button_style.imageUp = new SpriteDrawable(new Sprite(mGame.assets.levelsImage));
        levels_image_button_style.imageDown = new SpriteDrawable(new Sprite(mGame.assets.levelsImageDown));

        final ImageButton levelsImageButton = new ImageButton(levels_image_button_style);
        levelsImageButton.setSize(mGame.assets.levelsImage.getWidth() / scale, mGame.assets.levelsImage.getHeight() / scale);
        levelsImageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.setScreen(new LevelsScreen(mGame));
            }
        });

        //Sets play image button
        ImageButton.ImageButtonStyle play_image_button_style = new ImageButton.ImageButtonStyle();
        play_image_button_style.imageUp = new SpriteDrawable(new Sprite(mGame.assets.playImage));
        play_image_button_style.imageDown = new SpriteDrawable(new Sprite(mGame.assets.playImageDown));

        final ImageButton playImageButton = new ImageButton(play_image_button_style);
        playImageButton.setSize(mGame.assets.playImage.getWidth() / scale, mGame.assets.playImage.getHeight() / scale);
        // Hides the window, restarts the music, stops the end sounds, clears the pause flag and
        // turns continuous rendering back on so render() advances the round.
        playImageButton.addListener(new ClickListener() {
            @Override

            public void clicked(InputEvent event, float x, float y) {
                if (Utils.isDeviceAndroid()) {
                    mGame.actionResolver.hideOrShowSimpleAds(false);
                }

                mBoardWindow.setVisible(false);
                mSoundsManager.playGameBackgroundMusic();
                mSoundsManager.stopGameOverSound();
                mSoundsManager.stopGameWinSound();

                mIsGamePaused = false;

                Gdx.graphics.setContinuousRendering(true);
                Gdx.graphics.requestRendering();

            }

        });

        //Sets back button
        ImageButton.ImageButtonStyle back_button_style = new ImageButton.ImageButtonStyle();
        back_button_style.imageUp = new SpriteDrawable(new Sprite(mGame.assets.backImage));
        back_button_style.imageDown = new SpriteDrawable(new Sprite(mGame.assets.backImageDown));

        ImageButton backImageButton = new ImageButton(back_button_style);
        backImageButton.setSize(mGame.assets.backImage.getWidth() / scale, mGame.assets.backImage.getHeight() / scale);
        backImageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Utils.isDeviceAndroid()) {
                    mGame.actionResolver.hideOrShowSimpleAds(false);
                }
                // Starts the same operation, level and sub-level again with a new screen.
                mGame.setScreen(new GameScreen(mGame, mCurrentOperation, mCurrentLevel, mCurrentSubLevel));
            }

        });

        //Sets next button
        ImageButton.ImageButtonStyle next_button_style = new ImageButton.ImageButtonStyle();
        next_button_style.imageUp = new SpriteDrawable(new Sprite(mGame.assets.nextImage));
        next_button_style.imageDown = new SpriteDrawable(new Sprite(mGame.assets.nextImageDown));

        ImageButton nextImageButton = new ImageButton(next_button_style);
        nextImageButton.setSize(mGame.assets.nextImage.getWidth() / scale, mGame.assets.nextImage.getHeight() / scale);
        nextImageButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Moves to the next sub-level, wrapping to sub-level 0 of the next level after
                // sub-level 3 and staying at level 3, sub-level 3 once the last one is reached.
                // Level 1, sub-level 3 gives level 2, sub-level 0; level 3, sub-level 3 gives
                // level 3, sub-level 3 again.
                int level_next = mCurrentLevel;
                int sub_level_next = mCurrentSubLevel + 1;

                // Max Number of SubLevels per Level
                int max_num_sub_levels = 3;

                if (sub_level_next > max_num_sub_levels) {
                    level_next = mCurrentLevel + 1;
                    sub_level_next = 0;
                }

                int max_levels = 3;

                if (level_next > max_levels) {
                    level_next = max_levels;
                    sub_level_next = max_num_sub_levels;
                }

                if (Utils.isDeviceAndroid()) {
                    mGame.actionResolver.hideOrShowSimpleAds(false);
                }

                mGame.setScreen(new GameScreen(mGame, mCurrentOperation, level_next, sub_level_next));
                mCurrentLevel = level_next;
                mCurrentSubLevel = sub_level_next;
            }
        });

        //Sets up game board window

        mBoardWindow = new Window("", AssetsManager.skin);
        mBoardWindow.setBackground(new SpriteDrawable(new Sprite(mGame.assets.windowBackground)));
        // The window nearly fills the screen and is centred.
        mBoardWindow.setSize(mGame.WIDTH - spacing, mGame.HEIGHT - spacing);
        mBoardWindow.setPosition((mGame.WIDTH - mBoardWindow.getWidth()) / 2, (mGame.HEIGHT - mBoardWindow.getHeight()) / 2);

        //Add player name
        if (mIsGameOver == false && mIsGameFinished == false) {
            TextField playerNameTextField = mUIStyle.getWindowStyle(mPlayerName, false);
            TextField levelNameTextField = mUIStyle.getWindowStyle(mLevel.getLevelName(true) + " " + mLevel.getSubLevelName(), false);
            TextField gameWinTextField = mUIStyle.getWindowStyle(mLanguageManager.getString("game_win_with") + mLevel.getNumDropsToWin(), false);

            mBoardWindow.add(playerNameTextField).width(mBoardWindow.getWidth() / 2).colspan(image_button_cols);
            mBoardWindow.row().pad(padding);
            mBoardWindow.add(levelNameTextField).width(mBoardWindow.getWidth() / 2).colspan(image_button_cols);
            mBoardWindow.row().pad(padding);
            mBoardWindow.add(gameWinTextField).width(mBoardWindow.getWidth() / 2).colspan(image_button_cols);
            mBoardWindow.row().pad(padding);
            mBoardWindow.add(thumbsUpImage).width(thumbsUpImage.getWidth()).height(thumbsUpImage.getHeight()).colspan(image_button_cols);
            mBoardWindow.row().pad(padding);
        }

        //Add final scores
        float time_width_percentage = 0;
        float image_width_percentage = 0;

        // A win gives the time text half the window width and a loss 40 percent; each icon takes
        // 15 percent.
        if (mIsGameFinished) {
            time_width_percentage = 0.5f;
            image_width_percentage = 0.15f;
        }

        if (mIsGameOver) {
            time_width_percentage = 0.4f;
            image_width_percentage = 0.15f;
        }


        if (mIsGameFinished || mIsGameOver) {
            TextField finalRightAnswers = mUIStyle.getWindowStyle(getNumRightAnswers() + "", false);
            TextField finalWrongAnswers = mUIStyle.getWindowStyle(getNumWrongAnswers() + "", false);
            TextField scoreTime = mUIStyle.getWindowStyle(getScoreTime(), true);

            float time_width = time_width_percentage * mBoardWindow.getWidth();
            float image_width = image_width_percentage * mBoardWindow.getWidth();
            float answers_width = 0.4f * mBoardWindow.getWidth();

            mBoardWindow.add(scoreTime).width(time_width).left();
            mBoardWindow.add(thumbsUpImage).width(image_width).height(image_width);
            mBoardWindow.add(finalRightAnswers).width(image_width).left();
            mBoardWindow.add(thumbsDownImage).width(image_width).height(image_width);
            mBoardWindow.add(finalWrongAnswers).width(answers_width);
            mBoardWindow.row().pad(padding);

            //Sets up drawn pencil
            int pencilDrawnNumber = 0;

            // A win shows pencil picture 0 and a loss the last pencil picture.
            if (mIsGameFinished == false) {
                pencilDrawnNumber = mPencilStateValues.size() - 1;
            }

            mPencilImage.setDrawable(new SpriteDrawable(new Sprite(getPencilStateImage(pencilDrawnNumber))));
            // The same pencil actor is moved into the window's layout.
            mBoardWindow.add(mPencilImage).width(mGame.PENCIL_WIDTH).height(mGame.PENCIL_HEIGHT).colspan(image_button_cols + 2);
            mBoardWindow.row().pad(padding);

        }

        //Add Home, Levels and Play/Back Image Buttons

        float control_button_width = mBoardWindow.getWidth() * 0.2f;

        // Start or pause: home, levels and play. Game over: home, levels and restart. Win: home,
        // levels, restart and next.
        if (!mIsGameOver && !mIsGameFinished) {
            mBoardWindow.add(homeImageButton).width(control_button_width).height(control_button_width);
            mBoardWindow.add(levelsImageButton).width(control_button_width).height(control_button_width);
            mBoardWindow.add(playImageButton).width(control_button_width).height(control_button_width);
        }

        if (mIsGameOver) {
            mBoardWindow.add(homeImageButton).width(control_button_width).height(control_button_width).colspan(image_button_cols - 1).right();
            mBoardWindow.add(levelsImageButton).width(control_button_width).height(control_button_width);
            mBoardWindow.add(backImageButton).width(control_button_width).height(control_button_width).colspan(image_button_cols - 1).left();
        }

        if (mIsGameFinished) {
            mBoardWindow.add(homeImageButton).width(control_button_width).height(control_button_width).right();
            mBoardWindow.add(levelsImageButton).width(control_button_width).height(control_button_width);
            mBoardWindow.add(backImageButton).width(control_button_width).height(control_button_width);
            mBoardWindow.add(nextImageButton).width(control_button_width).height(control_button_width).colspan(image_button_cols - 1).left();

        }

        mStage.addActor(mBoardWindow);


        // Sound related stuff
        mSoundsManager.stopGameBackgroundMusic();

        if (mIsGameFinished == true) {
            if (Utils.isDeviceAndroid()) {
                mGame.actionResolver.gaSendScreen("Game Finished Screen");
            }
            mSoundsManager.playGameWinSound();
        }

        if (mIsGameOver == true) {
            if (Utils.isDeviceAndroid()) {
                mGame.actionResolver.gaSendScreen("Game Over Screen");
            }
            mSoundsManager.playGameOverSound();
        }

        // Only redraws on request while the window is open; render() checks this before advancing
        // the round.
        Gdx.graphics.setContinuousRendering(false);
        Gdx.graphics.requestRendering();
    }

    /**
     * Submits GPGS Data (Scores and Achievements)
     */
    private void submitGPGSData() {
        if (mGame.actionResolver.getSignedInGPGS()) {
            mGame.actionResolver.submitScoreGPGS(getNumRightAnswers());

            // Check achievements
            if (mCurrentOperation == 0 && mCurrentLevel == 0 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_01");
            } else if (mCurrentOperation == 0 && mCurrentLevel == 1 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_02");
            } else if (mCurrentOperation == 0 && mCurrentLevel == 2 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_03");
            } else if (mCurrentOperation == 0 && mCurrentLevel == 3 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_04");
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_05");
            } else if (mCurrentOperation == 1 && mCurrentLevel == 0 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_06");
            } else if (mCurrentOperation == 1 && mCurrentLevel == 1 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_07");
            } else if (mCurrentOperation == 1 && mCurrentLevel == 2 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_08");
            } else if (mCurrentOperation == 1 && mCurrentLevel == 3 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_09");
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_10");
            } else if (mCurrentOperation == 2 && mCurrentLevel == 0 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_11");
            } else if (mCurrentOperation == 2 && mCurrentLevel == 1 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_12");
            } else if (mCurrentOperation == 2 && mCurrentLevel == 2 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_13");
            } else if (mCurrentOperation == 2 && mCurrentLevel == 3 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_14");
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_15");
            } else if (mCurrentOperation == 3 && mCurrentLevel == 0 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_16");
            } else if (mCurrentOperation == 3 && mCurrentLevel == 1 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_17");
            } else if (mCurrentOperation == 3 && mCurrentLevel == 2 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_18");
            } else if (mCurrentOperation == 3 && mCurrentLevel == 3 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_19");
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_20");
            } else if (mCurrentOperation == 4 && mCurrentLevel == 0 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_21");
            } else if (mCurrentOperation == 4 && mCurrentLevel == 1 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_22");
            } else if (mCurrentOperation == 4 && mCurrentLevel == 2 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_23");
            } else if (mCurrentOperation == 4 && mCurrentLevel == 3 && mCurrentSubLevel == 3) {
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_24");
                mGame.actionResolver.unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_25");
            }
        }
    }

    /**
     * Writes the elapsed milliseconds as time text through Utils.getTotalTime.
     */
    private void updateTimeTextField(long miliseconds) {
        String timeText = Utils.getTotalTime(miliseconds);

        mTimeTextField.setText(timeText);
    }

    /**
     * Clears to white and draws the background. Only while the round runs and continuous rendering
     * is on does it spawn drops, move them and update the clock; the stage is always drawn last so
     * the widgets sit above the background.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mCamera.update();
        mSpriteBatch.setProjectionMatrix(mCamera.combined);

        mSpriteBatch.begin();
        mSpriteBatch.draw(mGame.assets.gameBackground, 0, 0, mGame.WIDTH, mGame.HEIGHT);// draw background
        mSpriteBatch.end();

        if (mIsGameFinished == false && mIsGameOver == false && mIsGamePaused == false) {
            if (Gdx.graphics.isContinuousRendering()) {
                // Draw drop
                if (TimeUtils.millis() - mDropTime > mLevel.getDropsRenderingTime()) {
                    renderDrop();
                    mDropTime = TimeUtils.millis();
                }

                // Add Time
                dropLoseStateTime += Gdx.graphics.getDeltaTime();
                dropWinStateTime += Gdx.graphics.getDeltaTime();

                // Iterates over a copy because removeDrop() changes mDrops. Each drop moves down
                // by the level speed per frame, not per second, and one that passes below y = 0
                // counts as a wrong answer.
                for (ImageTextButton drop : new Array<ImageTextButton>(mDrops)) {
                    drop.setY(drop.getY() - mLevel.getDropsSpeed());

                    if (drop.getY() < 0) {
                        removeDrop(drop);
                        increaseWrongAnswers();
                    }
                }

                // Update time
                long currentMiliseconds = TimeUtils.millis() - mCurrentTime;
                updateTimeTextField(currentMiliseconds);
            }
        }


        //Draw text fields, image buttons, etc...
        mStage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * libGDX calls hide() when another screen is set, so leaving this screen stops the music and
     * releases the batch and stage.
     */
    @Override
    public void hide() {
        mSoundsManager.stopGameBackgroundMusic();
        dispose();
    }

    @Override
    public void pause() {
        // Pausing the app stops the music, and resume() restarts it whether or not the round was
        // running.
        mSoundsManager.stopGameBackgroundMusic();
    }

    @Override
    public void resume() {
        mSoundsManager.playGameBackgroundMusic();
    }

    /**
     * Releases only the sprite batch and the stage made in show(); the textures belong to the
     * shared assets.
     */
    @Override
    public void dispose() {
        mSpriteBatch.dispose();
        mStage.dispose();
    }
}
