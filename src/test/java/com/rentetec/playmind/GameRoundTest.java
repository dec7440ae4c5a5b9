/*
 * Plays rounds through the shared harness. Each test opens a sub-level from Home, taps Play, waits
 * for a falling drop, reads its sum and taps keypad buttons to enter an answer. Results are read
 * from the drop leaving the stage, from the answer field emptying and from the counters in the top
 * row. Those counters are read by position: clock, right count, wrong count. Later tests go on to
 * the stored score, the results window and the game-over window. Every stage read and every tap
 * runs through on(), so it happens on the game's thread.
 */
package com.rentetec.playmind;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.rentetec.playmind.UI.GameScreen;
import com.rentetec.playmind.Utils.MyTextArea;
import com.rentetec.playmind.Utils.Utils;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Plays rounds at level 0 through the keypad: answers, the clear key, pauses, a win and a loss.
 */
class GameRoundTest extends GameTestBase {

    /** From Home, opens level 0 sub-level 0 of the operation, taps Play and waits for a drop. */
    private static ImageTextButton playUntilDrop(int operation) throws Exception {
        // home() empties the saved preferences, so each round starts with no stored scores.
        home();
        openRound(operation, 0, 0);
        tap(button(PlayMindGame.assets.playImage));
        return nextDrop();
    }

    private static ImageTextButton nextDrop() throws Exception {
        // Any ImageTextButton on the stage is taken as a drop. The first in drawing order is
        // returned, and the first one may take up to fifteen seconds to appear.
        waitUntil("a drop falls", 15, () -> !all(ImageTextButton.class).isEmpty());
        return all(ImageTextButton.class).get(0);
    }

    private static String text(ImageTextButton drop) throws Exception {
        return on(() -> drop.getText().toString());
    }

    /** The true result of "a op b", checking the operands the level and operation allow. */
    private static int result(String sum) {
        // The sum is expected as three space-separated tokens: "7 - 3" gives {"7", "-", "3"} and
        // the result 4.
        String[] parts = sum.split(" ");
        int a = Integer.parseInt(parts[0]);
        int b = Integer.parseInt(parts[2]);
        // The check a >= b means subtraction never goes below zero. The sum text serves as the
        // assertion message.
        assertTrue(a >= b && b >= 1 && a <= 9, sum);
        switch (parts[1]) {
            case "+": return a + b;
            case "-": return a - b;
            case "*": return a * b;
            // Any other operator is treated as division, which must be exact: "8 / 2" gives 4,
            // while "7 / 2" fails the remainder check.
            default:
                assertEquals(0, a % b, sum);
                return a / b;
        }
    }

    private static void type(int value) throws Exception {
        // Each digit gets its own key tap, so 12 taps the key for 1 and then the key for 2.
        // Results are never negative here, because result() requires a >= b.
        for (char digit : String.valueOf(value).toCharArray()) {
            // keyboard_values gives the digit at each keypad position. The search finds the
            // position holding this digit and taps the keyboard_numbers image at that same
            // position.
            int key = 0;
            while (PlayMindGame.assets.keyboard_values[key] != digit - '0') key++;
            tap(button(PlayMindGame.assets.keyboard_numbers.get(key)));
        }
    }

    private static void enter() throws Exception {
        tap(button(PlayMindGame.assets.enterImage));
    }

    private static String answer() throws Exception {
        // The answer is read from the first MyTextArea on the stage.
        return on(() -> all(MyTextArea.class).get(0).getText());
    }

    private static ImageButton pauseButton() throws Exception {
        // The button is found even when hidden, so the pause test can still read its visibility
        // after the third pause.
        return buttons(PlayMindGame.assets.pauseImage).get(0);
    }

    /** The clock, right and wrong counters in the row along the top. */
    private static List<String> counters() throws Exception {
        // The counters are the TextFields that share the pause button's parent Table, in child
        // order.
        Table row = (Table) pauseButton().getParent();
        return on(() -> {
            List<String> texts = new ArrayList<>();
            for (Object actor : row.getChildren()) {
                if (actor instanceof TextField) texts.add(((TextField) actor).getText());
            }
            return texts;
        });
    }

    @Test
    void eachOperationShowsItsTrueResultAndARightAnswerRemovesTheDrop() throws Exception {
        String[] operators = {"+", "-", "*", "/"};
        for (int operation = 0; operation < 5; operation++) {
            ImageTextButton drop = playUntilDrop(operation);
            String sum = text(drop);
            String operator = sum.split(" ")[1];
            // Operations 0 to 3 must show these operators in order. Operation 4 is only required
            // not to use addition.
            if (operation < 4) assertEquals(operators[operation], operator, sum);
            else assertFalse(operator.equals("+"), sum);

            type(result(sum));
            enter();

            // A right answer takes the drop off the stage, so getStage returns null. It also
            // raises the right count to 1 of 20 and empties the field.
            assertNull(on(drop::getStage), sum);
            assertEquals("1/20", counters().get(1));
            assertEquals("", answer());
        }
    }

