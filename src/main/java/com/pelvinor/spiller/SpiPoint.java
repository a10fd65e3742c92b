package com.pelvinor.spiller;

import com.pelvinor.spiller.geom.Point;

/**
 * Point with float coordinates, kept on geom.Point; y grows upward.
 */
public class SpiPoint extends Point {

	public SpiPoint() {
		super();
	}

	public SpiPoint(float X, float Y) {
		super(X, Y);
	}

	public SpiPoint(int X, int Y) {
		super(X, Y);
	}

	/**
	 * Sets both coordinates at once.
	 * 
	 * @return This point.
	 */
	public SpiPoint make(float X, float Y) {
		// Writes the inherited fields directly and returns this so calls can be chained.
		x = X;
		y = Y;
		return this;
	}
}
