package com.pelvinor.spiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelvinor.digger.Host;
import com.pelvinor.spiller.event.ASpiButton;
import com.pelvinor.spiller.event.ASpiCamera;
import com.pelvinor.spiller.geom.Rectangle;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.geom.SpiMatrix;
import com.pelvinor.spiller.geom.SpiVector2D;
import com.pelvinor.spiller.gl.SpiGLTextureRegion;
import com.pelvinor.spiller.plugin.SpiMath;
import com.pelvinor.spiller.plugin.SpiRectangleButton;
import com.pelvinor.spiller.plugin.SpiScrollZone;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

/**
 * Engine API: camera effects, bitmap and texture caches, tile block, analog pad, streaming, scroll
 * zones, rectangle buttons, transforms and randoms.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineApiTest {

	/**
	 * Each effect lasts 0.5 s, so at 0.4 s none has ended and at 0.6 s all three have.
	 */
	@Test
	public void cameraEffectsEndAndCallBack() {
		Host.start();
		Host.frames(0.1f);
		final List<String> done = new ArrayList<String>();
		ASpiCamera calls = new ASpiCamera() {
			@Override
			public void onFlashComplete() {
				done.add("flash");
			}

			@Override
			public void onFadeComplete() {
				done.add("fade");
			}

			@Override
			public void onShakeComplete() {
				done.add("shake");
			}
		};
		// Scroll is read before the shake so that the test can check it both moves during the
		// shake and comes back exactly afterwards.
		float x = SpiG.camera.scroll.x, y = SpiG.camera.scroll.y;
		SpiG.flash(SpiG.WHITE, 0.5f, calls);
		SpiG.fade(SpiG.BLACK, 0.5f, calls);
		SpiG.shake(0.05f, 0.5f, calls);
		Host.frames(0.4f);
		assertTrue(done.isEmpty());
		assertTrue(SpiG.camera.scroll.x != x || SpiG.camera.scroll.y != y);
		Host.frames(0.2f);
		// The callbacks are expected in the order the effects were started: flash, fade, shake.
		assertEquals(Arrays.asList("flash", "fade", "shake"), done);
		assertEquals(x, SpiG.camera.scroll.x, 0);
		assertEquals(y, SpiG.camera.scroll.y, 0);
	}

	@Test
	public void reversedBitmapMirrorsAndUniqueBitmapsDiffer() {
		Host.start();
		Host.frames(0.1f);
		Bitmap source = SpiG.addBitmap(R.drawable.buybutton).getBitmap();
		// With true the image is followed by its mirror: the width doubles and the left half is
		// the source pixel for pixel.
		Bitmap both = SpiG.addBitmap(R.drawable.buybutton, true).getBitmap();
		int w = source.getWidth();
		assertEquals(2 * w, both.getWidth());
		for (int y = 0; y < source.getHeight(); y++)
			for (int x = 0; x < w; x++)
				assertEquals(source.getPixel(x, y), both.getPixel(x, y));
		// Robolectric's legacy graphics (the only ones on Linux Arm) record a draw through a
		// matrix without drawing it: x must map to 2w - x, so pixel x lands on 2w - 1 - x
		assertTrue(shadowOf(both).getDescription().endsWith(
				"transformed by Matrix[pre=[], set={}, post=[scale -1.0 1.0, translate " + 2 * w + ".0 0.0]]"));

		// Without the flag, the same size and colour return the cached bitmap. With true, each
		// call makes a new one that neither takes the cached one nor stays in the cache.
		assertSame(SpiG.createBitmap(7, 5, 0xff00ff00), SpiG.createBitmap(7, 5, 0xff00ff00));
		Object first = SpiG.createBitmap(7, 5, 0xff00ff00, true);
		assertNotSame(SpiG.createBitmap(7, 5, 0xff00ff00), first);
		assertNotSame(first, SpiG.createBitmap(7, 5, 0xff00ff00, true));
		// Textures are looked up in their own cache: a bitmap of the same key hides none, and a
		// taken key gives the same texture again
		assertNotNull(SpiG.createTexture(7, 5, 0xff00ff00));
		assertSame(SpiG.createTexture(7, 5, 0xff00ff00, "green"), SpiG.createTexture(7, 5, 0xff00ff00, "green"));
		assertSame(SpiG.createTextureFromBitmap(source, "buy"), SpiG.createTextureFromBitmap(source, "buy"));
	}

	@Test
	public void tileblockFillsWholeTilesAndStaysPut() {
		Host.start();
		Host.frames(0.1f);
		// A 50-wide block widens to 60, the next whole number of 20-wide tiles. The height of 20
		// is already whole.
		SpiTileblock block = new SpiTileblock(0, 0, 50, 20).loadTiles(R.drawable.atlas1, 20, 20);
		assertEquals(60, block.width, 0);
		assertEquals(20, block.height, 0);
		// Legacy graphics record each stamp: one whole 20x20 atlas frame per cell
		Matcher stamp = Pattern.compile("atlas1 at \\((\\d+),0\\) with height=20 and width=20 taken from Rect\\((\\d+), (\\d+) - ")
				.matcher(shadowOf(block._pixels.getBitmap()).getDescription());
		String cells = "";
		while (stamp.find()) {
			int x = Integer.parseInt(stamp.group(2)), y = Integer.parseInt(stamp.group(3));
			// Frames start on multiples of 20 below 500, so a whole 20-pixel frame stays inside
			// the 512-pixel atlas.
			assertTrue(x % 20 == 0 && y % 20 == 0 && x < 500 && y < 500);
			cells += stamp.group(1) + " ";
		}
		// Three stamps, left to right at x 0, 20 and 40, fill the widened 60.
		assertEquals("0 20 40 ", cells);
		// The stamped canvas is what the block draws, also when its size is already whole tiles
		assertEquals(60, block.textureRegions[0].texture.width);
		assertEquals(40, new SpiTileblock(0, 0, 40, 20).loadTiles(R.drawable.atlas1, 20, 20).textureRegions[0].texture.width);
		// It neither moves by itself nor is pushed: a box falling 5 into it goes back up
		block.velocity.x = 100;
		block.postUpdate();
		SpiObject box = new SpiObject(10, 15, 10, 10);
		box.y = 5;
		assertTrue(SpiG.collide(box, block));
		assertEquals(0, block.x, 0);
		assertEquals(0, block.y, 0);
		assertEquals(10, box.y, 0);
	}

	@Test
	public void analogKnobFollowsHeldTouchWithinBase() {
		Host.start();
		Host.frames(0.1f);
		// The base covers x 100..164, y 86..150 (centre 132,118)
		SpiG.createAnalog(100, 150);
		SpiObject knob = (SpiObject) SpiG.analog.members.get(1);
		float x = knob.x, y = knob.y;
		// The touch is 8 right of and 6 above the centre (132, 118), well inside the base, so the
		// knob moves by exactly that.
		touch(MotionEvent.ACTION_DOWN, 140, 112);
		Host.frames(0.1f);
		assertEquals(x + 8, knob.x, 0.01f);
		assertEquals(y - 6, knob.y, 0.01f);
		// This point is 100 right of the centre. The knob stops at 32, half the base's 64 width.
		touch(MotionEvent.ACTION_MOVE, 232, 118);
		Host.frames(0.1f);
		assertEquals(x + 32, knob.x, 0.01f);
		assertEquals(y, knob.y, 0.01f);
		// Letting go puts the knob back where it started.
		touch(MotionEvent.ACTION_UP, 232, 118);
		Host.frames(0.1f);
		assertEquals(x, knob.x, 0);
		assertEquals(y, knob.y, 0);
		SpiG.analog.terminate();
		assertTrue(SpiG.analog.isTerminated());
	}

	@Test
	public void streamPlaysAgainAfterStopPauseAndEnd() throws Exception {
		Host.start();
		SpiStreaming stream = SpiG.stream("song.ogg");
		// Calls in a state where a device's player refuses them fail here too
		Field player = SpiStreaming.class.getDeclaredField("_mediaPlayer");
		player.setAccessible(true);
		shadowOf((MediaPlayer) player.get(stream)).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		// In MediaPlayer, start after stop is refused until the player is prepared again. With
		// EMULATE this passes only if play prepares anew.
		stream.play();
		stream.stop();
		stream.play();
		stream.pause();
		stream.play();
		assertTrue(stream.isPlaying());
		// Its minute of media ends; played again it starts over
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(stream.isStopped());
		stream.play();
		assertTrue(stream.isPlaying());
		stream.dispose();
	}

	@Test
	public void scrollZoneMovesItsRegionEachUpdate() {
		Host.start();
		Host.frames(0.1f);
		SpiGLSprite sprite = new SpiGLSprite(0, 100).makeGraphic(32, 32, 0xff00ff00);
		SpiGLTextureRegion region = sprite.textureRegions[0];
		float u = region.u1, v = region.v1;
		SpiScrollZone.add(sprite, new Rectangle(0, 0, 32, 32), 0.25f, 0.5f, false);
		SpiScrollZone zone = new SpiScrollZone();
		// Two updates at 0.25 and 0.5 per update shift u by 0.5 and v by 1.
		zone.update();
		zone.update();
		assertEquals(u + 0.5f, region.u1, 1e-6f);
		assertEquals(v + 1, region.v1, 1e-6f);
		// Zones are added statically, so clearing keeps this sprite out of later tests.
		SpiScrollZone.clear();
	}

	@Test
	public void rectangleButtonClicksOnEachOfItsRectangles() {
		Host.start();
		Host.frames(0.1f);
		final int[] clicks = new int[1];
		// Two areas: x 0..50 and 100..150, both y 150..200
		SpiRectangleButton button = new SpiRectangleButton(2);
		button.addRectangle(0, 200, 50, 50);
		button.addRectangle(100, 200, 50, 50);
		button.setCallback(new ASpiButton() {
			@Override
			public void onTouchUp() {
				clicks[0]++;
			}
		});
		SpiG.getState().add(button);
		Host.tap(125, 175);
		assertEquals(1, clicks[0]);
		// x 75 lies between the two rectangles, so no click.
		Host.tap(75, 175);
		assertEquals(1, clicks[0]);
		try {
			// With multitouch the button goes through the touch list and still hits its second
			// rectangle.
			SpiG.enableMultiTouch();
			Host.tap(125, 175);
			assertEquals(2, clicks[0]);
		} finally {
			// Statics are reset by hand so the tests that follow start single-touch again.
			SpiG.supportsMultitouch = false;
			SpiG.touches = null;
		}
	}

	@Test
	public void transformsAndHitTestsAgree() {
		// Turned a quarter turn (in radians), scaled by 2, 4 and moved by 3, 5: (1, 0) goes to (3, 9)
		SpiMatrix m = new SpiMatrix();
		m.createBox(2, 4, (float) Math.PI / 2, 3, 5);
		// b is sin × y scale = 4 and c is −sin × x scale = −2. a and d are near 0.
		assertEquals(4, m._b, 1e-5f);
		assertEquals(-2, m._c, 1e-5f);
		float[] point = { 1, 0 };
		// (1, 0) goes to (a + tx, b + ty) = (0 + 3, 4 + 5).
		m.mapPoints(point);
		assertEquals(3, point[0], 1e-4f);
		assertEquals(9, point[1], 1e-4f);
		// Its inverse followed by itself is the identity
		SpiMatrix back = m.clone();
		back.invert();
		back.concat(m);
		for (float term : new float[] { back._a - 1, back._b, back._c, back._d - 1, back._tx, back._ty })
			assertEquals(back.toString(), 0, term, 1e-5f);

		// Unlike createBox, rotate takes degrees: (3, 4) turned 90 becomes (−4, 3).
		SpiVector2D v = new SpiVector2D(3, 4).rotate(90);
		assertEquals(-4, v.x, 1e-4f);
		assertEquals(3, v.y, 1e-4f);

		// The rectangle spans x 100..120 and y 50..60, so x 110 is in and x 130 is out.
		SpiRect away = new SpiRect(100, 50, 20, 10);
		assertTrue(SpiMath.pointInSpiRect(110, 55, away));
		assertFalse(SpiMath.pointInSpiRect(130, 55, away));
	}

	@Test
	public void randomPicksStayInRange() {
		Host.start();
		Set<Object> picked = new HashSet<Object>();
		ArrayList<Object> three = new ArrayList<Object>(Arrays.asList("a", "b", "c"));
		for (int i = 0; i < 200; i++) {
			float f = SpiMath.randFloat(0, 1);
			assertTrue(f >= 0 && f < 1);
			picked.add(SpiG.getRandom(three));
		}
		// Missing one of three in 200 draws has a chance of about 3 × (2/3)^200, so all three must
		// show.
		assertEquals(3, picked.size());
		assertEquals("a", SpiG.getRandom(new ArrayList<Object>(Arrays.asList("a"))));
		// getDip undoes getPixel.
		assertEquals(10, SpiG.getDip(SpiG.getPixel(10)), 0);
	}

	@Test
	public void textKeepsItsOwnColour() {
		// Changing a text's colour leaves the shared white it was given as it was
		SpiText text = new SpiText(0, 0).setFormat(new SpiPoint(1, 1), SpiColor.WHITE);
		text.setColor(SpiColor.RED);
		assertEquals(1, SpiColor.WHITE.g, 0);
	}

	private static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The engine counts y up from the bottom. This flips y against SpiG.height and scales to
		// screen pixels.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * SpiG.difWidth, (SpiG.height - y) * SpiG.difHeight, 0);
		Host.activity.onTouchEvent(event);
		event.recycle();
	}
}
