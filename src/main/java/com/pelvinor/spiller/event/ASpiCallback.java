/*
 * Base class whose single call hook does nothing until a subclass overrides it.
 */
package com.pelvinor.spiller.event;

public abstract class ASpiCallback {
	public void call(){}
}