    @Test
    void clearRemovesTheLastDigitAndAWrongEntryCountsNothing() throws Exception {
        ImageTextButton drop = playUntilDrop(0);
        // Each clear removes one trailing digit, so "12" becomes "1". The second clear keeps the
        // leftover 1 from being prefixed to the next entry.
        type(12);
        assertEquals("12", answer());
        tap(button(PlayMindGame.assets.userAnswerClear));
        assertEquals("1", answer());
        tap(button(PlayMindGame.assets.userAnswerClear));

        // One more than the true result is always wrong; for "3 + 2" the test types 6.
        type(result(text(drop)) + 1);
        enter();

        // A wrong entry leaves the drop on the stage and changes neither counter, but it still
        // empties the field.
        assertSame(stage(), on(drop::getStage));
        assertEquals("0/20", counters().get(1));
        assertEquals("0/10", counters().get(2));
        assertEquals("", answer());
    }

    @Test
    void threePausesThenThePauseButtonIsGoneAndPlayResumes() throws Exception {
        home();
        openRound(0, 0, 0);
        tap(button(PlayMindGame.assets.playImage));
        for (int pause = 1; pause <= 3; pause++) {
            // The sleep of just over a second lets the clock move before each pause, so a frozen
            // value can be told from a running one.
            Thread.sleep(1100);
            tap(pauseButton());
            // The pause window is recognised by its Home and Levels buttons.
            assertTrue(showsButton(PlayMindGame.assets.homeImage) && showsButton(PlayMindGame.assets.levelsImage));
            String time = counters().get(0);
            Thread.sleep(1500);
            assertEquals(time, counters().get(0), "the clock stops while paused");
            tap(button(PlayMindGame.assets.playImage));
            // The test polls until the clock text differs from the paused value, allowing five
            // seconds.
            waitUntil("the clock runs again", 5, () -> !counters().get(0).equals(time));
        }
        // After the third resume, the pause button stays on the stage but is hidden.
        assertFalse(on(() -> pauseButton().isVisible()));
    }

    @Test
    void reachingTheTargetStoresTheScoreAndNextOpensTheNextSubLevel() throws Exception {
        ImageTextButton drop = playUntilDrop(0);
        for (int right = 1; right <= 20; right++) {
            type(result(text(drop)));
            enter();
            // After the twentieth right answer no drop is awaited, because the results window
            // shows instead.
            if (right < 20) drop = nextDrop();
        }
        assertTrue(showsButton(PlayMindGame.assets.nextImage), "the results window shows");
        assertTrue(showsButton(PlayMindGame.assets.backImage));

        // GameData is built on the game's thread after the round has written its score. Since
        // home() emptied the data, this score is the only one, at index 0.
        GameData data = on(GameData::new);
        assertEquals(1, data.getNumScores());
        // Stored values keep their padding: the default name ends in a space and the operation is
        // wrapped in spaces. Level 0, sub-level 0 is stored as E and B.
        assertEquals("Player 1 ", data.getScoreValue("0_scores_player"));
        assertEquals(" + ", data.getScoreValue("0_scores_operation"));
        assertEquals("E", data.getScoreValue("0_scores_level"));
        assertEquals("B", data.getScoreValue("0_scores_sub_level"));
        assertEquals("20", data.getScoreValue("0_scores_points"));
        assertEquals(Utils.getCurrentDate(), data.getScoreValue("0_scores_date"));
        // The time is stored as digits, a colon and two digits, such as "0:47".
        assertTrue(data.getTimeValue("0_scores_time").matches("\\d+:\\d\\d"));

        // Next opens the following sub-level of the same level, whose window reads Easy Silver.
        tap(button(PlayMindGame.assets.nextImage));
        assertTrue(showsText("Level: Easy Silver"));
    }

    @Test
    void missedDropsCountAsWrongAndHalfTheTargetLosesTheRound() throws Exception {
        playUntilDrop(0);
        // No answers are typed, so drops fall off the bottom and each one counts against a limit
        // of 10.
        waitUntil("a drop falls off the bottom", 60, () -> counters().get(2).equals("1/10"));
        waitUntil("three drops fall off", 60, () -> counters().get(2).equals("3/10"));
        Thread.sleep(500);
        Image pencil = null;
        // The last Image whose texture is one of the pencil textures is taken as the pencil. The
        // half-second sleep before this lets its image change after the third miss.
        for (Image image : all(Image.class)) {
            if (PlayMindGame.assets.pencilImages.contains(texture(image), true)) pencil = image;
        }
        assertSame(PlayMindGame.assets.pencilImages.get(1), texture(pencil));

        // The round is lost at half the target. The window then shows Back but no Next.
        waitUntil("the game-over window shows", 120, () -> showsButton(PlayMindGame.assets.backImage));
        assertFalse(showsButton(PlayMindGame.assets.nextImage));
        GameScreen lost = (GameScreen) on(game::getScreen);

        // Back restarts the same sub-level as a new GameScreen with the right count reset.
        tap(button(PlayMindGame.assets.backImage));
        assertNotSame(lost, on(game::getScreen));
        assertTrue(on(game::getScreen) instanceof GameScreen);
        assertTrue(showsText("Level: Easy Bronze"));
        assertEquals("0/20", counters().get(1));
    }
}
