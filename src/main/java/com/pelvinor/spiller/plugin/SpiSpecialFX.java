package com.pelvinor.spiller.plugin;

import com.pelvinor.spiller.SpiBasic;
import com.pelvinor.spiller.SpiCamera;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.plugin.fx.BaseFX;
import com.pelvinor.spiller.plugin.fx.BlurFX;
import com.pelvinor.spiller.plugin.fx.CenterSlideFX;
import com.pelvinor.spiller.plugin.fx.FloodFillFX;
import com.pelvinor.spiller.plugin.fx.GlitchFX;
import com.pelvinor.spiller.plugin.fx.PlasmaFX;
import com.pelvinor.spiller.plugin.fx.RainbowLineFX;
import com.pelvinor.spiller.plugin.fx.RevealFX;
import com.pelvinor.spiller.plugin.fx.SineWaveFX;
import com.pelvinor.spiller.plugin.fx.StarfieldFX;
import com.pelvinor.spiller.plugin.fx.WowCopperFX;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Container of special effects
 */
public class SpiSpecialFX extends SpiBasic 
{
	/**
	 * Keyed by effect name; calling a factory again replaces the earlier instance without
	 * destroying it.
	 */
	private static Hashtable<String, BaseFX> members = new Hashtable<String, BaseFX>();
	
	/**
	 * Creates a new plasma effect
	 */
	public static PlasmaFX plasma()
	{
		PlasmaFX temp = new PlasmaFX(); 
		members.put("plasma", temp);
		return temp;
	}
	
	/**
	 * Creates a new rainbow line
	 */
	public static RainbowLineFX rainbowLine()
	{
		RainbowLineFX temp = new RainbowLineFX(); 
		members.put("rainbowLine", temp);
		return temp;
	}
	
	/**
	 * Creates a new flood fill animation
	 */
	public static FloodFillFX floodFill()
	{
		FloodFillFX temp = new FloodFillFX(); 
		members.put("floodFill", temp);
		return temp;
	}
	
	/**
	 * Creates a new sine wave animation
	 */
	public static SineWaveFX sineWave()
	{
		SineWaveFX temp = new SineWaveFX(); 
		members.put("sineWave", temp);
		return temp;
	}
	
	/**
	 * Creates a new glitch animation
	 */
	public static GlitchFX glitch()
	{
		GlitchFX temp = new GlitchFX(); 
		members.put("glitch", temp);
		return temp;
	}
	
	/**
	 * Creates a new starfield animation
	 */
	public static StarfieldFX starfield()
	{
		StarfieldFX temp = new StarfieldFX(); 
		members.put("starfield", temp);
		return temp;
	}
	
	/**
	 * Creates a new blur animation
	 */
	public static BlurFX blur()
	{
		BlurFX temp = new BlurFX(); 
		members.put("blur", temp);
		return temp;
	}
	
	/**
	 * Creates a new center slide animation
	 */
	public static CenterSlideFX centerSlide()
	{
		CenterSlideFX temp = new CenterSlideFX(); 
		members.put("centerSlide", temp);
		return temp;
	}
	
	/**
	 * Creates a new reveal animation
	 */
	public static RevealFX reveal()
	{
		RevealFX temp = new RevealFX(); 
		members.put("reveal", temp);
		return temp;
	}
	
	/**
	 * Creates a new wow copper animation
	 */
	public static WowCopperFX wowCopper()
	{
		WowCopperFX temp = new WowCopperFX(); 
		members.put("wowCopper", temp);
		return temp;
	}
	
	/**
	 * Starts the specialfx.
	 *  @param fxName The name of the effect. If null is passed, all registered effects will be started
	 */
	public static void startFX(String fxName)
	{
		if(fxName != null)
		{
			// An unknown name throws NullPointerException; isActive is the lookup that tolerates
			// missing names.
			members.get(fxName).active = true;
		}
		else
		{
			for (Enumeration<String> e = members.keys (); e.hasMoreElements ();)  
            {  
                members.get(e.nextElement()).active = true;
            }
		}
	}
	
	/**
	 * 	Starts the specialfx.
	 */
	public static void startFX()
	{
		startFX(null);
	}
	
	/**
	 * Stops the specialfx.
	 *  @param fxName The name of the effect. If null is passed, all registered effects will be stopped
	 */
	public static void stopFX(String fxName)
	{
		if(fxName != null)
		{
			members.get(fxName).active = false;
		}
		else
		{
			for (Enumeration<String> e = members.keys (); e.hasMoreElements ();)  
            {  
                members.get(e.nextElement()).active = false;
            }
		}
	}
	
	/**
	 * 	Stops the specialfx.
	 */
	public static void stopFX()
	{
		stopFX(null);
	}
	
	/**
	 * 	Returns if an effect is active or not
	 * @param fxName String name if the effect to be evaluated
	 */
	public static boolean isActive(String fxName)
	{
		boolean result = false;
		
		if(members.containsKey(fxName))
		{
			result = members.get(fxName).active;
		}
		
		return result;
	}
	
	@Override
	public void draw(SpiCamera camera)
	{
		// Effects are not drawn while the game is paused, whether or not they are active.
		if(!SpiG.paused)
		{
			for (Enumeration<String> e = members.keys (); e.hasMoreElements ();)  
            {  
                // Every registered effect is drawn here. Skipping inactive ones is left to each
                // effect.
                members.get(e.nextElement()).draw(camera);
            }
		}
	}
	
	/**
	 * Remove an effect from the class
	 * @param fxName It's the name of the special effect to be removed
	 */
	public static boolean remove(String fxName)
	{
		boolean result = false;
		
		if(members.containsKey(fxName))
		{
			// Destroys the effect before removing it from the map.
			members.get(fxName).destroy();
			members.remove(fxName);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Remove all effects from memory 
	 */
	public static void clear()
	{
		// Removing while walking keys() relies on Hashtable enumerations not being fail-fast.
		Enumeration<String> e = members.keys();
		while (e.hasMoreElements())
		{
			String effectName = e.nextElement();
			remove(effectName);
		}
	}
	
	/**
	 * Removes and destroys all the effects.
	 */
	@Override
	public void destroy()
	{
		clear();
	}
}
