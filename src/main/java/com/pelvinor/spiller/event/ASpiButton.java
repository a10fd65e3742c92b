/*
 * Base class whose onTouchUp hook does nothing until a subclass overrides it.
 */
package com.pelvinor.spiller.event;

public abstract class ASpiButton {
	public void onTouchUp(){}
}
