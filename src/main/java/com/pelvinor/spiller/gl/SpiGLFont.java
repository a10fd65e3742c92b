package com.pelvinor.spiller.gl;

import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiPoint;
import com.pelvinor.spiller.geom.SpiColor;

/**
 * A fixed-width bitmap font: the glyphs of ASCII 32 to 127 laid out in rows on a texture.
 */
public class SpiGLFont {

	private static final int FIRST_CHAR = 32;
	private static final int LAST_CHAR = 127;

	private final int _glyphWidth;
	private final int _glyphHeight;
	/**
	 * 96 glyphs, one for each code from 32 to 127 inclusive.
	 */
	private final SpiGLTextureRegion[] _glyphs = new SpiGLTextureRegion[LAST_CHAR - FIRST_CHAR + 1];

	/**
	 * @param texture The texture holding the glyphs.
	 * @param offsetX The x of the first glyph in pixels.
	 * @param offsetY The y of the first glyph in pixels.
	 * @param glyphsPerRow The glyphs in each row.
	 * @param glyphWidth The width of a glyph in pixels.
	 * @param glyphHeight The height of a glyph in pixels.
	 */
	public SpiGLFont(SpiGLTexture texture, int offsetX, int offsetY, int glyphsPerRow,
			int glyphWidth, int glyphHeight) {
		_glyphWidth = glyphWidth;
		_glyphHeight = glyphHeight;
		for (int i = 0; i < _glyphs.length; i++) {
			// Glyphs fill rows left to right. With 16 per row, 'A' (65, index 33) sits in column 1
			// of row 2.
			int x = offsetX + (i % glyphsPerRow) * glyphWidth;
			int y = offsetY + (i / glyphsPerRow) * glyphHeight;
			_glyphs[i] = new SpiGLTextureRegion(texture, x, y, glyphWidth, glyphHeight);
		}
	}

	/**
	 * Draws a line of text through <code>SpiG.batch</code>.
	 * 
	 * @param text The text; characters outside 32..127 are skipped.
	 * @param x The left edge of the text.
	 * @param y The top edge of the text (y grows upward).
	 * @param colour The tint of the glyphs.
	 * @param size The factors applied to the glyph width and height.
	 */
	public void drawText(String text, float x, float y, SpiColor colour, SpiPoint size) {
		if (text == null)
			return;
		float width = _glyphWidth * size.x;
		float height = _glyphHeight * size.y;
		// The batch takes the centre of each glyph
		float centreX = x + width / 2;
		// Half a glyph below the top edge, because y grows upward.
		float centreY = y - height / 2;
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i);
			if (c < FIRST_CHAR || c > LAST_CHAR)
				continue;
			// The glyph size goes in unscaled because the batch applies size itself; the step to
			// the next glyph uses the scaled width.
			SpiG.batch.drawSprite(centreX, centreY, _glyphWidth, _glyphHeight,
					_glyphs[c - FIRST_CHAR], colour, size);
			centreX += width;
		}
	}
}
