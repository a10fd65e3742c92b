package com.pelvinor.spiller.plugin;

import com.pelvinor.spiller.SpiCamera;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiObject;
import com.pelvinor.spiller.SpiResource;
import com.pelvinor.spiller.SpiSound;

/**
 * Pause plugin, it shows a background with the pause menus and plays the pause sounds
 */
public class SpiPause extends SpiObject
{
	public SpiGLSprite _sprite;
	/**
	 * Static, so menus added are shared by every SpiPause instance and kept across instances.
	 */
	private static SpiGroup _menus = new SpiGroup();
	private static int _height = 160;
	private static int _width = 120;
	private static int _color = SpiG.BLACK;
	private SpiSound pausein;
	private SpiSound pauseout;
	
	/**
	 * Centers the sprite horizontally. Vertically it uses height plus _height, so the offset is
	 * not symmetric with x. Call setHeight, setWidth and setColor before construction; later
	 * changes do not resize or recolor an existing sprite.
	 */
	public SpiPause()
	{
		x = (SpiG.width - _width) / 2;
		y = (SpiG.height + _height) / 2;
		
		_sprite = new SpiGLSprite(x,y);
		_sprite.makeGraphic(_width, _height, _color);
		_sprite.setAlpha(1f);
		_sprite.setSolid(false);
		
		pausein = SpiG.loadSound(SpiResource.getRawResource("pausein"));
		// Marked survive so the sounds are not dropped when the engine clears loaded sounds.
		pausein.survive = true;
		pauseout = SpiG.loadSound(SpiResource.getRawResource("pauseout"));
		pauseout.survive = true;
	}
	
	/**
	 * Adds a new menu to the pause screen.
	 * @param menu SpiObject to be added.
	 */
	public static void addMenu(SpiObject menu)
	{
		_menus.add(menu);
	}
	
	/**
	 * Set the new height of the pause fading
	 * @param h int value for the new height
	 */
	public static void setHeight(int h)
	{
		_height = h;
	}
	
	/**
	 * Set the new width of the pause fading
	 * @param w int value for the new width
	 */
	public static void setWidth(int w)
	{
		_width = w;
	}
	
	/**
	 * Sets the new color for the pause fading
	 * @param color int value for the fading background, 
	 * including the alpha (0xAARRGGBB)
	 */
	public static void setColor(int color)
	{
		_color = color;
	}
	
	@Override
	public void draw(SpiCamera Camera)
	{
		_sprite.draw(Camera);
		_menus.draw(Camera);
	}
	
	/**
	 * Sound when the game pause
	 */
	public void pausein()
	{
		pausein.play();
	}
	
	/**
	 * Sound when the game resume
	 */
	public void pauseout()
	{
		pauseout.play();
	}
}
