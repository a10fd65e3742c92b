/*
 * Moves a missile in one direction flag until pathCheck fails for its current cell, then plays
 * EXPLODE once and kills the sprite when it finishes.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiPoint;

public class Missile extends SpiGLSprite {
	private boolean _exploding;
	private int _direction;

	public Missile(float X, float Y, int direction) {
		super(X, Y);
		_direction = direction;
		_exploding = false;
		this.loadTexture(R.drawable.atlas1, 8, 7, 0, 112, 1, 6);
		this.addAnimation("STAND", new int[] { 0, 1, 2, 1 }, 10, true);
		this.addAnimation("EXPLODE", new int[] { 3, 4, 5 }, 5, false);
		this.play("STAND");
		// Speed is capped at 100 per axis, and drag (400) is reused as the acceleration step
		// below.
		maxVelocity.x = 100;
		maxVelocity.y = 100;
		drag.x = maxVelocity.x * 4;
		drag.y = maxVelocity.y * 4;
	}

	@Override
	public void update() {
		super.update();
		if (_exploding) {
			if (this.finished == true) {
				this.kill();
			}
		} else {
			// direction flags: 1 = left, 16 = right, 256 = down, 4096 = up
			switch (_direction) {
			case LEFT:
				// Acceleration is added to, not set, so it grows each frame until explode() clears
				// it.
				acceleration.x -= drag.x;
				break;
			case RIGHT:
				acceleration.x += drag.x;
				break;
			case DOWN:
				acceleration.y -= drag.y;
				break;
			case UP:
				acceleration.y += drag.y;
				break;
			}
			SpiPoint p = Registry.game.calcMapPosition(x, y);
			if (!Registry.game.pathCheck(_direction, (int)p.x, (int)p.y)) {
				explode();
			}
		}
	}
	
	public void explode() {
		this.play("EXPLODE",true);
		_exploding = true;
		// Zeroing motion keeps the explosion where the missile stopped.
		velocity.x = velocity.y = 0;
		acceleration.x = acceleration.y = 0;
	}
}
