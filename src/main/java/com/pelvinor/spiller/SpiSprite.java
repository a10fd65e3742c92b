package com.pelvinor.spiller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pelvinor.spiller.data.SpiBitmapData;
import com.pelvinor.spiller.event.ASpiAnimation;
import com.pelvinor.spiller.gl.SpiGLTexture;

import java.util.ArrayList;

/**
 * Objeto con gráfico, frames y animaciones.
 */
public class SpiSprite extends SpiObject {

	/**
	 * Una animación: nombre, frames, pausa entre frames y si se repite.
	 */
	protected static class SpiAnim {
		public String name;
		public int[] frames;
		public float delay;
		public boolean looped;
	}

	public SpiPoint origin = new SpiPoint();
	public SpiPoint offset = new SpiPoint();
	public SpiPoint scale = new SpiPoint(1, 1);
	public int frames;
	public float frameWidth;
	public float frameHeight;
	/**
	 * Si la animación actual ha llegado a su último frame.
	 */
	public boolean finished;
	/**
	 * Si el frame ha cambiado y hay que recalcularlo antes de dibujar.
	 */
	public boolean dirty;
	public SpiGLTexture texture;

	protected ArrayList<SpiAnim> _animations = new ArrayList<SpiAnim>();
	protected SpiAnim _curAnim;
	protected int _curFrame;
	protected int _curIndex;
	protected float _frameTimer;
	protected int _facing;
	protected ASpiAnimation _callback;
	protected boolean _flicker;
	protected float _flickerTimer;
	protected float _bakedRotation;
	protected float _alpha = 1;
	protected SpiBitmapData _pixels;

	public SpiSprite() {
		this(0, 0);
	}

	public SpiSprite(float X, float Y) {
		super(X, Y);
	}

	@Override
	public void destroy() {
		_animations.clear();
		_curAnim = null;
		_callback = null;
		_pixels = null;
		super.destroy();
	}

	/**
	 * Crea un gráfico de un color.
	 */
	public SpiSprite makeGraphic(int Width, int Height, int Color, boolean Unique) {
		// The new bitmap has no rotation baked into it.
		_bakedRotation = 0;
		_pixels = SpiG.createBitmap(Width, Height, Color, Unique);
		frameWidth = width = Width;
		frameHeight = height = Height;
		frames = 1;
		resetHelpers();
		return this;
	}

	public SpiSprite makeGraphic(int Width, int Height, int Color) {
		return makeGraphic(Width, Height, Color, false);
	}

	/**
	 * Carga un gráfico de los recursos; si es animado, los frames son cuadrados o del tamaño dado.
	 */
	public SpiSprite loadGraphic(int Graphic, boolean Animated, boolean Reverse, int Width, int Height, boolean Unique) {
		_bakedRotation = 0;
		_pixels = SpiG.addBitmap(Graphic, Reverse, Unique);
		// With no width given, an animated image has square frames as tall as the image, so a
		// 64x16 strip gives four 16x16 frames; with Reverse and no animation, a frame is half the
		// bitmap width.
		if (Width == 0)
			Width = Animated ? _pixels.height : (Reverse ? _pixels.width / 2 : _pixels.width);
		if (Height == 0)
			Height = Animated ? Width : _pixels.height;
		frameWidth = width = Width;
		frameHeight = height = Height;
		// Only whole rows and columns count, so a 70x16 image with 16x16 frames gives 4 frames. A
		// reversed still image gives 2.
		frames = (_pixels.width / Width) * (_pixels.height / Height);
		resetHelpers();
		return this;
	}

	public SpiSprite loadGraphic(int Graphic, boolean Animated, boolean Reverse, int Width, int Height) {
		return loadGraphic(Graphic, Animated, Reverse, Width, Height, false);
	}

	public SpiSprite loadGraphic(int Graphic, boolean Animated, boolean Reverse, int Width) {
		return loadGraphic(Graphic, Animated, Reverse, Width, 0, false);
	}

	public SpiSprite loadGraphic(int Graphic, boolean Animated, boolean Reverse) {
		return loadGraphic(Graphic, Animated, Reverse, 0, 0, false);
	}

	public SpiSprite loadGraphic(int Graphic, boolean Animated) {
		return loadGraphic(Graphic, Animated, false, 0, 0, false);
	}

	public SpiSprite loadGraphic(int Graphic) {
		return loadGraphic(Graphic, false, false, 0, 0, false);
	}

