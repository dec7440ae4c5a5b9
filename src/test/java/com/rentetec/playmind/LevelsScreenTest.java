/*
 * Checks the Levels screen of operation 0 from outside the game. It covers which of the sixteen
 * sub-level buttons accept touches, which image and best-time label each one shows once wins are
 * stored, and both ways back Home. Wins are written into GameData on the game's thread before the
 * screen is opened, so the screen finds them when it is built.
 */
package com.rentetec.playmind;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rentetec.playmind.UI.GameScreen;
import com.rentetec.playmind.UI.HomeScreen;
import com.rentetec.playmind.UI.LevelsScreen;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Levels screen of the addition operation: which sub-levels open, their best times and the way
 * back Home.
 */
class LevelsScreenTest extends GameTestBase {

    private static void openAdditionLevels() throws Exception {
        tap(button(PlayMindGame.assets.operationImages.get(0)));
        assertTrue(on(() -> game.getScreen() instanceof LevelsScreen));
    }

    /** Stores a won round the way GameScreen does. */
    private static void storeWin(int subLevel, String subLevelName, String time) throws Exception {
        // Each call adds one addition score at level E with 20 points. The score count is raised
        // by hand after the insert.
        on(() -> {
            GameData data = new GameData();
            data.insertScore("2026/12/17", "Ada", " + ", 0, "E", 0, subLevelName, subLevel, time, 20);
            data.setNumScores(data.getNumScores() + 1);
            return null;
        });
    }

    private static boolean roundShows(String levelName) throws Exception {
        // A round counts as open when the screen is a GameScreen that shows this level text.
        return on(game::getScreen) instanceof GameScreen && showsText(levelName);
    }

    @Test
    void withNothingStoredOnlyTheFirstSubLevelOfEachLevelStarts() throws Exception {
        home();
        openAdditionLevels();
        List<ImageButton> subLevels = subLevelButtons();
        // Four levels of four sub-levels give sixteen buttons in order, so index i is level i / 4,
        // sub-level i % 4.
        assertEquals(16, subLevels.size());
        for (int i = 0; i < 16; i++) {
            // With nothing stored, only indexes 0, 4, 8 and 12 accept touches; these are the first
            // sub-level of each level.
            Touchable expected = i % 4 == 0 ? Touchable.enabled : Touchable.disabled;
            assertEquals(expected, subLevels.get(i).getTouchable(), "sub-level " + i);
        }

        // Tapping locked sub-level 1 leaves the Levels screen in place.
        tap(subLevels.get(1));
        assertTrue(on(() -> game.getScreen() instanceof LevelsScreen));

        // Index 8 is level 2, sub-level 0, which opens a Difficult Bronze round.
        tap(subLevels.get(8));
        assertTrue(roundShows("Level: Difficult Bronze"));
    }

    @Test
    void aWonSubLevelShowsPassedWithItsBestTimeAndOpensTheNext() throws Exception {
        home();
        // Two wins of the same sub-level are stored, and the faster one, 1:05, is the one expected
        // on screen.
        storeWin(0, "B", "1:23");
        storeWin(0, "B", "1:05");
        openAdditionLevels();

        List<ImageButton> subLevels = subLevelButtons();
        List<Label> times = all(Label.class);
        assertSame(PlayMindGame.assets.subLevelImagesPassed.get(0), texture(subLevels.get(0)));
        // The best time shows a dot in place of the colon, so "1:05" reads "1.05".
        assertEquals("1.05", times.get(0).getText().toString());
        // The sub-level after a win shows its open image, accepts touches and has an empty time.
        // The one after that stays locked.
        assertSame(PlayMindGame.assets.subLevelImagesOpen.get(1), texture(subLevels.get(1)));
        assertEquals(Touchable.enabled, subLevels.get(1).getTouchable());
        assertEquals("", times.get(1).getText().toString());
        assertSame(PlayMindGame.assets.subLevelImagesLocked.get(2), texture(subLevels.get(2)));

        tap(subLevels.get(0));
        assertTrue(roundShows("Level: Easy Bronze"));
    }

    @Test
    void theBackButtonAndTheBackKeyReturnHomeAndTheScreensLeftAreReleased() throws Exception {
        home();
        // The managed-mesh report must match before and after the trip to Levels and back. This
        // shows the screens left behind released their meshes.
        String meshes = on(Mesh::getManagedStatus);
        openAdditionLevels();
        tap(button(PlayMindGame.assets.backLevelsImage));
        assertTrue(on(() -> game.getScreen() instanceof HomeScreen));
        assertEquals(meshes, on(Mesh::getManagedStatus), "the old Home and Levels batches are disposed");

        openAdditionLevels();
        // The back key returns Home just as the back button does.
        press(Input.Keys.BACK);
        assertTrue(on(() -> game.getScreen() instanceof HomeScreen));
    }
}
