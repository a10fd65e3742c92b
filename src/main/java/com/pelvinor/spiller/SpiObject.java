package com.pelvinor.spiller;

/**
 * Objeto con posición, tamaño y movimiento; base de sprites, paneles y colisiones.
 * y crece hacia arriba: el objeto ocupa x..x+width y y-height..y.
 */
public class SpiObject extends SpiBasic {

	// ----[DIRECTIONS]:
	public static final int NONE = 0;
	/**
	 * Each direction uses its own hex digit, so directions combine with | and are tested with &.
	 */
	public static final int LEFT = 0x0001;
	public static final int RIGHT = 0x0010;
	public static final int DOWN = 0x0100;
	public static final int UP = 0x1000;
	public static final int ANY = LEFT | RIGHT | UP | DOWN;
	/**
	 * Margen extra que se tolera al separar dos objetos.
	 */
	public static final float OVERLAP_BIAS = 4;

	public float x;
	public float y;
	public float width;
	public float height;
	/**
	 * Si es false, el objeto no aplica su velocidad cada frame.
	 */
	public boolean moves = true;
	/**
	 * Si es true, las colisiones no lo desplazan.
	 */
	public boolean immovable = false;
	/**
	 * Si es true, las colisiones no lo desplazan en vertical (sí en horizontal).
	 */
	public boolean immovableY = false;
	public SpiPoint velocity = new SpiPoint();
	public SpiPoint acceleration = new SpiPoint();
	public SpiPoint drag = new SpiPoint();
	/**
	 * 10000 is the value computeVelocity treats as no limit.
	 */
	public SpiPoint maxVelocity = new SpiPoint(10000, 10000);
	public SpiPoint scrollFactor = new SpiPoint(1, 1);
	/**
	 * Posición del frame anterior, usada al separar.
	 */
	public SpiPoint last = new SpiPoint();
	public int allowCollisions = ANY;
	public int touching = NONE;
	public int wasTouching = NONE;
	/**
	 * Punto auxiliar para no crear objetos en cada cálculo.
	 */
	public SpiPoint _point = new SpiPoint();

	public SpiObject() {
		this(0, 0, 0, 0);
	}

	public SpiObject(float X, float Y) {
		this(X, Y, 0, 0);
	}

	public SpiObject(float X, float Y, float Width, float Height) {
		x = X;
		y = Y;
		// last starts at the spawn point, so the first frame's movement is 0.
		last.make(x, y);
		width = Width;
		height = Height;
	}

	@Override
	public void preUpdate() {
		super.preUpdate();
		last.make(x, y);
	}

	/**
	 * Aplica el movimiento y olvida los contactos del frame anterior.
	 */
	@Override
	public void postUpdate() {
		if (moves)
			updateMotion();
		// Keeping last frame's contacts lets isTouching report a contact for one frame longer.
		wasTouching = touching;
		touching = NONE;
	}

	/**
	 * Integra aceleración, rozamiento y velocidad máxima con SpiG.elapsed.
	 */
	protected void updateMotion() {
		// Half the velocity change is applied before the move and half after, so the move uses the
		// average. For example, with v = 0, acceleration 100 and elapsed 0.1, the move is 0.5 and
		// v ends at 10.
		float delta = (computeVelocity(velocity.x, acceleration.x, drag.x, maxVelocity.x) - velocity.x) / 2;
		velocity.x += delta;
		float move = velocity.x * SpiG.elapsed;
		velocity.x += delta;
		x += move;
		delta = (computeVelocity(velocity.y, acceleration.y, drag.y, maxVelocity.y) - velocity.y) / 2;
		velocity.y += delta;
		move = velocity.y * SpiG.elapsed;
		velocity.y += delta;
		y += move;
	}

	private static float computeVelocity(float velocity, float acceleration, float drag, float max) {
		if (acceleration != 0)
			velocity += acceleration * SpiG.elapsed;
		else if (drag != 0) {
			// Drag pulls toward zero but never past it. For example, v = 3 with d = 5 becomes 0.
			float d = drag * SpiG.elapsed;
			if (velocity - d > 0)
				velocity -= d;
			else if (velocity + d < 0)
				velocity += d;
			else
				velocity = 0;
		}
		// 10000 means uncapped; any other max caps both signs.
		if (velocity != 0 && max != 10000) {
			if (velocity > max)
				velocity = max;
			else if (velocity < -max)
				velocity = -max;
		}
		return velocity;
	}

