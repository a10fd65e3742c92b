/*
 * Tests the start sequence and each menu entry by driving a real DiggerActivity through Host.
 * until draws frames in 0.1 s steps until a state class is current, and toMenu combines a fresh
 * start with waiting for MenuState. ConfigTest, HighScoresTest, InputTest, PagesTest and PauseTest
 * begin from toMenu. The second test returns to the menu after each entry and then reuses the same
 * menu for the web link, mute and START.
 */
package com.pelvinor.digger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.pelvinor.digger.entities.PauseScreen;
import com.pelvinor.digger.states.ConfigState;
import com.pelvinor.digger.states.CreditsState;
import com.pelvinor.digger.states.HelpState;
import com.pelvinor.digger.states.HighScoresState;
import com.pelvinor.digger.states.MenuState;
import com.pelvinor.digger.states.Preloader;
import com.pelvinor.digger.states.SinglePlayer;
import com.pelvinor.spiller.SpiBasic;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiSprite;
import com.pelvinor.spiller.plugin.SpiSplashScreen;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (splash, Preloader, menu) and the menu's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/** Draws frames until the given state is on, for at most ten seconds. */
	static void until(Class<?> state) {
		// 100 frames of 0.1 s give the ten-second limit. The loop stops as soon as the state
		// matches, but the assert below needs the exact class, so a subclass would fail there.
		for (int i = 0; i < 100 && !state.isInstance(Host.state()); i++)
			Host.frames(0.1f);
		assertEquals(state, Host.state().getClass());
	}

	static void toMenu() {
		Host.start();
		until(MenuState.class);
	}

	@Test
	public void startShowsSplashThenPreloaderThenMenu() {
		Host.start();
		assertTrue(Host.state() instanceof SpiSplashScreen);
		until(Preloader.class);
		// These checks run as soon as Preloader is current, so the sounds, the textures and the
		// pause screen must already be set up by then.
		assertTrue(Registry.deadSound.survive && Registry.startLevel.survive && Registry.startBonus.survive);
		// The texture cache is keyed by the drawable id written as a string.
		assertTrue(SpiG.checkTextureCache(R.drawable.atlas1 + "") && SpiG.checkTextureCache(R.drawable.atlas2 + ""));
		assertTrue(Host.activity.getSpiGame().pause instanceof PauseScreen);
		// The menu comes two seconds of game time later (never sooner than in real time).
		Host.frames(1.5f);
		// After 1.5 s of frames, less than two seconds of game time has passed, so Preloader must
		// still be showing.
		assertTrue(Host.state() instanceof Preloader);
		until(MenuState.class);
	}

	@Test
	public void menuEntriesOpenTheirStatesWebAndMute() throws Exception {
		// The scores server is down (nothing listens on this machine): the screen still opens.
		Host.setPreference("host", "127.0.0.1");
		toMenu();
		// Each tap lines up by index with the state it must open. The coordinates are game
		// coordinates, with y upward.
		float[][] taps = { { 200, 105 }, { 200, 62 }, { 200, 15 }, { 392, 11 } };
		Class<?>[] states = { HighScoresState.class, ConfigState.class, HelpState.class, CreditsState.class };
		for (int i = 0; i < taps.length; i++) {
			Host.tap(taps[i][0], taps[i][1]);
			assertEquals(states[i], Host.state().getClass());
			Host.tap(30, 10); // QUIT
			until(MenuState.class);
		}
		// Leaving HIGH SCORES ended its client's update thread
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("Client")) {
				// join waits at most two seconds for the thread to end. The assert then fails if
				// it is still running.
				t.join(2000);
				assertFalse(t.isAlive());
			}
		// The tap must start a VIEW intent for the studio page.
		Host.tap(300, 130);
		Intent web = shadowOf(Host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://studio.example", web.getDataString());

		// The mute button is the SpiButton at x 3. If several match, the last one wins.
		SpiSprite mute = null;
		for (SpiBasic b : SpiG.getState().members)
			if (b instanceof SpiButton && ((SpiButton) b).x == 3)
				mute = (SpiSprite) b;
		// _curIndex cannot be reached from this package. CoreTest, which is in the engine's
		// package, reads it directly.
		Field frame = SpiSprite.class.getDeclaredField("_curIndex");
		frame.setAccessible(true);
		assertFalse(Registry.mute);
		// Each tap flips Registry.mute, sets the frame (1 muted, 0 not) and writes the "mute"
		// preference.
		Host.tap(18, 20);
		assertTrue(Registry.mute);
		assertEquals(1, frame.get(mute));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("mute", false));
		Host.tap(18, 20);
		assertFalse(Registry.mute);
		assertEquals(0, frame.get(mute));

		Host.tap(200, 150);
		assertEquals(SinglePlayer.class, Host.state().getClass());
	}
}
