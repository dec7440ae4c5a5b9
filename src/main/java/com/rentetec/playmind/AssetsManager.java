/*
 * Loads every texture, sound, music track and the UI skin the screens draw and play, keeps them in
 * public instance fields and a few static ones, and frees them again. loadAssets must run once
 * before anything reads these fields or the keyboard size getters; disposeAssets afterwards
 * releases them, and calling it first dereferences null fields. Most image sets are built in loops
 * from the small value tables, so each image Array and its matching _down Array stay
 * index-aligned. Level image paths depend on the current language code and keyboard paths on the
 * density text from Utils.
 */
package com.rentetec.playmind;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.rentetec.playmind.Utils.LanguagesManager;
import com.rentetec.playmind.Utils.Utils;

public class AssetsManager {

    // GAME IMAGES
    public Array<Texture> dropImagesLose = new Array<>();
    /**
     * Filled in the same loop as dropImagesLose, so index i of each holds drop_win_i and
     * drop_lose_i for drop_values[i].
     */
    public Array<Texture> dropImagesWin = new Array<>();
    /**
     * Index i holds the texture for digit keyboard_values[i], not digit i: index 0 is key 7 and
     * index 9 is key 0; keyboard_numbers_down follows the same order.
     */
    public Array<Texture> keyboard_numbers = new Array<>();
    public Array<Texture> keyboard_numbers_down = new Array<>();
    /**
     * Chosen by the language code read during loadAssets; changing the language afterwards does
     * not reload these textures.
     */
    public Array<Texture> levelImages = new Array<>();
    /**
     * One entry per operation_values entry, five in all, aligned by index with
     * operationImagesDown.
     */
    public Array<Texture> operationImages = new Array<>();
    public Array<Texture> operationImagesDown = new Array<>();
    /**
     * Five pencil textures from pencil_values, aligned by index with pencilImagesDown.
     */
    public Array<Texture> pencilImages = new Array<>();
    public Array<Texture> pencilImagesDown = new Array<>();
    /**
     * These five Arrays are filled in one loop, so index i in each is a different state image of
     * the same sub level number.
     */
    public Array<Texture> subLevelImagesLocked = new Array<>();
    public Array<Texture> subLevelImagesOpen = new Array<>();
    public Array<Texture> subLevelImagesOpenDown = new Array<>();
    public Array<Texture> subLevelImagesPassed = new Array<>();
    public Array<Texture> subLevelImagesPassedDown = new Array<>();
    /**
     * Paired single textures hold the normal image first and the pressed (_down file) image
     * second.
     */
    public Texture achievementsImage, achievementsImageDown;
    /**
     * backImage comes from the game folder and backLevelsImage from the levels folder, so the two
     * back buttons can look different.
     */
    public Texture backImage, backImageDown;
    public Texture backLevelsImage, backLevelsImageDown;
    public Texture clockImage;
    public Texture correctImage;
    public Texture dropImage;
    public Texture enterImage, enterImageDown;
    public Texture gameBackground;
    public Texture homeBackground;
    public Texture homeImage, homeImageDown;
    public Texture incorrectImage;
    public Texture leaderboardsImage, leaderboardsImageDown;
    public Texture levelsBackground;
    public Texture levelsImage, levelsImageDown;
    public Texture nextImage, nextImageDown;
    public Texture optionsBackground;
    public Texture optionsImage, optionsImageDown;
    public Texture pauseImage, pauseImageDown;
    public Texture playImage, playImageDown;
    public Texture scoresBackground;
    public Texture scoresImage, scoresImageDown;
    public Texture splashBackground;
    public Texture userAnswerClear, userAnswerClearDown;
    public Texture windowBackground;
    // GAME SOUNDS MUSIC
    public Music gameBackgroundMusic;
    public Sound dropBurstingSound;
    public Sound dropFallingSound;
    public Sound keySound;
    public Sound gameOverSound;
    public Sound gameWinSound;
    public Sound waterSound;
    /**
     * Music streams from its file while playing, whereas each Sound is loaded fully into memory,
     * which is why only the two longer background tracks use Music.
     */
    public Music initBackgroundMusic;
    /**
     * These tables only supply the numbers joined into file names and set how many files each loop
     * opens; a number with no matching file makes the Texture constructor throw during loadAssets.
     */
    public int drop_values[] = {0, 1, 2, 3};
    /**
     * The order here fixes the order of keyboard_numbers and keyboard_numbers_down, and element 0
     * is the key whose size the getters report.
     */
    public int keyboard_values[] = {7, 8, 9, 4, 5, 6, 1, 2, 3, 0};
    public int level_values[] = {0, 1, 2, 3};
    public int operation_values[] = {0, 1, 2, 3, 4};
    public int pencil_values[] = {0, 1, 2, 3, 4};
    public int sub_level_values[] = {0, 1, 2, 3};
    /**
     * Set at the start of loadAssets and null before it.
     */
    private LanguagesManager mLanguageManager;
    /**
     * Used only for loop-built paths; the fixed paths spell out their own extension, and the
     * options and splash backgrounds are .jpg.
     */
    private String EXTENSION = ".png";

