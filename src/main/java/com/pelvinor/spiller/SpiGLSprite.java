/*
 * Renders a sprite through the shared GL batch rather than a pixel buffer. Every loadTexture
 * overload funnels into the nine-argument one, which asks SpiG for an array of texture regions and
 * sets frame size and frame count from it, while makeGraphic builds a single solid-colour region.
 * draw passes the region at _curIndex, the tint colour and the scale to SpiG.batch. Tint and alpha
 * share one SpiColor that destroy sets to null, so the colour accessors must not run after
 * destroy. The inherited bitmap members are overridden to do nothing or return false or null.
 */
package com.pelvinor.spiller;

import com.pelvinor.spiller.data.SpiBitmapData;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.gl.SpiGLTextureRegion;

import java.util.ArrayList;

public class SpiGLSprite extends SpiSprite {

	public SpiGLTextureRegion[] textureRegions;
	/**
	 * Starts from WHITE, so a sprite draws untinted until setColor or setAlpha changes it.
	 */
	protected SpiColor _color = new SpiColor(SpiColor.WHITE);
	private int _resourceId;

	public SpiGLSprite() {
		super(0, 0);
		constructor(0);
	}

	public SpiGLSprite(float X, float Y) {
		super(X, Y);
		constructor(0);
	}

	public SpiGLSprite(float X, float Y, int resourceId) {
		super(X, Y);
		constructor(resourceId);
	}

	@Override
	public void destroy() {
		super.destroy();
		textureRegions = null;
		_resourceId = 0;
		_color = null;
	}

	/**
	 * Shared by all three constructors; a resource id of 0 loads nothing, leaving textureRegions
	 * null so draw skips the batch call.
	 */
	private void constructor(int resourceId) {
		_resourceId = resourceId;
		if (_resourceId != 0) {
			loadTexture(_resourceId);
		}
	}

	public SpiGLSprite loadTexture(int graphic, int Width, int Height,
			int posX, int posY, int rows, int columns, int offsetX, int offsetY) {
		_resourceId = graphic;
		_bakedRotation = 0;
		textureRegions = SpiG.addTexture(_resourceId, Width, Height, posX, posY,
				rows, columns, offsetX, offsetY);

		// A width or height of 0 means use the whole texture's size, e.g. loadTexture(id) on a
		// 64x32 texture gives frameWidth 64 and frameHeight 32.
		if (Width == 0 || Height == 0) {
			Width = textureRegions[0].texture.width;
			Height = textureRegions[0].texture.height;
		}
		// Rows or columns of 0 count as 1, so frames is never 0; rows 2 and columns 3 give 6
		// frames.
		int frameRows = (rows == 0 ? 1 : rows);
		int frameColumns = (columns == 0 ? 1 : columns);
		frameWidth = width = Width;
		frameHeight = height = Height;
		frames = frameRows * frameColumns;
		// Must follow the size assignments, since the origin is centred on the new frame size and
		// the region index returns to 0.
		resetHelpers();
		return this;
	}

	public SpiGLSprite loadTexture(int graphic) {
		return loadTexture(graphic, 0, 0, 0, 0, 1, 1, 0, 0);
	}

	public SpiGLSprite loadTexture(int graphic, int Width, int Height) {
		return loadTexture(graphic, Width, Height, 0, 0, 1, 1, 0, 0);
	}

	public SpiGLSprite loadTexture(int graphic, int Width, int Height, int posX,
			int posY) {
		return loadTexture(graphic, Width, Height, posX, posY, 1, 1, 0, 0);
	}

	public SpiGLSprite loadTexture(int graphic, int Width, int Height,
			int posX, int posY, int rows, int columns) {
		return loadTexture(graphic, Width, Height, posX, posY, rows, columns,
				0, 0);
	}

	@Override
	public SpiGLSprite makeGraphic(int Width, int Height, int Color) {
		_bakedRotation = 0;
		frameWidth = width = Width;
		frameHeight = height = Height;
		resetHelpers();
		// The texture is wrapped in one full-size region, so the _curIndex of 0 set by
		// resetHelpers is the only valid index.
		texture = SpiG.createTexture(Width, Height, Color);
		textureRegions = new SpiGLTextureRegion[1];
		textureRegions[0] = new SpiGLTextureRegion(texture, 0, 0, Width, Height);
		return this;
	}

