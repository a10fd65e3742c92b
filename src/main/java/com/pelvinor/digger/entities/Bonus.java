/*
 * A sprite with no behavior of its own, only one image region from atlas1.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.digger.R;
import com.pelvinor.spiller.SpiGLSprite;

public class Bonus extends SpiGLSprite {
    public Bonus(float X, float Y) {
	super(X, Y);
	loadTexture(R.drawable.atlas1, 16, 15, 140, 80);
    }
}
