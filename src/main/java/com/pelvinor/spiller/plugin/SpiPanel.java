package com.pelvinor.spiller.plugin;

import com.pelvinor.spiller.SpiCamera;
import com.pelvinor.spiller.SpiObject;

/**
 * Holds only position and size; update and draw are empty.
 */
public class SpiPanel extends SpiObject
{
	/**
	 * Shared static slot; the constructor never assigns it.
	 */
	public static SpiPanel panel;
	
	/**
	 * Creates a new panel.
	 * 
	 * @param	X		Initial x position.
	 * @param	Y		Initial y position.
	 * @param	Width	Initial width (in screen pixels, not necessarily the same as background width).
	 * @param	Height	Initial height (in screen pixels, not necessarily the same as background height).
	 */
	public SpiPanel(int x, int y, int width, int height)
	{
		super(x, y, width, height);
    }

	@Override
	public void update()
	{
	
	}

	@Override
	public void draw(SpiCamera Camera)
	{
	
	}
	
	/**
	 * Meant to hide the container and all its items; currently does nothing.
	 */
	public void hide()
	{
		// TODO: Esconder el panel y sus objetos (items)
	}
}
