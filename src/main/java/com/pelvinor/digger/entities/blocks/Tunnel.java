/*
 * Builds an immovable, non-moving sprite whose atlas1 piece is chosen by a type code from the
 * constants below.
 */
package com.pelvinor.digger.entities.blocks;

import com.pelvinor.digger.R;
import com.pelvinor.spiller.SpiGLSprite;

public class Tunnel extends SpiGLSprite {
	/**
	 * Type codes for the constructor; RIGHT and LEFT use an 8x18 cut, the others are 20 wide.
	 */
	public static final int RIGHT = 1;
	public static final int LEFT = 2;
	public static final int UP = 3;
	public static final int DOWN = 4;
	public static final int BAG_FIRST = 5;
	public static final int BAG_DOWN = 6;
	
	public Tunnel(final float X, final float Y, final int type) {
		super(X, Y);
		init(type);
	}

	private void init(final int type) {
		moves = false;
		immovable = true;
		// A type outside 1 to 6 matches no case, so no texture is loaded.
		switch (type) {
		case RIGHT: loadTexture(R.drawable.atlas1, 8, 18, 56, 112); break;
		case LEFT: loadTexture(R.drawable.atlas1, 8, 18, 68, 112); break;
		case UP: loadTexture(R.drawable.atlas1, 20, 6, 80, 112); break;
		case DOWN: loadTexture(R.drawable.atlas1, 20, 6, 80, 120); break;
		case BAG_FIRST: loadTexture(R.drawable.atlas1, 20, 6, 104, 121); break;
		case BAG_DOWN: loadTexture(R.drawable.atlas1, 20, 8, 104, 112); break;
		}
	}
}
