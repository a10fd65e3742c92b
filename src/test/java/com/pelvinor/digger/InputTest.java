package com.pelvinor.digger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvinor.digger.states.MenuState;
import com.pelvinor.digger.states.SinglePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The on-screen pads: the game pad (input type 0) and the digital pad (1) move the digger.
 */
@RunWith(RobolectricTestRunner.class)
public class InputTest {
	/** Starts a game with the given input type, holds LEFT of its pad and checks the digger moved left. */
	private static void leftMoves(int inputType, float x, float y) {
		// Set before START, so the new game builds this pad.
		Registry.inputType = inputType;
		Host.tap(200, 150);
		assertEquals(SinglePlayer.class, Host.state().getClass());
		float start = Registry.digger.x;
		Host.hold(x, y, 1);
		assertTrue(Registry.digger.x + " from " + start, Registry.digger.x < start);
	}

	@Test
	public void gamePadAndDigitalPadMoveTheDiggerLeft() {
		MenuTest.toMenu();
		leftMoves(Registry.GPAD, 40, 89);
		// The first back press pauses the game and the second leaves it for the menu.
		Host.key(4);
		Host.key(4);
		MenuTest.until(MenuState.class);
		// The digital pad's LEFT lies at a different place from the game pad's.
		leftMoves(Registry.DPAD, 26, 71);
	}
}
