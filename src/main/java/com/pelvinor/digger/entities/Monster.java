/*
 * Moves one enemy sprite through the tile map toward the player's digger, or away from it in bonus
 * mode. Each update() recomputes mapX and mapY, then runs the first case that holds, in this
 * order: the death sequence, the start-delay countdown, standing still when the player is dead, or
 * move(). move() picks a new direction only when the sprite lies wholly inside one map cell.
 * NORMAL monsters follow open paths, while ADVANCE monsters dig through the background. The stuck
 * timer switches the monster between the two modes.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiPoint;
import com.pelvinor.spiller.SpiU;
import com.pelvinor.spiller.plugin.SpiMath;

public class Monster extends SpiGLSprite
{
	private boolean _moving;
	public boolean dead;
	public int type;
	private int _deadAnimation;
	private float _delay;
	/**
	 * Grows only while in ADVANCE mode and stops growing at 20. It is compared against
	 * difficulty-based limits to switch modes.
	 */
	public float stuck;
	public int mapX;
	public int mapY;
	// Direction flags: 1 left, 16 right, 256 and 4096 vertical
	private int _direction;
	/**
	 * Candidate directions ranked by preference. move() rebuilds them at each cell boundary.
	 */
	private int[] _directions;
	private SpiPoint speed;
	public static final int NORMAL = 1;
	public static final int ADVANCE = 2;

	public Monster(float X, float Y)
	{
		super(X, Y);
		this._moving = false;
		this.type = NORMAL;
		// Wait before chasing starts. update() counts it down before it lets move() run.
		this._delay = 1.0f;
		this.stuck = 0.0f;
		// Starting cell (14, 0), the same cell MonsterSpawner spawns at.
		this.mapX = 14;
		this.mapY = 0;
		this._direction = NONE;
		this._directions = new int[4];
		
		this.loadTexture(R.drawable.atlas1, 16, 15, 0, 64, 1, 12, 1, 0);
		this.addAnimation("NORMAL", new int[]{0, 1, 2, 1}, 10.0f, true);
		this.addAnimation("ADVANCE_RIGHT", new int[]{4, 5, 6, 5}, 10.0f, true);
		this.addAnimation("ADVANCE_LEFT", new int[]{8, 9, 10, 9}, 10.0f, true);
		this.play("NORMAL");
		
		// Horizontal speed 70, vertical 55. Both move() and the fall after death use these values.
		this.speed = new SpiPoint(70f, 55f);
	}
	
	@Override
	public void update() 
	{
		super.update();
		
		// The map cell is taken from the sprite's centre. Half the height is subtracted because y
		// is the top edge and DOWN velocity is negative.
		this._point = Registry.game.calcMapPosition(this.x + this.width / 2f, this.y - this.height / 2f);
		
		this.mapX = (int)_point.x;
		this.mapY = (int)_point.y;
		
		// Death runs in stages. The first pass stops the sprite and shows frame 3 for NORMAL
		// monsters. Later passes fall while DOWN is open. Once the fall is blocked, the flags
		// reset and the base kill removes the sprite.
		if (this.dead && this._deadAnimation == 0)
		{
			this._deadAnimation = 1;
			this.velocity.y = this.velocity.x = 0;
			
			if (this.type == NORMAL)
			{
				this.setFrame(3);
			}
		}
		else if (this.dead && this._deadAnimation == 1 && Registry.game.pathCheck(DOWN, this.mapX, this.mapY))
		{
			this.velocity.y = -this.speed.y;
		}
		else if (this.dead && this._deadAnimation == 1 && !Registry.game.pathCheck(DOWN, this.mapX, this.mapY))
		{
			this._deadAnimation = 0;
			this.dead = false;
			super.kill();
		}
		else if (this._delay > 0)
		{
			this._delay -= SpiG.elapsed;
		}
		else if (!Registry.game.playerAlive())
		{
			this.velocity.x = this.velocity.y = 0f;
		}
		else
		{
			// NORMAL turns into ADVANCE once stuck passes 2 minus 0.1 per difficulty level, for
			// example 1.5 at difficulty 5.
			if (this.stuck > (2f - 0.1f * Registry.game.getDifficulty()) && this.type == NORMAL)
			{
				this.stuck = 0f;
				this.type = ADVANCE;
				this.turnAdvance();
			}
			
			this.move();
		}
	}
	
	public void move()
	{
		int tempDir = NONE;
		
		// Between cells the monster keeps its heading.
		if (!this.canChangeDirection())
		{
			this._moving = true;
		}
		else
		{
			// ADVANCE returns to NORMAL after 6 plus 0.2 per level, for example 7 at difficulty 5.
			// The check runs only at a cell boundary.
			if (this.stuck > (6.0 + Registry.game.getDifficulty() * 0.2f) && this.type == ADVANCE)
			{
				this.stuck = 0f;
				this.type = NORMAL;
				this.turnNormal();
			}
			
			// Slot 0 is the axis with the larger gap, pointing toward the digger. Slot 1 is the
			// other axis pointing toward it, slot 2 that axis pointing away, and slot 3 the main
			// axis pointing away. For example, a digger far left and slightly above gives LEFT,
			// UP, DOWN, RIGHT.
			if (SpiU.abs(Registry.digger.y - this.y) > SpiU.abs(Registry.digger.x - this.x))
			{
				if (Registry.digger.y > this.y)
				{
					this._directions[0] = UP;
					this._directions[3] = DOWN;
				}
				else
				{
					this._directions[0] = DOWN;
					this._directions[3] = UP;
				}
				
				if (Registry.digger.x < this.x)
				{
					this._directions[1] = LEFT;
					this._directions[2] = RIGHT;
				}
				else
				{
					this._directions[1] = RIGHT;
					this._directions[2] = LEFT;
				}
			}
			else
			{
				if (Registry.digger.x < this.x)
				{
					this._directions[0] = LEFT;
					this._directions[3] = RIGHT;
				}
				else
				{
					this._directions[0] = RIGHT;
					this._directions[3] = LEFT;
				}
				
				if (Registry.digger.y > this.y)
				{
					this._directions[1] = UP;
					this._directions[2] = DOWN;
				}
				else
				{
					this._directions[1] = DOWN;
					this._directions[2] = UP;
				}
			}
			
			// In bonus mode every slot is flipped, so the ranking leads away from the digger.
			if (Registry.game.bonusMode)
			{
				this._directions[0] = this.invertDirection(this._directions[0]);
				this._directions[1] = this.invertDirection(this._directions[1]);
				this._directions[2] = this.invertDirection(this._directions[2]);
				this._directions[3] = this.invertDirection(this._directions[3]);
			}
			
			// The reverse of the current heading moves to the last slot, so the monster turns back
			// only when nothing else is open. The slots hold four distinct directions, so at most
			// one of these shifts applies.
			tempDir = this.invertDirection(this._direction);
			
			if (tempDir == this._directions[0])
			{
				this._directions[0] = this._directions[1];
				this._directions[1] = this._directions[2];
				this._directions[2] = this._directions[3];
				this._directions[3] = tempDir;
			}
			
			if (tempDir == this._directions[1])
			{
				this._directions[1] = this._directions[2];
				this._directions[2] = this._directions[3];
				this._directions[3] = tempDir;
			}
			
			if (tempDir == this._directions[2])
			{
				this._directions[2] = this._directions[3];
				this._directions[3] = tempDir;
			}
			
			// When the random draw equals 1 and difficulty is below 6, the first and third choices
			// swap.
			if (SpiMath.rand(0f, 255f) == 1 && Registry.game.getDifficulty() < 6)
			{
				tempDir = this._directions[0];
				this._directions[0] = this._directions[2];
				this._directions[2] = tempDir;
			}
			
			// NORMAL takes the first open direction. ADVANCE takes slot 0 regardless and digs.
			if (this.type == NORMAL)
			{
				if (Registry.game.pathCheck(this._directions[0], this.mapX, this.mapY))
				{
					this._direction = this._directions[0];
				}
				else if (Registry.game.pathCheck(this._directions[1], this.mapX, this.mapY))
				{
					this._direction = this._directions[1];
				}
				else if (Registry.game.pathCheck(this._directions[2], this.mapX, this.mapY))
				{
					this._direction = this._directions[2];
				}
				else if (Registry.game.pathCheck(this._directions[3], this.mapX, this.mapY))
				{
					this._direction = this._directions[3];
				}
				else
				{
					SpiG.log("WARNING!! Error in monster movement!! No new direction set!!");
					this._direction = NONE;
				}
			}
			else
			{
				this._direction = this._directions[0];
			}
			
			this._moving = true;
		}
		
		// The background is cleared at the leading edge: the right edge for RIGHT, the bottom for
		// DOWN, and near the top-left corner for LEFT and UP.
		if (this.type == ADVANCE)
		{
			switch (this._direction)
			{
				case RIGHT:
					Registry.game.eraseBackground(this.x + this.width, this.y, RIGHT);
					break;
				
				case LEFT:
					Registry.game.eraseBackground(this.x + 1, this.y, LEFT);
					break;
				
				case UP:
					Registry.game.eraseBackground(this.x + 1, this.y, UP);
					break;
				
				case DOWN:
					Registry.game.eraseBackground(this.x, this.y - this.height, DOWN);
					break;
			}
		}
		
		if (this.type == ADVANCE && this.stuck < 20f)
		{
			this.stuck += SpiG.elapsed;
		}
		
		// Velocity is rebuilt every frame, so a NONE direction leaves the monster still.
		this.velocity.x = this.velocity.y = 0;
		
		if (this._moving)
		{
			switch (this._direction)
			{
				case RIGHT:
					this.velocity.x += this.speed.x;
					break;
				
				case LEFT:
					this.velocity.x -= this.speed.x;
					break;
					
				case DOWN:
					this.velocity.y -= this.speed.y;
					break;
				
				case UP:
					this.velocity.y += this.speed.y;
					break;
			}
		}
		
		// The coordinate across the direction of travel is snapped to the current cell, which
		// keeps the monster on its grid line.
		this._point = Registry.game.calcScreenPosition(this.mapX, this.mapY);
		
		switch (this._direction)
		{
			case RIGHT:
			case LEFT:
				this.y = this._point.y;
				break;
			
			case DOWN:
			case UP:
				this.x = this._point.x;
				break;
		}
		
		// Vertical moves keep the last horizontal animation.
		if (this.velocity.x > 0 && this.type == ADVANCE)
		{
			this.play("ADVANCE_RIGHT");
		}
		else if (this.velocity.x < 0 && this.type == ADVANCE)
		{
			this.play("ADVANCE_LEFT");
		}
	}
	
	/**
	 * Picks the ADVANCE animation for the current horizontal heading. Vertical or no heading falls
	 * back to the right-facing animation.
	 */
	private void turnAdvance()
	{
		switch (this._direction)
		{
			case RIGHT:
				this.play("ADVANCE_RIGHT");
				break;
			
			case LEFT:
				this.play("ADVANCE_LEFT");
				break;
			
			default:
				this.play("ADVANCE_RIGHT");
				break;
		}
	}
	
	private void turnNormal()
	{
		this.play("NORMAL");
	}
	
	/**
	 * True when the top-left and bottom-right corners map to the same cell.
	 */
	private boolean canChangeDirection()
	{
		boolean result = false;
		
		SpiPoint p1 = Registry.game.calcMapPosition(this.x, this.y);
		SpiPoint p2 = Registry.game.calcMapPosition(this.x + this.width, this.y - this.height);
		
		if ( p1.x == p2.x && p1.y == p2.y)
		{
			result = true;
		}
		
		return result;
	}
	
	@Override
	public void kill()
	{
		this.kill(false);
	}
	
	/**
	 * A missile kill removes the monster at once. Any other kill starts the falling sequence in
	 * update(), and repeat calls during it are ignored.
	 */
	public void kill(boolean missile)
	{
		if (missile)
		{
			super.kill();
		}
		else if (!this.dead)
		{
			this.dead = true;
			this._deadAnimation = 0;
		}
	}
	
	// Opposite direction flag; 0 for anything else
	private int invertDirection(int dir)
	{
		int result = NONE;
		
		switch (dir)
		{
			case RIGHT:
				result = LEFT;
				break;
			
			case LEFT:
				result = RIGHT;
				break;
			
			case DOWN:
				result = UP;
				break;
			
			case UP:
				result = DOWN;
				break;
		}
		
		return result;
	}
	
	/**
	 * Reverses both monsters only when they share a heading and both delays read exactly 0.
	 */
	public void monsterCollision(Monster monster)
	{
		if (this._direction == monster.getDirection() && this._delay == 0 && monster.getDelay() == 0)
		{
			monster.reverseDirection();
			this.reverseDirection();
		}
	}
	
	public float getDelay()
	{
		return this._delay;
	}
	
	private int getDirection()
	{
		return this._direction;
	}
	
	public void reverseDirection()
	{
		this._direction = this.invertDirection(this._direction);
	}
}