	@Override
	protected void resetHelpers() {
		origin.make(frameWidth * 0.5f, frameHeight * 0.5f);
		_curIndex = 0;
	}

	@Override
	protected void calcFrame() {
		// Only notifies the callback and clears dirty; draw reads _curIndex directly to choose the
		// region.
		if (_callback != null)
			_callback.animationChanged(_curAnim.name, _curFrame, _curIndex);
		dirty = false;
	}

	@Override
	public float getAlpha() {
		return _color.a;
	}

	@Override
	public void setAlpha(float alpha) {
		// Clamped to the range 0 to 1, so 1.5 is stored as 1 and -0.2 as 0.
		if (alpha > 1)
			alpha = 1;
		if (alpha < 0)
			alpha = 0;
		if (alpha != _color.a) {
			_color.a = alpha;
		}
	}
	
	public void setColor(SpiColor color) {
		_color.set(color);
	}
	
	public void setColor(float r, float g, float b, float a) {
		_color.set(r, g, b, a);
	}
    
	public SpiColor getGLColor() {
		// Builds a new SpiColor from the tint on each call.
		return new SpiColor(_color);
	}
	
	@Override
	public void draw(SpiCamera camera) {
		double epsilon = 0.0000001;
		int fix = 1;
		// While the flicker timer is non-zero, every other draw call returns early, so the sprite
		// shows on alternate frames.
		if (_flickerTimer != 0) {
			_flicker = !_flicker;
			if (_flicker)
				return;
		}
		if (dirty) {
			calcFrame();
		}
		if (onScreen(camera)) {
			// Camera scroll is scaled by scrollFactor and truncated to an int before being
			// subtracted along with offset.
			_point.x = x - (int) (camera.scroll.x * scrollFactor.x) - offset.x;
			_point.y = y - (int) (camera.scroll.y * scrollFactor.y) - offset.y;
			// Nudges the value a tiny step away from zero in the direction of its sign; a value of
			// exactly 0 becomes -epsilon.
			_point.x += (_point.x > 0) ? epsilon : -epsilon;
			_point.y += (_point.y > 0) ? epsilon : -epsilon;
			// With a 32x16 frame and a point of 10,40, the result is 26,32.
			_point.x = _point.x + frameWidth / 2f;
			_point.y = _point.y - frameHeight / 2f;
			// Facing value 1 mirrors the sprite horizontally
			if (_facing == 1)
				fix = -1;
			
			// A negative width from fix mirrors the quad.
			if(textureRegions != null) {
				SpiG.batch.drawSprite(_point.x, _point.y, frameWidth * fix, frameHeight,
					textureRegions[_curIndex], _color, scale);
			}
			// Counts only sprites that passed onScreen.
			VISIBLECOUNT++;
		}
	}

	@Override
	@Deprecated
	public boolean pixelsOverlapPoint(SpiPoint Point, int Mask,
			SpiCamera camera) {
		// Pixel tests always report no overlap, because the sprite holds no bitmap.
		return false;
	}

	@Override
	@Deprecated
	public boolean pixelsOverlapPoint(SpiPoint Point, int Mask) {
		return pixelsOverlapPoint(Point, Mask, null);
	}

	@Override
	@Deprecated
	public boolean pixelsOverlapPoint(SpiPoint Point) {
		return pixelsOverlapPoint(Point, 0xff, null);
	}

	@Override
	@Deprecated
	void unsafeBind(SpiBitmapData Pixels) {
	}

	@Override
	@Deprecated
	public SpiBitmapData getPixels() {
		return null;
	}

	@Override
	@Deprecated
	public ArrayList<SpiPoint> replaceColor(int Color, int NewColor,
			boolean fetchPositions) {
		return null;
	}

	@Override
	@Deprecated
	public ArrayList<SpiPoint> replaceColor(int Color, int NewColor) {
		return replaceColor(Color, NewColor, false);
	}

	@Override
	@Deprecated
	public void setPixels(SpiBitmapData Pixels) {
	}

	@Override
	@Deprecated
	public void drawLine(float StartX, float StartY, float EndX, float EndY,
			int Color, int Thickness, int alpha) {

	}

	@Override
	@Deprecated
	public void fill(int color) {
	}
}
