package com.pelvinor.spiller.gl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the GL interface of the current surface and the view that shows it.
 */
public class SpiGLGraphics {

	private SpiGLRenderer _glView;	// The surface view
	private GL10 _gl;				// The GL of the current surface

	/**
	 * @param glView The surface view of the game.
	 */
	public SpiGLGraphics(SpiGLRenderer glView) {
		_glView = glView;
	}

	public GL10 getGL() {
		// null until setGL is called, so nothing can draw before the surface exists.
		return _gl;
	}

	/**
	 * Sets the GL handed by the renderer when the surface is created.
	 */
	public void setGL(GL10 gl) {
		_gl = gl;
	}

	/**
	 * Width of the surface in pixels.
	 */
	public int getWidth() {
		// The view size, which is 0 before the view is laid out.
		return _glView.getWidth();
	}

	/**
	 * Height of the surface in pixels.
	 */
	public int getHeight() {
		return _glView.getHeight();
	}

	public SpiGLRenderer getGLView() {
		return _glView;
	}
}
