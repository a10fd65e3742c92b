package com.pelvinor.spiller.plugin;

import com.pelvinor.spiller.SpiBasic;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.data.SpiScrolled;
import com.pelvinor.spiller.data.SpiScrolledZone;
import com.pelvinor.spiller.geom.Rectangle;
import com.pelvinor.spiller.gl.SpiGLTextureRegion;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Scrolls sprite textures. The registry is static, so every instance updates the same sprites.
 */
public class SpiScrollZone extends SpiBasic
{
	private static Hashtable<SpiGLSprite, SpiScrolled> members = new Hashtable<SpiGLSprite, SpiScrolled>();
	
	public SpiScrollZone(){}
	
	/**
	 * Adds a new SpiGLSprite to be scrolled around
	 * @param SpiGLSprite source The Sprite you want to be scrolled around, must be in GL space!
	 * @param Rectangle zone The Rectangle zone to be scrolled (remember use the width and the height of the image as a "zone")
	 * @param distanceX How many units to scroll on the x axis
	 * @param distanceY How many units to scroll on the y axis
	 * @param onlyScrollOnscreen <strong>true</strong> if the image must be scrolled only when onscreen
	 * @param textureRegion A texture region of reference, by default the first texture registered in the sprite (take a look to SpiGLSprite for more information)
	 */
	public static void add(SpiGLSprite source, Rectangle zone, float distanceX, float distanceY, boolean onlyScrollOnscreen, SpiGLTextureRegion textureRegion)
	{
		// Only logs; execution continues and the put below replaces the existing entry, dropping
		// its zones.
		if(members.containsKey(source))
		{
			SpiG.log("SpiGLSprite already exists in SpiScrollZone, use addZone to add a new scrolling region to an already added SpiGLSprite");
		}
		
		if(source.textureRegions.length <= 0)
		{
			SpiG.log("No texture regions in the SpiGLSprite!!!! Scroll error!!!");
		}
		else
		{
			SpiScrolled object = new SpiScrolled();
			object.source = source;
			object.scrolling = true;
			object.onlyScrollOnscreen = onlyScrollOnscreen;
			
			members.put(source, object);
			
			// Runs after the put because createZone looks the sprite up in members.
			createZone(source, zone, distanceX, distanceY, (textureRegion == null) ? source.textureRegions[0] : textureRegion);
		}
	}
	
	/**
	 * Adds a new SpiGLSprite to be scrolled around
	 * @param SpiGLSprite source The Sprite you want to be scrolled around, must be in GL space!
	 * @param Rectangle zone The Rectangle zone to be scrolled (remember use the width and the height of the image as a "zone")
	 * @param distanceX How many units to scroll on the x axis
	 * @param distanceY How many units to scroll on the y axis
	 * @param onlyScrollOnscreen <strong>true</strong> if the image must be scrolled only when onscreen
	 */
	public static void add(SpiGLSprite source, Rectangle zone, float distanceX, float distanceY, boolean onlyScrollOnscreen)
	{
		add(source, zone, distanceX, distanceY, onlyScrollOnscreen, null);
	}
	
	/**
	 * Adds a new SpiGLSprite to be scrolled around
	 * @param SpiGLSprite source The Sprite you want to be scrolled around, must be in GL space!
	 * @param Rectangle zone The Rectangle zone to be scrolled (remember use the width and the height of the image as a "zone")
	 * @param distanceX How many units to scroll on the x axis
	 * @param distanceY How many units to scroll on the y axis
	 */
	public static void add(SpiGLSprite source, Rectangle zone, float distanceX, float distanceY)
	{
		add(source, zone, distanceX, distanceY, true, null);
	}
	
	/**
	 * Adds a new zone to an already registered SpiGLSprite to be scrolled around (you must first use #add to register the scrolling)
	 * @param SpiGLSprite source The Sprite you want to be scrolled around, must be in GL space!
	 * @param Rectangle zone The Rectangle zone to be scrolled (remember use the width and the height of the image as a "zone")
	 * @param distanceX How many units to scroll on the x axis
	 * @param distanceY How many units to scroll on the y axis
	 * @param textureRegion A texture region of reference
	 */
	public static void createZone(SpiGLSprite source, Rectangle zone, float distanceX, float distanceY, SpiGLTextureRegion textureRegion)
	{
		// Keeps the region's original UVs, so the unscrolled coordinates can be recovered.
		SpiScrolledZone data = new SpiScrolledZone();
		data.region = zone;
		data.distanceX = distanceX;
		data.distanceY = distanceY;
		data.textureRegion = textureRegion; // Stores the texture region as reference
		
		data.u1Original = textureRegion.u1;
		data.u2Original = textureRegion.u2;
		data.v1Original = textureRegion.v1;
		data.v2Original = textureRegion.v2;
		
		// Throws NullPointerException if the sprite was not registered through add first.
		members.get(source).zones.add(data);
	}
	
