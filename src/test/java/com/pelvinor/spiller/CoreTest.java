/*
 * Exercises the engine core on its own objects. It covers collide separating overlapping objects,
 * overlap reporting pairs to a callback, sprite animation stepping through a group update, and the
 * key flags an activity key event sets. The first two tests set the static SpiG fields they depend
 * on, and the last starts a full activity through Host.
 */
package com.pelvinor.spiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.pelvinor.digger.Host;
import com.pelvinor.spiller.event.ASpiG;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Engine core: collisions and overlaps, animation rules, key states.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@Test
	public void collideSeparatesAndOverlapNotifies() {
		// World bounds and divisions are static SpiG fields, set here so that collide and overlap
		// have a world to search.
		SpiG.worldBounds = new SpiRect(-10, -10, 420, 260);
		SpiG.worldDivisions = 6;
		// A box falls 12 into an immovable floor
		SpiObject floor = new SpiObject(0, 100, 200, 20);
		floor.immovable = true;
		SpiObject box = new SpiObject(10, 130, 20, 20);
		box.y = 118;
		assertTrue(SpiG.collide(box, floor));
		// The box spans 118 to 138 against the floor's 100 to 120, an overlap of 2. Only the box
		// can move, so it goes back to 120.
		assertEquals(120, box.y, 0);
		assertEquals(100, floor.y, 0);
		assertEquals(SpiObject.DOWN, box.touching);
		assertEquals(SpiObject.UP, floor.touching);

		// A bag is pushed from its left and landed on from above: it moves sideways only
		SpiObject bag = new SpiObject(100, 60, 20, 20);
		bag.immovableY = true;
		SpiObject pusher = new SpiObject(78, 50, 20, 20);
		pusher.x = 82;
		SpiObject faller = new SpiObject(100, 85, 20, 20);
		faller.y = 78;
		SpiGroup movers = new SpiGroup();
		movers.add(pusher);
		movers.add(faller);
		assertTrue(SpiG.collide(movers, bag));
		// The pusher overlaps the bag by 2 (82 to 102 against 100 to 120), and both can move
		// sideways, so each takes 1. The bag ends at 101.
		assertEquals(101, bag.x, 0);
		assertEquals(60, bag.y, 0);
		// The faller overlaps by 2 from above. The bag cannot move in y, so the faller alone goes
		// back from 78 to 80.
		assertEquals(80, faller.y, 0);
		assertEquals(SpiObject.LEFT | SpiObject.UP, bag.touching);

		final List<SpiObject> pairs = new ArrayList<SpiObject>();
		ASpiG notify = new ASpiG() {
			@Override
			public void onNotifyCallback(SpiObject Object1, SpiObject Object2) {
				pairs.addAll(Arrays.asList(Object1, Object2));
			}
		};
		// The probe, at 5 to 15 and 105 to 115, lies inside the floor and far from the other box.
		SpiObject probe = new SpiObject(5, 105, 10, 10);
		SpiObject far = new SpiObject(300, 200, 10, 10);
		SpiGroup others = new SpiGroup();
		others.add(floor);
		others.add(far);
		assertTrue(SpiG.overlap(probe, others, notify));
		// The callback gets the probe first and the floor second, and the far box adds nothing.
		assertEquals(Arrays.asList(probe, floor), pairs);
		assertFalse(SpiG.overlap(probe, far, notify));
		assertEquals(2, pairs.size());
	}

	@Test
	public void loopedWrapsAndOthersFinish() {
		SpiSprite sprite = new SpiSprite();
		sprite.addAnimation("walk", new int[] { 3, 4, 5 }, 2, true);
		sprite.addAnimation("die", new int[] { 6, 7 }, 2, false);
		SpiGroup group = new SpiGroup();
		group.add(sprite);
		// Each update moves one frame on (0.625 s against 0.5 s a frame, for up to four updates)
		SpiG.elapsed = 0.625f;
		sprite.play("walk");
		// Four steps move the walk through 3, 4, 5, back to 3 and on to 4.
		for (int i = 0; i < 4; i++)
			group.update();
		assertEquals(4, sprite._curIndex);
		sprite.play("walk");
		// Playing the current animation again keeps its frame. Forcing it restarts at the first
		// frame, 3.
		assertEquals(4, sprite._curIndex);
		sprite.play("walk", true);
		assertEquals(3, sprite._curIndex);

		sprite.play("die");
		group.update();
		assertFalse(sprite.finished);
		group.update();
		group.update();
		// The die animation does not loop, so it finishes after three updates and stays on its
		// last frame, 7.
		assertTrue(sprite.finished);
		assertEquals(7, sprite._curIndex);
	}

	@Test
	public void dpadKeyHeldUntilReleased() {
		Host.start();
		// frames(0) still draws one frame, because Host draws at least one.
		Host.frames(0);
		Host.activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		Host.frames(0.1f);
		assertTrue(SpiG.keys.LEFT);
		assertFalse(SpiG.keys.UP);
		Host.activity.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		// Key up clears LEFT at once, without waiting for a frame.
		assertFalse(SpiG.keys.LEFT);
	}
}
