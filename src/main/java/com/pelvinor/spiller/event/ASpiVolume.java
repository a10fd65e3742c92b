/*
 * Base class whose onChange hook ignores the volume and type until overridden.
 */
package com.pelvinor.spiller.event;

public abstract class ASpiVolume {
	public void onChange(float volume, int type){}
}
