/*
 * Holds static state shared across the game: preference keys, the server endpoint, input-type
 * codes, user settings mirrored from SpiPreferences, and live references to the current game,
 * digger, sounds and level. loadPreferences fills the settings with defaults for missing keys, and
 * savePreferences writes them back. Both methods then push volume and mute into SpiG.
 */
package com.pelvinor.digger;

import com.pelvinor.digger.entities.Digger;
import com.pelvinor.digger.states.SinglePlayer;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiPreferences;
import com.pelvinor.spiller.SpiSound;

public class Registry {
    public static final String HOST = "game-server.example";
    public static final int PORT = 6903;
    public static final String MAX_LEVEL = "maxLevel";
    public static final String HIGH_SCORE = "previousHighScore";

    /**
     * Codes stored in inputType, where GPAD is the default when nothing has been saved.
     */
    public final static int GPAD = 0;
    public final static int DPAD = 1;
    public final static int APAD = 2;
    public final static int ACCEL = 3;

    public static float musicVolume;
    public static float soundVolume;
    public static boolean mute;
    public static String nick;
    public static int inputType;

    public static SpiSound deadSound;
    public static SpiSound startBonus;
    public static SpiSound startLevel;
    public static Digger digger;
    /**
     * Bag's constructor and update call into game and digger, so both must be set before any bag
     * is created.
     */
    public static SinglePlayer game;
    public static int level;

    public static void loadPreferences() {
	musicVolume = SpiPreferences.getFloat("musicVolume", 0.5f);
	soundVolume = SpiPreferences.getFloat("soundVolume", 0.5f);
	mute = SpiPreferences.getBoolean("mute", false);
	SpiG.setMusicVolume(musicVolume);
	SpiG.setSoundVolume(soundVolume);
	SpiG.setMute(mute);
	nick = SpiPreferences.getString("nick", "");
	inputType = SpiPreferences.getInt("inputType", GPAD);
    }

    public static void savePreferences() {
	SpiPreferences.setFloat("musicVolume", musicVolume);
	SpiPreferences.setFloat("soundVolume", soundVolume);
	SpiPreferences.setBoolean("mute", mute);
	// Saving also reapplies the volume and mute settings, so edited values take effect as soon as
	// they are stored.
	SpiG.setMusicVolume(musicVolume);
	SpiG.setSoundVolume(soundVolume);
	SpiG.setMute(mute);
	SpiPreferences.setString("nick", nick);
	SpiPreferences.setInt("inputType", inputType);
    }

    public static int loadPreviousScore() {
	return SpiPreferences.getInt(HIGH_SCORE, 0);
    }

    /**
     * Stores score as given, without comparing it to the stored value.
     */
    public static void saveHighScore(int score) {
	SpiPreferences.setInt(HIGH_SCORE, score);
    }

    public static int loadPreviousLevel() {
	return SpiPreferences.getInt(MAX_LEVEL, 1);
    }

    public static void saveMaxLevel(int level) {
	SpiPreferences.setInt(MAX_LEVEL, level);
    }
}
