/*
 * Base class whose onComplete hook does nothing until a subclass overrides it.
 */
package com.pelvinor.spiller.event;

public abstract class ASpiCenterSlideFX {
	public void onComplete(){}
}
