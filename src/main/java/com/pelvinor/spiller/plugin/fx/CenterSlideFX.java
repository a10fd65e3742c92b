package com.pelvinor.spiller.plugin.fx;

/**
 * Center slide: two black halves that slide apart from the centre of the screen.
 */
public class CenterSlideFX extends BaseFX
{
	private static final float DURATION = 1;
	
	@Override
	protected void drawFX(float width, float height)
	{
		// Over one second the shift grows from 0 to width / 2, when both halves are off the
		// screen.
		float shift = Math.min(1, _time / DURATION) * width / 2;
		quad(-shift, height, width / 2, height, 0, 0, 0, 1);
		quad(width / 2 + shift, height, width / 2, height, 0, 0, 0, 1);
	}
}
