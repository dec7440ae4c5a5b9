/*
 * Declares the SQL schema text for two tables, scores and options, along with their column names,
 * default option values and two public in-memory holders for option and score rows. The create
 * queries are built from the column constants, so renaming a constant also renames the SQL column.
 * The constructor does no work, and both collections start empty.
 */
package com.rentetec.playmind.DataBase;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHandler
{
	private static final String TAG = "DATABASE";
	
	/**
	 * Database information
	 */
	private static final String DATABASE_NAME = "playmind_database.db";
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Table names
	 */
	private static final String TABLE_SCORES = "scores";
	private static final String TABLE_OPTIONS = "options";
	
	/**
	 * Column names
	 */
	private static final String ID = "_id";
	
	/**
	 * Stored in the options text column when no name has been chosen; the trailing space is part
	 * of the stored string.
	 */
	public static final String DEFAULT_PLAYER_NAME = "Player 1 ";
	
	/**
	 * These defaults are indexes, not labels: operation 0 selects the first operator, " + ", and
	 * level 0 is the one Levels treats as easy. Sounds use 1 for enabled because the options
	 * column holding it is an integer.
	 */
	public static final int DEFAULT_OPERATION = 0;
	public static final int DEFAULT_LEVEL = 0;
	public static final int DEFAULT_SUB_LEVEL = 0;
	public static final int DEFAULT_SOUNDS_ENABLED = 1;
	
	public static final String OPTIONS_PLAYER_NAME = "opt_player";
	public static final String OPTIONS_OPERATION = "opt_operation";
	public static final String OPTIONS_LEVEL = "opt_level";
	public static final String OPTIONS_SUB_LEVEL = "opt_sub_level";
	public static final String OPTIONS_SOUNDS_ENABLED = "opt_sounds";
	
	/**
	 * Operation, level and sub level each get a text column plus an integer _ID column. Time is
	 * stored as text, while points is an integer.
	 */
	public static final String SCORES_DATE = "scores_date";
	public static final String SCORES_PLAYER = "scores_player";
	public static final String SCORES_OPERATION = "scores_operation";
	public static final String SCORES_OPERATION_ID = "scores_operation_id";
	public static final String SCORES_LEVEL = "scores_level";
	public static final String SCORES_LEVEL_ID = "scores_level_id";
	public static final String SCORES_SUB_LEVEL = "scores_sub_level";
	public static final String SCORES_SUB_LEVEL_ID = "scores_sub_level_id";
	public static final String SCORES_TIME = "scores_time";
	public static final String SCORES_POINTS = "scores_points";
	
	/**
	 * Queries to create tables
	 */
	private static final String CREATE_SCORES = "CREATE TABLE IF NOT EXISTS " + TABLE_SCORES + " ("
																 + ID + " integer primary key autoincrement, "
																 + SCORES_DATE + " text not null, "
																 + SCORES_PLAYER + " text not null, "
																 + SCORES_OPERATION + " text not null, "
																 + SCORES_OPERATION_ID + " integer not null, "
																 + SCORES_LEVEL + " text not null, "
																 + SCORES_LEVEL_ID + " integer not null, "
																 + SCORES_SUB_LEVEL + " text not null, "
																 + SCORES_SUB_LEVEL_ID + " integer not null, "
																 + SCORES_TIME + " text not null, "
																 + SCORES_POINTS + " integer not null" + ");";
	
	/**
	 * IF NOT EXISTS makes running this query against an existing database a no-op rather than an
	 * error. The autoincrement _id means inserted rows need no id from the caller.
	 */
	private static final String CREATE_OPTIONS = "CREATE TABLE IF NOT EXISTS " + TABLE_OPTIONS + " ("
																 + ID + " integer primary key autoincrement, "
																 + OPTIONS_PLAYER_NAME + " text not null, "
																 + OPTIONS_OPERATION + " integer not null, "
																 + OPTIONS_LEVEL + " integer not null, "
																 + OPTIONS_SUB_LEVEL + " integer not null, "
																 + OPTIONS_SOUNDS_ENABLED + " integer not null" + ");";
	
	/**
	 * Player options
	 */
	public HashMap<String, String> optionsList = new HashMap<String, String>();
	
	/**
	 * Player scores
	 */
	public ArrayList<HashMap<String, String>> scoresList = new ArrayList<HashMap<String, String>>();
	
	/**
	 * DatabaseHandler Class Constructor
	 */
	public DatabaseHandler() {}
}
