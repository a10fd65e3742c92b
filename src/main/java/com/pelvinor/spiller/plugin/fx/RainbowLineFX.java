package com.pelvinor.spiller.plugin.fx;

/**
 * Rainbow line: a band of colours across the middle of the screen, flowing sideways.
 */
public class RainbowLineFX extends BaseFX
{
	private static final int SEGMENTS = 40;
	private static final int THICKNESS = 6;
	
	@Override
	protected void drawFX(float width, float height)
	{
		float step = width / SEGMENTS;
		for (int i = 0; i < SEGMENTS; i++)
		{
			// The top edge at (height + 6) / 2 centres the band. The hue moves by -4 rad each
			// second.
			hueQuad(i * step, (height + THICKNESS) / 2, step, THICKNESS, i * 0.3f - _time * 4, 1);
		}
	}
}
