/*
 * Registers Android D-pad and menu key codes under string names with the SpiInput base. It also
 * declares public boolean flags for directions, letters, digits and common keys.
 */
package com.pelvinor.spiller.system.input;

import android.view.KeyEvent;

public class SpiKeyboard extends SpiInput {
	
	public SpiKeyboard () 
	{
		super();
		
		// Only these five names are mapped here; each is passed to addKey together with its
		// android.view.KeyEvent code.
		addKey("UP",KeyEvent.KEYCODE_DPAD_UP);
		addKey("DOWN",KeyEvent.KEYCODE_DPAD_DOWN);
		addKey("LEFT",KeyEvent.KEYCODE_DPAD_LEFT);
		addKey("RIGHT",KeyEvent.KEYCODE_DPAD_RIGHT);
		addKey("MENU",KeyEvent.KEYCODE_MENU);
	}
	
	/**
	 * The constructor does not set these flags, so each starts false.
	 */
	public boolean UP;
	public boolean DOWN;
	public boolean LEFT;
	public boolean RIGHT;
	
	/**
	 * Letter flags are interleaved with named keys such as ENTER and BACKSPACE.
	 */
	public boolean A;
	public boolean ENTER;
	public boolean B;
	public boolean BACKSPACE;
	public boolean C;
	public boolean CONTROL;
	public boolean D;
	public boolean DELETE;
	public boolean E;
	public boolean F;
	public boolean G;
	public boolean H;
	public boolean I;
	public boolean J;
	public boolean K;
	public boolean L;
	public boolean M;
	public boolean N;
	public boolean O;
	public boolean P;
	public boolean PLUS;
	public boolean Q;
	public boolean LBRACKET;
	public boolean R;
	public boolean RBRACKET;
	public boolean S;
	public boolean SHIFT;
	public boolean T;
	public boolean U;
	public boolean V;
	public boolean W;
	public boolean X;
	public boolean Y;
	public boolean Z;
	public boolean SPACE;
	public boolean COMMA;
	public boolean PERIOD;
	public boolean ALT;
	public boolean SLASH;
	public boolean BACKSLASH;
	public boolean SEMICOLON;
	public boolean QUOTE;
	public boolean MINUS;
	
	public boolean ZERO;
	public boolean ONE;
	public boolean TWO;
	public boolean THREE;
	public boolean FOUR;
	public boolean FIVE;
	public boolean SIX;
	public boolean SEVEN;
	public boolean EIGHT;
	public boolean NINE;
}
