/*
 * Shows the current Registry.inputType and lets its button switch between GPAD and DPAD. The
 * constructor sets a label and colour for all four types. The touch handler only toggles the two
 * pad types and leaves APAD and ACCEL as they are.
 */
package com.pelvinor.digger.states.config;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.event.ASpiButton;
import com.pelvinor.spiller.plugin.SpiBitmapFont;

public class InputConfig extends SpiGroup {

	//Constructor
	public InputConfig(float X, float Y) {
		
		//Fix position
		x = X;
		y= Y;
		//Create the bitmaptexts
		_inputMethod = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 374);
		_current = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		//Create the buttons
		_inputHand = new SpiButton();
		//Assign the callbacks
		_inputHand.setCallback(inputButton);
		//Setup the buttons tex
		_inputHand.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		//Scale the buttons
		_inputHand.setScale(1.5f, 1.5f);
		//Setup the text
		_inputMethod.setText(SpiG.getString(R.string.input_method));
		// A value matching none of the four cases leaves _current with no text. APAD uses a fixed
		// label string instead of a string resource.
		switch(Registry.inputType){
			case Registry.GPAD:
				_current.setText(SpiG.getString(R.string.pad1));
				_current.color.set(0.12f, 0.87f, 1f, 1f);
				break;
			case Registry.DPAD:
				_current.setText(SpiG.getString(R.string.pad2));
				_current.color.set(0.12f, 0.87f, 1f, 1f);
				break;
			case Registry.APAD:
				_current.setText("Analog PAD");
				_current.color.set(0.91f, 0.25f, 0.25f, 1f);
				break;
			case Registry.ACCEL:
				_current.setText(SpiG.getString(R.string.accelerometer));
				_current.color.set(1f, 1f, 0f, 1f);
				break;
		}
			
		//Setup the positions
		_inputMethod.x = x+21;
		_inputMethod.y = y-40;
		// The button sits under the label by the label's height plus 8, and the value text shares
		// its y at x+55.
		_inputHand.x = x+21;
		_inputHand.y = _inputMethod.y - _inputMethod.height-8;
		_current.x = x+55;
		_current.y = _inputHand.y;		
		//Add texts to the list
		this.add(_inputMethod);
		this.add(_current);
		this.add(_inputHand);
	}
	
	//Internal vars
	private float x, y;
	private SpiBitmapFont _inputMethod;
	private SpiBitmapFont _current;
	private SpiButton _inputHand;
	private ASpiButton inputButton = new ASpiButton() {
		@Override
		public void onTouchUp() {
			// GPAD and DPAD swap on each tap, using the same text and colour as the constructor.
			// APAD and ACCEL break out without changes, so the button has no effect while either
			// is selected.
			switch(Registry.inputType){
				case Registry.GPAD:
					Registry.inputType = Registry.DPAD;
					_current.setText(SpiG.getString(R.string.pad2));
					_current.color.set(0.12f, 0.87f, 1f, 1f);
					break;
				case Registry.DPAD:
					Registry.inputType = Registry.GPAD;
					_current.setText(SpiG.getString(R.string.pad1));
					_current.color.set(0.12f, 0.87f, 1f, 1f);
					break;
				case Registry.APAD:
					break;
				case Registry.ACCEL:
					break;
			}
		}			
	};
}
