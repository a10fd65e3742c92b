package com.pelvinor.spiller.plugin.fx;

/**
 * Plasma: a grid of translucent cells whose colours flow with time.
 */
public class PlasmaFX extends BaseFX
{
	private static final int CELL = 20;
	
	@Override
	protected void drawFX(float width, float height)
	{
		// A partial last cell is still drawn: width 330 gives 17 columns, the last running past
		// the edge.
		for (int i = 0; i * CELL < width; i++)
		{
			for (int j = 0; j * CELL < height; j++)
			{
				// Three waves added give the hue of the cell
				float v = (float) (Math.sin(i * 0.5f + _time) + Math.sin(j * 0.4f - _time * 1.3f)
						+ Math.sin((i + j) * 0.3f + _time * 0.7f));
				// v lies in -3..3, so the hue spans -6..6 rad.
				hueQuad(i * CELL, height - j * CELL, CELL, CELL, v * 2, 0.5f);
			}
		}
	}
}
