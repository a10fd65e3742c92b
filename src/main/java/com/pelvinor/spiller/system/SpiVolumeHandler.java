/*
 * Holds music and sound volume levels and a mute flag as plain public fields.
 */
package com.pelvinor.spiller.system;

public class SpiVolumeHandler {
	public float musicVolume = 0.5f;
	public float soundVolume = 0.5f;
	public boolean mute = false;
}
