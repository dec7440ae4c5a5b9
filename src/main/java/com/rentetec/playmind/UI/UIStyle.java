/*
 * Builds scene2d styles for labels, check boxes, text fields, text areas and text buttons, drawn
 * with the libGDX default bitmap font scaled by device metrics. The constructor puts a 1x1 white
 * texture and a default font in a skin, then fills each style once. The getters return those same
 * objects. getLabelStyle and getTextFieldStyle set the colour on their shared style before
 * returning it, so callers needing two colours at once need separate instances.
 */
package com.rentetec.playmind.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.rentetec.playmind.AssetsManager;
import com.rentetec.playmind.Utils.DeviceMetrics;

public class UIStyle {
	private static final String SKIN_NAME = "button";

	private DeviceMetrics	metrics = new DeviceMetrics();
	/**
	 * Java runs field initialisers in declaration order, so metrics must stay declared above this
	 * field.
	 */
	private int				mFontScale = metrics.getFontScale();
	private BitmapFont 		mBitmapFont;
	private CheckBoxStyle 	mCheckBoxStyle;
	private LabelStyle 		mLabelStyle;
	private LabelStyle 		mBestScoreTimeLabelStyle;	
	private TextButtonStyle mTextButtonStyle;
	private TextFieldStyle 	mTextAreaFieldStyle;
	private TextFieldStyle 	mTextFieldStyle;
	private Pixmap 			mPixmap;
	private Skin 			mSkin;

	public UIStyle() {
		// Tinting this single white pixel lets setTextButtonStyle make backgrounds in any colour
		// from one texture.
		mPixmap = new Pixmap(1, 1, Format.RGBA8888);
		mPixmap.setColor(Color.WHITE);
		mPixmap.fill();
		mSkin = new Skin();
		mSkin.add(SKIN_NAME, new Texture(mPixmap));
		mSkin.add("default", new BitmapFont());
		// setBitmapFont must run first. The label, check box, text area and text field setters
		// copy mBitmapFont into their styles and would otherwise store null.
		setBitmapFont();
		setBestScoreTimeLabelStyle();
		setLabelStyle();
		setCheckBoxStyle();
		setTextAreaFieldStyle();
		setTextButtonStyle();
		setTextFieldStyle();
	}

	public BitmapFont getBitmapFont() {
		return mBitmapFont;
	}

	public CheckBoxStyle getCheckBoxStyle() {
		return mCheckBoxStyle;
	}

	public LabelStyle getBestScoreTimeLabelStyle() {
		return mBestScoreTimeLabelStyle;
	}

	public LabelStyle getLabelStyle(Color fontColor) {
		// The same object is returned each time. Calling this with WHITE and then GRAY on one
		// instance leaves both references gray.
		mLabelStyle.fontColor = fontColor;
		return mLabelStyle;
	}

	public TextButtonStyle getTextButtonStyle() {
		return mTextButtonStyle;
	}

	public TextFieldStyle getTextAreaFieldStyle() {
		return mTextAreaFieldStyle;
	}

	public TextFieldStyle getTextFieldStyle(Color fontColor) {
		mTextFieldStyle.fontColor = fontColor;
		return mTextFieldStyle;
	}

	public void setBitmapFont() {
		// create bitmap font
		mBitmapFont = new BitmapFont();
		// The scale is the integer mFontScale, so a value of 2 draws glyphs at twice the default
		// size.
		mBitmapFont.getData().setScale(mFontScale);
	}

	public void setBestScoreTimeLabelStyle() {
		BitmapFont bestScoreTimeBitmapFont = new BitmapFont();
		// A separate font object lets this scale differ from the one on mBitmapFont used by the
		// other styles.
		bestScoreTimeBitmapFont.getData().setScale(metrics.getFontScaleBestScoreTime());
		// set label style
		mBestScoreTimeLabelStyle = new LabelStyle();
		mBestScoreTimeLabelStyle.font = bestScoreTimeBitmapFont;
		mBestScoreTimeLabelStyle.fontColor = Color.valueOf("ac2d00");
	}

	public void setLabelStyle() {
		// set label style
		mLabelStyle = new LabelStyle();
		mLabelStyle.font = mBitmapFont;
	}

	public void setCheckBoxStyle() {
		Drawable checkBoxOnDrawable = new SpriteDrawable(new Sprite(AssetsManager.checkBoxOn));
		Drawable checkBoxOffDrawable = new SpriteDrawable(new Sprite(AssetsManager.checkBoxOff));
		// set check box style
		mCheckBoxStyle =  new CheckBoxStyle();
		mCheckBoxStyle.font = mBitmapFont;
		mCheckBoxStyle.fontColor = Color.BLACK;
		mCheckBoxStyle.checkboxOn = checkBoxOnDrawable;
		mCheckBoxStyle.checkboxOff = checkBoxOffDrawable;
		// The checked state reuses the on drawable, so a checked box looks the same as one that is
		// on.
		mCheckBoxStyle.checked = checkBoxOnDrawable;
	}

	public void setTextAreaFieldStyle() {
		mTextAreaFieldStyle = new TextFieldStyle();
		// set text field style
		mTextAreaFieldStyle.font = mBitmapFont;
		mTextAreaFieldStyle.fontColor = Color.valueOf("#006B88");
		mTextAreaFieldStyle.background = new SpriteDrawable(new Sprite(AssetsManager.textareaBackground));
	}

	public void setTextButtonStyle() {
		mTextButtonStyle = new TextButtonStyle();
		// Each newDrawable tints the white pixel: dark gray up, black down, blue when checked and
		// light gray on hover.
		mTextButtonStyle.up = mSkin.newDrawable(SKIN_NAME, Color.DARK_GRAY);
		mTextButtonStyle.down = mSkin.newDrawable(SKIN_NAME, Color.BLACK);
		mTextButtonStyle.checked = mSkin.newDrawable(SKIN_NAME, Color.BLUE);
		mTextButtonStyle.over = mSkin.newDrawable(SKIN_NAME, Color.LIGHT_GRAY);
		mTextButtonStyle.font = mSkin.getFont("default");
		// This scales the skin's own default font object, which is the same font this style holds.
		// The style is then registered in the skin under the name default.
		mTextButtonStyle.font.getData().setScale(mFontScale);
		mSkin.add("default", mTextButtonStyle);
	}

	public void setTextFieldStyle() {
		mTextFieldStyle = new TextFieldStyle();
		// set text field style
		mTextFieldStyle.font = mBitmapFont;
	}

	public TextField getWindowStyle(String text, boolean right) {
		// set window style
		TextFieldStyle textFieldStyle = new TextFieldStyle();
		textFieldStyle.font = mBitmapFont;
		textFieldStyle.fontColor = Color.WHITE;	
		// create new text area
		TextField textArea = new TextField(text, textFieldStyle);
		if (right)
			textArea.setAlignment(Align.right);
		return textArea;
	}
}
