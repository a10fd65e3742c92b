package com.pelvinor.spiller.plugin.fx;

import com.pelvinor.spiller.SpiBasic;
import com.pelvinor.spiller.SpiCamera;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.gl.SpiGLTextureRegion;

/**
 * Base of the special effects: a white pixel that each effect stretches and tints into plain
 * coloured quads over the screen. An effect starts stopped; SpiSpecialFX.startFX sets active.
 */
public class BaseFX extends SpiBasic
{
	/**
	 * Seconds the effect has been drawn while active.
	 */
	protected float _time;
	private SpiGLTextureRegion _pixel;
	private SpiColor _color = new SpiColor(1, 1, 1, 1);
	
	public BaseFX()
	{
		active = false;
		// A 1 x 1 white texture covered whole by the region, so the tint alone gives the colour of
		// a quad.
		_pixel = new SpiGLTextureRegion(SpiG.createTexture(1, 1, SpiG.WHITE), 0, 0, 1, 1);
	}
	
	/**
	 * SpiSpecialFX draws every effect, so the inactive ones skip here.
	 */
	@Override
	public void draw(SpiCamera camera)
	{
		// After destroy _pixel is null and the effect draws nothing.
		if (!active || _pixel == null)
			return;
		// _time grows only on frames drawn while active.
		_time += SpiG.elapsed;
		drawFX(camera.width, camera.height);
	}
	
	/**
	 * Draws the effect over a screen of the given size; each effect overrides it.
	 */
	protected void drawFX(float width, float height)
	{
	}
	
	/**
	 * Draws a quad with its top left corner at x, y (y grows upward).
	 */
	protected void quad(float x, float y, float w, float h, float r, float g, float b, float a)
	{
		_color.set(r, g, b, a);
		// The batch takes the centre of the quad
		SpiG.batch.drawSprite(x + w / 2, y - h / 2, w, h, _pixel, _color, SpiG.basicPoint);
	}
	
	/**
	 * Draws a quad of a rainbow colour; the hue is an angle in radians.
	 */
	protected void hueQuad(float x, float y, float w, float h, float hue, float a)
	{
		// The three sines are 2.1 rad apart, each channel in 0..1; hue 0 gives about 0.5, 0.93,
		// 0.06.
		quad(x, y, w, h, 0.5f + 0.5f * (float) Math.sin(hue), 0.5f + 0.5f * (float) Math.sin(hue + 2.1f),
				0.5f + 0.5f * (float) Math.sin(hue + 4.2f), a);
	}
	
	/**
	 * Lets the pixel go; the effect draws nothing after this.
	 */
	@Override
	public void destroy()
	{
		_pixel = null;
		super.destroy();
	}
}
