package com.pelvinor.spiller.plugin.fx;

/**
 * Blur: a dark translucent overlay that fades in to half opacity.
 */
public class BlurFX extends BaseFX
{
	private static final float OPACITY = 0.5f;
	
	@Override
	protected void drawFX(float width, float height)
	{
		// The alpha follows _time, so the overlay reaches 0.5 after half a second and stays.
		quad(0, height, width, height, 0, 0, 0, Math.min(OPACITY, _time));
	}
}
