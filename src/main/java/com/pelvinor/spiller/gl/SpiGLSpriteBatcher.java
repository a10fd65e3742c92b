package com.pelvinor.spiller.gl;

import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiPoint;
import com.pelvinor.spiller.geom.SpiColor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects textured quads and draws those sharing a texture with one call.
 */
public class SpiGLSpriteBatcher {

	// Each vertex holds x, y, u, v, r, g, b, a
	private static final int VERTEX_SIZE = 8;
	/**
	 * Stride in bytes: 8 floats of 4 bytes each, 32.
	 */
	private static final int VERTEX_STRIDE = VERTEX_SIZE * 4;

	private final int _maxSprites;
	private final float[] _vertices;		// Quads of the current batch
	private final FloatBuffer _vertexBuffer;
	private final ShortBuffer _indexBuffer;
	private int _bufferIndex;				// Next free float in _vertices
	private int _numSprites;				// Quads in the current batch
	private SpiGLTexture _texture;			// Texture of the current batch

	/**
	 * @param maxSprites The quads drawn at most by one call.
	 */
	public SpiGLSpriteBatcher(int maxSprites) {
		_maxSprites = maxSprites;
		// 4 vertices per quad, so 100 sprites need 3200 floats.
		_vertices = new float[maxSprites * 4 * VERTEX_SIZE];

		ByteBuffer buffer = ByteBuffer.allocateDirect(_vertices.length * 4);
		// Native byte order, because GL reads the buffer memory directly.
		buffer.order(ByteOrder.nativeOrder());
		_vertexBuffer = buffer.asFloatBuffer();

		// Two triangles per quad: 0-1-2 and 2-3-0
		short[] indices = new short[maxSprites * 6];
		// GL reads the indices as unsigned shorts, so the vertex count may reach 65536 at most,
		// which allows 16384 sprites.
		for (int i = 0, j = 0; i < indices.length; i += 6, j += 4) {
			indices[i] = (short) j;
			indices[i + 1] = (short) (j + 1);
			indices[i + 2] = (short) (j + 2);
			indices[i + 3] = (short) (j + 2);
			indices[i + 4] = (short) (j + 3);
			indices[i + 5] = (short) j;
		}
		buffer = ByteBuffer.allocateDirect(indices.length * 2);
		buffer.order(ByteOrder.nativeOrder());
		_indexBuffer = buffer.asShortBuffer();
		_indexBuffer.put(indices);
		// flip sets the limit to the indices written and moves the position back to 0.
		_indexBuffer.flip();
	}

	/**
	 * Starts a batch: textures, alpha blending and the vertex arrays are enabled.
	 */
	public void begin() {
		GL10 gl = SpiG.glGraphics.getGL();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// The source is blended over the destination by its own alpha.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		_bufferIndex = 0;
		_numSprites = 0;
		// With no texture yet, the first drawSprite always starts a new batch.
		_texture = null;
	}

	/**
	 * Draws what is left in the batch and disables the vertex arrays.
	 */
	public void end() {
		flush();
		GL10 gl = SpiG.glGraphics.getGL();
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		_texture = null;
	}

	/**
	 * Adds a quad to the batch.
	 * 
	 * @param x The x of the quad's centre.
	 * @param y The y of the quad's centre (y grows upward).
	 * @param width The width; a negative width mirrors the quad horizontally.
	 * @param height The height.
	 * @param region The part of the texture shown.
	 * @param colour The tint, alpha included.
	 * @param scale The factors applied to width and height about the centre.
	 */
	public void drawSprite(float x, float y, float width, float height,
			SpiGLTextureRegion region, SpiColor colour, SpiPoint scale) {
		// One draw call binds one texture, so a texture change or a full batch draws what was
		// collected first.
		if (region.texture != _texture || _numSprites == _maxSprites) {
			flush();
			_texture = region.texture;
		}

		// Scale applies about the centre: width 32 with scale 2 gives halfWidth 32, a quad 64
		// wide.
		float halfWidth = width * scale.x / 2;
		float halfHeight = height * scale.y / 2;
		// With a negative width the left and right edges swap, so u1 lands on the right
		float x1 = x - halfWidth;
		float y1 = y - halfHeight;
		float x2 = x + halfWidth;
		float y2 = y + halfHeight;

		// Bottom-left, bottom-right, top-right, top-left; v1 is the top row of the region
		putVertex(x1, y1, region.u1, region.v2, colour);
		putVertex(x2, y1, region.u2, region.v2, colour);
		putVertex(x2, y2, region.u2, region.v1, colour);
		putVertex(x1, y2, region.u1, region.v1, colour);
		_numSprites++;
	}

	private void putVertex(float x, float y, float u, float v, SpiColor colour) {
		_vertices[_bufferIndex++] = x;
		_vertices[_bufferIndex++] = y;
		_vertices[_bufferIndex++] = u;
		_vertices[_bufferIndex++] = v;
		_vertices[_bufferIndex++] = colour.r;
		_vertices[_bufferIndex++] = colour.g;
		_vertices[_bufferIndex++] = colour.b;
		_vertices[_bufferIndex++] = colour.a;
	}

	/**
	 * Draws the quads collected with the texture of the batch.
	 */
	private void flush() {
		// With nothing collected there is no bind and no draw, which also covers _texture still
		// being null.
		if (_numSprites == 0)
			return;
		GL10 gl = SpiG.glGraphics.getGL();
		_texture.bind();

		_vertexBuffer.clear();
		_vertexBuffer.put(_vertices, 0, _bufferIndex);
		// The three pointers share one buffer, and the position selects the first float of each
		// attribute: 0 for x,y, 2 for u,v, 4 for the colour.
		_vertexBuffer.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_STRIDE, _vertexBuffer);
		_vertexBuffer.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_STRIDE, _vertexBuffer);
		_vertexBuffer.position(4);
		gl.glColorPointer(4, GL10.GL_FLOAT, VERTEX_STRIDE, _vertexBuffer);

		_indexBuffer.position(0);
		// 6 indices per quad.
		gl.glDrawElements(GL10.GL_TRIANGLES, _numSprites * 6, GL10.GL_UNSIGNED_SHORT, _indexBuffer);

		// The next quads start again at the beginning of _vertices.
		_bufferIndex = 0;
		_numSprites = 0;
	}
}
