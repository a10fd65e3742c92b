/*
 * Holds a key name with its current and previous state codes, each starting at 0.
 */
package com.pelvinor.spiller.system.input;

public class SpiKeyboardData {
	public String name = "";
	public int current = 0;
	public int last = 0;
	
	public SpiKeyboardData()
	{
		
	}
}
