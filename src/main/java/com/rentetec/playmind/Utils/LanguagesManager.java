package com.rentetec.playmind.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

/**
 * Holds the game's strings for the system language, read from data/Strings. When no file for that
 * language exists, the base file, which is English, is used. One instance is shared.
 */
public class LanguagesManager {

    private static LanguagesManager mInstance;

    private I18NBundle mBundle;

    private LanguagesManager() {
        mBundle = I18NBundle.createBundle(Gdx.files.internal("data/Strings/strings"), Locale.getDefault());
    }

    public static LanguagesManager getInstance() {
        if (mInstance == null) mInstance = new LanguagesManager();

        return mInstance;
    }

    public String getString(String key) { return mBundle.get(key); }

    /**
     * The language of the file actually loaded, e.g. "en"; the base file has no locale of its own
     * and is English.
     */
    public String getLanguage() {
        String language = mBundle.getLocale().getLanguage();

        return language.isEmpty() ? "en" : language;
    }
}
