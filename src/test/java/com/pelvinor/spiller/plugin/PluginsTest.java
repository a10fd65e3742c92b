/*
 * Checks the plugins by driving the host: the splash hands over to the preloader and then the menu
 * as time passes, and a tap on a menu entry opens help. It also swaps in a sprite batcher that
 * only counts quads, and uses it to show that each special effect draws once started and stops
 * drawing once stopped or removed.
 */
package com.pelvinor.spiller.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvinor.digger.Host;
import com.pelvinor.digger.states.HelpState;
import com.pelvinor.digger.states.MenuState;
import com.pelvinor.digger.states.Preloader;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiPoint;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.gl.SpiGLSpriteBatcher;
import com.pelvinor.spiller.gl.SpiGLTextureRegion;
import com.pelvinor.spiller.plugin.fx.BaseFX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plugins: the splash, a bitmap font button, the special effects.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

	@Test
	public void splashHandsOverAndMenuEntryFires() {
		Host.start();
		assertTrue(Host.state() instanceof SpiSplashScreen);
		// After 1, 2.5 and 5 seconds in total, the host shows the splash, then the Preloader, then
		// the menu.
		Host.frames(1);
		assertTrue(Host.state() instanceof SpiSplashScreen);
		Host.frames(1.5f);
		assertTrue(Host.state() instanceof Preloader);
		Host.frames(2.5f);
		assertTrue(Host.state() instanceof MenuState);
		// A tap beside the entries changes nothing; one on HELP releases over it
		Host.tap(20, 200);
		assertTrue(Host.state() instanceof MenuState);
		Host.tap(200, 15);
		assertTrue(Host.state() instanceof HelpState);
	}

	@Test
	public void effectsStartStopAndRemove() {
		Host.start();
		final int[] quads = new int[1];
		// The replacement batcher only counts drawSprite calls, so an effect's output is measured
		// as a number of quads with no GL involved.
		SpiG.batch = new SpiGLSpriteBatcher(1) {
			@Override
			public void drawSprite(float x, float y, float width, float height, SpiGLTextureRegion region, SpiColor colour, SpiPoint scale) {
				quads[0]++;
			}
		};
		BaseFX[] all = { SpiSpecialFX.plasma(), SpiSpecialFX.rainbowLine(), SpiSpecialFX.floodFill(),
				SpiSpecialFX.sineWave(), SpiSpecialFX.glitch(), SpiSpecialFX.starfield(), SpiSpecialFX.blur(),
				SpiSpecialFX.centerSlide(), SpiSpecialFX.reveal(), SpiSpecialFX.wowCopper() };
		// With no effect started, the container draws nothing.
		new SpiSpecialFX().draw(SpiG.camera);
		assertEquals(0, quads[0]);
		SpiSpecialFX.startFX("plasma");
		assertTrue(SpiSpecialFX.isActive("plasma"));
		assertFalse(SpiSpecialFX.isActive("glitch"));
		// With no name given, startFX starts every effect, so each of the ten must draw at least
		// one quad; the class name labels a failure.
		SpiSpecialFX.startFX();
		for (BaseFX fx : all) {
			quads[0] = 0;
			fx.draw(SpiG.camera);
			assertTrue(fx.getClass().getSimpleName(), quads[0] > 0);
		}
		SpiSpecialFX.stopFX("plasma");
		assertFalse(SpiSpecialFX.isActive("plasma"));
		assertTrue(SpiSpecialFX.isActive("glitch"));
		// remove answers true for a name it holds and false once that name is gone.
		assertTrue(SpiSpecialFX.remove("glitch"));
		assertFalse(SpiSpecialFX.isActive("glitch"));
		assertFalse(SpiSpecialFX.remove("glitch"));
		quads[0] = 0;
		// The stopped plasma and the removed glitch both draw nothing.
		all[0].draw(SpiG.camera);
		all[4].draw(SpiG.camera);
		assertEquals(0, quads[0]);
		// Clears the effects so that later tests start with none registered.
		SpiSpecialFX.clear();
	}
}