	/**
	 * Removes one sprite and all its zones
	 * @param source SpiGLSprite to be eliminated and not scrolled anymore
	 * @return boolean true if the object has been removed, false if it was not registered
	 */
	public static boolean remove(SpiGLSprite source)
	{
		boolean removed = false;
		
		if(members.containsKey(source))
		{
			members.remove(source);
			removed = true;
		}
		
		return removed;
	}
	
	/**
	 * Removes all zones
	 */
	public static void clear()
	{
		members.clear();
	}
	
	/**
	 * Updates the current speed of the scrolling on the X axis of one zone by index
	 * @param distanceX float positive number to scroll right or the negative number to scroll left
	 * @param zoneIndex int value for the zone to be updated
	 */
	public static void updateX(SpiGLSprite source, float distanceX, int zoneIndex)
	{
		// Throws if the sprite is unregistered or the index is outside its zone list.
		members.get(source).zones.get(zoneIndex).distanceX = distanceX;
	}
	
	/**
	 * Updates the current speed of the scrolling on the X axis of first zone
	 * @param distanceX float positive number to scroll right or the negative number to scroll left
	 */
	public static void updateX(SpiGLSprite source, float distanceX)
	{
		updateX(source, distanceX, 0);
	}
	
	/**
	 * Updates the current speed of the scrolling on the Y axis of one zone by index
	 * @param distanceY float positive number to scroll down or the negative number to scroll up
	 * @param zoneIndex int value for the zone to be updated
	 */
	public static void updateY(SpiGLSprite source, float distanceY, int zoneIndex)
	{
		members.get(source).zones.get(zoneIndex).distanceY = distanceY;
	}
	
	/**
	 * Updates the current speed of the scrolling on the Y axis of first zone
	 * @param distanceY float positive number to scroll down or the negative number to scroll up
	 */
	public static void updateY(SpiGLSprite source, float distanceY)
	{
		updateY(source, distanceY, 0);
	}
	
	/**
	 * 	Starts the scrolling.
	 *  @param source The 'SpiGLSprite' to animate. If null is passed, all registered sprites will be scrolled
	 */
	public static void startScrolling(SpiGLSprite source)
	{
		if(source != null)
		{
			// Throws NullPointerException for a sprite that is not registered.
			members.get(source).scrolling = true;
		}
		else
		{
			Enumeration<SpiScrolled> e = members.elements();
			while (e.hasMoreElements())
			{
				e.nextElement().scrolling = true;
			}
		}
	}
	
	/**
	 * 	Starts the scrolling. Scrolling all the elements
	 */
	public static void startScrolling()
	{
		startScrolling(null);
	}
	
	/**
	 * 	Stops the scrolling.
	 *  @param source The 'SpiGLSprite' to stop. If null is passed, all registered sprites will stop scrolling
	 */
	public static void stopScrolling(SpiGLSprite source)
	{
		if(source != null)
		{
			members.get(source).scrolling = false;
		}
		else
		{
			Enumeration<SpiScrolled> e = members.elements();
			while (e.hasMoreElements())
			{
				e.nextElement().scrolling = false;
			}
		}
	}
	
	/**
	 * 	Stops scrolling. Stops the scrolling of all the elements
	 */
	public static void stopScrolling()
	{
		stopScrolling(null);
	}
	
	@Override
	public void update()
	{
		SpiScrolled sc;
		Enumeration<SpiScrolled> e = members.elements();
		while (e.hasMoreElements())
		{
			sc = e.nextElement();
			
			// If it's scrollable
			if((!sc.onlyScrollOnscreen || sc.source.onScreen()) && sc.scrolling && sc.source.exists)
			{
				scroll(sc);
			}
		}
	}
	
	/**
	 * Scrolls the texture region
	 * @param SpiScrolled data Data of the texture to be scrolled
	 */
	private void scroll(SpiScrolled data)
	{
		// Each zone moves its own texture region on by its distance, in texture coordinates, every
		// update; the texture repeats, so the region wraps around it.
		for (SpiScrolledZone zone : data.zones)
		{
			// Time to scroll the texture!!!
			zone.textureRegion.u1 += zone.distanceX;
			zone.textureRegion.u2 += zone.distanceX;
			zone.textureRegion.v1 += zone.distanceY;
			zone.textureRegion.v2 += zone.distanceY;
		}
	}
	
	/**
	 * Removes all registered scrolling sprites.
	 */
	@Override
	public void destroy()
	{
		clear();
	}
}
