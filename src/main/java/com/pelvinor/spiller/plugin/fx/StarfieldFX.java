package com.pelvinor.spiller.plugin.fx;

import com.pelvinor.spiller.SpiG;

/**
 * Starfield: points drifting left, the faster ones brighter.
 */
public class StarfieldFX extends BaseFX
{
	private static final int STARS = 50;
	private float[] _x = new float[STARS];
	private float[] _y = new float[STARS];
	private float[] _speed = new float[STARS];
	
	public StarfieldFX()
	{
		super();
		for (int i = 0; i < STARS; i++)
		{
			// Stars start within SpiG.width and SpiG.height, while the wrap uses the size passed
			// to drawFX.
			_x[i] = SpiG.random() * SpiG.width;
			_y[i] = SpiG.random() * SpiG.height;
			// Speeds run from 20 to 140 pixels a second, so light stays at or below 1.
			_speed[i] = 20 + SpiG.random() * 120;
		}
	}
	
	@Override
	protected void drawFX(float width, float height)
	{
		for (int i = 0; i < STARS; i++)
		{
			_x[i] -= _speed[i] * SpiG.elapsed;
			// A star that leaves on the left comes back on the right at a new height
			if (_x[i] < 0)
			{
				// Adding the width rather than setting it keeps the distance already travelled
				// past the edge.
				_x[i] += width;
				_y[i] = SpiG.random() * height;
			}
			float light = _speed[i] / 140;
			quad(_x[i], _y[i], 2, 2, light, light, light, 1);
		}
	}
}
