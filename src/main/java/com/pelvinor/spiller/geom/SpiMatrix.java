/*
 * Affine 2D matrix that stores six public coefficients and extends Android's graphics Matrix. A
 * point maps as x' = a*x + c*y + tx and y' = b*x + d*y + ty. rotate, scale, translate and identity
 * update the six fields and then the inherited Matrix through its post and reset methods, so after
 * those calls both describe the same transform. concat, invert and the createBox helpers build on
 * the same fields. Every operation composes onto the current state instead of starting over from
 * identity.
 */
package com.pelvinor.spiller.geom;

import android.graphics.Matrix;
import android.util.FloatMath;

public class SpiMatrix extends Matrix {

	public float _a;
	public float _b;
	public float _c;
	public float _d;
	public float _tx;
	public float _ty;

	public SpiMatrix() {
		this._a = 1;
		this._b = 0;
		this._c = 0;
		this._d = 1;
		this._tx = 0;
		this._ty = 0;
	}

	/**
	 * Each shorter constructor fills the omitted trailing coefficients with identity values, so
	 * SpiMatrix(2) scales x by 2 and leaves y untouched.
	 */
	public SpiMatrix(final float a) {
		this._a = a;
		this._b = 0;
		this._c = 0;
		this._d = 1;
		this._tx = 0;
		this._ty = 0;
	}

	public SpiMatrix(final float a, final float b) {
		this._a = a;
		this._b = b;
		this._c = 0;
		this._d = 1;
		this._tx = 0;
		this._ty = 0;
	}

	public SpiMatrix(final float a, final float b, final float c) {
		this._a = a;
		this._b = b;
		this._c = c;
		this._d = 1;
		this._tx = 0;
		this._ty = 0;
	}

	public SpiMatrix(final float a, final float b, final float c, final float d) {
		this._a = a;
		this._b = b;
		this._c = c;
		this._d = d;
		this._tx = 0;
		this._ty = 0;
	}

	public SpiMatrix(final float a, final float b, final float c,
			final float d, final float tx) {
		this._a = a;
		this._b = b;
		this._c = c;
		this._d = d;
		this._tx = tx;
		this._ty = 0;
	}

	public SpiMatrix(final float a, final float b, final float c,
			final float d, final float tx, final float ty) {
		this._a = a;
		this._b = b;
		this._c = c;
		this._d = d;
		this._tx = tx;
		this._ty = ty;
	}

	/**
	 * The copy is built from the six coefficients alone, through the six-argument constructor.
	 */
	@Override
	public SpiMatrix clone() {
		return new SpiMatrix(this._a, this._b, this._c, this._d, this._tx,
				this._ty);
	}

	/**
	 * Post-multiplies by m, so the result maps a point through this matrix first and then through
	 * m. For example, if this translates by (5,0) and m scales by 2, tx becomes 5*2 + 0 = 10 and a
	 * becomes 2.
	 */
	public void concat(final SpiMatrix m) {
		// Work from the original values so each term uses the unmodified matrix
		final float _a1 = this._a;
		final float _b1 = this._b;
		final float _c1 = this._c;
		final float _d1 = this._d;
		final float _tx1 = this._tx;
		final float _ty1 = this._ty;

		this._a = _a1 * m._a + _b1 * m._c;
		this._b = _a1 * m._b + _b1 * m._d;
		this._c = _c1 * m._a + _d1 * m._c;
		this._d = _c1 * m._b + _d1 * m._d;
		this._tx = _tx1 * m._a + _ty1 * m._c + m._tx;
		this._ty = _tx1 * m._b + _ty1 * m._d + m._ty;
	}

	public void createBox(final float scaleX, final float scaleY) {
		this.createBox(scaleX, scaleY, 0, 0, 0);
	}

	public void createBox(final float scaleX, final float scaleY,
			final float rotation) {
		this.createBox(scaleX, scaleY, rotation, 0, 0);
	}

	public void createBox(final float scaleX, final float scaleY,
			final float rotation, final float tx) {
		this.createBox(scaleX, scaleY, rotation, tx, 0);
	}

	/**
	 * Applies rotation, then scale, then translation on top of whatever the matrix already holds;
	 * call identity first to build the box from scratch. Starting from identity, scale (2,3) with
	 * rotation 0 and tx 4 gives a=2, d=3 and tx=4.
	 */
	public void createBox(final float scaleX, final float scaleY,
			final float rotation, final float tx, final float ty) {
		this.rotate(rotation);
		this.scale(scaleX, scaleY);
		this.translate(tx, ty);
	}

