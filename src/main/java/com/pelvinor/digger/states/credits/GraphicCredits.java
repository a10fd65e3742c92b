/*
 * Builds a display group holding one bitmap-font text block filled with the graphic credits
 * string, placed relative to the given point.
 */
package com.pelvinor.digger.states.credits;

import com.pelvinor.digger.R;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.plugin.SpiBitmapFont;
import com.pelvinor.spiller.plugin.SpiBitmapFontButton;

public class GraphicCredits extends SpiGroup{
	private float x, y;
	private SpiBitmapFont _text;
	
	public GraphicCredits(float X, float Y) {
		super();
		x = X;
		y = Y;
		
		_text = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_text.setText(SpiG.getString(R.string.graphic_credits_text), true, 2, 3);
		// The text is offset from the given point, so (100, 200) puts it at (114, 160).
		_text.x = x + 14; 
		_text.y = y - 40;
		_text.setScale(0.9f, 0.9f);
		add(_text);
	}
}
