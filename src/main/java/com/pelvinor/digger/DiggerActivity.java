/*
 * Android entry point: onCreate sets SpiG.UID and then hands off to the base view, and startGame
 * builds the SpiGame that opens on the Preloader state.
 */
package com.pelvinor.digger;

import android.os.Bundle;

import com.pelvinor.digger.states.Preloader;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGame;
import com.pelvinor.spiller.SpiGameView;

public class DiggerActivity extends SpiGameView {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SpiG.UID = "YOUR_PUBLISHER_ID";
		onCreate(savedInstanceState, false, true);
	}

	@Override
	public SpiGame startGame() {
		return new SpiGame(400, 240, Preloader.class, 1.0f, getGLGraphics(), this, R.class);
	}
}
