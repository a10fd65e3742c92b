package com.pelvinor.spiller.plugin;

import com.pelvinor.spiller.SpiCamera;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiSprite;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.gl.SpiGLTextureRegion;

/**
 * A text drawn with the glyphs of a bitmap font that sit in rows of an atlas. Glyph i of the
 * character set is region i of the atlas, so with 11 x 10 glyphs the i-th one starts at
 * x = posX + 11 * i. The text grows right and down from x, y (y is its top edge).
 */
public class SpiBitmapFont extends SpiSprite
{
	/**
	 * The tint of the glyphs. A copy of white, so it can be changed in place.
	 */
	public SpiColor color;
	
	/**
	 * The index of a glyph must be the index of its character in _chars.
	 */
	private SpiGLTextureRegion[] _glyphs;	// One region per character of _chars
	private String _chars;					// The characters of the font, in atlas order
	private int _glyphWidth;
	private int _glyphHeight;
	private String _text;					// The text as it was given
	private String[] _lines;				// The text split in lines
	private int _charSpacing;				// Pixels between two characters
	private int _lineSpacing;				// Pixels between two lines
	
	/**
	 * Creates a bitmap font text with glyphs laid side by side.
	 * 
	 * @param graphic	The atlas resource.
	 * @param width		The width of a glyph.
	 * @param height	The height of a glyph.
	 * @param chars		The characters of the font, in the order of the atlas.
	 * @param rows		The rows of glyphs in the atlas.
	 * @param columns	The glyphs in each row.
	 * @param posX		The x of the first glyph in the atlas.
	 * @param posY		The y of the first glyph in the atlas.
	 */
	public SpiBitmapFont(int graphic, int width, int height, String chars, int rows, int columns,
			int posX, int posY)
	{
		this(graphic, width, height, chars, rows, columns, posX, posY, 0);
	}
	
	/**
	 * Creates a bitmap font text.
	 * 
	 * @param offsetX	The gap in pixels between two glyphs of a row in the atlas.
	 */
	public SpiBitmapFont(int graphic, int width, int height, String chars, int rows, int columns,
			int posX, int posY, int offsetX)
	{
		super(0, 0);
		_glyphs = SpiG.addTexture(graphic, width, height, posX, posY, rows, columns, offsetX, 0);
		_chars = chars;
		_glyphWidth = width;
		_glyphHeight = height;
		color = new SpiColor(SpiColor.WHITE);
		// Texts never take part in collisions
		setSolid(false);
		setText("");
	}
	
	/**
	 * Changes the text, in one line and without spacing.
	 */
	public void setText(String text)
	{
		setText(text, false, 0, 0);
	}
	
	/**
	 * Changes the text.
	 * 
	 * @param multiLines	Whether the text breaks at its '\n' line ends.
	 * @param charSpacing	Pixels between two characters.
	 */
	public void setText(String text, boolean multiLines, int charSpacing)
	{
		setText(text, multiLines, charSpacing, 0);
	}
	
	/**
	 * Changes the text and updates its width and height.
	 * 
	 * @param multiLines	Whether the text breaks at its '\n' line ends.
	 * @param charSpacing	Pixels between two characters.
	 * @param lineSpacing	Pixels between two lines.
	 */
	public void setText(String text, boolean multiLines, int charSpacing, int lineSpacing)
	{
		// Null becomes the empty text, so _lines always holds at least one line and the width is
		// then 0.
		_text = (text == null) ? "" : text;
		// The limit -1 keeps trailing empty lines, so "AB\n" gives two lines and the height of two
		// lines.
		_lines = multiLines ? _text.split("\n", -1) : new String[] { _text };
		_charSpacing = charSpacing;
		_lineSpacing = lineSpacing;
		calcSize();
	}
	
	/**
	 * Returns the text as it was given (lower case included).
	 */
	public String getText()
	{
		return _text;
	}
	
	/**
	 * Scales the text from its top left corner and updates its width and height.
	 */
	@Override
	public void setScale(float x, float y)
	{
		super.setScale(x, y);
		// super.setScale runs first so calcSize reads the new scale.
		calcSize();
	}
	
	/**
	 * Width: the widest line by glyph width plus spacing. Height: the lines by glyph height plus
	 * line spacing. Both times the scale.
	 */
	protected void calcSize()
	{
		int columns = 0;
		for (int i = 0; i < _lines.length; i++)
		{
			columns = Math.max(columns, _lines[i].length());
		}
		// Spacing is counted after the last character too: 5 characters of width 11, spacing 1 and
		// scale 2 give 5 * 12 * 2 = 120.
		width = columns * (_glyphWidth + _charSpacing) * scale.x;
		height = _lines.length * (_glyphHeight + _lineSpacing) * scale.y;
	}
	
	/**
	 * Draws each glyph through the batch, which takes the centre of each quad.
	 */
	@Override
	public void draw(SpiCamera camera)
	{
		getScreenXY(_point, camera);
		for (int l = 0; l < _lines.length; l++)
		{
			String line = _lines[l];
			for (int k = 0; k < line.length(); k++)
			{
				// Lower case is drawn with the upper case glyph; characters out of the set
				// (a space) leave a blank
				int index = _chars.indexOf(line.charAt(k));
				if (index < 0)
					index = _chars.indexOf(Character.toUpperCase(line.charAt(k)));
				// Characters listed in _chars past the glyphs of the atlas are skipped like
				// unknown ones.
				if (index < 0 || index >= _glyphs.length)
					continue;
				// Centre of glyph k: with width 11, spacing 1 and scale 1, k = 2 sits at 2 * 12 +
				// 5.5 = 29.5 from x. Lines go down by subtracting, as y grows upward here.
				SpiG.batch.drawSprite(
						_point.x + (k * (_glyphWidth + _charSpacing) + _glyphWidth / 2f) * scale.x,
						_point.y - (l * (_glyphHeight + _lineSpacing) + _glyphHeight / 2f) * scale.y,
						_glyphWidth, _glyphHeight, _glyphs[index], color, scale);
			}
		}
		// Counted once per text, not once per glyph.
		VISIBLECOUNT++;
	}
}
