/*
 * Models a droppable bag on the level grid as a per-frame state machine keyed on its direction
 * code. Each update recomputes the bag's cell from Registry.game, chooses the next direction from
 * the cells around it, and moves the bag through moveBag. It then snaps the cross-axis coordinate
 * to that cell. stopBag ends any move and decides whether a landing breaks the bag, and a broken
 * bag kills itself when its timer runs out.
 */
package com.pelvinor.digger.entities;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiPoint;
import com.pelvinor.spiller.SpiU;

// Direcciones: 0 parada, 1 izquierda, 16 derecha, 256 abajo, 4096 arriba
public class Bag extends SpiGLSprite {
    public static final float DROP_WAIT = 1;
    public int mapX;
    public int mapY;
    public boolean broken;
    public int direction;
    public boolean falling;
    private int _mapYFall;
    private float _count;
    private float _brokenCounter;
    private float _brokeMax;
    private boolean _fall;
    private SpiPoint speed;
    private boolean _firstFall;
    private boolean _breakable;

    public Bag(float X, float Y) {
	super(X, Y);
	SpiPoint map = Registry.game.calcMapPosition(X, Y);
	// Time spent broken shrinks with difficulty; difficulty 5 gives 10 - 3 = 7, counted in
	// SpiG.elapsed.
	_brokeMax = 10 - (Registry.game.getDifficulty() * 0.6f);
	mapX = (int) map.x;
	mapY = (int) map.y;
	_mapYFall = mapY;
	broken = false;
	_brokenCounter = 0;
	_breakable = false;
	direction = NONE;
	_fall = false;
	falling = false;
	_firstFall = true;
	_count = DROP_WAIT;
	loadTexture(R.drawable.atlas1, 16, 15, 20, 80, 1, 7, 1, 0);
	addAnimation("UNESTABLE", new int[] { 0, 1, 2, 1 }, 10f, true);
	addAnimation("BREAK", new int[] { 4, 5, 6 }, 10, false);
	setFrame(0);
	speed = new SpiPoint(70, 100);
	immovableY = true;
	setSolid(true);
    }

    @Override
    public void update() {
	super.update();
	int dir = direction;
	// Velocity is cleared every frame, so the bag moves only while a case below keeps calling
	// moveBag.
	velocity.x = velocity.y = 0;
	SpiPoint map = Registry.game.calcMapPosition(x, y);
	mapX = (int) map.x;
	mapY = (int) map.y;
	if (broken) {
	    if (_brokenCounter >= _brokeMax) {
		this.kill();
	    } else
		_brokenCounter += SpiG.elapsed;
	} else {
	    switch (dir) {
	    case LEFT:
	    // In this class dir only becomes DOWN or NONE, so LEFT and RIGHT come from the public
	    // direction field. A turn into a fall waits until the bag sits inside one cell.
	    case RIGHT:
		if (mapY < 10) {
		    if (canChangeDirection()) {
			if (Registry.game.checkClean(mapX, mapY + 1)) {
			    dir = DOWN;
			    falling = true;
			    _fall = true;
			    _count = 0;
			} else {
			    stopBag();
			    dir = NONE;
			}
		    }
		}
		// Row 9 is treated as the bottom row, and row 10 or more as outside the level.
		if (mapY == 9) {
		    stopBag();
		    dir = NONE;
		}
		break;
	    case NONE:
		if (mapY >= 10) {
		    _fall = false;
		    falling = false;
		    _count = DROP_WAIT;
		} else// Mochila dentro del nivel
		{
		    if (_fall) {
			if (_count <= 0) {
			    dir = DOWN;
			    falling = true;
			} else
			    _count -= SpiG.elapsed;
		    } else
		    {
			// A clean cell below starts the wobble unless the digger blocks it, and once DROP_WAIT
			// has run down the bag falls.
			if (Registry.game.checkClean(mapX, mapY + 1) && !Registry.digger.getBlock(mapX, mapY + 1)) {
			    _fall = true;
			    play("UNESTABLE");
			}
		    }
		}
		break;
	    case DOWN:
		// Distance is counted from _mapYFall, which is set at the last stop: a fall from row 3 to
		// row 4 is safe, while row 3 to row 5 makes the bag breakable.
		if (SpiU.abs(_mapYFall - mapY) > 1)// Más de un bloque de caída
		    _breakable = true;
		if (mapY == 9) {
		    stopBag();
		    dir = NONE;
		} else {
		    if (!Registry.game.checkClean(mapX, mapY + 1)) {
			dir = NONE;
			stopBag();
		    }
		}
		break;
	    }
	    if (dir != NONE) {
		moveBag(dir);
	    }
	}
	// Las coordenadas en la que el objeto debe estar situado,
	// dependen de su dirección
	_point = Registry.game.calcScreenPosition(mapX, mapY);
	switch (direction) {
	case LEFT:
	case RIGHT:
	    this.y = _point.y;
	    break;
	case DOWN:
	case UP:
	    this.x = _point.x;
	    break;
	}
    }

    private void moveBag(int dir) {
	if (!broken) {
	    switch (dir) {
	    case RIGHT:
		velocity.x += speed.x;
		break;
	    case LEFT:
		velocity.x -= speed.x;
		break;
	    case DOWN:
		if (_firstFall) {
		    _firstFall = false;
		    Registry.game.eraseUp(x - 1, y - height + 2);
		} else
		    Registry.game.eraseBackground(x, y - height, DOWN);
		// Falling lowers y, so speed.y of 100 is subtracted.
		velocity.y -= speed.y;
		setFrame(3);
		break;
	    }
	    direction = dir;
	}
    }

    private boolean canChangeDirection() {
	SpiPoint start = Registry.game.calcMapPosition(x, y);
	SpiPoint end = Registry.game.calcMapPosition(x + width, y - height);
	// True when the top-left and bottom-right corners map to the same cell.
	return (start.x == end.x && start.y == end.y);
    }

    private void stopBag() {
	// Only a stop ending a breakable fall breaks the bag; any other stop clears breakability.
	if (direction == DOWN && _breakable) {
	    play("BREAK");
	    broken = true;
	} else {
	    _breakable = false;
	    setFrame(0);
	}
	direction = NONE;
	_count = DROP_WAIT;
	_mapYFall = mapY;
	_fall = false;
	falling = false;
	velocity.x = velocity.y = 0;
    }
}
