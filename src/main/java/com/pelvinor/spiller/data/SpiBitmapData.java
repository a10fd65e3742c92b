package com.pelvinor.spiller.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pelvinor.spiller.geom.SpiMatrix;

/**
 * A bitmap with its size; other bitmaps can be drawn onto it, straight or through a matrix.
 */
public class SpiBitmapData {

	public int width;
	public int height;

	private Bitmap _bitmap;

	/**
	 * Creates a new bitmap filled with one colour.
	 * 
	 * @param width
	 *            Width in pixels.
	 * @param height
	 *            Height in pixels.
	 * @param transparent
	 *            If false the fill colour is made fully opaque.
	 * @param fillColor
	 *            The colour in 0xAARRGGBB format.
	 */
	public SpiBitmapData(int width, int height, boolean transparent, int fillColor) {
		// ARGB_8888 gives every pixel its own alpha, which transparent fills need.
		this(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		// The OR sets alpha to 255 and keeps the colour, so 0x00336699 becomes 0xFF336699.
		_bitmap.eraseColor(transparent ? fillColor : (fillColor | 0xFF000000));
	}

	/**
	 * Wraps an existing bitmap, such as a decoded resource.
	 */
	public SpiBitmapData(Bitmap bitmap) {
		_bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return _bitmap;
	}

	/**
	 * Draws the source at the top left corner of this bitmap.
	 */
	public void draw(SpiBitmapData source) {
		// The source is drawn at its own size. Anything past the edges of this bitmap is clipped.
		new Canvas(_bitmap).drawBitmap(source.getBitmap(), 0, 0, null);
	}

	/**
	 * Draws the source through the matrix (its Android Matrix state) onto this bitmap.
	 */
	public void draw(SpiBitmapData source, SpiMatrix matrix) {
		new Canvas(_bitmap).drawBitmap(source.getBitmap(), matrix, null);
	}
}