	/**
	 * Recalcula el origen (centro del frame) y vuelve al primer frame.
	 */
	protected void resetHelpers() {
		origin.make(frameWidth * 0.5f, frameHeight * 0.5f);
		_curIndex = 0;
		dirty = true;
	}

	@Override
	public void postUpdate() {
		super.postUpdate();
		updateAnimation();
	}

	/**
	 * Avanza la animación actual con SpiG.elapsed.
	 */
	protected void updateAnimation() {
		// Runs only for an animation with a frame rate, and only until a non-looping one has
		// finished.
		if (_curAnim != null && _curAnim.delay > 0 && (_curAnim.looped || !finished)) {
			_frameTimer += SpiG.elapsed;
			// A loop, so a long update catches up several frames: with delay 0.1 and 0.25 s
			// elapsed it steps twice and keeps 0.05.
			while (_frameTimer > _curAnim.delay) {
				_frameTimer -= _curAnim.delay;
				// On the last frame a looping animation wraps to 0 and still sets finished; a
				// non-looping one stays on its last frame.
				if (_curFrame == _curAnim.frames.length - 1) {
					if (_curAnim.looped)
						_curFrame = 0;
					finished = true;
				} else
					_curFrame++;
				_curIndex = _curAnim.frames[_curFrame];
				dirty = true;
			}
		}
	}

	/**
	 * Solo marca el frame como calculado; cada tipo de sprite dibuja el frame _curIndex.
	 */
	protected void calcFrame() {
		// The callback gets the animation name, the position in its frame list and the frame index
		// in the image.
		if (_callback != null && _curAnim != null)
			_callback.animationChanged(_curAnim.name, _curFrame, _curIndex);
		dirty = false;
	}

	/**
	 * Añade una animación.
	 * 
	 * @param Name      Nombre con el que se reproduce.
	 * @param Frames    Índices de los frames, en orden.
	 * @param FrameRate Frames por segundo; 0 la deja quieta en su primer frame.
	 * @param Looped    Si vuelve a empezar al terminar.
	 */
	public void addAnimation(String Name, int[] Frames, float FrameRate, boolean Looped) {
		SpiAnim anim = new SpiAnim();
		anim.name = Name;
		anim.frames = Frames;
		// Seconds per frame, so 10 frames per second gives 0.1; a rate of 0 or less gives 0.
		anim.delay = (FrameRate > 0) ? 1.0f / FrameRate : 0;
		anim.looped = Looped;
		// Names are not checked for duplicates; play picks the first one added with a name.
		_animations.add(anim);
	}

	/**
	 * Reproduce una animación; si ya está sonando no vuelve a empezar salvo con Force.
	 */
	public void play(String AnimName, boolean Force) {
		// Replaying a running animation does nothing, so calling play every update does not
		// restart it; a finished non-looping one does restart.
		if (!Force && _curAnim != null && AnimName.equals(_curAnim.name) && (_curAnim.looped || !finished))
			return;
		for (SpiAnim anim : _animations) {
			if (anim.name.equals(AnimName)) {
				_curAnim = anim;
				_curFrame = 0;
				_frameTimer = 0;
				// Frames must hold at least one index.
				_curIndex = anim.frames[0];
				// An animation with no frame rate counts as finished at once.
				finished = anim.delay <= 0;
				dirty = true;
				return;
			}
		}
		// An unknown name leaves the current animation as it was.
		SpiG.log("WARNING: No animation called \"" + AnimName + "\"");
	}

	public void play(String AnimName) {
		play(AnimName, false);
	}

	/**
	 * Para la animación y muestra un frame.
	 */
	public void setFrame(int Frame) {
		_curAnim = null;
		_curIndex = Frame;
		dirty = true;
	}

	public void randomFrame() {
		_curAnim = null;
		// random() is below 1, so the index stays within 0 to frames - 1.
		_curIndex = (int) (SpiU.random() * frames);
		dirty = true;
	}

	/**
	 * @param Direction 0 normal, 1 reflejado en horizontal.
	 */
	public void setFacing(int Direction) {
		if (_facing != Direction)
			dirty = true;
		_facing = Direction;
	}

	public void setScale(float X, float Y) {
		scale.make(X, Y);
	}

	public float getAlpha() {
		return _alpha;
	}

	public void setAlpha(float Alpha) {
		// Clamped to 0..1, so 1.5 gives 1 and -0.2 gives 0.
		_alpha = Math.max(0, Math.min(1, Alpha));
		dirty = true;
	}

	// ----[PIXELS]:

