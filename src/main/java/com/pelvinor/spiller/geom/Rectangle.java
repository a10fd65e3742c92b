/*
 * Android RectF subclass that also caches x, y, width and height, with y growing downward so
 * bottom equals top plus height. Each setter writes one cached value and recomputes the matching
 * edges from the cache. updateVariables runs the other way, rebuilding the cache from the edges,
 * and the four-argument constructor uses it. The default constructor leaves edges and cache all at
 * zero, so the two still agree.
 */
package com.pelvinor.spiller.geom;

import android.graphics.RectF;

public class Rectangle extends RectF {
	private float x;
	private float y;
	private float width;
	private float height;

	/**
	 * Keeps left fixed and moves right, for example left 2 and width 10 give right 12.
	 */
	public void setWidth(final float value) {
		this.width = value;
		this.right = this.left + this.width;
	}

	public float getWidth() {
		return this.width;
	}

	public void setHeight(final float value) {
		this.height = value;
		this.bottom = this.top + this.height;
	}

	public float getHeight() {
		return this.height;
	}

	/**
	 * Moves left and shifts right by the cached width, so the size is kept: with left 2 and width
	 * 10, setX(4) gives right 14.
	 */
	public void setX(final float value) {
		this.x = value;
		this.left = this.x;
		this.right = this.left + this.width;
	}

	public float getX() {
		return this.x;
	}

	public void setY(final float value) {
		this.y = value;
		this.top = this.y;
		this.bottom = this.top + this.height;
	}

	public float getY() {
		return this.y;
	}

	public Rectangle() {
		super();
	}

	public Rectangle(final float X, final float Y, final float Width,
			final float Height) {
		super(X, Y, X + Width, Y + Height);
		updateVariables();
	}

	/**
	 * Edges changed through inherited RectF methods reach the cached fields only when this method
	 * runs.
	 */
	protected void updateVariables() {
		this.x = this.left;
		this.y = this.top;
		this.width = this.width();
		this.height = this.height();
	}
}
