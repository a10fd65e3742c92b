/*
 * Thin subclass of Android's PointF whose constructors pass straight through to it.
 */
package com.pelvinor.spiller.geom;

import android.graphics.PointF;

public class Point extends PointF {
	public Point() {
		super();
	}

	public Point(final float x, final float y) {
		super(x, y);
	}
}
