package com.pelvinor.spiller;

import com.pelvinor.spiller.event.ASpiCamera;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.gl.SpiGLCamera;
import com.pelvinor.spiller.gl.SpiGLTextureRegion;

/**
 * Cámara: la zona de la pantalla donde se dibuja el juego, su scroll y sus efectos
 * (flash, fundido y temblor).
 */
public class SpiCamera extends SpiBasic {

	public static final int SHAKE_BOTH_AXES = 0;
	public static final int SHAKE_HORIZONTAL_ONLY = 1;
	public static final int SHAKE_VERTICAL_ONLY = 2;
	/**
	 * Zoom de las cámaras nuevas; lo fija SpiG.init.
	 */
	public static float defaultZoom;

	public float x;
	public float y;
	public int width;
	public int height;
	public SpiPoint scroll = new SpiPoint();
	public SpiColor bgColor = new SpiColor(SpiColor.BLACK);
	public SpiGLCamera glCamera;

	protected float _zoom;
	protected int _fxFlashColor;
	protected float _fxFlashDuration;
	protected ASpiCamera _fxFlashComplete;
	protected float _fxFlashAlpha;
	protected int _fxFadeColor;
	protected float _fxFadeDuration;
	protected ASpiCamera _fxFadeComplete;
	protected float _fxFadeAlpha;
	protected float _fxShakeIntensity;
	protected float _fxShakeDuration;
	protected ASpiCamera _fxShakeComplete;
	protected int _fxShakeDirection;
	protected SpiPoint _fxShakeOffset = new SpiPoint();
	/**
	 * Textura blanca de 1x1 que se tiñe para el flash y el fundido.
	 */
	private SpiGLTextureRegion _fxRegion;

	public SpiCamera(int X, int Y, int Width, int Height) {
		x = X;
		y = Y;
		width = Width;
		height = Height;
		_zoom = defaultZoom;
		glCamera = new SpiGLCamera(this);
	}

	public float getZoom() {
		return _zoom;
	}

	public void setBgColor(SpiColor Color) {
		bgColor.set(Color);
	}

	/**
	 * Llena la cámara de un color que se desvanece.
	 * 
	 * @param Color      Color ARGB.
	 * @param Duration   Segundos que tarda en desaparecer.
	 * @param OnComplete Se llama al terminar.
	 * @param Force      Si reinicia un flash en curso.
	 */
	public void flash(int Color, float Duration, ASpiCamera OnComplete, boolean Force) {
		if (!Force && (_fxFlashAlpha > 0))
			return;
		_fxFlashColor = Color;
		// A zero or negative duration becomes the smallest float, so update divides without error
		// and the flash ends on the next frame.
		_fxFlashDuration = (Duration <= 0) ? Float.MIN_VALUE : Duration;
		_fxFlashComplete = OnComplete;
		_fxFlashAlpha = 1;
	}

	/**
	 * Funde la cámara a un color.
	 */
	public void fade(int Color, float Duration, ASpiCamera OnComplete, boolean Force) {
		if (!Force && (_fxFadeAlpha > 0))
			return;
		_fxFadeColor = Color;
		_fxFadeDuration = (Duration <= 0) ? Float.MIN_VALUE : Duration;
		_fxFadeComplete = OnComplete;
		// The fade starts just above 0 because update only advances it while the alpha is strictly
		// between 0 and 1, and 0 means idle.
		_fxFadeAlpha = Float.MIN_VALUE;
	}

	/**
	 * Hace temblar la cámara.
	 * 
	 * @param Intensity Fracción del tamaño de la cámara que puede moverse.
	 * @param Direction SHAKE_BOTH_AXES, SHAKE_HORIZONTAL_ONLY o SHAKE_VERTICAL_ONLY.
	 */
	public void shake(float Intensity, float Duration, ASpiCamera OnComplete, boolean Force, int Direction) {
		// A shake counts as running while its offset is non-zero.
		if (!Force && ((_fxShakeOffset.x != 0) || (_fxShakeOffset.y != 0)))
			return;
		_fxShakeIntensity = Intensity;
		_fxShakeDuration = Duration;
		_fxShakeComplete = OnComplete;
		_fxShakeDirection = Direction;
		// The current offset is taken back out of scroll before a new shake starts.
		scroll.x -= _fxShakeOffset.x;
		scroll.y -= _fxShakeOffset.y;
		_fxShakeOffset.make(0, 0);
	}

	/**
	 * Avanza los efectos con SpiG.elapsed.
	 */
	@Override
	public void update() {
		if (_fxFlashAlpha > 0) {
			// Alpha falls from 1 to 0 over Duration seconds. The callback runs once, because the
			// next update sees alpha <= 0.
			_fxFlashAlpha -= SpiG.elapsed / _fxFlashDuration;
			if ((_fxFlashAlpha <= 0) && (_fxFlashComplete != null))
				_fxFlashComplete.onFlashComplete();
		}
		// A finished fade stays at 1 and keeps covering the camera. The clamp to 1 stops the
		// callback from running again.
		if ((_fxFadeAlpha > 0) && (_fxFadeAlpha < 1)) {
			_fxFadeAlpha += SpiG.elapsed / _fxFadeDuration;
			if (_fxFadeAlpha >= 1) {
				_fxFadeAlpha = 1;
				if (_fxFadeComplete != null)
					_fxFadeComplete.onFadeComplete();
			}
		}
		if (_fxShakeDuration > 0) {
			// El desplazamiento del temblor se suma al scroll y se quita en el frame siguiente.
			scroll.x -= _fxShakeOffset.x;
			scroll.y -= _fxShakeOffset.y;
			_fxShakeOffset.make(0, 0);
			_fxShakeDuration -= SpiG.elapsed;
			if (_fxShakeDuration <= 0) {
				_fxShakeDuration = 0;
				if (_fxShakeComplete != null)
					_fxShakeComplete.onShakeComplete();
			} else {
				if (_fxShakeDirection != SHAKE_VERTICAL_ONLY)
					_fxShakeOffset.x = (SpiU.random() * 2 - 1) * _fxShakeIntensity * width;
				if (_fxShakeDirection != SHAKE_HORIZONTAL_ONLY)
					_fxShakeOffset.y = (SpiU.random() * 2 - 1) * _fxShakeIntensity * height;
				scroll.x += _fxShakeOffset.x;
				scroll.y += _fxShakeOffset.y;
			}
		}
	}

	/**
	 * Dibuja el flash y el fundido sobre la cámara.
	 */
	public void drawFX() {
		if (_fxFlashAlpha <= 0 && _fxFadeAlpha <= 0)
			return;
		// The texture is made on first use only.
		if (_fxRegion == null)
			_fxRegion = new SpiGLTextureRegion(SpiG.createTexture(1, 1, SpiG.WHITE), 0, 0, 1, 1);
		SpiG.batch.begin();
		if (_fxFlashAlpha > 0)
			fillFX(_fxFlashColor, _fxFlashAlpha);
		if (_fxFadeAlpha > 0)
			fillFX(_fxFadeColor, _fxFadeAlpha);
		SpiG.batch.end();
	}

	private void fillFX(int Color, float Alpha) {
		SpiColor color = new SpiColor(Color);
		color.a *= Alpha;
		SpiG.batch.drawSprite(width / 2f, height / 2f, width, height, _fxRegion, color, SpiG.basicPoint);
	}

	@Override
	public void destroy() {
		_fxFlashComplete = _fxFadeComplete = _fxShakeComplete = null;
		_fxRegion = null;
	}
}
