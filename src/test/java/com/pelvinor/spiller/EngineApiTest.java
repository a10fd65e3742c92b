package com.pelvinor.spiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelvinor.digger.Host;
import com.pelvinor.spiller.event.ASpiCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Engine API: camera effects, bitmap caches, tile block, analog pad.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineApiTest {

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
		float x = SpiG.camera.scroll.x, y = SpiG.camera.scroll.y;
		SpiG.flash(0xffffffff, 0.5f, calls);
		SpiG.fade(0xff000000, 0.5f, calls);
		SpiG.shake(0.05f, 0.5f, calls);
		Host.frames(0.4f);
		assertTrue(done.isEmpty());
		assertTrue(SpiG.camera.scroll.x != x || SpiG.camera.scroll.y != y);
		Host.frames(0.2f);
		assertEquals(Arrays.asList("flash", "fade", "shake"), done);
		assertEquals(x, SpiG.camera.scroll.x, 0);
		assertEquals(y, SpiG.camera.scroll.y, 0);
	}

	@Test
	public void reversedBitmapMirrorsAndUniqueBitmapsDiffer() {
		Host.start();
		Host.frames(0.1f);
		Bitmap source = SpiG.addBitmap(R.drawable.buybutton).getBitmap();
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

		assertSame(SpiG.createBitmap(7, 5, 0xff00ff00), SpiG.createBitmap(7, 5, 0xff00ff00));
		Object first = SpiG.createBitmap(7, 5, 0xff00ff00, true);
		assertNotSame(SpiG.createBitmap(7, 5, 0xff00ff00), first);
		assertNotSame(first, SpiG.createBitmap(7, 5, 0xff00ff00, true));
	}

	@Test
	public void tileblockFillsWholeTilesAndStaysPut() {
		Host.start();
		Host.frames(0.1f);
		SpiTileblock block = new SpiTileblock(0, 0, 50, 20).loadTiles(R.drawable.atlas1, 20, 20);
		assertEquals(60, block.width, 0);
		assertEquals(20, block.height, 0);
		// Legacy graphics record each stamp: one whole 20x20 atlas frame per cell
		Matcher stamp = Pattern.compile("atlas1 at \\((\\d+),0\\) with height=20 and width=20 taken from Rect\\((\\d+), (\\d+) - ")
				.matcher(shadowOf(block._pixels.getBitmap()).getDescription());
		String cells = "";
		while (stamp.find()) {
			int x = Integer.parseInt(stamp.group(2)), y = Integer.parseInt(stamp.group(3));
			assertTrue(x % 20 == 0 && y % 20 == 0 && x < 500 && y < 500);
			cells += stamp.group(1) + " ";
		}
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
		touch(MotionEvent.ACTION_DOWN, 140, 112);
		Host.frames(0.1f);
		assertEquals(x + 8, knob.x, 0.01f);
		assertEquals(y - 6, knob.y, 0.01f);
		touch(MotionEvent.ACTION_MOVE, 232, 118);
		Host.frames(0.1f);
		assertEquals(x + 32, knob.x, 0.01f);
		assertEquals(y, knob.y, 0.01f);
		touch(MotionEvent.ACTION_UP, 232, 118);
		Host.frames(0.1f);
		assertEquals(x, knob.x, 0);
		assertEquals(y, knob.y, 0);
		SpiG.analog.terminate();
		assertTrue(SpiG.analog.isTerminated());
	}

	private static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * SpiG.difWidth, (SpiG.height - y) * SpiG.difHeight, 0);
		Host.activity.onTouchEvent(event);
		event.recycle();
	}
}
