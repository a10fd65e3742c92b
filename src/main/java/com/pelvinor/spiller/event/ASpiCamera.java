/*
 * Base class with three no-op completion hooks that subclasses override as needed.
 */
package com.pelvinor.spiller.event;

public abstract class ASpiCamera {
	public void onFlashComplete(){}
	public void onFadeComplete(){}
	public void onShakeComplete(){}
}
