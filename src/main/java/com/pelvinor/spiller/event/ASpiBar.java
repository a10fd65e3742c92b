/*
 * Base class with two no-op hooks, onFilled and onEmpty, for subclasses to override.
 */
package com.pelvinor.spiller.event;

public abstract class ASpiBar {
	public void onFilled(){}
	public void onEmpty(){}
}
