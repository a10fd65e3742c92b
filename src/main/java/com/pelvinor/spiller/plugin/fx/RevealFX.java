package com.pelvinor.spiller.plugin.fx;

/**
 * Reveal: the screen is black but for a centred window that grows to the full screen.
 */
public class RevealFX extends BaseFX
{
	private static final float DURATION = 1;
	
	@Override
	protected void drawFX(float width, float height)
	{
		// At progress 0.5 on 320 x 240 the window is 160 x 120, with left 80 and top 180.
		float progress = Math.min(1, _time / DURATION);
		float w = width * progress;
		float h = height * progress;
		float left = (width - w) / 2;
		float top = (height + h) / 2;
		// Black above, below, left and right of the window
		quad(0, height, width, height - top, 0, 0, 0, 1);
		// The bottom strip runs from top - h down to 0.
		quad(0, top - h, width, top - h, 0, 0, 0, 1);
		quad(0, top, left, h, 0, 0, 0, 1);
		quad(left + w, top, left, h, 0, 0, 0, 1);
	}
}
