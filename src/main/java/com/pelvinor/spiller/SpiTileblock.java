package com.pelvinor.spiller;

import com.pelvinor.spiller.gl.SpiGLTextureRegion;

/**
* It creates a tiled ground not unlike the one in Metroid.
*/
public class SpiTileblock extends SpiGLSprite
{
	/**
	 * Creates a new <code>SpiTileblock</code> with the specified size.
	 * The minimum size is 1x1 but you should probably make it
	 * at least the size of your tiles so edge cases don't mess you up.
	 * 
	 * @param	X		The X position of the entity.
	 * @param	Y		The Y position of the entity.
	 * @param	Width	How wide the tileblock is.
	 * @param	Height	How tall the tileblock is.
	 */
	public SpiTileblock(float X, float Y, int Width, int Height)
	{
		super(X, Y);
		// The default colour is opaque black, given as an ARGB value.
		makeGraphic(Width, Height, SpiG.BLACK);
		// The block is static terrain: it does not update, and it stays in place in collisions.
		active = false;
		immovable = true;
		moves = false;
	}
	
	/**
	 * Creates a new <code>SpiTileblock</code> with the specified size.
	 * The minimum size is 1x1 but you should probably make it
	 * at least the size of your tiles so edge cases don't mess you up.
	 * 
	 * @param X				The X position of the entity.
	 * @param Y				The Y position of the entity.
	 * @param Width			How wide the tileblock is.
	 * @param Height		How tall the tileblock is.
	 * @param color			The color of the tileblock
	 */
	public SpiTileblock(float X, float Y, int Width, int Height, int color)
	{
		super(X, Y);
		makeGraphic(Width, Height, color);
		active = false;
		immovable = true;
		moves = false;
	}
	
	/**
	 * Updates the tile-block using the specified graphics.
	 * Assumes that all tiles are perfectly square, uncompressed .pngs.
	 * No frames of animations (not that those even get made much),
	 * rotation, etc.
	 * 
	 * @param TileGraphic		The source image you want to use.
	 * @param TileWidth			Use if your tiles aren't square.  Defaults to tile height.
	 * @param TileHeight		Use if your tiles aren't square.  Defaults to tile width.
	 * @param EmptyTile			How many empty tiles to mix in with the tile frames, for hollows and stuff.  Optional.
	 * 
	 * @return	This <code>SpiTileblock</code> instance (nice for chaining stuff together, if you're into that).
	 */
	public SpiTileblock loadTiles(Integer TileGraphic,int TileWidth,int TileHeight,int EmptyTile)
	{
		// A null graphic leaves the current canvas untouched.
		if(TileGraphic == null)
		{
			return this;
		}

		//First create a tile brush
		SpiSprite sprite = new SpiSprite().loadGraphic(TileGraphic, true, false, TileWidth, TileHeight);
		int spriteWidth = (int)sprite.width;
		int spriteHeight = (int)sprite.height;
		// Empty tiles add weight to the random draw. For example, 4 frames and 2 empty tiles give
		// a total of 6.
		int totalTiles = sprite.frames + EmptyTile;
		boolean regen = false;
		
		//Then prep the "canvas" as it were (just enlarge if necessary)
		if(this.width % sprite.width != 0)
		{
			this.width = (((int)(this.width/spriteWidth))+1)*spriteWidth;
			regen = true;
		}
		if(this.height % sprite.height != 0)
		{
			this.height = (((int)(this.height/spriteHeight))+1)*spriteHeight;
			regen = true;
		}
		if(regen)
		{
			// Only a resized canvas needs a new graphic; otherwise, clearing to 0 wipes the
			// previous tiles.
			makeGraphic((int)this.width,(int)this.height,0,true);
		}
		else
		{
			fill(0);
		}
		
		//Stamp random tiles onto the canvas
		int destinationY = 0;
		int widthInTiles = (int)this.width/spriteWidth;
		int heightInTiles = (int)this.height/spriteHeight;
		int row = 0;
		int column;
		int destinationX;
		while(row < heightInTiles)
		{
			destinationX = 0;
			column = 0;
			while(column < widthInTiles)
			{
				// A cell stays empty when the scaled random value is at most EmptyTile. For
				// example, with 4 frames and 2 empty tiles, that happens for random values up to
				// 2/6.
				if(SpiU.random()*totalTiles > EmptyTile)
				{
					sprite.randomFrame();
					
					draw(sprite, destinationX, destinationY);

				}
				destinationX += spriteWidth;
				column++;
			}
			destinationY += spriteHeight;
			row++;
		}
		// The stamped canvas becomes the texture that the block draws
		texture = SpiG.createTextureFromBitmap(_pixels.getBitmap());
		textureRegions = new SpiGLTextureRegion[] { new SpiGLTextureRegion(texture, 0, 0, width, height) };
		
		return this;
	}