	public void createGradientBox(final float width, final float height) {
		this.createGradientBox(width, height, 0, 0, 0);
	}

	public void createGradientBox(final float width, final float height,
			final float rotation) {
		this.createGradientBox(width, height, rotation, 0, 0);
	}

	public void createGradientBox(final float width, final float height,
			final float rotation, final float tx) {
		this.createGradientBox(width, height, rotation, tx, 0);
	}

	/**
	 * Applies rotate and then translate onto the current state, in the same order createBox uses.
	 */
	public void createGradientBox(final float width, final float height,
			final float rotation, final float tx, final float ty) {
		this.rotate(rotation);
		this.translate(tx, ty);
	}

	/**
	 * reset() clears the inherited Matrix too, so both representations return to identity
	 * together.
	 */
	public void identity() {
		this._a = 1;
		this._b = 0;
		this._c = 0;
		this._d = 1;
		this._tx = 0;
		this._ty = 0;
		this.reset();
	}

	/**
	 * Uses the closed-form inverse divided by det = a*d - b*c. When det is 0 the float divisions
	 * give infinities or NaN instead of throwing. Example: a=2, d=4 and tx=6 give det 8, a=0.5,
	 * d=0.25 and tx=(0 - 4*6)/8 = -3.
	 */
	public void invert() {
		// Work from the original values so each term uses the unmodified matrix
		final float _a1 = this._a;
		final float _b1 = this._b;
		final float _c1 = this._c;
		final float _d1 = this._d;
		final float _tx1 = this._tx;
		final float _ty1 = this._ty;
		final float det = _a1 * _d1 - _b1 * _c1;

		this._a = _d1 / det;
		this._b = -_b1 / det;
		this._c = -_c1 / det;
		this._d = _a1 / det;
		this._tx = (_c1 * _ty1 - _d1 * _tx1) / det;
		this._ty = (_b1 * _tx1 - _a1 * _ty1) / det;
	}

	/**
	 * The angle is in radians, as FloatMath takes it; postRotate takes it in degrees.
	 */
	public void rotate(final float angle) {
		// The new coefficients right-multiply by a rotation, so the rotation acts after the
		// existing transform, the same way postRotate does. Starting from identity with an angle
		// of pi/2, this yields a=0, b=1, c=-1 and d=0.
		final float sin = FloatMath.sin(angle);
		final float cos = FloatMath.cos(angle);
		final float _a1 = this._a;
		final float _b1 = this._b;
		final float _c1 = this._c;
		final float _d1 = this._d;
		final float _tx1 = this._tx;
		final float _ty1 = this._ty;

		this._a = _a1 * cos - _b1 * sin;
		this._b = _a1 * sin + _b1 * cos;
		this._c = _c1 * cos - _d1 * sin;
		this._d = _c1 * sin + _d1 * cos;
		this._tx = _tx1 * cos - _ty1 * sin;
		this._ty = _tx1 * sin + _ty1 * cos;

		this.postRotate((float) Math.toDegrees(angle));
	}

	/**
	 * Multiplies a, c and tx by sx and b, d and ty by sy, so the existing translation is scaled as
	 * well: translate(5,0) followed by scale(2,3) leaves tx at 10.
	 */
	public void scale(final float sx, final float sy) {
		this._a = this._a * sx;
		this._b = this._b * sy;
		this._c = this._c * sx;
		this._d = this._d * sy;
		this._tx = this._tx * sx;
		this._ty = this._ty * sy;
		this.postScale(sx, sy);
	}

	@Override
	public String toString() {
		return "(a=" + this._a + ", b=" + this._b + ", c=" + this._c + ", d="
				+ this._d + ", tx=" + this._tx + ", ty=" + this._ty + ")";
	}

	/**
	 * Returns a new vector and leaves the argument unchanged.
	 */
	public SpiVector2D transformPoint(final SpiVector2D point) {
		return new SpiVector2D(this._a * point.x, this._d * point.y);
	}

	/**
	 * Adds straight to tx and ty, so the offset applies after the existing linear part, like
	 * postTranslate.
	 */
	public void translate(final float dx, final float dy) {
		this._tx = this._tx + dx;
		this._ty = this._ty + dy;
		this.postTranslate(dx, dy);
	}

}
