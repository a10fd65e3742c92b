/*
 * Base class whose animationChanged hook does nothing until a subclass overrides it.
 */
package com.pelvinor.spiller.event;

public abstract class ASpiAnimation {
	public void animationChanged(String animation_key, int frame, int frameIndex){}
}
