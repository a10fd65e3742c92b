package com.pelvinor.spiller;

/**
* This is the basic game "state" object - think of it as a level or a screen.
* It's really just a group.
*/
public class SpiState extends SpiGroup
{
	/**
	 * Saves the state of the game.
	 */
	public static boolean saveState = true;
	
	/**
	 * A constructor where we set the background color and create the objects in this state.
	 */
	public void create()
	{
		
	}
	
	/**
	 * Override this function to handle any deleting or "shutdown" type operations you might need.
	 */
	public void destroy()
	{
		// The group's cleanup must still run when a subclass overrides this, so overrides should
		// call super.
		super.destroy();
	}
	
	/**
	 * Adds a new <code>SpiBasic</code> subclass (<code>Spiller.SpiBasic</code>, <code>Spiller.SpiBlock</code>,
	 * etc) to the state.
	 * 
	 * @param	object	The object you want to add to the state.
	 * 
	 * @return	The same <code>SpiBasic</code>-based instance that was passed in.
	 */
	@Override
	public SpiBasic add(final SpiBasic object)
	{
		// This only forwards to the group; it is kept so states can override adding objects with
		// state-specific rules.
		return super.add(object);
	}
	
	/**
	 * Removes the specified <code>SpiBasic</code> from this state.
	 * 
	 * @param	object		The <code>SpiBasic</code> you want to remove.
	 * 
	 * @return	The removed <code>SpiBasic</code>.
	 */
	@Override
	public SpiBasic remove(final SpiBasic object)
	{
		return super.remove(object);
	}
	
	/**
	 * Override this function if you want custom behavior before processing (default: do nothing).
	 */
	public void preProcess()
	{
		
	}

	/**
	 * Override this function to update your class's position and appearance.
	 * This is where most of your game rules and behavior code will go.
	 */
	public void update()
	{
		super.update();
	}
	
	/**
	 * Collides every object in this state against each other.
	 */
	public void collide()
	{
		// Passing the state as both sides tests every member against every other member of the
		// same group.
		SpiG.collide(this,this);
	}
	
	/**
	 * Override this function if you want custom behavior after processing (default: do nothing).
	 */
	public void postProcess()
	{
		
	}
	
	/**
	 * Automatically goes through and calls render on everything you added to this state.
	 */
	@Override
	public void draw(SpiCamera camera)
	{
		super.draw(camera);
	}
}
