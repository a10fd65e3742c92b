/*
 * Builds an immovable, non-moving sprite whose image is cut from atlas1 according to the level
 * layout reported by Registry.game; both constructors go through init, and the two-argument form
 * builds a non-border block.
 */
package com.pelvinor.digger.entities.blocks;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiGLSprite;

public class Block extends SpiGLSprite {
	private int _layout;
	
	public Block(final float X, final float Y, final boolean border) {
		super(X, Y);
		init(border);
	}
	
	public Block(final float X, final float Y) {
		super(X, Y);
		init(false);
	}

	/**
	 * Non-border blocks pass 4 as the height argument to loadTexture and are set non-solid; border
	 * blocks keep the default solidity and pass 8.
	 */
	private void init(final boolean border) {
		int size_y = 4;
		moves = false;
		immovable = true;
		_layout = Registry.game.levelLayout();
		if (!border)
			setSolid(false);
		else {
			size_y = 8;
		}
		// Layouts 1 to 8 each pick a 20-wide cell at the same row offset 132, stepping 21 along,
		// e.g. layout 3 starts at 2*21 = 42; any other layout value loads no texture.
		switch(_layout) {
		case 1: loadTexture(R.drawable.atlas1, 20, size_y, 0, 132); break;
		case 2: loadTexture(R.drawable.atlas1, 20, size_y, 21, 132); break;
		case 3: loadTexture(R.drawable.atlas1, 20, size_y, 42, 132); break;
		case 4: loadTexture(R.drawable.atlas1, 20, size_y, 63, 132); break;
		case 5: loadTexture(R.drawable.atlas1, 20, size_y, 84, 132); break;
		case 6: loadTexture(R.drawable.atlas1, 20, size_y, 105, 132); break;
		case 7: loadTexture(R.drawable.atlas1, 20, size_y, 126, 132); break;
		case 8: loadTexture(R.drawable.atlas1, 20, size_y, 147, 132); break;
		}	
	}
}
