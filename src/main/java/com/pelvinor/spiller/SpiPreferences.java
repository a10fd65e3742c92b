/*
 * Static wrappers over one SharedPreferences instance, where each getter returns the stored value
 * or the given default, and each setter opens an editor, writes a single key and commits.
 */
package com.pelvinor.spiller;

import android.content.SharedPreferences;

/**
 * Reads and writes the game's saved values; every setter commits at once.
 */
public class SpiPreferences {

	/**
	 * The shared preferences; SpiGame sets them.
	 */
	public static SharedPreferences preferences;

	/**
	 * Fails with a NullPointerException if preferences has not been set yet.
	 */
	public static int getInt(String key, int defValue) {
		// A key stored under another type throws ClassCastException rather than returning the
		// default.
		return preferences.getInt(key, defValue);
	}

	public static float getFloat(String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public static String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public static void setInt(String key, int value) {
		// commit writes synchronously on the calling thread, so each setter call blocks until its
		// single key is saved.
		preferences.edit().putInt(key, value).commit();
	}

	public static void setFloat(String key, float value) {
		preferences.edit().putFloat(key, value).commit();
	}

	public static void setBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public static void setString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
