package com.pelvinor.spiller.gl;

/**
 * A rectangle of a texture, kept as texture coordinates.
 */
public class SpiGLTextureRegion {

	public SpiGLTexture texture;
	public float u1, v1;		// Top-left corner
	public float u2, v2;		// Bottom-right corner

	/**
	 * @param texture The texture.
	 * @param x The left edge in pixels.
	 * @param y The top edge in pixels (rows grow downward in the image).
	 * @param width The width in pixels.
	 * @param height The height in pixels.
	 */
	public SpiGLTextureRegion(SpiGLTexture texture, float x, float y, float width, float height) {
		this.texture = texture;
		// Coordinates are fractions of the texture size: x 16 and width 16 in a 64 pixel wide
		// texture give u1 0.25 and u2 0.5.
		u1 = x / texture.width;
		v1 = y / texture.height;
		u2 = u1 + width / texture.width;
		v2 = v1 + height / texture.height;
	}
}
