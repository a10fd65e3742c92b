package com.pelvinor.spiller;

import java.util.Locale;

import android.content.Intent;
import android.net.Uri;

/**
 * Static helpers: math, formatting, the device country and opening web addresses.
 */
public class SpiU {

	/**
	 * Absolute value of an int.
	 */
	public static int abs(int value) {
		// Integer.MIN_VALUE has no positive int counterpart, so its absolute value stays negative.
		return (value < 0) ? -value : value;
	}

	/**
	 * Absolute value of a float.
	 */
	public static float abs(float value) {
		return (value < 0) ? -value : value;
	}

	/**
	 * Rounds up to the next whole number, for example 2.1 becomes 3.
	 */
	public static float ceil(float value) {
		return (float) Math.ceil(value);
	}

	/**
	 * Rounds a value to the given number of decimals.
	 * 
	 * @param value
	 *            The value to round.
	 * @param decimals
	 *            How many decimals to keep; 0 gives a whole number.
	 * @return The rounded value, for example round(0.3f + 0.1f, 1) gives 0.4f.
	 */
	public static float round(float value, int decimals) {
		// Scaling, rounding to a whole number and dividing back gives the nearest float to the
		// decimal value, so the float error of repeated steps does not pile up.
		float factor = (float) Math.pow(10, decimals);
		// Math.round on a float returns an int, so value times 10^decimals must stay within int
		// range. round(1.26f, 1) rounds 12.6 to 13 and gives 1.3.
		return Math.round(value * factor) / factor;
	}

	/**
	 * A random value from 0 (included) to 1 (excluded).
	 */
	public static float random() {
		return (float) Math.random();
	}

	/**
	 * The simple name of a class, without its package.
	 */
	public static String getClassName(Class<?> objectClass) {
		return objectClass.getSimpleName();
	}

	/**
	 * The country code of the device locale, for example "ES".
	 */
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * The score padded with zeros to five digits, for example 250 becomes "00250".
	 */
	public static String getScoreFormat(int score) {
		// Locale.US keeps ASCII digits on every device; scores with more than five digits are
		// printed in full.
		return String.format(Locale.US, "%05d", score);
	}

	/**
	 * Opens an address with the application that handles it.
	 * 
	 * @param url
	 *            The address to open.
	 */
	public static void openURL(String url) {
		openURL(url, false);
	}

	/**
	 * Opens an address with the application that handles it.
	 * 
	 * @param url
	 *            The address to open.
	 * @param newTask
	 *            True to open it in a task of its own (the market search), so it does not stay
	 *            on top of the game.
	 */
	public static void openURL(String url, boolean newTask) {
		// Uri.parse does not check the address; startActivity throws if no application handles it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// SpiGameView.activity must be set before this is called.
		SpiGameView.activity.startActivity(intent);
	}
}
