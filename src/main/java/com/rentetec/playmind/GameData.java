/*
 * Stores settings and a list of finished-game scores in one libGDX Preferences store and answers
 * queries over it. Each setter writes one key and flushes at once. Scores are flat keys prefixed
 * with a numeric id taken from the stored count; insertScore does not raise that count, so callers
 * advance it with setNumScores. Queries scan every stored entry: getTimeValue by key prefix,
 * isLevelPassed by exact value, getBestScoreTime by key substring.
 */
package com.rentetec.playmind;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameData {

    private static final String PREFERENCES_NAME = "playmind_preferences";
    private static final String PREFERENCES_SOUNDS_ENABLED = "preferences_sounds_enabled";
    private static final String PREFERENCES_CURRENT_OPERATION = "preferences_current_operation";
    private static final String PREFERENCES_NUM_SCORES = "preferences_num_scores";
    private static final String PREFERENCES_PLAYER_NAME = "preferences_player_name";

    public static final String DEFAULT_PLAYER_NAME = "Player 1 ";
    public static final String SCORES_TIME = "_scores_time";
    public static final String SCORES_DATE = "_scores_date";
    public static final String SCORES_PLAYER = "_scores_player";
    public static final String SCORES_OPERATION_LEVEL_SUBLEVEL = "_scores_operation_level_sublevel";
    public static final String SCORES_OPERATION = "_scores_operation";
    public static final String SCORES_LEVEL = "_scores_level";
    public static final String SCORES_SUB_LEVEL = "_scores_sub_level";
    public static final String SCORES_POINTS = "_scores_points";

    private Preferences preferences;

    public GameData () {
        // Gdx.app must already exist, so this is built only after the libGDX application has
        // started.
        preferences = Gdx.app.getPreferences(PREFERENCES_NAME);
    }

    // GETTERS
    public boolean isSoundsEnabled() {
        // Sound counts as on until a value has been stored.
        return preferences.getBoolean(PREFERENCES_SOUNDS_ENABLED, true);
    }
    public int getCurrentOperation () {
        return preferences.getInteger(PREFERENCES_CURRENT_OPERATION, 0);
    }
    public int getNumScores () {
        return preferences.getInteger(PREFERENCES_NUM_SCORES, 0);
    }
    public String getPlayerName () {
        String playerName;
        // getString with no default gives empty text for a missing key, so both a missing and an
        // empty stored name fall back to DEFAULT_PLAYER_NAME, which ends in a space.
        if (!preferences.getString(PREFERENCES_PLAYER_NAME).isEmpty()) {
            playerName = preferences.getString(PREFERENCES_PLAYER_NAME);
        } else {
            playerName = DEFAULT_PLAYER_NAME;
        }
        return playerName;
    }
    // SETTERS
    public void setCurrentOperation (int current_operation) {
        preferences.putInteger(PREFERENCES_CURRENT_OPERATION, current_operation);
        preferences.flush();
    }
    public void setNumScores (int num_scores) {
        preferences.putInteger(PREFERENCES_NUM_SCORES, num_scores);
        preferences.flush();
    }
    public void setPlayerName (String playerName) {
        preferences.putString(PREFERENCES_PLAYER_NAME, playerName);
        preferences.flush();
    }
    public void setSoundsEnabled(boolean soundsEnabled) {
        preferences.putBoolean(PREFERENCES_SOUNDS_ENABLED, soundsEnabled);
        preferences.flush();
    }

    public void insertScore (String date, String player,
                             String operation, int operation_id,
                             String level, int level_id,
                             String sub_level, int sub_level_id,
                             String time, int points) {
        // If any text argument is empty nothing is stored and no error is raised; a null argument
        // throws on isEmpty.
        if (!date.isEmpty() && !player.isEmpty() && !operation.isEmpty() && !level.isEmpty() && !sub_level.isEmpty() && !time.isEmpty()) {
            // The id is the current count, e.g. count 3 writes 3_scores_date, 3_scores_player and
            // so on; until setNumScores changes the count, the next call overwrites the same keys.
            final int score_id = this.getNumScores();
            String operation_level_sublevel = "_" + operation_id + "_" + level_id + "_" + sub_level_id;
            preferences.putString(score_id + SCORES_DATE, date);
            preferences.putString(score_id + SCORES_PLAYER, player);
            preferences.putString(score_id + SCORES_OPERATION, operation);
            preferences.putString(score_id + SCORES_LEVEL, level);
            preferences.putString(score_id + SCORES_SUB_LEVEL, sub_level);
            // The time key carries the operation, level and sub level ids, e.g.
            // "3_scores_time_0_1_2", so getBestScoreTime can find it by them.
            preferences.putString(score_id + SCORES_TIME + operation_level_sublevel, time);
            preferences.putString(score_id + SCORES_POINTS, String.valueOf(points));
            // Stored as 0,1,2 for operation 0, level 1, sub level 2; isLevelPassed searches for
            // exactly this value.
            preferences.putString(score_id + SCORES_OPERATION_LEVEL_SUBLEVEL, operation_id + "," + level_id + "," + sub_level_id);
            preferences.flush();
        }
    }

    public String getScoreValue (String field) {
        // The field is a full key such as 3_scores_player; a missing key gives empty text.
        return preferences.getString(field);
    }

    public String getTimeValue (String time) {
        String time_value = "";
        // When several keys start with the text, the value of the last one met in the map's
        // iteration wins; "" when none match.
        for (String score_time : preferences.get().keySet()) {
            if (score_time.startsWith(time)) {
                time_value = preferences.getString(score_time);
            }
        }
        return time_value;
    }

    public boolean isLevelPassed (final int operation, final int level, final int sub_level) {
        String score_ids = operation + "," + level + "," + sub_level;
        // Searches stored values, not keys, so any entry whose value is exactly this text, e.g.
        // 0,1,2, counts as a pass.
        return preferences.get().containsValue(score_ids);
    }

    public String getBestScoreTime (final int operation, final int level, final int sub_level) {
        String score_ids = "_" + operation + "_" + level + "_" + sub_level;
        String scoreTime;
        // 60 is both the starting bound and the not-found marker: only times below 60 can replace
        // it, and if none does the text 60.0 becomes empty text.
        float bestScoreTime = 60;
        for (String score_time : preferences.get().keySet()) {
            if (score_time.contains(SCORES_TIME+score_ids)) {
                // A stored 0:45 becomes 0.45 before parsing, and the best value is returned in dot
                // form, e.g. 0.45, not 0:45; text that is still not a number makes parseFloat
                // throw.
                String replacedString = preferences.getString(score_time).replace(":", ".");
                if (Float.parseFloat(replacedString) < bestScoreTime) {
                    bestScoreTime = Float.parseFloat(replacedString);
                }
            }
        }
        scoreTime = String.valueOf(bestScoreTime);
        if (scoreTime.equals("60.0")) {
            scoreTime = "";
        }
        return scoreTime;
    }

}
