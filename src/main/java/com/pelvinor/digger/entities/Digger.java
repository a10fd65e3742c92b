/*
 * Runs the player's digger each frame through update(). It converts the screen position to a grid
 * cell through Registry.game and builds velocity from the current gamepad or d-pad press. A turn
 * is held back until the sprite sits inside a single cell, and the sprite is snapped to its
 * tunnel. It digs the background ahead, fires missiles on a cooldown, and plays the staged death
 * sequence that kill() starts. The constructor registers the sprite as Registry.digger, and
 * missile and cooldown state live on Registry.game.fire.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiPoint;

// Direction flags: 1 = left, 16 = right, 256 = down, 4096 = up
public class Digger extends SpiGLSprite {
	/**
	 * Set by kill() and cleared only when the death animation finishes; while true, update() runs
	 * the death stages instead of input.
	 */
	public boolean dead;
	public int lives;
	public int score, mapX, mapY;
	public boolean levelDone;
	/**
	 * Death stage counter; both kill() and the end of the sequence reset it to 0.
	 */
	private int _deadAnimation;
	/**
	 * _moved is true only in frames where updateInput saw a press, and it gates the forced turn
	 * and the tunnel erasing; _missileFired blocks refiring until the cooldown ends.
	 */
	private boolean _moved, _missileFired;
	/**
	 * Cooldown left, set to 3 + 3 * difficulty by fireMissile and reduced by SpiG.elapsed each
	 * frame.
	 */
	private float _missileCounter;
	/**
	 * Both hold direction flags; _previousDirection changes only when a press arrives for a
	 * direction other than the current one.
	 */
	private int _direction, _previousDirection;
	/**
	 * x is the horizontal speed (70) and y the vertical speed (55).
	 */
	private SpiPoint speed;

	public Digger(float X, float Y) {
		super(X, Y);
		_deadAnimation = 0;
		lives = 3;
		score = 0;
		levelDone = false;
		_missileCounter = 0;
		Registry.digger = this;
		// The animations below index 24 frames: 0-11 are walking and 12-23 the charged variants of
		// the same four directions.
		loadTexture(R.drawable.atlas1, 16, 15, 0, 0, 2, 12, 1, 1);
		addAnimation("RIGHT", new int[] { 0, 1, 2, 1 }, 10, true);
		addAnimation("LEFT", new int[] { 3, 4, 5, 4 }, 10, true);
		addAnimation("UP", new int[] { 6, 7, 8, 7 }, 10, true);
		addAnimation("DOWN", new int[] { 9, 10, 11, 10 }, 10, true);
		addAnimation("RIGHT_CHARGE", new int[] { 12, 13, 14, 13 }, 10, true);
		addAnimation("LEFT_CHARGE", new int[] { 15, 16, 17, 16 }, 10, true);
		addAnimation("UP_CHARGE", new int[] { 18, 19, 20, 19 }, 10, true);
		addAnimation("DOWN_CHARGE", new int[] { 21, 22, 23, 22 }, 10, true);
		speed = new SpiPoint(70, 55);
	}

	@Override
	public void revive() {
		// kill() turned collisions off and the death stages swapped textures, so revive restores
		// both.
		super.revive();
		allowCollisions = ANY;
		this.loadTexture(R.drawable.atlas1, 16, 15, 0, 0, 2, 12, 1, 1);

	}

	@Override
	public void update() {
		super.update();
		if (alive) {
			// mapX/mapY from here are used by pathCheck, getBlock, the snapping below and the edge
			// checks.
			_point = Registry.game.calcMapPosition(x, y);
			mapX = (int) _point.x;
			mapY = (int) _point.y;
			// Death runs in stages: 0 freezes and swaps to the death frame, 1 moves while
			// pathCheck(DOWN) holds, 2 plays "DEAD" once; when it finishes the sprite is marked not
			// alive.
			if (dead == true && _deadAnimation == 0) {
				_deadAnimation = 1;
				velocity.y = velocity.x = 0;
				velocity.y = 0;
				// Freezes on a single death frame before the fall in stage 1.
				this.loadTexture(R.drawable.atlas1, 16, 15, 0, 96);
				this.setFrame(0);
				_deadAnimation = 1;
			} else if (dead == true && _deadAnimation == 1
					&& Registry.game.pathCheck(DOWN, mapX, mapY)) {
				// DOWN moves with negative y velocity, so this keeps moving down
				// until pathCheck reports no path.
				velocity.y = -(speed.y);
			} else if (dead == true && _deadAnimation == 1
					&& !Registry.game.pathCheck(DOWN, mapX, mapY)) {
				velocity.y = velocity.x = 0;
				velocity.y = 0;
				_deadAnimation = 2;
				// Loads the five-frame death strip; the animation does not loop, so `finished`
				// becomes true once it ends.
				this.loadTexture(R.drawable.atlas1, 15, 15, 34, 96, 1, 5, 1, 0);
				this.addAnimation("DEAD", new int[] { 0, 1, 2, 3, 4 }, 5, false);
				SpiG.music.pause();
				Registry.deadSound.play();
				this.play("DEAD");
			} else if (dead == false || (_deadAnimation == 2 && this.finished == true)) {
				// Marking the sprite not alive stops this logic; dead is reset so a later kill()
				// after revive starts over.
				if (dead == true && _deadAnimation == 2 && this.finished == true) {
					_deadAnimation = 0;
					dead = false;
					alive = false;
				} else {
					// Velocity is rebuilt from scratch each frame, so the digger moves only in
					// frames where updateInput sees a press.
					_moved = false;
					velocity.x = 0;
					velocity.y = 0;
					this.updateInput();
					// Mid-cell turns are refused, but an immediate reversal is allowed. Example:
					// moving RIGHT, the player presses UP mid-cell, so _previousDirection=RIGHT
					// and _direction=UP. canChangeDirection is false and UP is not LEFT, so
					// velocity becomes +70 x and the direction stays RIGHT.
					if (!this.canChangeDirection() && _previousDirection != NONE
							&& _direction != this.invertDirection(_previousDirection) && _moved == true) {
						velocity.x = 0;
						velocity.y = 0;
						_direction = _previousDirection;
						switch (_direction) {
						case LEFT:
							velocity.x -= speed.x;
							break;
						case RIGHT:
							velocity.x += speed.x;
							break;
						case DOWN:
							velocity.y -= speed.y;
							break;
						case UP:
							velocity.y += speed.y;
							break;
						}
					}
					// The fire button fades from 0 back up over the cooldown at rate 0.75/counter.
					// At difficulty 0 the counter is 3 and alpha gains 0.25 per unit elapsed,
					// reaching 0.75 as the counter hits 0; at difficulty 1 it takes 6.
					if (_missileFired == true) {
						_missileCounter -= SpiG.elapsed;
						float alpha = Registry.game.fire.getAlpha();
						float add = (0.75f / (3 + Registry.game.getDifficulty() * 3)) * SpiG.elapsed;
						alpha += add;
						Registry.game.fire.setAlpha(alpha);
						if (_missileCounter <= 0) {
							_missileFired = false;
							_missileCounter = 0;
						}
					}
					// A removed fire button triggers a shot; fireMissile ignores it while the
					// cooldown runs.
					if (Registry.game.fire.status == SpiButton.STATUS_REMOVED) {
						this.fireMissile();
					}
					// Horizontal motion wins over vertical; UP needs y velocity above 10. When
					// velocity is zero no play call is made, so the last animation stays.
					if (velocity.x > 0) {
						if (_missileFired) {
							this.play("RIGHT_CHARGE");
						} else {
							this.play("RIGHT");
						}
					} else if (velocity.x < 0) {
						if (_missileFired) {
							this.play("LEFT_CHARGE");
						} else {
							this.play("LEFT");
						}
					} else if (velocity.y < 0) {
						if (_missileFired) {
							this.play("DOWN_CHARGE");
						} else {
							this.play("DOWN");
						}
					} else if (velocity.y > 10) {
						if (_missileFired) {
							this.play("UP_CHARGE");
						} else {
							this.play("UP");
						}
					}
					// Snap the axis across the motion to the cell's screen position so the sprite
					// stays centred in its tunnel; the DOWN case is offset by 2.
					_point = Registry.game.calcScreenPosition(mapX, mapY);
					switch (_direction) {
					case LEFT:
						y = _point.y;
						break;
					case RIGHT:
						y = _point.y;
						break;
					case DOWN:
						x = _point.x + 2;
						break;
					case UP:
						x = _point.x;
						break;
					}
					// mapY 9 and mapX 14 are the last row and column of the 15x10 grid; against
					// those walls the sprite is snapped onto the cell.
					if (this.isTouching(DOWN) && this.mapY == 9) {
						y = _point.y;
					}
					if (this.isTouching(RIGHT) && this.mapX == 14) {
						x = _point.x;
					}
					// Digs at the leading edge: x + width when going right, y - height when going
					// down, since DOWN is negative y. On a turn that is not a reversal, it also
					// digs along the previous direction so the corner is opened.
					if (_moved == true) {
						switch (_direction) {
						case LEFT:
							Registry.game.eraseBackground(x + 1, y, LEFT);
							break;
						case RIGHT:
							Registry.game.eraseBackground(x + width, y, RIGHT);
							break;
						case DOWN:
							Registry.game.eraseBackground(x, y - height, DOWN);
							break;
						case UP:
							Registry.game.eraseBackground(x + 1, y, UP);
							break;
						}
						if (_direction != this.invertDirection(_previousDirection)) {
							switch (_previousDirection) {
							case LEFT:
								Registry.game.eraseBackground(x + 1, y, LEFT);
								break;
							case RIGHT:
								Registry.game.eraseBackground(x + width, y, RIGHT);
								break;
							case DOWN:
								Registry.game.eraseBackground(x, y - height, DOWN);
								break;
							case UP:
								Registry.game.eraseBackground(x + 1, y, UP);
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Spawn offsets place the missile at the side the digger faces; the fire button's alpha drops
	 * to 0 and the cooldown loop in update() raises it again.
	 */
	private void fireMissile() {
		if (!_missileFired) {
			_missileFired = true;
			_missileCounter = 3 + (Registry.game.getDifficulty() * 3);
			Registry.game.fire.setAlpha(0);
			switch (_direction) {
			case LEFT:
				Registry.game.fireMissile(x, y - 4, LEFT);
				this.play("LEFT_CHARGE");
				break;
			case RIGHT:
				Registry.game.fireMissile(x + 8, y - 4, RIGHT);
				this.play("RIGHT_CHARGE");
				break;
			case DOWN:
				Registry.game.fireMissile(x + 4, y - 8, DOWN);
				this.play("DOWN_CHARGE");
				break;
			case UP:
				Registry.game.fireMissile(x + 4, y, UP);
				this.play("UP_CHARGE");
				break;
			}
		}
	}

	/**
	 * True only when the corner (x, y) and the corner (x + width, y - height) map to the same
	 * cell, meaning the sprite lies wholly inside one cell.
	 */
	private boolean canChangeDirection() {
		SpiPoint p1 = Registry.game.calcMapPosition(x, y);
		SpiPoint p2 = Registry.game.calcMapPosition(x + width, y - height);
		return (p1.x == p2.x && p1.y == p2.y);
	}

	@Override
	public void kill() {
		// Runs only once per death: it disables collisions, moves y up by 5, and resets the stage
		// so the next update() enters stage 0.
		if (!dead) {
			this.allowCollisions = NONE;
			y = y + 5;
			dead = true;
			_deadAnimation = 0;
		}
	}

	/**
	 * True when the digger is heading UP in the given cell.
	 */
	public boolean getBlock(int x, int y) {
		// Compares against mapX/mapY from the most recent update(), not the x/y parameters' own
		// sprite fields.
		if (_direction == UP && mapX == x && mapY == y) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the gamepad or the d-pad according to Registry.inputType. Only the first match in the
	 * order LEFT, RIGHT, UP, DOWN counts, and any other input type leaves the digger still with
	 * _moved false.
	 */
	private void updateInput() {
		switch (Registry.inputType) {
		case Registry.GPAD:
			if (SpiG.gpad.justTouching("LEFT")) {
				velocity.x -= speed.x;
				if (_previousDirection != _direction) {
					_previousDirection = _direction;
				}
				_direction = LEFT;
				_moved = true;
			} else if (SpiG.gpad.justTouching("RIGHT")) {
				velocity.x += speed.x;
				if (_previousDirection != _direction) {
					_previousDirection = _direction;
				}
				_direction = RIGHT;
				_moved = true;
			} else if (SpiG.gpad.justTouching("UP")) {
				velocity.y += speed.y;
				if (_previousDirection != _direction) {
					_previousDirection = _direction;
				}
				_direction = UP;
				_moved = true;
			} else if (SpiG.gpad.justTouching("DOWN")) {
				velocity.y -= speed.y;
				if (_previousDirection != _direction) {
					_previousDirection = _direction;
				}
				_direction = DOWN;
				_moved = true;
			}
			break;
		case Registry.DPAD:
			if (SpiG.dpad.justTouching("LEFT")) {
				velocity.x -= speed.x;
				if (_previousDirection != _direction) {
					_previousDirection = _direction;
				}
				_direction = LEFT;
				_moved = true;
			} else if (SpiG.dpad.justTouching("RIGHT")) {
				velocity.x += speed.x;
				if (_previousDirection != _direction) {
					_previousDirection = _direction;
				}
				_direction = RIGHT;
				_moved = true;
			} else if (SpiG.dpad.justTouching("UP")) {
				velocity.y += speed.y;
				if (_previousDirection != _direction) {
					_previousDirection = _direction;
				}
				_direction = UP;
				_moved = true;
			} else if (SpiG.dpad.justTouching("DOWN")) {
				velocity.y -= speed.y;
				if (_previousDirection != _direction) {
					_previousDirection = _direction;
				}
				_direction = DOWN;
				_moved = true;
			}

			break;
		}
	}

	/**
	 * Returns NONE for any value other than the four direction flags.
	 */
	private int invertDirection(int dir) {
		int inverted = NONE;
		switch (dir) {
		case LEFT:
			inverted = RIGHT;
			break;
		case RIGHT:
			inverted = LEFT;
			break;
		case DOWN:
			inverted = UP;
			break;
		case UP:
			inverted = DOWN;
			break;
		}
		return inverted;
	}
}
