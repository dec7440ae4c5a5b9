/*
 * Maps a level index and a sub level index to drop-game parameters and localized labels. The
 * constructor fills three name lists from LanguagesManager in a fixed order, so list positions 0
 * to 3 match the indexes, and the getters read by index and cache each result in a field.
 * getMaximum reads the mMinimum that getMinimum writes, so getMinimum must be called first.
 */
package com.rentetec.playmind.Options;

import com.badlogic.gdx.utils.Array;
import com.rentetec.playmind.Utils.DeviceMetrics;
import com.rentetec.playmind.Utils.LanguagesManager;

public class Levels
{
	
	private int mLevel = 0;
	private int mSubLevel = 0;
	
	/**
	 * Number of drops to win the level game
	 */
	private int mNumDrops = 0;
	
	/**
	 * Number lowest value that a drop can have
	 */
	private int mMinimum = 0;
	
	/**
	 * Number highest value that a drop can have
	 */
	private int mMaximum = 0;
	
	/**
	 * How long we render a drop ie. From the start to the end of the drop rainbow
	 */
	private int mDropRenderingTime = 5000;
	
	/**
	 * How many pixels drops move down per frame
	 */
	private int mDropSpeed = 0;
	
	/**
	 * The Levels
	 */
	private int mLevelNumbers[] = new int[] { 1, 10, 100, 1000 };
	private int mDropsQuantity[] = new int[] { 20, 30, 40, 50 };
	
	/**
	 * Level names
	 */
	private Array<String> mLevelNames = new Array<String>();
	private Array<String> mLevelNamesAbbreviation = new Array<String>();
	private Array<String> mSubLevelNames = new Array<String>();
	
	private String mLevelName = "";
	private String mLevelNameAbbreviation = "";
	private String mSubLevelName = "";
	
	/**
	 * Language Manager
	 */
	private LanguagesManager mLanguageManager;
	
	/**
	 * Levels Class Constructor
	 */
	public Levels(int level, int subLevel)
	{
		mLevel = level;
		mSubLevel = subLevel;
		// The language manager must be assigned before the setup calls below, because they read
		// every label through it.
		mLanguageManager = LanguagesManager.getInstance();
		
		setupLevelNames();
		setupLevelNamesAbbreviation();
		setupSubLevelNames();
	}
	
	public int getDropsRenderingTime()
	{
		return mDropRenderingTime;
	}
	
	public int getDropsSpeed()
	{
		// This is re-read from DeviceMetrics on every call rather than stored once, so the
		// returned speed follows whatever the device metrics report at that moment.
		mDropSpeed = DeviceMetrics.getDropSpeed();
		
		return mDropSpeed;
	}
	
	public boolean isEasy()
	{
		return mLevel == 0;
	}
	
	public String getLevelName(boolean isWithPrefix)
	{
		String prefix = "";
		
		if (isWithPrefix)
		{
			prefix = mLanguageManager.getString("level_name");
		}
		
		// The prefix is joined with no separator, so any spacing must be inside the level_name
		// string. For example, the easy level yields the level_name text directly followed by the
		// level_easy text.
		mLevelName = prefix + mLevelNames.get(mLevel);
		
		return mLevelName;
	}
	
	public String getLevelNameAbbreviation()
	{
		mLevelNameAbbreviation = mLevelNamesAbbreviation.get(mLevel);
		
		return mLevelNameAbbreviation;
	}
	
	public int getNumDropsToLose()
	{
		// Integer division: level 0 wins at 20 drops and loses at 10, and level 3 wins at 50 and
		// loses at 25.
		return getNumDropsToWin() / 2;
	}
	
	public int getNumDropsToWin()
	{
		mNumDrops = mDropsQuantity[mLevel];
		
		return mNumDrops;
	}
	
	public int getMinimum()
	{
		mMinimum = mLevelNumbers[mLevel];
		
		return mMinimum;
	}
	
	public int getMaximum()
	{
		// This is computed from the cached mMinimum, not from the level array. For level 2,
		// getMinimum gives 100 and this gives 999, but if getMinimum has not run yet, mMinimum is
		// 0 and this returns -1.
		mMaximum = mMinimum * 10 - 1;
		
		return mMaximum;
	}
	
	public String getSubLevelName()
	{
		mSubLevelName = mSubLevelNames.get(mSubLevel);
		
		return mSubLevelName;
	}
	
	public String getSubLevelNameAbbreviation()
	{
		// Takes the first character of the localized sub level name, so an empty translation would
		// throw StringIndexOutOfBoundsException.
		return String.valueOf(getSubLevelName().charAt(0));
	}
	
	/**
	 * Set the level names
	 */
	private void setupLevelNames()
	{
		String level_easy = mLanguageManager.getString("level_easy");
		String level_intermediate = mLanguageManager.getString("level_intermediate");
		String level_difficult = mLanguageManager.getString("level_difficult");
		String level_expert = mLanguageManager.getString("level_expert");
		
		// The add order defines the index mapping: easy is 0, matching isEasy, through expert at
		// 3.
		mLevelNames.add(level_easy);
		mLevelNames.add(level_intermediate);
		mLevelNames.add(level_difficult);
		mLevelNames.add(level_expert);
	}
	
	/**
	 * Set the level names abbreviation
	 */
	private void setupLevelNamesAbbreviation()
	{
		String level_easy_abbreviation = mLanguageManager.getString("level_easy_abbreviation");
		String level_intermediate_abbreviation = mLanguageManager.getString("level_intermediate_abbreviation");
		String level_difficult_abbreviation = mLanguageManager.getString("level_difficult_abbreviation");
		String level_expert_abbreviation = mLanguageManager.getString("level_expert_abbreviation");
		
		mLevelNamesAbbreviation.add(level_easy_abbreviation);
		mLevelNamesAbbreviation.add(level_intermediate_abbreviation);
		mLevelNamesAbbreviation.add(level_difficult_abbreviation);
		mLevelNamesAbbreviation.add(level_expert_abbreviation);
	}
	
	/**
	 * Set the sub level names
	 */
	private void setupSubLevelNames()
	{
		String sub_level_bronze = mLanguageManager.getString("sub_level_bronze");
		String sub_level_silver = mLanguageManager.getString("sub_level_silver");
		String sub_level_gold = mLanguageManager.getString("sub_level_gold");
		String sub_level_diamond = mLanguageManager.getString("sub_level_diamond");
		
		// Bronze through diamond take indexes 0 to 3, which is the range of sub level values that
		// getSubLevelName can look up.
		mSubLevelNames.add(sub_level_bronze);
		mSubLevelNames.add(sub_level_silver);
		mSubLevelNames.add(sub_level_gold);
		mSubLevelNames.add(sub_level_diamond);
	}
}
