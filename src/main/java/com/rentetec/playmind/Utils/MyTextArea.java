package com.rentetec.playmind.Utils;

import com.badlogic.gdx.scenes.scene2d.ui.TextArea;

/**
 * The text area that holds the player's answer on the game screen.
 */
public class MyTextArea extends TextArea {

    public MyTextArea(String text, TextFieldStyle style) {
        super(text, style);
    }
}
