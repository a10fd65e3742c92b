/*
 * Base class of four hooks that each take two SpiObject instances and return false unless a
 * subclass overrides them. A caller gets the same false from every hook it has not overridden, so
 * subclasses replace only the checks whose answer they need to change.
 */
package com.pelvinor.spiller.event;

import com.pelvinor.spiller.SpiObject;

public abstract class ASpiObject {
	public boolean onProcessCallback(SpiObject Object1, SpiObject Object2){
		return false;
	}
	
    public boolean onSeparateX(SpiObject Object1, SpiObject Object2){
        return false;
    }
    
    public boolean onSeparateY(SpiObject Object1, SpiObject Object2){
        return false;
    }
    
    public boolean onOverlapsWith(SpiObject object, SpiObject tile) {
		return false;
		
    }
}
