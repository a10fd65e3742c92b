/*
 * Shows a three-page options screen (audio, game, input) on one panel, switched by two arrow
 * buttons. The arrow callbacks call recalculateMenu, which removes the current page, wraps the
 * index and adds the next one. update polls the quit and save buttons each frame, and after a save
 * fades in a message that is removed after about a second.
 */
package com.pelvinor.digger.states;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.digger.entities.Background;
import com.pelvinor.digger.states.config.AudioConfig;
import com.pelvinor.digger.states.config.GameConfig;
import com.pelvinor.digger.states.config.InputConfig;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiState;
import com.pelvinor.spiller.event.ASpiButton;
import com.pelvinor.spiller.plugin.SpiBitmapFont;
import com.pelvinor.spiller.plugin.SpiBitmapFontButton;

//Config menu

public class ConfigState extends SpiState {
	/**
	 * Page indices in cycle order; recalculateMenu wraps below AUDIO to INPUT and above INPUT to
	 * AUDIO.
	 */
	private static final int AUDIO = 0;
	private static final int GAME = 1;
	private static final int INPUT = 2;
	
	private Background _bg; //Background
	private SpiGLSprite _menu; //Menu bg
	private SpiBitmapFont _title; //Menu title
	private int _menuID; //Actual menu ID
	private SpiButton _left, _right; //Arrow buttons
	private SpiBitmapFontButton _quit; //Quit
	private SpiBitmapFont _optSaved; //Options saved
	private SpiBitmapFontButton _save; //Save
	/**
	 * _saved and _counter drive the fade of _optSaved; _counter is the seconds since the last save
	 * press.
	 */
	private boolean _saved; //Options saved ?
	private float _counter; //Saved message counter 
	private AudioConfig _audio;
	private GameConfig _game;
	private InputConfig _input;
	
	/**
	 * Callbacks are field initializers, so they exist before create passes them to the arrow
	 * buttons.
	 */
	ASpiButton leftCallback = new ASpiButton() {
		@Override
		public void onTouchUp() {
			recalculateMenu(-1);
		}
	};
	
	ASpiButton rightCallback = new ASpiButton() {
		@Override
		public void onTouchUp() {
			recalculateMenu(1);
		}
	};
	
	/**
	 * Order matters: _menu must be positioned before the pages are built, because each page takes
	 * the panel origin once in its constructor.
	 */
	@Override
	public void create() {
		super.create();
		SpiG.setDisablePause(true);
		SpiG.backState = SpiG.OFF_BACK;
		_bg = new Background();
		_menu = new SpiGLSprite(0,0);
		_menu.loadTexture(R.drawable.atlas2, 210, 181, 0, 331);
		_menuID = AUDIO;
		_left = new SpiButton();
		_right = new SpiButton();
		_left.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		_right.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		_left.setScale(1.5f, 1.5f);
		// Both arrows load the same texture; only the left one gets setFacing(1), which is what
		// distinguishes it from the right arrow.
		_left.setFacing(1);
		_right.setScale(1.5f, 1.5f);
		_left.setCallback(leftCallback);
		_right.setCallback(rightCallback);
		// Panel is centered horizontally; the title, arrows and pages are all placed relative to
		// this origin.
		_menu.x = SpiG.width/2 - _menu.width/2;
		_menu.y = SpiG.height/2 + _menu.height/2;
		_audio = new AudioConfig(_menu.x, _menu.y);
		_game = new GameConfig(_menu.x, _menu.y);
		_input = new InputConfig(_menu.x, _menu.y);
		_left.x = _menu.x+10;
		_left.y = _left.height + 5;
		_right.x = _menu.x+_menu.width - _right.width - 10;
		_right.y = _right.height + 5;
		// Every text widget here uses the same font parameters except _optSaved, whose last
		// argument is 364 instead of 384.
		_title = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_title.y = _menu.y - 20;
		_save = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_quit = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_save.setText(SpiG.getString(R.string.save));
		_quit.setText(SpiG.getString(R.string.quit));
		_save.setScale(1.5f, 1.5f);
		_quit.setScale(1.5f, 1.5f);
		// Save is pinned 2 units from the right edge, quit sits near the left edge.
		_save.x = SpiG.width - _save.width - 2;
		_save.y = _save.height + 2;
		_quit.x = 7;
		_quit.y = _quit.height + 2;
		_optSaved = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 364);
		_optSaved.setText(SpiG.getString(R.string.options_saved));
		_optSaved.setScale(2f, 2f);
		_optSaved.x = SpiG.width/2f - _optSaved.width/2f;
		_optSaved.y = SpiG.height/2f + _optSaved.height/2f;
		// Starts fully transparent and is not added here; it is only added when save is pressed.
		_optSaved.color.a = 0;
		add(_bg);
		add(_menu);
		add(_title);
		add(_left);
		add(_right);
		add(_save);
		add(_quit);
		// Reset before audioConfig so the index matches the page and title shown.
		_menuID = AUDIO;
		audioConfig();
	}

	@Override
	public void update() {
		super.update();
		// STATUS_REMOVED on a button is handled as a press in this file.
		if (_quit.status == SpiButton.STATUS_REMOVED) {
			SpiG.setState(MenuState.class, false);
		} else {
			// On save, preferences are written, the message is added and its fade and counter
			// restart from zero.
			if (_save.status == SpiButton.STATUS_REMOVED) {
				Registry.savePreferences();
				add(_optSaved);
				_optSaved.color.a = 0;
				_counter = 0;
				_saved = true;
			}
			if (_saved) {
				// Alpha rises by elapsed/0.5, so it reaches 1 after half a second; e.g. at elapsed
				// 0.0167 it gains about 0.033 per frame.
				_counter += SpiG.elapsed;
				_optSaved.color.a += SpiG.elapsed/0.5f;
			}
			// Once more than one second has passed the message is removed and the fade stops.
			if (_saved && _counter > 1) {
				remove(_optSaved);
				_saved = false;
			}
		}
	}
	
	/**
	 * Only steps of -1 or +1 wrap correctly; e.g. from AUDIO (0) with -1 the index becomes -1 and
	 * wraps to INPUT (2).
	 */
	private void recalculateMenu(final int step) {
		switch (_menuID) {
		case AUDIO: remove(_audio); break;
		case GAME: remove(_game); break;
		case INPUT: remove(_input); break;
		}
		_menuID += step;
		if (_menuID < 0)
			_menuID = INPUT;
		if (_menuID > INPUT)
			_menuID = AUDIO;
		switch (_menuID) {
		case AUDIO: audioConfig(); break;
		case GAME: gameConfig(); break;
		case INPUT: inputConfig(); break;
		}
	}

	/**
	 * setText must come before centering, since the title width used in x = menu.x + (menu.width/2
	 * - title.width/2) depends on the new text.
	 */
	private void audioConfig() {
		_title.setText(SpiG.getString(R.string.audio_config));
		_title.x = _menu.x + (_menu.width/2 - _title.width/2);
		add(_audio);
	}

	private void gameConfig() {
		_title.setText(SpiG.getString(R.string.game_config));
		_title.x = _menu.x + (_menu.width/2 - _title.width/2);
		add(_game);
	}

	private void inputConfig() {
		_title.setText(SpiG.getString(R.string.input_config));
		_title.x = _menu.x + (_menu.width/2 - _title.width/2);
		add(_input);
	}
}
