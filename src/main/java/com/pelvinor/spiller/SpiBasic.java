/*
 * Base object with exists, active, visible and alive flags and empty lifecycle hooks for
 * subclasses to override. preUpdate and draw increment the static ACTIVECOUNT and VISIBLECOUNT
 * counters, and draw calls drawDebug only when SpiG.visualDebug is on and ignoreDrawDebug is
 * false.
 */
package com.pelvinor.spiller;

/**
 * Basic free object
 */
public class SpiBasic {

	public static int ACTIVECOUNT,VISIBLECOUNT;
	
	public int ID = -1;
	/**
	 * Exists
	 */
	public boolean exists = true;
	
	/**
	 * Active
	 */
	public boolean active = true;
	/**
	 * Visible	
	 */
	public boolean visible = true;
	/**
	 * Alive
	 */
	public boolean alive = true;
	
	public boolean ignoreDrawDebug = true;
	
	public void destroy(){
		
	}
	
	/**
	 * Pre Update
	 */
	public void preUpdate(){
		ACTIVECOUNT++;
	}
	
	/**
	 * Update object
	 */
	public void update(){
		
	}
	
	/**
	 * Post Update
	 */
	public void postUpdate(){
		
	}
	
	public void draw(SpiCamera camera){
		VISIBLECOUNT++;
		if(SpiG.visualDebug && !ignoreDrawDebug)
			drawDebug(camera);
	}
	
	public void drawDebug(SpiCamera Camera){
		
	}
	
	/**
	 * kill clears alive and exists together, and revive sets both back; active and visible are
	 * left unchanged.
	 */
	public void kill(){
		alive = false;
		exists = false;
	}
	
	public void revive(){
		alive = true;
		exists = true;
	}
	
	@Override
	public String toString(){
		return SpiU.getClassName(this.getClass());
	}
}
