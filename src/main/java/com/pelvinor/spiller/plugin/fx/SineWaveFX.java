package com.pelvinor.spiller.plugin.fx;

/**
 * Sine wave: coloured bars that follow a moving sine across the screen.
 */
public class SineWaveFX extends BaseFX
{
	private static final int BARS = 40;
	
	@Override
	protected void drawFX(float width, float height)
	{
		float step = width / BARS;
		for (int i = 0; i < BARS; i++)
		{
			// The bars swing height / 4 around the middle; step - 1 leaves a one pixel gap between
			// bars.
			float y = height / 2 + (float) Math.sin(i * 0.4f + _time * 4) * height / 4;
			hueQuad(i * step, y, step - 1, 8, i * 0.2f, 1);
		}
	}
}
