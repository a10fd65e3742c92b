package com.pelvinor.digger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.pelvinor.digger.entities.Bag;
import com.pelvinor.digger.entities.Digger;
import com.pelvinor.digger.entities.Emerald;
import com.pelvinor.digger.entities.Monster;
import com.pelvinor.digger.entities.MonsterSpawner;
import com.pelvinor.digger.states.MenuState;
import com.pelvinor.digger.states.SinglePlayer;
import com.pelvinor.spiller.SpiBasic;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiObject;
import com.pelvinor.spiller.SpiPoint;
import com.pelvinor.spiller.geom.SpiRectangle;
import com.pelvinor.spiller.plugin.SpiRectangleButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game played through DiggerActivity on the shipped maps (level1 first). Setups put
 * real entities in the running SinglePlayer and let its own update rules act.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private SinglePlayer game;

	/**
	 * Start, menu, START. Preloader loads the preferences (input type 0, the game pad); MenuState
	 * nulls Registry.digger and sets Registry.level to 1.
	 */
	@Before
	public void startGame() {
		Host.start();
		// Ten seconds of frames at most for splash and Preloader.
		until(MenuState.class, 10);
		Host.tap(200, 150);
		until(SinglePlayer.class, 2);
		game = (SinglePlayer) Host.state();
	}

	@Test
	public void movingRightDigs() {
		// The same check must turn true once the digger has moved through.
		assertFalse(game.pathCheck(16, 7, 9));
		// The RIGHT button of the game pad: its third rectangle is the button itself.
		SpiRectangle r = ((SpiRectangleButton) SpiG.gpad.members.get(2)).rect[2];
		// This holds the centre of the rectangle, with y upward, so the centre is half the height
		// below topLeft.y. 0.5 s is 15 frames.
		Host.hold(r.topLeft.x + r.width / 2, r.topLeft.y - r.height / 2, 0.5f);
		assertTrue(Registry.digger.x > 195);
		assertTrue(game.pathCheck(16, 7, 9));
	}

	@Test
	public void emeraldScores25() {
		Emerald emerald = all(Emerald.class).get(0);
		emerald.x = Registry.digger.x;
		emerald.y = Registry.digger.y;
		// 0.1 s is three frames, enough for the overlap to be handled.
		Host.frames(0.1f);
		assertFalse(emerald.exists);
		assertEquals(25, game.getScore());
	}

	@Test
	public void bagDroppedOnMonsterKillsIt() {
		// The bag at (12, 6) stands on dirt; dig the cell under it and shut a monster in there.
		Bag bag = all(Bag.class).get(3);
		assertEquals(12, bag.mapX);
		assertEquals(6, bag.mapY);
		SpiPoint p = game.calcScreenPosition(12, 7);
		// Digs the cell under the bag so it has room to fall.
		game.eraseBackground(p.x, p.y, SpiObject.DOWN);
		Monster monster = monster(12, 7);
		Host.frames(2.5f);
		assertFalse(monster.alive);
		assertEquals(200, game.getScore());
	}

	@Test
	public void bagHoldsMonsterUntilItDigs() {
		// A resting bag in the top tunnel, on the way of a monster at (13, 0); (13, 1) is dirt.
		Bag bag = all(Bag.class).get(0);
		SpiPoint p = game.calcScreenPosition(12, 0);
		bag.x = p.x;
		bag.y = p.y;
		Monster monster = monster(13, 0);
		// Steps until the monster has dug down out of (13, 0), for at most 150 frames. On every
		// frame the bag must keep its x and the monster must stay to its right.
		for (float t = 0; !game.pathCheck(SpiObject.DOWN, 13, 0); t += 0.1f) {
			assertTrue(t < 15);
			Host.frames(0.1f);
			assertEquals(p.x, bag.x, 0);
			assertTrue(monster.x > bag.x);
		}
		assertEquals(Monster.ADVANCE, monster.type);
	}

	@Test
	public void borderStopsPushedBag() {
		// A resting bag at (14, 0), the top tunnel's last cell, pushed right from (13, 0) before
		// any monster comes out there.
		Bag bag = all(Bag.class).get(0);
		SpiPoint p = game.calcScreenPosition(14, 0);
		bag.x = p.x;
		bag.y = p.y;
		// Puts the digger 20 left of the bag, in (13, 0).
		Registry.digger.x = p.x - 20;
		Registry.digger.y = p.y;
		// Holds the first spawner back so no monster comes out during the push.
		all(MonsterSpawner.class).get(0).delay = 10;
		SpiRectangle r = ((SpiRectangleButton) SpiG.gpad.members.get(2)).rect[2];
		Host.hold(r.topLeft.x + r.width / 2, r.topLeft.y - r.height / 2, 1.5f);
		// The bag's right edge stays within 350, and the blocked digger stays in column 13.
		assertTrue(bag.x + bag.width <= 350);
		assertEquals(13, Registry.digger.mapX);
		// Still a bag: with (14, 1) dug it falls.
		game.eraseBackground(p.x, p.y - 18, SpiObject.DOWN);
		Host.frames(2);
		assertEquals(1, bag.mapY);
	}

	@Test
	public void diggerDiesOnMonster() {
		Digger digger = Registry.digger;
		Monster monster = monster(7, 9);
		Host.frames(2.5f);
		// One life lost, the digger still alive, the monster removed and the digger back at (7,
		// 9).
		assertEquals(2, game.getLives());
		assertTrue(game.playerAlive());
		assertFalse(all(Monster.class).contains(monster));
		assertEquals(game.calcScreenPosition(7, 9).x, digger.x, 0);
		assertEquals(game.calcScreenPosition(7, 9).y, digger.y, 0);
	}

	@Test
	public void lastLifeEndsGame() {
		// A stored best of 300, which the score of 500 must replace.
		Registry.saveHighScore(300);
		Registry.digger.lives = 1;
		Registry.digger.score = 500;
		monster(7, 9);
		Host.frames(2.5f);
		assertTrue(Host.listing().contains("GAME OVER"));
		assertEquals(500, Registry.loadPreviousScore());
		until(MenuState.class, 5);
		// The next game's HUD shows the saved best score.
		Host.tap(200, 150);
		until(SinglePlayer.class, 2);
		assertTrue(Host.listing().contains("text \"00500\""));
	}

	@Test
	public void allEmeraldsStartNextLevel() {
		Registry.digger.lives = 2;
		for (Emerald e : all(Emerald.class)) {
			e.x = Registry.digger.x;
			e.y = Registry.digger.y;
		}
		Host.frames(0.1f);
		// A new SinglePlayer replaces this one for level 2.
		assertNotSame(game, Host.state());
		assertEquals(2, Registry.level);
		assertEquals(2, Registry.loadPreviousLevel());
		// The score carries over: 15 emeralds × 25 = 375.
		assertEquals(15 * 25, ((SinglePlayer) Host.state()).getScore());
		assertEquals(2, ((SinglePlayer) Host.state()).getLives());
	}

	/** A monster in the spawner, standing in a cell. */
	private Monster monster(int col, int row) {
		SpiPoint p = game.calcScreenPosition(col, row);
		Monster monster = new Monster(p.x, p.y);
		// Joining the spawner makes the state's own update rules act on it.
		all(MonsterSpawner.class).get(0).add(monster);
		return monster;
	}

	private static void until(Class<?> state, float seconds) {
		// Steps of 0.1 s. The assertion fails once t reaches the limit without the state showing.
		for (float t = 0; !state.isInstance(Host.state()); t += 0.1f) {
			assertTrue("no " + state.getSimpleName() + " in " + seconds + " s", t < seconds);
			Host.frames(0.1f);
		}
	}

	/** The state's live members of a class, in the order they were added, at any depth. */
	private <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(game, type, found);
		return found;
	}

	/**
	 * Nested groups are searched too. Null and non-existing members are skipped, and a group of
	 * the wanted type is both added and searched.
	 */
	private static <T> void collect(SpiGroup group, Class<T> type, List<T> found) {
		for (SpiBasic b : group.members) {
			if (b != null && b.exists && type.isInstance(b))
				found.add(type.cast(b));
			if (b instanceof SpiGroup)
				collect((SpiGroup) b, type, found);
		}
	}
}
