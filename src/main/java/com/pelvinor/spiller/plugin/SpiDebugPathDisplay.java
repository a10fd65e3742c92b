package com.pelvinor.spiller.plugin;

import com.pelvinor.spiller.SpiBasic;

import java.util.ArrayList;

/**
 * Plugin that keeps the paths shown while debugging, registered by SpiG.init and cleared by
 * SpiG.reset.
 */
public class SpiDebugPathDisplay extends SpiBasic
{
	/**
	 * The paths shown.
	 */
	protected ArrayList<SpiBasic> _paths = new ArrayList<SpiBasic>();
	
	/**
	 * Forgets every path.
	 */
	public void clear()
	{
		// Only the list is emptied; the paths themselves are not destroyed here.
		_paths.clear();
	}
}
