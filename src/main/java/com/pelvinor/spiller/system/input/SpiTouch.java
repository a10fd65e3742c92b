/*
 * Tracks one touch point in game coordinates with a state code: 2 on a fresh down, 1 while held,
 * -1 on release and 0 when idle. The handlers set the position and code from a MotionEvent.
 * update, called once per frame, demotes 2 to 1 and -1 to 0 once the code has survived a full
 * frame, then records it in _last. The helpers convert the point into camera screen or world
 * space.
 */
package com.pelvinor.spiller.system.input;

import android.view.MotionEvent;

import com.pelvinor.spiller.SpiCamera;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiPoint;

public class SpiTouch {
	public float x = 0;
	public float y = 0;
	
	protected int _current = 0;
	protected int _last = 0;
	
	/**
	 * Single instance to save in memory an object when is required to use getWorldPosition()
	 * **/	
	private SpiPoint _point = new SpiPoint();
	
	public void update() {
		// A code must persist through one update, with _last catching up, before it is demoted, so
		// justTouched and justRemoved stay true for one frame.
		if(_last == -1 && _current == -1)
			_current = 0;
		else if(_last == 2 && _current == 2)
			_current = 1;
		
		_last = _current;
	}
	
	public void reset() {
		_current = 0;
		_last = 0;
	}
	
	public boolean pressed() {return _current > 0;}
	public boolean justTouched() {return _current == 2;}
	public boolean justRemoved() {return _current == -1;}
	
	public void handleTouchDown(MotionEvent event)
	{
		x = event.getX() / SpiG.difWidth;
		// Flips Y so that 0 is the bottom; with height 320, difHeight 2 and a raw y of 100, y =
		// 270.
		y =  SpiG.height - (event.getY() / SpiG.difHeight);
		
		// A down while already pressed counts as held (1); otherwise it starts a new touch (2).
		if(_current > 0) 
			_current = 1;
		else 
			_current = 2;
	}
	
	public void handleTouchRemove(MotionEvent event)
	{
		x = event.getX() / SpiG.difWidth;
		y =  SpiG.height - (event.getY() / SpiG.difHeight);
		// A release after a press yields -1 for a frame, while a release without a press goes
		// straight to 0.
		if(_current > 0) 
			_current  = -1;
		else 
			_current = 0;
	}
	
	/**
	 * Same as the single-pointer form, but reads the coordinates of pointer index point.
	 */
	public void handleTouchDown(MotionEvent event, int point)
	{
		x = event.getX(point) / SpiG.difWidth;
		y =  SpiG.height - (event.getY(point) / SpiG.difHeight);
		
		if(_current > 0) 
			_current = 1;
		else 
			_current = 2;
	}
	
	public void handleTouchRemove(MotionEvent event, int point)
	{
		x = event.getX(point) / SpiG.difWidth;
		y =  SpiG.height - (event.getY(point) / SpiG.difHeight);
		if(_current > 0) 
			_current  = -1;
		else 
			_current = 0;
	}

	public SpiPoint getWorldPosition(SpiCamera Camera, SpiPoint point) {
		if(Camera == null)
			Camera = SpiG.camera;
		if(point == null)
			point = new SpiPoint();
		
		// The shared _point avoids an allocation, so the world position is the screen position
		// plus the camera scroll.
		getScreenPosition(Camera, _point);
		
		point.x = _point.x + Camera.scroll.x;
		point.y = _point.y + Camera.scroll.y;
		
		return point;
	}
	
	public SpiPoint getWorldPosition(SpiCamera Camera) {return getWorldPosition(Camera, null);}
	public SpiPoint getWorldPosition() {return getWorldPosition(null, null);}
	
	public SpiPoint getScreenPosition(SpiCamera Camera, SpiPoint point) {
		if(Camera == null)
			Camera = SpiG.camera;
		if(point == null)
			point = new SpiPoint();
		
		// Subtracts the camera origin, then divides by zoom; with x 200, Camera.x 40 and zoom 2,
		// point.x = 80.
		point.x = (this.x - Camera.x)/Camera.getZoom();
		point.y = (this.y - Camera.y)/Camera.getZoom();
		return point;
	}
	
	public SpiPoint getScreenPosition(SpiCamera Camera) {return getScreenPosition(Camera, null);}
	public SpiPoint getScreenPosition() {return getScreenPosition(null, null);}
}
