/*
 * Shows the player's nick with a label and a button. Tapping the button clears the displayed nick
 * and opens the soft keyboard. Each piece of text committed from the keyboard is appended to the
 * displayed nick and copied into Registry.nick.
 */
package com.pelvinor.digger.states.config;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.event.ASpiButton;
import com.pelvinor.spiller.event.ASpiTextInput;
import com.pelvinor.spiller.plugin.SpiBitmapFont;

public class GameConfig extends SpiGroup {

	//Constructor
	public GameConfig(float X, float Y) {
		//Fix position
		x = X;
		y= Y;
		//Create the bitmaptexts
		_nick = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 374);
		_currentNick = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		//Create the buttons
		_nickHand = new SpiButton();
		//Assign the callbacks
		_nickHand.setCallback(nickButton);
		//Setup the buttons tex
		_nickHand.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		//Scale the buttons
		_nickHand.setScale(1.5f, 1.5f);
		//Setup the text
		_nick.setText(SpiG.getString(R.string.nick));
		_currentNick.setText(Registry.nick);
		//Setup the positions
		_nick.x = x+21;
		_nick.y = y-40;
		_nickHand.x = x+21;
		_nickHand.y = _nick.y - _nick.height-8;
		_currentNick.x = x+55;
		_currentNick.y = _nickHand.y;
		
		// Registers _textInput with SpiG so keyboard commits reach onCommitText. The listener
		// field is already set, because field initializers run before the constructor body.
		SpiG.enableSoftInput(true);
		SpiG.hideSoftInputWhenDone(true);
		SpiG.setTextInputListener(_textInput);
		//Add texts to the list
		this.add(_nick);
		this.add(_currentNick);
		this.add(_nickHand);
	}
	
	//Internal vars
	private float x, y;
	private SpiBitmapFont _nick;
	private SpiBitmapFont _currentNick;
	private SpiButton _nickHand;
	private ASpiButton nickButton = new ASpiButton() {
		@Override
		public void onTouchUp() {
			// Only the displayed text is cleared; Registry.nick keeps its old value until the next
			// commit arrives.
			_currentNick.setText("");
			SpiG.showSoftInput();
		}		
	};
	private ASpiTextInput _textInput = new ASpiTextInput() {
		@Override
		public void onCommitText(CharSequence text) {
			// The limit is checked before appending, so at length 9 a two-character commit gives
			// 11 characters. At length 10 or more, further commits are ignored.
			if(_currentNick.getText().length()<10){
				_currentNick.setText((_currentNick.getText())+text.toString());
				Registry.nick = _currentNick.getText();
			}
		}
	};
}
