package com.pelvinor.spiller.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiResource;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture made from a drawable resource or a bitmap.
 */
public class SpiGLTexture {

	public int width;			// Width of the image in pixels
	public int height;			// Height of the image in pixels

	private int _resourceId;	// Drawable the texture comes from, 0 if it comes from a bitmap
	private Bitmap _bitmap;		// Kept only for textures made from a bitmap, to reload them
	private int _textureId;		// GL name of the texture

	/**
	 * Creates the texture from a drawable resource.
	 * 
	 * @param resourceId The id of the drawable.
	 */
	public SpiGLTexture(int resourceId) {
		_resourceId = resourceId;
		load();
	}

	/**
	 * Creates the texture from a drawable name.
	 * 
	 * @param drawableName The name of the drawable.
	 */
	public SpiGLTexture(String drawableName) {
		this(SpiResource.getDrawableResource(drawableName));
	}

	/**
	 * Creates the texture from a bitmap, which is kept to reload the texture.
	 * 
	 * @param bitmap The image of the texture.
	 */
	public SpiGLTexture(Bitmap bitmap) {
		_bitmap = bitmap;
		load();
	}

	/**
	 * Uploads the image to a new GL texture.
	 */
	private void load() {
		// A bitmap texture uploads the kept bitmap as it is and never recycles it, because reload
		// needs it again.
		Bitmap bitmap = _bitmap;
		if (_resourceId != 0) {
			// Resource images are decoded at their real size and freed after the upload
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inScaled false the decoder does not scale the image to the screen density, so
			// width and height are the image's own pixels.
			options.inScaled = false;
			bitmap = BitmapFactory.decodeResource(SpiResource.context.getResources(), _resourceId, options);
		}
		width = bitmap.getWidth();
		height = bitmap.getHeight();

		GL10 gl = SpiG.glGraphics.getGL();
		int[] ids = new int[1];
		// Every load, reload included, generates a new GL name and replaces _textureId with it.
		gl.glGenTextures(1, ids, 0);
		_textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _textureId);
		// Nearest filtering samples single texels without blending, in both directions.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// Nothing stays bound after the upload, so bind() must be called before drawing.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);

		// Only the bitmap decoded here is freed; a bitmap given to the constructor stays for
		// reload.
		if (_resourceId != 0)
			bitmap.recycle();
	}

	/**
	 * Loads the texture again after the GL surface has been recreated.
	 */
	public void reload() {
		load();
	}

	/**
	 * Binds the texture for drawing.
	 */
	public void bind() {
		SpiG.glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, _textureId);
	}
}
