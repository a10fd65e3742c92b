/*
 * Turns accelerometer events into readings relative to a baseline taken from the first event after
 * construction or reset. onSensorChanged stores that baseline once, then writes later readings
 * minus it into _coords. update copies _coords into _last, and the check methods compare rounded
 * axes against _fixed: Y for left and right, X for up and down.
 */
package com.pelvinor.spiller.system.input;

import android.hardware.SensorEvent;

import com.pelvinor.spiller.SpiU;

public class SpiAccelerometer {
    private static final int X = 0;
    private static final int Y = 1;
    private static final int Z = 2;
	public float[] _coords = new float[3];
	protected float[] _calibration = new float[3];
	public float[] _last = new float[3];	
	private float[] _fixed = new float[3];
	
	public boolean isCalibration = true;
	
	public void update() {
		_last[X] = _coords[X];
		_last[Y] = _coords[Y];
		_last[Z] = _coords[Z];
	}
	
	public void reset() {
		_coords[X] = 0;
		_coords[Y] = 0;
		_coords[Z] = 0;
		_last[X] = 0;
		_last[Y] = 0;
		_last[Z] = 0;
		_calibration[X] = 0;
		_calibration[Y] = 0;
		_calibration[Z] = 0;
		// Re-arms calibration, so the next sensor event becomes the new baseline instead of a
		// reading.
		isCalibration = true; 
	}
	
	public void onSensorChanged(SensorEvent event) {
		// The baseline event produces no coordinates, so _coords keeps its previous values (zero
		// after reset) until a second event arrives.
		if(isCalibration) { 
			_calibration[X] = event.values[X];
			_calibration[Y] = event.values[Y];
			_calibration[Z] = event.values[Z];
			isCalibration = false;					
		}
		else
		{ 
			_coords[X] = event.values[X] - _calibration[X];
			_coords[Y] = event.values[Y] - _calibration[Y];
			_coords[Z] = event.values[Z] - _calibration[Z];
		}
	}
	
	public boolean checkLeft() {
		boolean moved = false;
		// Both values are rounded with SpiU.round before the strict comparison, so when they round
		// equal, neither checkLeft nor checkRight reports movement.
		if(SpiU.round(_coords[Y], 0) < SpiU.round(_fixed[Y], 0)) moved = true;
		return moved;
	}
	public boolean checkRight() {
		boolean moved = false;
		if(SpiU.round(_coords[Y], 0) > SpiU.round(_fixed[Y], 0)) moved = true;
		return moved;
	}
	public boolean checkUp() {
		boolean moved = false;
		// Up is a rounded X above the reference and down is a rounded X below it; the two are
		// mutually exclusive.
		if(SpiU.round(_coords[X], 0) > SpiU.round(_fixed[X], 0) ) moved = true;
		return moved;
	}
	public boolean checkDown() {
		boolean moved = false;
		if(SpiU.round(_coords[X], 0) < SpiU.round(_fixed[X], 0) ) moved = true;
		return moved;
	}
}
