/*
 * Plain data holder pairing a texture region and a rectangle with per-axis distances and four
 * stored original u/v coordinates.
 */
package com.pelvinor.spiller.data;

import com.pelvinor.spiller.geom.Rectangle;
import com.pelvinor.spiller.gl.SpiGLTextureRegion;

public class SpiScrolledZone {
	public SpiGLTextureRegion textureRegion;
	public Rectangle region;
	public float distanceX;
	public float distanceY;
	public float v1Original;
	public float v2Original;
	public float u2Original;
	public float u1Original;
}