	/**
	 * Updates the tile-block using the specified graphics.
	 * Assumes that all tiles are perfectly square, uncompressed .pngs, and no empty tiles.
	 * No frames of animations (not that those even get made much),
	 * rotation, etc.
	 * 
	 * @param TileGraphic		The source image you want to use.
	 * @param TileWidth			Use if your tiles aren't square.  Default to tile height.
	 * @param TileHeight		Use if your tiles aren't square.  Default to tile width.
	 * 
	 * @return	This <code>SpiTileblock</code> instance (nice for chaining stuff together, if you're into that).
	 */
	public SpiTileblock loadTiles(Integer TileGraphic,int TileWidth,int TileHeight)
	{
		return loadTiles(TileGraphic,TileWidth,TileHeight,0);
	}
	
	/**
	 * Updates the tile-block using the specified graphics.
	 * Assumes that all tiles are perfectly square, uncompressed .pngs, and no empty tiles.
	 * No frames of animations (not that those even get made much),
	 * rotation, etc.
	 * 
	 * @param TileGraphic		The source image you want to use.
	 * @param TileWidth			Use if your tiles aren't square.  Default to tile height.
	 * 
	 * @return	This <code>SpiTileblock</code> instance (nice for chaining stuff together, if you're into that).
	 */
	public SpiTileblock loadTiles(Integer TileGraphic,int TileWidth)
	{
		return loadTiles(TileGraphic,TileWidth,0,0);
	}
	
	/**
	 * Updates the tile-block using the specified graphics.
	 * Assumes that all tiles are perfectly square, uncompressed .pngs, and no empty tiles.
	 * No frames of animations (not that those even get made much),
	 * rotation, etc.
	 * 
	 * @param TileGraphic		The source image you want to use.
	 * 
	 * @return	This <code>SpiTileblock</code> instance (nice for chaining stuff together, if you're into that).
	 */
	public SpiTileblock loadTiles(Integer TileGraphic)
	{
		return loadTiles(TileGraphic,0,0,0);
	}

	/**
	 * Load an image from an embedded graphic file.
	 * 
	 * @param graphic		The image you want to use.
	 * @param animated		Whether the Image should be loaded with multiple frames (shouldn't ever really happen for tile blocks).
	 * @param reverse		Whether the Image should be loaded reversed, and if animated, each frame in the TexturePacker image should be loaded reversed.
	 * @param width			Specify the width of your sprite (helps figure out graphic dimensions and collision size).
	 * @param height		Specify the height of your sprite (helps figure out graphic dimensions and collision size).
	 * 
	 * @return	This <code>SpiSprite</code> instance (nice for chaining stuff together, if you're into that).
	 */
	@Override
	public SpiSprite loadGraphic(int Graphic, boolean Animated, boolean Reverse, int Width, int Height, boolean Unique)
	{
		// Every loadGraphic variant redirects here to tile a single graphic. The animation,
		// reverse, size and unique arguments are ignored, and tile size 0 is passed on.
		loadTiles(Graphic);
		return this;
	}
	
	/**
	 * Delegates to the full <code>loadGraphic</code> overload.
	 */
	@Override
	public SpiSprite loadGraphic(int Graphic, boolean Animated, boolean Reverse, int Width, int Height)
	{
		return loadGraphic(Graphic, Animated, Reverse, Width, Height, false);
	}
	
	/**
	 * Delegates to the full <code>loadGraphic</code> overload.
	 */
	@Override
	public SpiSprite loadGraphic(int Graphic, boolean Animated, boolean Reverse, int Width)
	{
		return loadGraphic(Graphic, Animated, Reverse, Width, 0, false);
	}
	
	/**
	 * Delegates to the full <code>loadGraphic</code> overload.
	 */
	@Override
	public SpiSprite loadGraphic(int Graphic, boolean Animated, boolean Reverse)
	{
		return loadGraphic(Graphic, Animated, Reverse, 0, 0, false);
	}
	
	/**
	 * Delegates to the full <code>loadGraphic</code> overload.
	 */
	@Override
	public SpiSprite loadGraphic(int Graphic, boolean Animated)
	{
		return loadGraphic(Graphic, Animated, false, 0, 0, false);
	}
	
	/**
	 * Delegates to the full <code>loadGraphic</code> overload.
	 */
	@Override
	public SpiSprite loadGraphic(int Graphic)
	{
		return loadGraphic(Graphic, false, false, 0, 0, false);
	}
}
