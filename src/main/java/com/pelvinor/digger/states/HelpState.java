/*
 * Shows a two-page help screen (game, input) on one centered panel, toggled by two arrow buttons.
 * The arrow callbacks call recalculateMenu, which removes the current page, wraps the index and
 * adds the other page with its title. update polls the quit button and returns to MenuState.
 */
package com.pelvinor.digger.states;

import com.pelvinor.digger.R;
import com.pelvinor.digger.entities.Background;
import com.pelvinor.digger.states.help.GameHelp;
import com.pelvinor.digger.states.help.InputHelp;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiState;
import com.pelvinor.spiller.event.ASpiButton;
import com.pelvinor.spiller.plugin.SpiBitmapFont;
import com.pelvinor.spiller.plugin.SpiBitmapFontButton;

//Help menu

public class HelpState extends SpiState {
	/**
	 * Page indices; with only two pages either arrow toggles between them.
	 */
	private static final int GAME = 0;
	private static final int INPUT = 1;
	
	private Background _bg; //Background
	private SpiGLSprite _menu; //Menu bg
	private SpiBitmapFont _title; //Menu title
	private int _menuID; //Actual menu ID
	private SpiButton _left, _right; //Arrow buttons
	private SpiBitmapFontButton _quit; //Quit
	private GameHelp _game;
	private InputHelp _input;
	
	/**
	 * Field-initialized callbacks, set on the arrows in create.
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
	 * The help pages are built after the panel is positioned, because they take its origin in
	 * their constructors.
	 */
	@Override
	public void create() {
		super.create();
		SpiG.setDisablePause(true);
		_bg = new Background();
		_menu = new SpiGLSprite(0,0);
		_menu.loadTexture(R.drawable.atlas2, 210, 181, 0, 331);
		_left = new SpiButton();
		_right = new SpiButton();
		_left.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		_right.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		_left.setScale(1.5f, 1.5f);
		// Same texture on both arrows; only setFacing(1) on the left one makes them differ.
		_left.setFacing(1);
		_right.setScale(1.5f, 1.5f);
		_left.setCallback(leftCallback);
		_right.setCallback(rightCallback);
		_quit = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_quit.setText(SpiG.getString(R.string.quit));
		_quit.setScale(1.5f, 1.5f);
		_quit.x = 7;
		_quit.y = _quit.height + 2;
		// Panel is centered horizontally; title, arrows and pages take positions from it.
		_menu.x = SpiG.width/2 - _menu.width/2;
		_menu.y = SpiG.height/2 + _menu.height/2;
		_game = new GameHelp(_menu.x, _menu.y);
		_input = new InputHelp(_menu.x, _menu.y);
		_left.x = _menu.x+10;
		_left.y = _left.height + 5;
		_right.x = _menu.x+_menu.width - _right.width - 10;
		_right.y = _right.height + 5;
		_title = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_title.y = _menu.y - 20;
		add(_bg);
		add(_menu);
		add(_title);
		add(_left);
		add(_right);
		add(_quit);
		// GAME is shown first; gameHelp sets its title and adds the page.
		_menuID = GAME;
		gameHelp();
	}

	/**
	 * On the frame quit is seen, super.update is skipped and the state switches to MenuState.
	 */
	@Override
	public void update() {
		if (_quit.status == SpiButton.STATUS_REMOVED) {
			SpiG.setState(MenuState.class, false);
		} else {
			super.update();
		}
	}
	
	/**
	 * e.g. at INPUT (1) with +1 the index becomes 2 and wraps to GAME (0); at GAME with -1 it
	 * wraps to INPUT.
	 */
	private void recalculateMenu(final int step) {
		switch (_menuID) {
		case GAME: remove(_game); break;
		case INPUT: remove(_input); break;
		}
		_menuID += step;
		if (_menuID < 0)
			_menuID = INPUT;
		if (_menuID > INPUT)
			_menuID = GAME;
		switch (_menuID) {
		case GAME: gameHelp(); break;
		case INPUT: inputHelp(); break;
		}
	}

	/**
	 * setText precedes centering because the title width depends on the text just set.
	 */
	private void gameHelp() {
		_title.setText(SpiG.getString(R.string.game_help));
		_title.x = _menu.x + (_menu.width/2 - _title.width/2);
		add(_game);
	}

	private void inputHelp() {
		_title.setText(SpiG.getString(R.string.input_help));
		_title.x = _menu.x + (_menu.width/2 - _title.width/2);
		add(_input);
	}

}
