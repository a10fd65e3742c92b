/*
 * Mutable 2D float vector whose arithmetic methods change this instance and return it so calls can
 * chain. copy, the copy constructor and angle(other) leave this vector unchanged. Angles are in
 * degrees, and TO_RADIANS and TO_DEGREES convert between degrees and the radians that FloatMath
 * and atan2 use.
 */
package com.pelvinor.spiller.geom;

import android.util.FloatMath;

public class SpiVector2D
{

	public float x;
	public float y;

	public SpiVector2D(){}
	
	public SpiVector2D(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public SpiVector2D(SpiVector2D other)
	{
		this.x = other.x;
		this.y = other.y;
	}

	public SpiVector2D copy()
	{
		return new SpiVector2D(x, y);
	}

	public SpiVector2D set(float x, float y)
	{
		this.x = x;
		this.y = y;
		return this;
	}
	
	/**
	 * Alias of set; the no-argument form resets the vector to (0,0).
	 */
	public SpiVector2D make(float x, float y)
	{
		return this.set(x, y);
	}
	
	public SpiVector2D make()
	{
		return this.make(0, 0);
	}

	public SpiVector2D set(SpiVector2D other)
	{
		this.x = other.x;
		this.y = other.y;
		return this;
	}

	public SpiVector2D add(float x, float y)
	{
		this.x += x;
		this.y += y;
		return this;
	}

	public SpiVector2D add(SpiVector2D other)
	{
		this.x += other.x;
		this.y += other.y;
		return this;
	}

	public SpiVector2D sub(float x, float y)
	{
		this.x -= x;
		this.y -= y;
		return this;
	}

	public SpiVector2D sub(SpiVector2D other)
	{
		this.x -= other.x;
		this.y -= other.y;
		return this;
	}

	public SpiVector2D mul(float scalar)
	{
		this.x *= scalar;
		this.y *= scalar;
		return this;
	}

	/**
	 * For example, (3,4) gives 5.
	 */
	public float length()
	{
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * A zero-length vector is returned as it is instead of being divided by zero.
	 */
	public SpiVector2D normalize()
	{
		float length = length();
		if (length != 0)
		{
			this.x /= length;
			this.y /= length;
		}
		return this;
	}

	public static float TO_DEGREES = 57.295776F;
	public static float TO_RADIANS = 0.017453294F;
	
	/**
	 * atan2 returns -180 to 180 degrees, and adding 360 to negative values maps the result into
	 * [0,360): (0,-1) gives -90, which becomes 270.
	 */
	public float angle()
	{
		float angle = (float) Math.atan2(y, x) * TO_DEGREES;
		if (angle < 0)
			angle += 360;
		return angle;
	}

	/**
	 * Gives the angle of this minus other, worked out on a copy so this vector is not changed.
	 */
	public float angle(SpiVector2D other)
	{
		SpiVector2D aux = copy();
		aux.sub(other);
		return aux.angle();
	}

	/**
	 * Updates only x, using the current y, so called on its own it leaves y unrotated.
	 */
	public SpiVector2D rotateX(float angle)
	{
		float rad = angle * TO_RADIANS;
		float cos = FloatMath.cos(rad);
		float sin = FloatMath.sin(rad);

		float newX = this.x * cos - this.y * sin;
		this.x = newX;
		return this;
	}

	public SpiVector2D rotateY(float angle)
	{
		float rad = angle * TO_RADIANS;
		float cos = FloatMath.cos(rad);
		float sin = FloatMath.sin(rad);

		float newY = this.x * sin + this.y * cos;
		this.y = newY;
		return this;
	}

	/**
	 * y is rotated on a copy first, so rotateY sees the x value from before rotateX.
	 */
	public SpiVector2D rotate(float angle)
	{
		float newY = copy().rotateY(angle).y;
		rotateX(angle);
		this.y = newY;
		return this;
	}

	public float dist(SpiVector2D other)
	{
		float distX = this.x - other.x;
		float distY = this.y - other.y;
		return FloatMath.sqrt(distX * distX + distY * distY);
	}

	public float dist(float x, float y)
	{
		float distX = this.x - x;
		float distY = this.y - y;
		return FloatMath.sqrt(distX * distX + distY * distY);
	}

	/**
	 * Skips the square root, so it suits comparisons where only the order of distances matters.
	 */
	public float distSquared(SpiVector2D other)
	{
		float distX = this.x - other.x;
		float distY = this.y - other.y;
		return distX * distX + distY * distY;
	}

	public float distSquared(float x, float y)
	{
		float distX = this.x - x;
		float distY = this.y - y;
		return distX * distX + distY * distY;
	}
}
