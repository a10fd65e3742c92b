package com.pelvinor.spiller.plugin;

import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.geom.SpiRectangle;

/**
 * Button whose hit area is up to maxRectangles rectangles, filled through addRectangle.
 */
public class SpiRectangleButton extends SpiButton
{
	public SpiRectangle[] rect;
	private int _maxRect;
	private int _lastRect;

	/**
	 * The width and height arguments are not used; the hit area comes only from the added
	 * rectangles.
	 */
	public SpiRectangleButton(float x, float y, float width, float height, int maxRectangles)
	{
		super(x, y);
		this.rect = new SpiRectangle[maxRectangles];
		_maxRect = maxRectangles;
		_lastRect = 0;
	}

	public SpiRectangleButton()
	{
		this(0, 0, 0, 0, 1);
	}

	public SpiRectangleButton(int maxRectangles)
	{
		this(0, 0, 0, 0, maxRectangles);
	}
	
	@Override
	protected void updateButton()
    {
		boolean touched = false;
		
		// check if mouse/finger are over the button
        for (int i = 0; i < _lastRect && !touched; i++)
		{
        	if(SpiG.supportsMultitouch)
        	{
	        	boolean overlaps = false;
	        	for(int touchIndex=0; touchIndex < SpiG.touches.length; touchIndex++)
	        	{
	        		if(rect[i].contains(SpiG.touches[touchIndex].x, SpiG.touches[touchIndex].y))
					{
	        			if(SpiG.getPause() && !pauseProof)
	        			{
	        				// While paused, a button that is not pause-proof returns without
	        				// changing its state.
	        				return;
	        			}
	        			
						// A click needs a release over the button that was already pressed on an
						// earlier frame. After a click, status stays 2 until the next update
						// resets it.
						if(SpiG.touches[touchIndex].justRemoved() && _pressed) // Button click
						{
							_pressed = false;
							if (_callback != null)
							{
								_callback.onTouchUp();
							}
							
							status = STATUS_REMOVED; // clicked
							if (soundDown != null)
							{
								soundDown.play();
							}
						}
						else
						{
							// not over the button
							if (!SpiG.touches[touchIndex].pressed())
							{
								_pressed = false;
								status = STATUS_NORMAL; // normal
							}
							else if(SpiG.touches[touchIndex].pressed())
							{
								_pressed = true;
								status = STATUS_TOUCHING; // pressed
							}
						}
						
						overlaps = true;
						touched = true;
						break;
					}
	        	}
	        	
        		if(!overlaps && i == _lastRect - 1)
    			{
    				// over none of the rectangles
    				status = STATUS_NORMAL;
    				_pressed = false;
    			}
        	}
        	else
        	{
        		if (rect[i].contains(SpiG.touch.x, SpiG.touch.y))
    			{
    				if(SpiG.getPause() && !pauseProof)
    				{
    					return;
    				}
    				
    				if(SpiG.touch.justRemoved() && _pressed) // Button click
    				{
    					_pressed = false;
    					if (_callback != null)
    					{
    						_callback.onTouchUp();
    					}
    					
    					status = STATUS_REMOVED; // clicked
    					if (soundDown != null)
    					{
    						soundDown.play();
    					}
    				}
    				else
    				{
    					// not over the button
    					if (!SpiG.touch.pressed())
    					{
    						_pressed = false;
    						status = STATUS_NORMAL; // normal
    					}
    					else if(SpiG.touch.pressed())
    					{
    						_pressed = true;
    						status = STATUS_TOUCHING; // pressed
    					}
    				}
    				
    				touched = true;
    			}
        		else if(i == _lastRect - 1)
				{
					// over none of the rectangles
					status = STATUS_NORMAL;
    				_pressed = false;
				}
        	}
		}
	}
	
	/**
	 * Adds a new SpiRectangle to the button, if there is room left for it.
	 * @param x The x position of the rectangle.
	 * @param y The y position of the rectangle.
	 * @param width The width of the rectangle.
	 * @param height The height of the rectangle.
	 */
	public void addRectangle(float x, float y, float width, float height)
	{
		// Rectangles beyond the capacity set in the constructor are silently ignored.
		if (_lastRect < _maxRect)
		{
			rect[_lastRect++] = new SpiRectangle(x, y, width, height);
		}
	}
}
