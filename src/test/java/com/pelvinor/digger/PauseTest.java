/*
 * Checks pause in a running game and how the back key climbs out. It swaps in a counting
 * PauseScreen, watches the SoundPool shadow and the bottom ad button, and then sends menu and back
 * keys through Host.key. Each step depends on the state the step before it left.
 */
package com.pelvinor.digger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pelvinor.digger.entities.PauseScreen;
import com.pelvinor.digger.states.MenuState;
import com.pelvinor.digger.states.SinglePlayer;
import com.pelvinor.spiller.SpiCamera;
import com.pelvinor.spiller.SpiG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Pause in the game (menu key 82, back key 4) and back navigation down to closing the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	/**
	 * This is an instance field, so each test run starts at zero. The anonymous pause screen below
	 * adds one per draw.
	 */
	private int drawn;

	@Test
	public void menuKeyPausesAndResumesBackPausesThenLeaves() {
		MenuTest.toMenu();
		Host.tap(200, 150);
		assertEquals(SinglePlayer.class, Host.state().getClass());
		// The game's own pause screen, counting its draws.
		SpiG.setPauseScreen(new PauseScreen() {
			@Override
			public void draw(SpiCamera camera) {
				drawn++;
				super.draw(camera);
			}
		});
		ShadowSoundPool sounds = shadowOf(SpiG.soundPool);
		// The bottom ad button is visible only while the game is paused.
		ImageButton ad = AdsTest.adButton(RelativeLayout.ALIGN_PARENT_BOTTOM);
		Host.key(82);
		assertTrue(SpiG.getPause() && drawn > 0 && sounds.wasResourcePlayed(R.raw.pausein));
		assertEquals(View.VISIBLE, ad.getVisibility());
		Host.key(82);
		// The counter is reset after resuming, so any draw in the next 0.2 s would show that the
		// pause screen is still drawn.
		drawn = 0;
		Host.frames(0.2f);
		assertTrue(!SpiG.getPause() && drawn == 0 && sounds.wasResourcePlayed(R.raw.pauseout));
		assertEquals(View.GONE, ad.getVisibility());

		// The first back key only pauses, the second leaves to the menu, and a third back key on
		// the menu finishes the activity.
		Host.key(4);
		assertTrue(SpiG.getPause());
		assertEquals(SinglePlayer.class, Host.state().getClass());
		Host.key(4);
		MenuTest.until(MenuState.class);
		assertFalse(Host.activity.isFinishing());
		Host.key(4);
		assertTrue(Host.activity.isFinishing());
	}
}
