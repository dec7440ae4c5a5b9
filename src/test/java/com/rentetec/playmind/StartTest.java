/*
 * Checks the launch sequence: the splash first, then Home within five seconds. Home must show a
 * button for each of the five operations and for Scores and Options; button() fails the test if
 * any is missing.
 */
package com.rentetec.playmind;

import com.rentetec.playmind.UI.HomeScreen;
import com.rentetec.playmind.UI.SplashScreen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest extends GameTestBase {

    @Test
    void splashThenHomeWithItsButtons() throws Exception {
        assertTrue(on(() -> game.getScreen() instanceof SplashScreen));
        waitUntil("the Home screen shows", 5, () -> game.getScreen() instanceof HomeScreen);
        for (int operation = 0; operation < 5; operation++) {
            button(PlayMindGame.assets.operationImages.get(operation));
        }
        button(PlayMindGame.assets.scoresImage);
        button(PlayMindGame.assets.optionsImage);
    }
}
