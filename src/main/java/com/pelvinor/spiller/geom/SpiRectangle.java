/*
 * Rectangle stored as a top-left point plus a size in a y-up system, where bottom is top minus
 * height. The edge getters and both contains checks follow that layout. make and copyFrom
 * overwrite the fields in place and return this so calls can chain.
 */
package com.pelvinor.spiller.geom;

import com.pelvinor.spiller.SpiPoint;

public class SpiRectangle {
	public float width;
	public float height;
	public SpiPoint topLeft;

	public SpiRectangle(final float x, final float y, final float width,
			final float height) {
		this.topLeft = new SpiPoint(x, y);
		this.width = width;
		this.height = height;
	}

	public SpiRectangle() {
		this(0, 0, 0, 0);
	}

	public float getLeft() {
		return this.topLeft.x;
	}

	public float getRight() {
		return this.topLeft.x + this.width;
	}

	public float getTop() {
		return this.topLeft.y;
	}

	/**
	 * For example, top 10 and height 4 give bottom 6.
	 */
	public float getBottom() {
		return this.topLeft.y - this.height;
	}

	public SpiRectangle make(final float X, final float Y,
			final float Width, final float Height) {
		this.topLeft.x = X;
		this.topLeft.y = Y;
		this.width = Width;
		this.height = Height;
		return this;
	}

	/**
	 * Copies the values into the existing topLeft object, so the two rectangles never share a
	 * point.
	 */
	public SpiRectangle copyFrom(final SpiRectangle Rect) {
		this.topLeft.x = Rect.topLeft.x;
		this.topLeft.y = Rect.topLeft.y;
		this.width = Rect.width;
		this.height = Rect.height;
		return this;
	}

	/**
	 * Strict comparisons leave the edges out: with top-left (0,10) and size 5x4, the point (2,8)
	 * is inside but (0,8) and (2,6) are not.
	 */
	public boolean contains(final SpiPoint point) {
		return ((point.x > this.topLeft.x)
				&& (point.x < this.topLeft.x + this.width)
				&& (point.y < this.topLeft.y) && (point.y > this.topLeft.y
				- this.height));
	}

	public boolean contains(final float x, final float y) {
		return ((x > this.topLeft.x) && (x < this.topLeft.x + this.width)
				&& (y < this.topLeft.y) && (y > this.topLeft.y - this.height));
	}
}
