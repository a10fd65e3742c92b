/*
 * Stores the light sensor's first value minus _calibration, and update copies it into _last so the
 * previous reading stays available.
 */
package com.pelvinor.spiller.system.input;

import android.hardware.SensorEvent;

public class SpiLight {
	
	public float _light = 0;
	protected float _last = 0;	
	protected float _calibration = 0;
	
	public void update() {
		_last = _light;	
	}
	
	/**
	 * _calibration is not reset here.
	 */
	public void reset() {
		_light = 0;
		_last = 0;
	}
	
	public void onSensorChanged(SensorEvent event) {
		_light = event.values[0] - _calibration;
	}
}
