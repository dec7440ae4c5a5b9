package com.rentetec.playmind;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rentetec.playmind.UI.HomeScreen;
import com.rentetec.playmind.UI.LevelsScreen;
import com.rentetec.playmind.UI.SplashScreen;
import com.rentetec.playmind.desktop.DesktopActionResolver;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the game the way the desktop launcher does, in a real window with its preferences in a
 * fresh folder, and plays it through the current screen's Stage: taps at a button's screen
 * position and key presses. Each test class runs in a JVM of its own.
 */
public abstract class GameTestBase {

    protected static PlayMindGame game;
    private static Thread mLoop;

    @BeforeAll
    static void startGame() throws Exception {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("PlayMind");
        config.setWindowedMode(480, 800);
        config.setForegroundFPS(60);
        config.setPreferencesConfig(java.nio.file.Files.createTempDirectory("playmind").toString(), Files.FileType.Absolute);
        game = new PlayMindGame(new DesktopActionResolver());
        mLoop = new Thread(() -> new Lwjgl3Application(game, config));
        mLoop.start();
        while (Gdx.app == null) Thread.sleep(10);
    }

    @AfterAll
    static void stopGame() throws Exception {
        Gdx.app.exit();
        mLoop.join(10000);
    }

    /** Runs the call on the game's thread, then lets a frame render so layouts are up to date. */
    protected static <T> T on(Callable<T> call) throws Exception {
        if (Thread.currentThread() == mLoop) return call.call();
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        T value = result.get(20, TimeUnit.SECONDS);
        CompletableFuture<Boolean> frame = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> frame.complete(true));
        frame.get(20, TimeUnit.SECONDS);
        return value;
    }

    protected static void waitUntil(String what, int seconds, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!on(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting until " + what);
            Thread.sleep(100);
        }
    }

    /** Leaves the splash, empties the saved data and shows the Home screen. */
    protected static void home() throws Exception {
        waitUntil("the splash is over", 10, () -> !(game.getScreen() instanceof SplashScreen));
        on(() -> {
            Preferences preferences = Gdx.app.getPreferences("playmind_preferences");
            preferences.clear();
            preferences.flush();
            game.setScreen(new HomeScreen(game));
            return null;
        });
    }

    protected static Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** Every actor of the given type on the current stage, in drawing order. */
    protected static <T extends Actor> List<T> all(Class<T> type) throws Exception {
        return on(() -> {
            List<T> found = new ArrayList<>();
            collect(stage().getRoot(), type, found);
            return found;
        });
    }

    private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) collect((Group) actor, type, found);
        }
    }

    protected static Texture texture(Drawable drawable) {
        if (drawable instanceof SpriteDrawable) return ((SpriteDrawable) drawable).getSprite().getTexture();
        if (drawable instanceof TextureRegionDrawable) return ((TextureRegionDrawable) drawable).getRegion().getTexture();
        return null;
    }

    protected static Texture texture(Actor actor) {
        if (actor instanceof ImageButton) return texture(((ImageButton) actor).getStyle().imageUp);
        return texture(((Image) actor).getDrawable());
    }

    /** Every button on the stage with this image, shown or not. */
    protected static List<ImageButton> buttons(Texture image) throws Exception {
        List<ImageButton> buttons = all(ImageButton.class);
        buttons.removeIf(button -> texture(button) != image);
        return buttons;
    }

    /** The last shown button with this image, or null; a hidden window keeps its old buttons. */
    private static ImageButton shownButton(Texture image) throws Exception {
        ImageButton found = null;
        for (ImageButton button : buttons(image)) {
            if (on(() -> shown(button))) found = button;
        }
        return found;
    }

    protected static ImageButton button(Texture image) throws Exception {
        ImageButton found = shownButton(image);
        assertTrue(found != null, "no button shows " + image);
        return found;
    }

    protected static boolean showsButton(Texture image) throws Exception {
        return shownButton(image) != null;
    }

    /** Whether a shown text field, such as a line of the round's window, holds exactly this text. */
    protected static boolean showsText(String text) throws Exception {
        for (TextField field : all(TextField.class)) {
            if (on(() -> shown(field) && field.getText().equals(text))) return true;
        }
        return false;
    }

    protected static boolean shown(Actor actor) {
        for (Actor a = actor; a != null; a = a.getParent()) {
            if (!a.isVisible()) return false;
        }
        return actor.getStage() != null;
    }

    /** Touches the actor at the middle of its screen position. */
    protected static void tap(Actor actor) throws Exception {
        on(() -> {
            Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            actor.getStage().stageToScreenCoordinates(point);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
            input.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
            return null;
        });
    }

    protected static void press(int keycode) throws Exception {
        on(() -> {
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
            return null;
        });
    }

    /** The sub-level buttons of the Levels screen, level by level. */
    protected static List<ImageButton> subLevelButtons() throws Exception {
        List<ImageButton> buttons = all(ImageButton.class);
        buttons.removeIf(button -> texture(button) == PlayMindGame.assets.backLevelsImage);
        return buttons;
    }

    /** From Home: taps the operation, then the sub-level, as a player opens a round. */
    protected static void openRound(int operation, int level, int subLevel) throws Exception {
        tap(button(PlayMindGame.assets.operationImages.get(operation)));
        assertTrue(on(() -> game.getScreen() instanceof LevelsScreen));
        tap(subLevelButtons().get(level * 4 + subLevel));
    }
}
