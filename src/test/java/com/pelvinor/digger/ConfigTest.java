/*
 * Drives the whole config screen through Host taps and soft keyboard commits, checking the
 * Registry fields as each control changes them and the default shared preferences after SAVE. One
 * test walks the pages in order with the right arrow, so each tap depends on the page the earlier
 * taps left showing.
 */
package com.pelvinor.digger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelvinor.digger.states.ConfigState;
import com.pelvinor.digger.states.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config screen: its three pages, the volumes, mute, nick, input method, SAVE and QUIT.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	/**
	 * The quotes around the text make it match only a whole string, so "0 - 10" cannot match
	 * inside "10 - 10". It reads a single listing and draws no frames.
	 */
	private static boolean shows(String text) {
		return Host.listing().contains("\"" + text + "\"");
	}

	@Test
	public void configPagesSettingsSaveAndQuit() {
		// The nick is set before the activity starts, so the GAME page first shows it and a later
		// check can prove the tap cleared it.
		Host.setPreference("nick", "OLD");
		MenuTest.toMenu();
		Host.tap(200, 62);
		assertEquals(ConfigState.class, Host.state().getClass());
		assertTrue(shows("AUDIO") && shows("5 - 10"));
		// Music from 0.5 by tenths up to 1.0, then round to 0.0; sound one step; mute on.
		for (int i = 0; i < 5; i++)
			Host.tap(126, 146);
		// A zero delta demands the exact float: 0.5 plus five steps of 0.1 must land on 1.0, and
		// the sixth step must wrap to 0.0.
		assertEquals(1.0f, Registry.musicVolume, 0);
		Host.tap(126, 146);
		assertEquals(0.0f, Registry.musicVolume, 0);
		Host.tap(126, 106);
		// Sound starts at 0.5, so one tap gives 0.6, which the page shows as "6 - 10".
		assertEquals(0.6f, Registry.soundVolume, 0);
		assertTrue(shows("0 - 10") && shows("6 - 10"));
		Host.tap(126, 66);
		assertTrue(Registry.mute && shows("ON"));

		Host.tap(284, 11); // right arrow
		assertTrue(shows("GAME") && shows("OLD"));
		Host.tap(126, 146);
		assertFalse(shows("OLD"));
		// A commit is taken while the nick is under ten characters long.
		Host.type("DIGGER");
		Host.type("12345");
		Host.type("X");
		// "DIGGER" (6) is taken and "12345" makes 11 characters, so "X" is refused.
		assertEquals("DIGGER12345", Registry.nick);

		Host.tap(284, 11);
		assertTrue(shows("INPUT") && shows("GAME PAD"));
		Host.tap(126, 146);
		// The tap switches from input type 0 to 1 and relabels the control.
		assertEquals(1, Registry.inputType);
		assertTrue(shows("DIGITAL PAD"));
		Host.tap(284, 11);
		// There are only three pages, so a third right arrow wraps back to AUDIO.
		assertTrue(shows("AUDIO"));
		Host.tap(115, 11); // left arrow
		assertTrue(shows("INPUT"));

		// SAVE stores every changed value under the same key name as its Registry field.
		Host.tap(365, 10);
		assertTrue(shows("OPTIONS SAVED!"));
		SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertEquals(0.0f, saved.getFloat("musicVolume", -1), 0);
		assertEquals(0.6f, saved.getFloat("soundVolume", -1), 0);
		assertTrue(saved.getBoolean("mute", false));
		assertEquals("DIGGER12345", saved.getString("nick", null));
		assertEquals(1, saved.getInt("inputType", -1));
		Host.tap(30, 10);
		MenuTest.until(MenuState.class);
	}
}
