package com.pelvinor.spiller.plugin.fx;

import com.pelvinor.spiller.SpiG;

/**
 * Glitch: grey bars at random heights and offsets, new ones every frame.
 */
public class GlitchFX extends BaseFX
{
	private static final int BARS = 6;
	
	@Override
	protected void drawFX(float width, float height)
	{
		for (int i = 0; i < BARS; i++)
		{
			// Offsets fall in -20..20 pixels and bar heights in 2..8 pixels, drawn again each
			// frame.
			float offset = (SpiG.random() - 0.5f) * 40;
			float grey = SpiG.random();
			quad(offset, SpiG.random() * height, width, 2 + SpiG.random() * 6, grey, grey, grey, 0.4f);
		}
	}
}