	/**
	 * @param Direction Una o varias direcciones (LEFT, RIGHT, UP, DOWN).
	 * @return Si el objeto toca algo por ese lado en este frame o en el anterior.
	 */
	public boolean isTouching(int Direction) {
		return ((touching | wasTouching) & Direction) > NONE;
	}

	public void setSolid(boolean Solid) {
		allowCollisions = Solid ? ANY : NONE;
	}

	/**
	 * Posición en pantalla según el scroll de la cámara.
	 */
	public SpiPoint getScreenXY(SpiPoint Point, SpiCamera Camera) {
		if (Point == null)
			Point = new SpiPoint();
		if (Camera == null)
			Camera = SpiG.camera;
		// Scroll times factor is truncated to whole pixels.
		Point.x = x - (int) (Camera.scroll.x * scrollFactor.x);
		Point.y = y - (int) (Camera.scroll.y * scrollFactor.y);
		return Point;
	}

	public boolean onScreen(SpiCamera Camera) {
		if (Camera == null)
			Camera = SpiG.camera;
		getScreenXY(_point, Camera);
		// y grows upward: the top must be above 0 and the bottom below the camera height.
		return (_point.x + width > 0) && (_point.x < Camera.width) && (_point.y > 0)
				&& (_point.y - height < Camera.height);
	}

	public boolean onScreen() {
		return onScreen(null);
	}

	/**
	 * Comprueba si otro objeto se solapa con este.
	 */
	public boolean overlaps(SpiObject Object) {
		// The inequalities are strict, so objects that only share an edge do not overlap.
		return (Object.x + Object.width > x) && (Object.x < x + width) && (Object.y > y - height)
				&& (Object.y - Object.height < y);
	}

	/**
	 * @param Point         El punto a comprobar.
	 * @param InScreenSpace Si el punto está en coordenadas del mundo (se le quita el scroll de la cámara).
	 * @param Camera        La cámara; por defecto SpiG.camera.
	 */
	public boolean overlapsPoint(SpiPoint Point, boolean InScreenSpace, SpiCamera Camera) {
		if (!InScreenSpace)
			return (Point.x > x) && (Point.x < x + width) && (Point.y < y) && (Point.y > y - height);
		if (Camera == null)
			Camera = SpiG.camera;
		// Se leen las coordenadas antes de getScreenXY, que puede reutilizar el mismo punto.
		float X = Point.x - Camera.scroll.x;
		float Y = Point.y - Camera.scroll.y;
		getScreenXY(_point, Camera);
		return (X > _point.x) && (X < _point.x + width) && (Y < _point.y) && (Y > _point.y - height);
	}

	/**
	 * Separa dos objetos sólidos, primero en x y luego en y.
	 * 
	 * @return Si se han tocado.
	 */
	public static boolean separate(SpiObject Object1, SpiObject Object2) {
		// Both axes are always tried. Writing || over the two calls would skip separateY whenever
		// X separated.
		boolean separatedX = separateX(Object1, Object2);
		boolean separatedY = separateY(Object1, Object2);
		return separatedX || separatedY;
	}

