package com.pelvinor.spiller;

import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.gl.SpiGLFont;

/**
* This is a simple positionable, scrollable, non-clickable text field.
*/
public class SpiText extends SpiSprite
{
	/**
	 * The constructor guarantees this is never null, but setText may store null.
	 */
	private String _text;				// The text we want to show
	private SpiColor _color;			// The color of the text
	private SpiGLFont _font;			// The font of the text
	/**
	 * This is a per-axis scale factor; (1, 1) draws at the font's native size.
	 */
	private SpiPoint _textSize;			// The size of text
		
	/**
	 * Creates a <code>SpiText</code> object with the text, font and font size.
	 * 
	 * @param X				The x position of the text.
	 * @param Y				The y position of the text.
	 * @param Text			The string of text we want to add to the object.
	 */
	public SpiText(final float X, final float Y, final String Text, final int Font, 
			final int FontOffsetX, final int FontOffsetY, final int FontCols, 
			final int FontWidth, final int FontHeight)
	{
		super(X, Y);	
			
		constructor(X, Y, Text, Font, FontOffsetX, FontOffsetY, FontCols, 
			FontWidth, FontHeight);
	}
	
	/**
	 * Creates a <code>SpiText</code> object with the text and the default font.
	 * 
	 * @param X				The x position of the text.
	 * @param Y				The y position of the text.
	 * @param Text			The string of text we want to add to the object.
	 */
	public SpiText(final float X, final float Y, final String Text)
	{
		super(X, Y);	
			
		constructor(X, Y, Text, 0, 0, 0, 0, 
			0, 0);
	}
	
	/**
	 * Creates a <code>SpiText</code> object with the default font and size.
	 * 
	 * @param X				The x position of the text.
	 * @param Y				The y position of the text.
	 */
	public SpiText(final float X, final float Y)
	{
		super(X, Y);			
		
		constructor(X, Y, null, 0, 0, 0, 0, 
			0, 0);
	}
	
	/**
	 * This shared body for all three constructors runs after the superclass has been set up at X,
	 * Y.
	 */
	private void constructor(float X, float Y, final String Text, final int Font, 
			final int FontOffsetX, final int FontOffsetY, final int FontCols, 
			final int FontWidth, final int FontHeight) {
		
		// Assign some basic variables
		_text =  (Text == null) ? "": Text;
		// The colour is copied, so setColor can modify it in place without changing the shared
		// white constant.
		_color = new SpiColor(SpiColor.WHITE);
		_textSize = new SpiPoint(1, 1);
		
		// If we have a new font, we need to add his texture
		if (Font != 0) {
			
			// Create the new text font
			_font = new SpiGLFont(
				SpiG.addSimpleTexture(Font), 
				FontOffsetX, FontOffsetY, FontCols, FontWidth, FontHeight);
		} else {
			
			// Use the standard font
			_font = SpiG.font;
		}
		
		// Text objects never take part in collisions.
		setSolid(false);
	}
	
	/**
	 * Sets the format of the text in a <code>SpiText</code> object
	 * 
	 * @param size			The size/scale factor.
	 * @param color			The color where we want to create the text.
	 * @param font 			The ID of the font resource.
	 * @param fontOffsetX   The x offset in the font.
	 * @param fontOffsetY   The y offset in the font.
	 * @param fontCols		The colums in the font resource.
	 * @param fontWidth     The width of each charater in the font.
	 * @param fontHeight    The height of each charater in the font.
	 * 
	 * @return The changed <code>SpiText</code> object.
	 */
	public SpiText setFormat(SpiPoint size, final SpiColor color, final int font, 
			final int fontOffsetX, final int fontOffsetY, final int fontCols, 
			final int fontWidth, final int fontHeight)
	{		
		// Create the new text font
		_font = new SpiGLFont(
			SpiG.addSimpleTexture(font), 
			fontOffsetX, fontOffsetY, fontCols, fontWidth, fontHeight);
				
		// Set the size of the text
		_textSize = size;
		
		// Set the color of the text, copied into this text's own colour
		_color.set(color);
		
		// Return the changed text object
		return this;
	}
	
	/**
	 * Sets the format of the text in a <code>SpiText</code> object
	 * 
	 * @param size			The size/scale factor.
	 * @param color			The color where we want to create the text.
	 * 
	 * @return The changed <code>SpiText</code> object.
	 */
	public SpiText setFormat(SpiPoint Size, final SpiColor Color)
	{		
		// Set the size of the text
		_textSize = Size;
		
		// Set the color of the text, copied into this text's own colour
		_color.set(Color);
		
		// Return the changed text object
		return this;
	}
	
	/**
	 * Returns the text of the <code>SpiText</code> object
	 * 
	 * @return The text of the <code>SpiText</code> object
	 */
	public String getText() {
		
		// Return the selected text
		return _text;
	}
	
	/**
	 * Changes the text of the <code>SpiText</code> object
	 * 
	 * @param Text The new text to be set.
	 */
	public void setText(final String Text) {
		
		// Set the new text
		_text = Text;
	}
	
	/**
	 * Returns the size of the <code>SpiText</code> object
	 * 
	 * @return The size of the <code>SpiText</code> object
	 */
	public SpiPoint getSize() {

		// Return the size
		return _textSize;
	}
	
	/**
	 * Changes the size of the <code>SpiText</code> object
	 * 
	 * @param size The new size to set.
	 */
	public void setSize(final SpiPoint Size) {
		
		// Set the new size
		_textSize = Size;
	}
	
	/**
	 * Change the color of this text.
	 * 
	 * @param color The color to set.
	 */
	public void setColor(SpiColor color) {
		
		// Set the color
		_color.set(color);
	}
	
	/**
	 * Reveals the name of the font
	 * 
	 * @return The name of the font.
	 */
	public String getFont() {
		
		// Return the font
		return _font.toString();
	}
	
	/**
	 * Draws the text using the current params
	 */
	@Override
	public void draw(final SpiCamera camera)
	{
		// Check if needed to work flicker
		if (_flickerTimer != 0)
		{
			// While flickering, drawing happens only on every other frame.
			_flicker = !_flicker;
			
			if(_flicker)
			{
				return;
			}
		}
		
		// We just use the normal render method of the font
		_font.drawText(_text, x, y, _color, _textSize);
		
		// Recount how numbers of objects has been drawed
		SpiSprite.VISIBLECOUNT++;
	}

	/**
	 * Text has no frame helpers to rebuild, so this override is left empty.
	 */
	@Override
	protected void resetHelpers() {
		
		// No helpers for text
	}

	/**
	 * There are no frames to compute, so marking the object clean stops any further recalculation.
	 */
	@Override
	protected void calcFrame() {
		
		// No frames to calculate
		dirty = false;
	}
}
