/*
 * Opens Help and then Credits from the menu and checks the title and body of each page as the
 * arrows move. The order of the page calls traces the wrap-around: Help has two pages and Credits
 * three, in both directions.
 */
package com.pelvinor.digger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvinor.digger.states.CreditsState;
import com.pelvinor.digger.states.HelpState;
import com.pelvinor.digger.states.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Help (two pages) and credits (three pages): the arrows cycle them, QUIT returns to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	/** Taps the arrow (+1 right, -1 left), then checks the page's title and text. */
	private static void page(int arrow, int title, int text) {
		// An arrow of 0 checks the current page without tapping. Otherwise the sign picks x 284
		// for right or 115 for left.
		if (arrow != 0)
			Host.tap(arrow > 0 ? 284 : 115, 11);
		String listing = Host.listing();
		// The title must appear as a plain text line, while the body may be any quoted string. The
		// full listing is the failure message.
		assertTrue(listing, listing.contains("text \"" + Host.activity.getString(title) + "\""));
		assertTrue(listing, listing.contains("\"" + Host.activity.getString(text) + "\""));
	}

	@Test
	public void helpAndCreditsPagesCycleAndQuit() {
		MenuTest.toMenu();
		Host.tap(200, 15);
		assertEquals(HelpState.class, Host.state().getClass());
		page(0, R.string.game_help, R.string.game_help_text);
		page(1, R.string.input_help, R.string.input_help_text);
		// Two right taps on two pages bring Help back to its first page.
		page(1, R.string.game_help, R.string.game_help_text);
		page(-1, R.string.input_help, R.string.input_help_text);
		Host.tap(30, 10);
		MenuTest.until(MenuState.class);

		Host.tap(392, 11);
		assertEquals(CreditsState.class, Host.state().getClass());
		page(0, R.string.core_credits, R.string.core_credits_text);
		page(1, R.string.graphic_credits, R.string.graphic_credits_text);
		page(1, R.string.audio_credits, R.string.audio_credits_text);
		page(1, R.string.core_credits, R.string.core_credits_text);
		// Left from the first Credits page wraps to the last one, audio.
		page(-1, R.string.audio_credits, R.string.audio_credits_text);
		Host.tap(30, 10);
		MenuTest.until(MenuState.class);
	}
}
