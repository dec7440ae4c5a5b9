/*
 * Checks the menu screens through the harness: Home's buttons, the Scores table, and the Options
 * form with the way its name and sound setting reach a round. Saved data is set up and read back
 * through GameData on the game's thread, and home() empties it before each case. Options changes
 * are kept only when accept is tapped; leaving by the back button keeps the stored values.
 */
package com.rentetec.playmind;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.rentetec.playmind.UI.HomeScreen;
import com.rentetec.playmind.UI.LevelsScreen;
import com.rentetec.playmind.UI.OptionsScreen;
import com.rentetec.playmind.UI.ScoresScreen;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Home, Scores and Options screens, and the sound setting as the next round plays it.
 */
class MenuScreensTest extends GameTestBase {

    private static GameData data() throws Exception {
        // Builds a fresh GameData on the game's thread for each read.
        return on(GameData::new);
    }

    /** Taps the name field, deletes what it holds and types the text. */
    private static void typeName(String name) throws Exception {
        // End moves the cursor past the text, and twenty backspaces remove up to twenty characters
        // before the new name is typed.
        tap(all(TextArea.class).get(0));
        press(Input.Keys.END);
        on(() -> {
            for (int i = 0; i < 20; i++) Gdx.input.getInputProcessor().keyTyped('\b');
            for (char c : name.toCharArray()) Gdx.input.getInputProcessor().keyTyped(c);
            return null;
        });
    }

    private static void accept() throws Exception {
        // CheckBox extends TextButton, so check boxes are removed and the first remaining
        // TextButton is taken as accept.
        List<TextButton> buttons = all(TextButton.class);
        buttons.removeIf(button -> button instanceof CheckBox);
        tap(buttons.get(0));
        assertTrue(on(() -> game.getScreen() instanceof HomeScreen));
    }

    @Test
    void homeButtonsStoreTheOperationAndOpenTheirScreens() throws Exception {
        for (int operation = 0; operation < 5; operation++) {
            home();
            // A different operation is stored first, so the assertion proves the tap wrote the
            // tapped one; for operation 0 the other one is 4.
            int other = operation == 0 ? 4 : 0;
            on(() -> { new GameData().setCurrentOperation(other); return null; });
            tap(button(PlayMindGame.assets.operationImages.get(operation)));
            assertTrue(on(() -> game.getScreen() instanceof LevelsScreen));
            assertEquals(operation, data().getCurrentOperation());
            boolean showsOperation = false;
            for (Image image : all(Image.class)) {
                // The Levels screen must show the tapped operation's image somewhere among its
                // Images.
                showsOperation |= texture(image) == PlayMindGame.assets.operationImages.get(operation);
            }
            assertTrue(showsOperation, "the Levels screen of operation " + operation);
        }
        home();
        tap(button(PlayMindGame.assets.scoresImage));
        assertTrue(on(() -> game.getScreen() instanceof ScoresScreen));
        home();
        tap(button(PlayMindGame.assets.optionsImage));
        assertTrue(on(() -> game.getScreen() instanceof OptionsScreen));
    }

    @Test
    void scoresShowARowPerScoreWithItsOwnTimeAndLeaveByButtonOrKey() throws Exception {
        home();
        on(() -> {
            GameData data = new GameData();
            for (int i = 0; i < 12; i++) {
                // Twelve scores with distinct names, times and points are written, and the count
                // ends at 12.
                data.insertScore("2026/12/17", "P" + i, " - ", 1, "I", 1, "S", 1, "0:" + (10 + i), i);
                data.setNumScores(i + 1);
            }
            return null;
        });
        tap(button(PlayMindGame.assets.scoresImage));

        List<String> cells = new ArrayList<>();
        for (Label label : all(Label.class)) cells.add(label.getText().toString());
        // One header row and twelve score rows of six cells make 78 labels.
        assertEquals(6 * 13, cells.size());
        for (int i = 0; i < 12; i++) {
            // Cells run name, time, operation, level, sub-level and points. The first six are the
            // header, so row i covers labels 6(i+1) up to 6(i+2).
            List<String> row = Arrays.asList("P" + i, "0:" + (10 + i), " - ", "I", "S", "" + i);
            assertEquals(row, cells.subList(6 * (i + 1), 6 * (i + 2)), "row " + i);
        }

        tap(button(PlayMindGame.assets.backImage));
        assertTrue(on(() -> game.getScreen() instanceof HomeScreen));
        tap(button(PlayMindGame.assets.scoresImage));
        press(Input.Keys.BACK);
        assertTrue(on(() -> game.getScreen() instanceof HomeScreen));
    }

    @Test
    void optionsAreSavedByAcceptAloneAndTheRoundShowsTheName() throws Exception {
        home();
        tap(button(PlayMindGame.assets.optionsImage));
        typeName("grace");
        tap(all(CheckBox.class).get(0));
        // Leaving by back keeps the defaults: the padded default name and sounds on.
        tap(button(PlayMindGame.assets.backImage));
        assertEquals("Player 1 ", data().getPlayerName());
        assertTrue(data().isSoundsEnabled());

        tap(button(PlayMindGame.assets.optionsImage));
        typeName("ada lovelace");
        tap(all(CheckBox.class).get(0));
        accept();
        // Accepted names are stored with each word capitalised.
        assertEquals("Ada Lovelace", data().getPlayerName());
        assertFalse(data().isSoundsEnabled());

        openRound(0, 0, 0);
        // The round's window shows the stored player name.
        assertTrue(showsText("Ada Lovelace"));

        home();
        on(() -> { new GameData().setPlayerName("Ada"); return null; });
        tap(button(PlayMindGame.assets.optionsImage));
        // An empty name is replaced by the default when accepted.
        typeName("");
        accept();
        assertEquals("Player 1 ", data().getPlayerName());
    }

    @Test
    void theGameMusicPlaysOnlyWhileSoundsAreEnabled() throws Exception {
        home();
        openRound(0, 0, 0);
        tap(button(PlayMindGame.assets.playImage));
        // Sounds are on by default, so Play starts the game music.
        assertTrue(on(() -> PlayMindGame.assets.gameBackgroundMusic.isPlaying()));

        home();
        tap(button(PlayMindGame.assets.optionsImage));
        // One toggle turns sounds off, and after accept the next round plays without music.
        tap(all(CheckBox.class).get(0));
        accept();
        openRound(0, 0, 0);
        tap(button(PlayMindGame.assets.playImage));
        assertFalse(on(() -> PlayMindGame.assets.gameBackgroundMusic.isPlaying()));
    }
}