	/**
	 * Estampa el frame actual de Brush sobre este gráfico en (X, Y), desde la esquina superior izquierda.
	 */
	public void draw(SpiSprite Brush, int X, int Y) {
		// A sprite drawn by GL has no canvas until something is stamped on it.
		if (_pixels == null)
			_pixels = SpiG.createBitmap((int) width, (int) height, 0, true);
		int w = (int) Brush.frameWidth;
		int h = (int) Brush.frameHeight;
		// At least one column, so the modulo and division below never divide by zero when a frame
		// is wider than the brush bitmap. A sheet 64 wide with 16 wide frames has 4 columns, so
		// frame 5 starts at (16, h).
		int columns = Math.max(1, Brush._pixels.width / w);
		int sx = (Brush._curIndex % columns) * w;
		int sy = (Brush._curIndex / columns) * h;
		// Copies the brush frame at its own size, with no scale, rotation, alpha or facing
		// applied.
		new Canvas(_pixels.getBitmap()).drawBitmap(Brush._pixels.getBitmap(), new Rect(sx, sy, sx + w, sy + h),
				new Rect(X, Y, X + w, Y + h), null);
		dirty = true;
	}

	public void fill(int Color) {
		_pixels.getBitmap().eraseColor(Color);
		dirty = true;
	}

	public void drawLine(float StartX, float StartY, float EndX, float EndY, int Color, int Thickness, int alpha) {
		Paint paint = new Paint();
		paint.setColor(Color);
		paint.setAlpha(alpha);
		paint.setStrokeWidth(Thickness);
		new Canvas(_pixels.getBitmap()).drawLine(StartX, StartY, EndX, EndY, paint);
		dirty = true;
	}

	/**
	 * Cambia un color por otro en todo el gráfico.
	 * 
	 * @return Las posiciones cambiadas, si se piden.
	 */
	public ArrayList<SpiPoint> replaceColor(int Color, int NewColor, boolean fetchPositions) {
		ArrayList<SpiPoint> positions = fetchPositions ? new ArrayList<SpiPoint>() : null;
		Bitmap bitmap = _pixels.getBitmap();
		// Pixels must match exactly, alpha included. Every pixel is read with its own call, width
		// times height calls in all.
		for (int row = 0; row < _pixels.height; row++)
			for (int column = 0; column < _pixels.width; column++)
				if (bitmap.getPixel(column, row) == Color) {
					bitmap.setPixel(column, row, NewColor);
					if (fetchPositions)
						positions.add(new SpiPoint(column, row));
				}
		dirty = true;
		// null unless positions were asked for.
		return positions;
	}

	public ArrayList<SpiPoint> replaceColor(int Color, int NewColor) {
		return replaceColor(Color, NewColor, false);
	}

	public SpiBitmapData getPixels() {
		return _pixels;
	}

	public void setPixels(SpiBitmapData Pixels) {
		// Bitmap and frame size change together, making the whole bitmap one frame.
		unsafeBind(Pixels);
		frameWidth = width = Pixels.width;
		frameHeight = height = Pixels.height;
		frames = 1;
		resetHelpers();
	}

	/**
	 * Replaces only the bitmap; frame size, frame count and origin keep their old values.
	 */
	void unsafeBind(SpiBitmapData Pixels) {
		_pixels = Pixels;
	}

	/**
	 * Comprueba si el píxel bajo el punto tiene al menos el alfa Mask.
	 */
	public boolean pixelsOverlapPoint(SpiPoint Point, int Mask, SpiCamera Camera) {
		if (Camera == null)
			Camera = SpiG.camera;
		getScreenXY(_point, Camera);
		int px = (int) (Point.x - Camera.scroll.x - _point.x);
		// y is subtracted the other way round from x because game y grows upward while bitmap rows
		// grow downward.
		int py = (int) (_point.y - (Point.y - Camera.scroll.y));
		// A point outside the frame size never overlaps.
		if (px < 0 || py < 0 || px >= frameWidth || py >= frameHeight)
			return false;
		// The top byte of the ARGB pixel is its alpha, 0 to 255, so Mask 0xff needs full opacity.
		return (_pixels.getBitmap().getPixel(px, py) >>> 24) >= Mask;
	}

	public boolean pixelsOverlapPoint(SpiPoint Point, int Mask) {
		return pixelsOverlapPoint(Point, Mask, null);
	}

	public boolean pixelsOverlapPoint(SpiPoint Point) {
		return pixelsOverlapPoint(Point, 0xff, null);
	}
}
