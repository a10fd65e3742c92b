/*
 * Places a static emerald sprite 3 units lower than the given point, while its grid cell comes
 * from the unshifted coordinates.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiPoint;

public class Emerald extends SpiGLSprite {
	public int mapX, mapY;
	public Emerald(float X, float Y) {
		super(X, Y - 3);
		SpiPoint p = Registry.game.calcMapPosition(X, Y);
		mapX = (int)p.x;
		mapY = (int)p.y;
		this.loadTexture(R.drawable.atlas1, 14, 10, 0,83);
	}
}
