/*
 * Base class whose onTrace hook returns 0 unless a subclass overrides it.
 */
package com.pelvinor.spiller.event;

public abstract class ASpiBarTrace {
	public float onTrace(){return 0F;}
}
