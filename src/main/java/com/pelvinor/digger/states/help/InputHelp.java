/*
 * Builds a display group holding one bitmap-font text block with the input help string, offset
 * from the given point and scaled to 90%.
 */
package com.pelvinor.digger.states.help;

import com.pelvinor.digger.R;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.plugin.SpiBitmapFont;

public class InputHelp extends SpiGroup{
	private float x, y;
	private SpiBitmapFont _text;
	
	public InputHelp(float X, float Y) {
		super();
		x = X;
		y = Y;
		
		_text = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_text.setText(SpiG.getString(R.string.input_help_text), true, 2, 3);
		// For example, (0, 100) gives a text position of (14, 60).
		_text.x = x + 14; 
		_text.y = y - 40;
		_text.setScale(0.9f, 0.9f);
		add(_text);
	}
}
