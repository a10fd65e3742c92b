package com.pelvinor.spiller;

/**
 * Plain rectangle: x, y, width and height, as SpiG.worldBounds and SpiMath read them.
 */
public class SpiRect {

	public float x;
	public float y;
	public float width;
	public float height;

	/**
	 * Stores the values as given; a negative width or height is not checked.
	 */
	public SpiRect(float X, float Y, float Width, float Height) {
		x = X;
		y = Y;
		width = Width;
		height = Height;
	}
}
