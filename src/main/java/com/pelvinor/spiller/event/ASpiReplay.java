/*
 * Base class whose onCall hook does nothing until a subclass overrides it.
 */
package com.pelvinor.spiller.event;

public abstract class ASpiReplay {
	public void onCall(){}
}
