/*
 * Base class with a no-op hook taking two SpiObject arguments, for subclasses to override.
 */
package com.pelvinor.spiller.event;

import com.pelvinor.spiller.SpiObject;

public abstract class ASpiG {
	public void onNotifyCallback(SpiObject Object1, SpiObject Object2){}
}
