/*
 * Builds an animated backdrop: a row of ground tiles cut from one randomly chosen atlas strip,
 * plus a digger, nobbin and hobbin that march across the screen in a line. update drives the march
 * by setting each sprite's acceleration to its drag in the current direction. Once the line has
 * fully left one edge, it is rebuilt just outside that edge and heads back the other way.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.digger.R;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiPoint;
import com.pelvinor.spiller.plugin.SpiMath;

public class Background extends SpiGroup {
    private SpiGLSprite digger;
    private SpiGLSprite nobbin;
    private SpiGLSprite hobbin;
    private boolean _left;

    public Background() {
	int n = SpiMath.rand(1f, 8f);
	// Tiles are 20 wide and placed at j - 1, so the row starts one pixel left of the screen and
	// runs past the right edge.
	for (int j = 0; j <= SpiG.width; j += 20) {
	    SpiGLSprite img = new SpiGLSprite(j - 1, 8);
	    switch (n) {
	    case 1:
		img.loadTexture(R.drawable.atlas1, 20, 8, 0, 132);
		break;
	    case 2:
		img.loadTexture(R.drawable.atlas1, 20, 8, 21, 132);
		break;
	    case 3:
		img.loadTexture(R.drawable.atlas1, 20, 8, 42, 132);
		break;
	    case 4:
		img.loadTexture(R.drawable.atlas1, 20, 8, 63, 132);
		break;
	    case 5:
		img.loadTexture(R.drawable.atlas1, 20, 8, 84, 132);
		break;
	    case 6:
		img.loadTexture(R.drawable.atlas1, 20, 8, 105, 132);
		break;
	    case 7:
		img.loadTexture(R.drawable.atlas1, 20, 8, 126, 132);
		break;
	    case 8:
		img.loadTexture(R.drawable.atlas1, 20, 8, 147, 132);
		break;
	    }

	    _left = true;

	    digger = new SpiGLSprite(SpiG.width, 23);
	    // Each offset adds the previous sprite's 16 plus a gap: 26 for the nobbin, then 15 more
	    // for the hobbin at 57.
	    nobbin = new SpiGLSprite(SpiG.width + 16 + 10, 23);
	    hobbin = new SpiGLSprite(SpiG.width + 16 + 10 + 16 + 15, 23);

	    nobbin.loadTexture(R.drawable.atlas1, 16, 15, 0, 64, 1, 12, 1, 0);
	    nobbin.addAnimation("NORMAL", new int[] { 0, 1, 2, 1 }, 10, true);
	    nobbin.play("NORMAL");

	    hobbin.loadTexture(R.drawable.atlas1, 16, 15, 0, 64, 1, 12, 1, 0);
	    hobbin.addAnimation("RIGHT", new int[] { 4, 5, 6, 5 }, 10, true);
	    hobbin.addAnimation("LEFT", new int[] { 8, 9, 10, 9 }, 10, true);

	    digger.loadTexture(R.drawable.atlas1, 16, 15, 0, 0, 2, 12, 1, 1);
	    digger.addAnimation("RIGHT", new int[] { 0, 1, 2, 1 }, 10, true);
	    digger.addAnimation("LEFT", new int[] { 3, 4, 5, 4 }, 10, true);

	    digger.maxVelocity.x = nobbin.maxVelocity.x = hobbin.maxVelocity.x = 70;
	    // Drag is four times the cap of 70, which gives 280; update reuses it as acceleration, so
	    // full speed comes after 70 / 280 = 0.25 time units.
	    digger.drag.x = digger.maxVelocity.x * 4;
	    nobbin.drag.x = nobbin.maxVelocity.x * 4;
	    hobbin.drag.x = hobbin.maxVelocity.x * 4;

	    this.add(img);
	    this.add(hobbin);
	    this.add(nobbin);
	    this.add(digger);
	}
    }

    @Override
    public void update() {
	super.update();

	digger.acceleration.x = nobbin.acceleration.x = hobbin.acceleration.x = 0;
	if (_left) {
	    digger.acceleration.x -= digger.drag.x;
	    nobbin.acceleration.x -= nobbin.drag.x;
	    hobbin.acceleration.x -= hobbin.drag.x;
	} else {
	    digger.acceleration.x += digger.drag.x;
	    nobbin.acceleration.x += nobbin.drag.x;
	    hobbin.acceleration.x += hobbin.drag.x;
	}

	// Going left, the hobbin is last, so once its right edge passes 0 the line is mirrored past
	// the left edge and turned right. Going right, the digger trails, so its x passing SpiG.width
	// resets the line leftward.
	if ((hobbin.x + hobbin.width) < 0) {
	    digger.x = -digger.width - 16 - 10 - 16 - 15;
	    nobbin.x = -nobbin.width - 16 - 10;
	    hobbin.x = -hobbin.width;
	    _left = false;
	} else if ((digger.x) > SpiG.width) {
	    digger.x = SpiG.width;
	    nobbin.x = SpiG.width + 16 + 10;
	    hobbin.x = SpiG.width + 16 + 10 + 16 + 15;
	    _left = true;
	}

	// Zero velocity leaves the current animation running.
	if (digger.velocity.x > 0) {
	    digger.play("RIGHT");
	} else if (digger.velocity.x < 0) {
	    digger.play("LEFT");
	}

	if (hobbin.velocity.x > 0) {
	    hobbin.play("RIGHT");
	} else if (hobbin.velocity.x < 0) {
	    hobbin.play("LEFT");
	}
    }
}
