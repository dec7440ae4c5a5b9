package com.rentetec.playmind.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.rentetec.playmind.PlayMindGame;

/**
 * Starts the game in a portrait desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("PlayMind");
        config.setWindowedMode(480, 800);
        // Drops move a fixed number of pixels per frame, so the frame rate is capped.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new PlayMindGame(new DesktopActionResolver()), config);
    }
}