    /**
     * Static, so it is shared by every instance and reachable without one; each loadAssets call
     * replaces it and disposeAssets disposes whichever skin was loaded last.
     */
    public static Skin skin;

    /**
     * Static like skin, so screens can read these three textures through the class, and a later
     * loadAssets or disposeAssets on any instance affects every reader.
     */
    public static Texture checkBoxOn, checkBoxOff, textareaBackground;

    /**
     * Each asset is created synchronously, so the call blocks until every file is read. Steps
     * depend on earlier ones only where a path does: the language manager is fetched before the
     * level paths and dpi before the keyboard, clear and enter paths. The Arrays are appended to,
     * never cleared, so a second call adds another set after the first and index 0 still points at
     * the first set.
     */
    public void loadAssets () {

        // Load Language Manager
        mLanguageManager = LanguagesManager.getInstance();
        // GAME Background
        gameBackground = new Texture(Gdx.files.internal("data/Images/game/game_background.png"));
        // HOME SCREEN Background
        homeBackground = new Texture(Gdx.files.internal("data/Images/home/home_background.png"));
        // LEVELS SCREEN Background
        levelsBackground = new Texture(Gdx.files.internal("data/Images/levels/levels_background.png"));
        // OPTIONS SCREEN Background
        optionsBackground = new Texture(Gdx.files.internal("data/Images/options/options_background.jpg"));
        // SCORES SCREEN Background
        scoresBackground = new Texture(Gdx.files.internal("data/Images/scores/scores_background.png"));
        // Splash Background
        splashBackground = new Texture(Gdx.files.internal("data/Images/splash/splash.jpg"));
        // Window Background (pop - up)
        windowBackground = new Texture(Gdx.files.internal("data/Images/game/window_background.png"));

        // Stored in the static fields, unlike the other single textures, so they are shared across
        // instances.
        checkBoxOn = new Texture(Gdx.files.internal("data/Images/options/checkbox_on.png"));
        checkBoxOff = new Texture(Gdx.files.internal("data/Images/options/checkbox_off.png"));
        textareaBackground = new Texture(Gdx.files.internal("data/Images/options/textarea_background.png"));

        // Correct Image
        correctImage = new Texture(Gdx.files.internal("data/Images/game/correct.png"));
        // Incorrect Image
        incorrectImage = new Texture(Gdx.files.internal("data/Images/game/incorrect.png"));

        // Operation Images
        for (int i = 0; i < operation_values.length; i++) {
            // For operation_values[0] the paths are data/Images/home/operation_0.png and
            // data/Images/home/operation_0_down.png.
            String operation_path = "data/Images/home/" + "operation_" + operation_values[i] + EXTENSION;
            String operation_down_path = "data/Images/home/" + "operation_" + operation_values[i] + "_down" + EXTENSION;
            Texture operation = new Texture(Gdx.files.internal(operation_path));
            Texture operation_down = new Texture(Gdx.files.internal(operation_down_path));
            operationImages.add(operation);
            operationImagesDown.add(operation_down);
        }
        // Achievements Image
        achievementsImage = new Texture(Gdx.files.internal("data/Images/home/achievements.png"));
        achievementsImageDown = new Texture(Gdx.files.internal("data/Images/home/achievements_down.png"));
        // Leaderboards Image
        leaderboardsImage = new Texture(Gdx.files.internal("data/Images/home/leaderboards.png"));
        leaderboardsImageDown = new Texture(Gdx.files.internal("data/Images/home/leaderboards_down.png"));
        // Options Image
        optionsImage = new Texture(Gdx.files.internal("data/Images/home/options.png"));
        optionsImageDown = new Texture(Gdx.files.internal("data/Images/home/options_down.png"));
        // Scores Image
        scoresImage = new Texture(Gdx.files.internal("data/Images/home/scores.png"));
        scoresImageDown = new Texture(Gdx.files.internal("data/Images/home/scores_down.png"));
        // Levels Images
        String LANG = mLanguageManager.getLanguage().substring(0, 2);
        for (int i = 0; i < level_values.length; i++) {
            // With LANG es this opens data/Images/levels_es/level_0.png through level_3.png, so a
            // folder has to exist for every code the language manager can return or the Texture
            // constructor fails.
            String level_path = "data/Images/levels_" + LANG + "/" + "level_" + level_values[i] + EXTENSION;
            Texture level = new Texture(Gdx.files.internal(level_path));
            levelImages.add(level);
        }
        // Sub Levels Images
        for (int i = 0; i < sub_level_values.length; i++) {
            // Each sub level number gets five files, e.g. for 2: sub_level_2_locked, _open,
            // _open_down, _passed and _passed_down, all .png in data/Images/levels.
            String sub_level_locked_path = "data/Images/levels/" + "sub_level_" + sub_level_values[i] + "_locked" + EXTENSION;
            String sub_level_open_path = "data/Images/levels/" + "sub_level_" + sub_level_values[i] + "_open" + EXTENSION;
            String sub_level_open_down_path = "data/Images/levels/" + "sub_level_" + sub_level_values[i] + "_open_down" + EXTENSION;
            String sub_level_passed_path = "data/Images/levels/" + "sub_level_" + sub_level_values[i] + "_passed" + EXTENSION;
            String sub_level_passed_down_path = "data/Images/levels/" + "sub_level_" + sub_level_values[i] + "_passed_down" + EXTENSION;
            Texture subLevelLocked = new Texture(Gdx.files.internal(sub_level_locked_path));
            Texture subLevelOpen = new Texture(Gdx.files.internal(sub_level_open_path));
            Texture subLevelOpenDown = new Texture(Gdx.files.internal(sub_level_open_down_path));
            Texture subLevelPassed = new Texture(Gdx.files.internal(sub_level_passed_path));
            Texture subLevelPassedDown = new Texture(Gdx.files.internal(sub_level_passed_down_path));
            subLevelImagesLocked.add(subLevelLocked);
            subLevelImagesOpen.add(subLevelOpen);
            subLevelImagesOpenDown.add(subLevelOpenDown);
            subLevelImagesPassed.add(subLevelPassed);
            subLevelImagesPassedDown.add(subLevelPassedDown);
        }

        // GAME ACTION IMAGES
        // Back Image
        backImage = new Texture(Gdx.files.internal("data/Images/game/back.png"));
        backImageDown = new Texture(Gdx.files.internal("data/Images/game/back_down.png"));
        // Back Levels Image
        backLevelsImage = new Texture(Gdx.files.internal("data/Images/levels/back.png"));
        backLevelsImageDown = new Texture(Gdx.files.internal("data/Images/levels/back_down.png"));
        // Clock Image
        clockImage = new Texture(Gdx.files.internal("data/Images/game/clock.png"));
        // Drop Image
        dropImage = new Texture(Gdx.files.internal("data/Images/game/drop.png"));
        // Home Image
        homeImage = new Texture(Gdx.files.internal("data/Images/game/home.png"));
        homeImageDown = new Texture(Gdx.files.internal("data/Images/game/home_down.png"));
        // Levels Image
        levelsImage = new Texture(Gdx.files.internal("data/Images/game/levels.png"));
        levelsImageDown = new Texture(Gdx.files.internal("data/Images/game/levels_down.png"));
        // Next Image
        nextImage = new Texture(Gdx.files.internal("data/Images/game/next.png"));
        nextImageDown = new Texture(Gdx.files.internal("data/Images/game/next_down.png"));
        // Pause Image
        pauseImage = new Texture(Gdx.files.internal("data/Images/game/pause.png"));
        pauseImageDown = new Texture(Gdx.files.internal("data/Images/game/pause_down.png"));
        // Play Image
        playImage = new Texture(Gdx.files.internal("data/Images/game/play.png"));
        playImageDown = new Texture(Gdx.files.internal("data/Images/game/play_down.png"));

        // GAME SPECIFIC IMAGES
        // Drops Images
        for (int i = 0; i < drop_values.length; i++) {
            // For drop_values[1] this gives data/Images/game/drop_win_1.png and
            // data/Images/game/drop_lose_1.png.
            String drop_win_path = "data/Images/game/" + "drop_" + "win_" + drop_values[i] + EXTENSION;
            String drop_lose_path = "data/Images/game/" + "drop_" + "lose_" + drop_values[i] + EXTENSION;
            Texture dropWinImage = new Texture(Gdx.files.internal(drop_win_path));
            Texture dropLoseImage = new Texture(Gdx.files.internal(drop_lose_path));
            dropImagesWin.add(dropWinImage);
            dropImagesLose.add(dropLoseImage);
        }
        // Insert Keyboard images and value numbers
        Gdx.app.log("DENSITY DPI GAME", "DENSITY DPI NAME: " + Utils.getDensityDPI());

        // The density text is joined straight after the folder with no separator, so it decides
        // both any subfolder and the start of each file name; it is read once and reused for the
        // keys, clear and enter images so all come from the same set.
        String dpi = Utils.getDensityDPI();
        for (int i = 0; i < keyboard_values.length; i++) {
            // For key 7 the paths are data/Images/keyboard/ + dpi + 7.png and
            // data/Images/keyboard/ + dpi + 7_down.png.
            String key_path = "data/Images/keyboard/" + dpi + keyboard_values[i] + EXTENSION;
            String key_down_path = "data/Images/keyboard/" + dpi + keyboard_values[i] + "_down" + EXTENSION;
            Texture key = new Texture(Gdx.files.internal(key_path));
            Texture key_down = new Texture(Gdx.files.internal(key_down_path));
            keyboard_numbers.add(key);
            keyboard_numbers_down.add(key_down);
        }
        // Insert Pencil images and value numbers
        for (int i = 0; i < pencil_values.length; i++) {
            // For pencil_values[0] the paths are data/Images/game/pencil_0.png and
            // pencil_0_down.png.
            String pencil_path = "data/Images/game/" + "pencil_" + pencil_values[i] + EXTENSION;
            String pencil_down_path = "data/Images/game/" + "pencil_" + pencil_values[i] + "_down" + EXTENSION;
            Texture pencilImage = new Texture(Gdx.files.internal(pencil_path));
            Texture pencilImageDown = new Texture(Gdx.files.internal(pencil_down_path));
            pencilImages.add(pencilImage);
            pencilImagesDown.add(pencilImageDown);
        }
        // User answer images
        userAnswerClear = new Texture(Gdx.files.internal("data/Images/keyboard/" + dpi + "clear.png"));
        // Uses the same dpi prefix as the keys, so the clear and enter buttons match the key
        // images in scale.
        userAnswerClearDown = new Texture(Gdx.files.internal("data/Images/keyboard/" + dpi + "clear_down.png"));
        // Enter images
        enterImage = new Texture(Gdx.files.internal("data/Images/keyboard/" + dpi + "enter.png"));
        enterImageDown = new Texture(Gdx.files.internal("data/Images/keyboard/" + dpi + "enter_down.png"));

        // GAME SOUNDS (MUSIC AND OTHER)
        gameBackgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("data/Sounds/game_background.mp3"));
        // Music and Sound objects are only created here; nothing in this class starts or stops
        // playback.
        initBackgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("data/Sounds/init_background.mp3"));
        dropBurstingSound = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/drop_bursting.wav"));
        dropFallingSound = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/drop_falling.wav"));
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/game_over.wav"));
        gameWinSound = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/game_win.wav"));
        keySound = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/key.wav"));
        waterSound = Gdx.audio.newSound(Gdx.files.internal("data/Sounds/water.wav"));

        // Load skin for UI components
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

    }

    // GETTERS


    public int getKeyboardButtonWidth () {
        // Takes the first key texture (digit 7) as the size of every key, so all key images are
        // expected to share one size; before loadAssets the Array is empty and get(0) throws.
        return keyboard_numbers.get(0).getWidth();
    }

    public int getKeyboardButtonHeight () {
        // Same rule as the width: it reads only the first key texture and throws if loadAssets has
        // not run.
        return keyboard_numbers.get(0).getHeight();
    }

    /**
     * Releases every object loadAssets created, including the static skin and checkbox textures
     * that other holders may still reference. Fields are not set to null and the Arrays keep their
     * disposed textures, so nothing here may be drawn or played after this call.
     */
    public void disposeAssets () {

        gameBackground.dispose();
        homeBackground.dispose();
        levelsBackground.dispose();
        optionsBackground.dispose();
        scoresBackground.dispose();
        splashBackground.dispose();
        windowBackground.dispose();
        checkBoxOn.dispose();
        checkBoxOff.dispose();
        textareaBackground.dispose();
        correctImage.dispose();
        incorrectImage.dispose();
        // Each Array is walked in full, so every texture added by the loops, including any added
        // by repeated loads, is disposed.
        for (Texture operationImage : operationImages) {operationImage.dispose();}
        for (Texture operationImageDown : operationImagesDown) {operationImageDown.dispose();}
        for (Texture levelImage : levelImages) {levelImage.dispose();}
        for (Texture subLevelLocked : subLevelImagesLocked) {subLevelLocked.dispose();}
        for (Texture subLevelOpen : subLevelImagesOpen) {subLevelOpen.dispose();}
        for (Texture subLevelOpenDown : subLevelImagesOpenDown) {subLevelOpenDown.dispose();}
        for (Texture subLevelPassed : subLevelImagesPassed) {subLevelPassed.dispose();}
        for (Texture subLevelPassedDown : subLevelImagesPassedDown) {subLevelPassedDown.dispose();}
        backImage.dispose();
        backImageDown.dispose();
        backLevelsImage.dispose();
        backLevelsImageDown.dispose();
        clockImage.dispose();
        dropImage.dispose();
        enterImage.dispose();
        enterImageDown.dispose();
        homeImage.dispose();
        homeImageDown.dispose();
        levelsImage.dispose();
        levelsImageDown.dispose();
        nextImage.dispose();
        nextImageDown.dispose();
        pauseImage.dispose();
        pauseImageDown.dispose();
        playImage.dispose();
        playImageDown.dispose();
        userAnswerClear.dispose();
        userAnswerClearDown.dispose();
        achievementsImage.dispose();
        achievementsImageDown.dispose();
        leaderboardsImage.dispose();
        leaderboardsImageDown.dispose();
        optionsImage.dispose();
        optionsImageDown.dispose();
        scoresImage.dispose();
        scoresImageDown.dispose();
        for (Texture dropImageLose : dropImagesLose) {dropImageLose.dispose();}
        for (Texture dropImageWin : dropImagesWin) {dropImageWin.dispose();}
        for (Texture keyImage : keyboard_numbers) {keyImage.dispose();}
        for (Texture keyImageDown : keyboard_numbers_down) {keyImageDown.dispose();}
        for (Texture pencilImage : pencilImages) {pencilImage.dispose();}
        for (Texture pencilImageDown : pencilImagesDown) {pencilImageDown.dispose();}
        // The skin is disposed here even though it is static, so any screen still holding
        // AssetsManager.skin has a disposed object afterwards.
        skin.dispose();
        gameBackgroundMusic.dispose();
        initBackgroundMusic.dispose();
        dropBurstingSound.dispose();
        dropFallingSound.dispose();
        keySound.dispose();
        gameOverSound.dispose();
        gameWinSound.dispose();
        waterSound.dispose();

    }
}
