package com.pelvinor.spiller.plugin;

import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiCamera;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.system.input.SpiTouch;

/**
 * A bitmap font text that is also a button: its status follows the touch the same way
 * SpiButton decides it.
 */
public class SpiBitmapFontButton extends SpiBitmapFont
{
	/**
	 * 0 normal, 1 touched, 2 a touch that began on the text was just released over it.
	 */
	public int status;
	
	/**
	 * Whether a touch began on the text and is still held.
	 */
	private boolean _pressed;
	
	/**
	 * Same parameters as <code>SpiBitmapFont</code>.
	 */
	public SpiBitmapFontButton(int graphic, int width, int height, String chars, int rows,
			int columns, int posX, int posY)
	{
		super(graphic, width, height, chars, rows, columns, posX, posY);
		status = SpiButton.STATUS_NORMAL;
		_pressed = false;
	}
	
	@Override
	public void update()
	{
		// Touch handling runs before the sprite's own update, so status is current for this frame
		updateButton();
		super.update();
	}
	
	/**
	 * Decides the status from the touches, camera by camera; the last camera wins.
	 */
	protected void updateButton()
	{
		// The scale may have been set directly, so the touch area is measured again
		calcSize();
		// Every camera overwrites status and _pressed, so a touch found through one camera is
		// cancelled if a later camera finds none.
		for (int j = 0; j < SpiG.cameras.size(); j++)
		{
			SpiCamera cam = SpiG.cameras.get(j);
			boolean touched = false;
			if (!SpiG.supportsMultitouch)
			{
				// Without multitouch only SpiG.touch is read.
				touched = checkTouch(SpiG.touch, cam);
			}
			else
			{
				// Only the first touch found over the text decides its status
				for (int t = 0; t < SpiG.touches.length && !touched; t++)
				{
					touched = checkTouch(SpiG.touches[t], cam);
				}
			}
			if (!touched)
			{
				// A touch moved off the text cancels the press
				status = SpiButton.STATUS_NORMAL;
				_pressed = false;
			}
		}
	}
	
	/**
	 * Sets the status from one touch if it is over the text.
	 * 
	 * @return Whether the touch is over the text.
	 */
	private boolean checkTouch(SpiTouch touch, SpiCamera cam)
	{
		// _point is shared with draw, which fills it again before drawing.
		touch.getWorldPosition(cam, _point);
		if (!overlapsPoint(_point, true, cam))
			return false;
		// A release gives STATUS_REMOVED only if an earlier frame saw the touch pressed over the
		// text.
		if (touch.justRemoved() && _pressed)
		{
			_pressed = false;
			status = SpiButton.STATUS_REMOVED;
		}
		else if (touch.pressed())
		{
			_pressed = true;
			status = SpiButton.STATUS_TOUCHING;
		}
		else
		{
			_pressed = false;
			status = SpiButton.STATUS_NORMAL;
		}
		return true;
	}
}
