package com.pelvinor.spiller.geom;

/**
 * RGBA colour with float components from 0 to 1, as GL takes them.
 */
public class SpiColor {

	/**
	 * These constants are shared and their fields are public, so changing one changes it
	 * everywhere it is used.
	 */
	public static final SpiColor WHITE = new SpiColor(1, 1, 1, 1);
	public static final SpiColor BLACK = new SpiColor(0, 0, 0, 1);
	public static final SpiColor RED = new SpiColor(1, 0, 0, 1);

	public float r, g, b, a;

	public SpiColor(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public SpiColor(SpiColor color) {
		set(color);
	}

	/**
	 * Builds the colour from an ARGB value such as 0xff000000.
	 */
	public SpiColor(int argb) {
		set(((argb >> 16) & 0xff) / 255f, ((argb >> 8) & 0xff) / 255f, (argb & 0xff) / 255f, ((argb >>> 24) & 0xff) / 255f);
	}

	/**
	 * Components are stored as given; nothing clamps them to 0..1.
	 */
	public SpiColor set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}

	public SpiColor set(SpiColor color) {
		return set(color.r, color.g, color.b, color.a);
	}
}
