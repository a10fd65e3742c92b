package com.pelvinor.spiller.gl;

import com.pelvinor.spiller.SpiCamera;
import com.pelvinor.spiller.SpiG;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sets the GL viewport and projection of a <code>SpiCamera</code>.
 */
public class SpiGLCamera {

	private SpiCamera _camera;

	/**
	 * @param camera The camera whose area is drawn.
	 */
	public SpiGLCamera(SpiCamera camera) {
		_camera = camera;
	}

	/**
	 * Points the viewport at the camera's area of the surface and maps game coordinates on it:
	 * x from 0 to the camera width to the right, y from 0 to the camera height upward.
	 */
	public void setViewportAndMatrices() {
		GL10 gl = SpiG.glGraphics.getGL();
		// With a surface 480 high, difHeight 1, camera y 0, height 240 and zoom 1, the viewport
		// starts at 240: the top half.
		float zoom = _camera.getZoom();
		// GL counts the viewport from the bottom of the surface, the camera y from the top
		gl.glViewport(
				(int) (_camera.x * SpiG.difWidth),
				(int) (SpiG.glGraphics.getHeight() - (_camera.y + _camera.height * zoom) * SpiG.difHeight),
				(int) (_camera.width * SpiG.difWidth * zoom),
				(int) (_camera.height * SpiG.difHeight * zoom));
		// The projection covers the camera size whatever the zoom, so zoom only enlarges the
		// viewport and the picture with it.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, _camera.width, 0, _camera.height, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
}
