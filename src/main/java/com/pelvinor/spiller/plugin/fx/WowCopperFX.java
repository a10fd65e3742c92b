/*
 * Each frame stacks three bands of 2-pixel stripes, each band moved up and down by a sine of the
 * effect time and dimmed away from its middle.
 */
package com.pelvinor.spiller.plugin.fx;

/**
 * Wow copper: horizontal copper bars bouncing up and down, bright in their middle.
 */
public class WowCopperFX extends BaseFX
{
	private static final float[][] COLOURS = { { 1, 0.5f, 0.1f }, { 0.2f, 1, 0.3f }, { 0.3f, 0.4f, 1 } };
	private static final int STRIPES = 16;
	
	@Override
	protected void drawFX(float width, float height)
	{
		for (int b = 0; b < COLOURS.length; b++)
		{
			// Adding STRIPES, half the 32-pixel band, centres the band when the sine is 0; bands
			// are 2.1 radians apart.
			float top = height / 2 + STRIPES + (float) Math.sin(_time * 2 + b * 2.1f) * height / 3;
			for (int s = 0; s < STRIPES; s++)
			{
				// With 16 stripes, s=0 gives 1 - 7.5/8 = 0.0625 and s=7 gives 0.9375.
				float light = 1 - Math.abs(s - (STRIPES - 1) / 2f) / (STRIPES / 2f);
				quad(0, top - s * 2, width, 2, COLOURS[b][0] * light, COLOURS[b][1] * light,
						COLOURS[b][2] * light, 1);
			}
		}
	}
}
