package com.pelvinor.spiller.plugin.fx;

/**
 * Flood fill: black that rises from the bottom until it fills the screen.
 */
public class FloodFillFX extends BaseFX
{
	private static final float DURATION = 1;
	
	@Override
	protected void drawFX(float width, float height)
	{
		float level = Math.min(1, _time / DURATION) * height;
		// The top edge at level and the height level make the quad reach from level down to 0.
		quad(0, level, width, level, 0, 0, 0, 1);
	}
}
