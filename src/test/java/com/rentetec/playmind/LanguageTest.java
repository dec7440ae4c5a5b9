package com.rentetec.playmind;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import org.junit.jupiter.api.Test;

import java.util.Locale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A system language with no strings file of its own: the game falls back to English. Maven runs
 * this class with German as the JVM's language.
 */
class LanguageTest extends GameTestBase {

    @Test
    void aLanguageWithoutStringsStartsInEnglish() throws Exception {
        assertEquals(Locale.GERMANY, Locale.getDefault());
        home();
        for (Texture level : PlayMindGame.assets.levelImages) {
            String path = ((FileTextureData) level.getTextureData()).getFileHandle().path();
            assertTrue(path.startsWith("data/Images/levels_en/"), path);
        }
        openRound(0, 1, 0);
        assertTrue(showsText("Level: Intermediate Bronze"));
    }
}