	public static boolean separateX(SpiObject Object1, SpiObject Object2) {
		boolean obj1immovable = Object1.immovable;
		boolean obj2immovable = Object2.immovable;
		if (obj1immovable && obj2immovable)
			return false;
		float overlap = 0;
		float obj1delta = Object1.x - Object1.last.x;
		float obj2delta = Object2.x - Object2.last.x;
		// With equal deltas there is no relative movement, so objects already overlapping are left
		// as they are.
		if (obj1delta != obj2delta) {
			float obj1deltaAbs = Math.abs(obj1delta);
			float obj2deltaAbs = Math.abs(obj2delta);
			// Rectángulos que cubren el movimiento horizontal de este frame
			float x1 = Object1.x - ((obj1delta > 0) ? obj1delta : 0);
			float x2 = Object2.x - ((obj2delta > 0) ? obj2delta : 0);
			float w1 = Object1.width + obj1deltaAbs;
			float w2 = Object2.width + obj2deltaAbs;
			// Vertical overlap is tested on last frame's positions, so an object that only just
			// came level is not pushed sideways.
			if ((x1 + w1 > x2) && (x1 < x2 + w2) && (Object1.last.y > Object2.last.y - Object2.height)
					&& (Object1.last.y - Object1.height < Object2.last.y)) {
				// Overlaps deeper than both moves plus 4 pixels are not treated as a collision.
				// For example, a 2-pixel move into a still block allows at most 6.
				float maxOverlap = obj1deltaAbs + obj2deltaAbs + OVERLAP_BIAS;
				if (obj1delta > obj2delta) {
					overlap = Object1.x + Object1.width - Object2.x;
					if ((overlap > maxOverlap) || (Object1.allowCollisions & RIGHT) == 0
							|| (Object2.allowCollisions & LEFT) == 0)
						overlap = 0;
					else {
						Object1.touching |= RIGHT;
						Object2.touching |= LEFT;
					}
				} else if (obj1delta < obj2delta) {
					// This is negative, so Object1 is pushed right below.
					overlap = Object1.x - Object2.width - Object2.x;
					if ((-overlap > maxOverlap) || (Object1.allowCollisions & LEFT) == 0
							|| (Object2.allowCollisions & RIGHT) == 0)
						overlap = 0;
					else {
						Object1.touching |= LEFT;
						Object2.touching |= RIGHT;
					}
				}
			}
		}
		if (overlap != 0) {
			float obj1v = Object1.velocity.x;
			float obj2v = Object2.velocity.x;
			if (!obj1immovable && !obj2immovable) {
				// When both objects can move, each takes half the push and they share the average
				// velocity.
				overlap *= 0.5f;
				Object1.x -= overlap;
				Object2.x += overlap;
				Object1.velocity.x = Object2.velocity.x = (obj1v + obj2v) * 0.5f;
			} else if (!obj1immovable) {
				Object1.x -= overlap;
				// The movable object takes on the immovable one's velocity.
				Object1.velocity.x = obj2v;
			} else {
				Object2.x += overlap;
				Object2.velocity.x = obj1v;
			}
			return true;
		}
		return false;
	}

	/**
	 * Como separateX, en vertical; un objeto immovableY tampoco se mueve aquí.
	 */
	public static boolean separateY(SpiObject Object1, SpiObject Object2) {
		// immovableY counts as immovable on this axis only.
		boolean obj1immovable = Object1.immovable || Object1.immovableY;
		boolean obj2immovable = Object2.immovable || Object2.immovableY;
		if (obj1immovable && obj2immovable)
			return false;
		float overlap = 0;
		float obj1delta = Object1.y - Object1.last.y;
		float obj2delta = Object2.y - Object2.last.y;
		if (obj1delta != obj2delta) {
			float obj1deltaAbs = Math.abs(obj1delta);
			float obj2deltaAbs = Math.abs(obj2delta);
			// Rectángulos que cubren el movimiento vertical de este frame (y es el borde superior)
			float y1 = Object1.y - ((obj1delta < 0) ? obj1delta : 0);
			float y2 = Object2.y - ((obj2delta < 0) ? obj2delta : 0);
			float h1 = Object1.height + obj1deltaAbs;
			float h2 = Object2.height + obj2deltaAbs;
			if ((Object1.x + Object1.width > Object2.x) && (Object1.x < Object2.x + Object2.width)
					&& (y1 > y2 - h2) && (y1 - h1 < y2)) {
				float maxOverlap = obj1deltaAbs + obj2deltaAbs + OVERLAP_BIAS;
				if (obj1delta > obj2delta) {
					// Object1 sube contra la parte inferior de Object2
					overlap = Object1.y - (Object2.y - Object2.height);
					if ((overlap > maxOverlap) || (Object1.allowCollisions & UP) == 0
							|| (Object2.allowCollisions & DOWN) == 0)
						overlap = 0;
					else {
						Object1.touching |= UP;
						Object2.touching |= DOWN;
					}
				} else if (obj1delta < obj2delta) {
					// Object1 baja contra la parte superior de Object2
					overlap = (Object1.y - Object1.height) - Object2.y;
					if ((-overlap > maxOverlap) || (Object1.allowCollisions & DOWN) == 0
							|| (Object2.allowCollisions & UP) == 0)
						overlap = 0;
					else {
						Object1.touching |= DOWN;
						Object2.touching |= UP;
					}
				}
			}
		}
		if (overlap != 0) {
			float obj1v = Object1.velocity.y;
			float obj2v = Object2.velocity.y;
			if (!obj1immovable && !obj2immovable) {
				overlap *= 0.5f;
				Object1.y -= overlap;
				Object2.y += overlap;
				Object1.velocity.y = Object2.velocity.y = (obj1v + obj2v) * 0.5f;
			} else if (!obj1immovable) {
				Object1.y -= overlap;
				Object1.velocity.y = obj2v;
			} else {
				Object2.y += overlap;
				Object2.velocity.y = obj1v;
			}
			return true;
		}
		return false;
	}
}
