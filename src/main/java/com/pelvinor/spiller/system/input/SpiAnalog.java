package com.pelvinor.spiller.system.input;

import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiPoint;

/**
 * On-screen analog pad: a square base and a knob. A touch that begins on the base drags the
 * knob, which stays within the base's radius; on release the knob goes back to the centre.
 * x, y is the top left corner of the base, in screen coordinates.
 */
public class SpiAnalog extends SpiGroup {
	private static final int BASE_SIZE = 64;
	private static final int KNOB_SIZE = 32;
	
	public float x;
	public float y;
	private boolean terminated;
	private SpiGLSprite _base;
	private SpiGLSprite _knob;
	/**
	 * Whether a touch that began on the base still drives the knob.
	 */
	private boolean _grabbed;
	private SpiPoint _touch = new SpiPoint();
	
	public SpiAnalog(float X, float Y) {
		super();
		x = X;
		y = Y;
		terminated = false;
		_grabbed = false;
		
		// Both parts stay fixed on the screen whatever the camera scroll
		_base = new SpiGLSprite(X, Y);
		_base.makeGraphic(BASE_SIZE, BASE_SIZE, 0xFF808080);
		_base.setSolid(false);
		_base.scrollFactor.x = _base.scrollFactor.y = 0;
		_base.setAlpha(0.5f);
		add(_base);
		
		_knob = new SpiGLSprite();
		_knob.makeGraphic(KNOB_SIZE, KNOB_SIZE, SpiG.WHITE);
		_knob.setSolid(false);
		_knob.scrollFactor.x = _knob.scrollFactor.y = 0;
		_knob.setAlpha(0.75f);
		add(_knob);
		placeKnob(0, 0);
	}
	
	@Override
	public void update()
	{
		// Hidden, paused or terminated pads do not follow the touch
		if(!visible || SpiG.getPause() || terminated)
			return;
		// Radius 32: the base is 64 pixels and the grab area is the circle inside it.
		float radius = BASE_SIZE / 2f;
		SpiG.touch.getScreenPosition(SpiG.camera, _touch);
		// Offset of the touch from the centre of the base (y grows upward)
		float dx = _touch.x - (x + radius);
		// The centre of the base is x + 32, y - 32, as y is its top edge.
		float dy = _touch.y - (y - radius);
		// A grab starts only on the frame the touch begins inside the circle; a touch that slides
		// in later does nothing.
		if(SpiG.touch.justTouched() && dx * dx + dy * dy <= radius * radius)
			_grabbed = true;
		if(_grabbed && SpiG.touch.pressed()) {
			float distance = (float) Math.sqrt(dx * dx + dy * dy);
			// A touch at 60, 80 from the centre lies 100 away and is brought back to 19.2, 25.6.
			if(distance > radius) {
				dx = dx * radius / distance;
				dy = dy * radius / distance;
			}
			placeKnob(dx, dy);
		} else {
			_grabbed = false;
			placeKnob(0, 0);
		}
	}
	
	/**
	 * Puts the centre of the knob at the given offset from the centre of the base.
	 */
	private void placeKnob(float dx, float dy)
	{
		// With a zero offset the 32 pixel knob sits 16 pixels inside the base on every side.
		_knob.x = x + (BASE_SIZE - KNOB_SIZE) / 2f + dx;
		_knob.y = y - (BASE_SIZE - KNOB_SIZE) / 2f + dy;
	}
	
	/**
	 * Destroys the base and the knob; the pad is no longer updated or drawn.
	 */
	public void terminate() {
		// The flag alone stops update.
		terminated = true;
		secureClear();
	}
	
	public boolean isTerminated() {
		return terminated;
	}
}
