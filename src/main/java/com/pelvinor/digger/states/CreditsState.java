/*
 * Shows a three-page credits screen (core, graphics, audio) on one centered panel, cycled by two
 * arrow buttons. The arrow callbacks call recalculateMenu, which removes the shown page, wraps the
 * index and adds the next page with its title. update polls the quit button and returns to
 * MenuState.
 */
package com.pelvinor.digger.states;

import com.pelvinor.digger.R;
import com.pelvinor.digger.entities.Background;
import com.pelvinor.digger.states.credits.AudioCredits;
import com.pelvinor.digger.states.credits.CoreCredits;
import com.pelvinor.digger.states.credits.GraphicCredits;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiState;
import com.pelvinor.spiller.event.ASpiButton;
import com.pelvinor.spiller.plugin.SpiBitmapFont;
import com.pelvinor.spiller.plugin.SpiBitmapFontButton;

//Credits menu

public class CreditsState extends SpiState {
	/**
	 * Page indices in cycle order; the wrap in recalculateMenu relies on CORE being 0 and AUDIO
	 * the highest.
	 */
	private static final int CORE = 0;
	private static final int GRAPHICS = 1;
	private static final int AUDIO = 2;
	
	private Background _bg; //Background
	private SpiGLSprite _menu; //Menu bg
	private SpiBitmapFont _title; //Menu title
	private int _menuID; //Actual menu ID
	private CoreCredits _core;
	private GraphicCredits _graphics;
	private AudioCredits _audio;
	private SpiButton _left, _right; //Arrow buttons
	private SpiBitmapFontButton _quit; //Quit	
	
	/**
	 * Field-initialized callbacks, handed to the arrows in create; each steps the page by one.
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
	 * Panel position must be set before the credit pages are built, since each takes the panel
	 * origin in its constructor.
	 */
	@Override
	public void create() {
		super.create();
		SpiG.setDisablePause(true);
		_bg = new Background();
		_menu = new SpiGLSprite(0,0);
		_menu.loadTexture(R.drawable.atlas2, 210, 181, 0, 331);
		_menuID = CORE;
		_left = new SpiButton();
		_right = new SpiButton();
		_left.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		_right.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		_left.setScale(1.5f, 1.5f);
		// Both arrows share one texture; setFacing(1) on the left arrow alone tells them apart.
		_left.setFacing(1);
		_right.setScale(1.5f, 1.5f);
		_left.setCallback(leftCallback);
		_right.setCallback(rightCallback);
		_quit = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_quit.setText(SpiG.getString(R.string.quit));
		_quit.setScale(1.5f, 1.5f);
		_quit.x = 7;
		_quit.y = _quit.height + 2;
		// Panel is centered horizontally and the title is placed 20 below its y, matching the
		// other menu screens.
		_menu.x = SpiG.width/2 - _menu.width/2;
		_menu.y = SpiG.height/2 + _menu.height/2;
		_core = new CoreCredits(_menu.x, _menu.y);
		_graphics = new GraphicCredits(_menu.x, _menu.y);
		_audio = new AudioCredits(_menu.x, _menu.y);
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
		// Index is set again just before coreCredits so the shown page and _menuID agree.
		_menuID = CORE;
		coreCredits();
	}

	/**
	 * Quit is read from the button status rather than a callback; on the quit frame super.update
	 * is skipped and the state switches instead.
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
	 * Removes the shown page first, then wraps; e.g. at AUDIO (2) with +1 the index becomes 3,
	 * which exceeds AUDIO and wraps to CORE (0).
	 */
	private void recalculateMenu(final int step) {
		switch (_menuID) {
		case CORE: remove(_core); break;
		case GRAPHICS: remove(_graphics); break;
		case AUDIO: remove(_audio); break;
		}
		_menuID += step;
		if (_menuID < 0)
			_menuID = AUDIO;
		if (_menuID > AUDIO)
			_menuID = CORE;
		switch (_menuID) {
		case CORE: coreCredits(); break;
		case GRAPHICS: graphicCredits(); break;
		case AUDIO: audioCredits(); break;
		}
	}

	/**
	 * Text is set before centering because the title width follows the new text.
	 */
	private void coreCredits() {
		_title.setText(SpiG.getString(R.string.core_credits));
		_title.x = _menu.x + (_menu.width/2 - _title.width/2);
		add(_core);
	}

	private void graphicCredits() {
		_title.setText(SpiG.getString(R.string.graphic_credits));
		_title.x = _menu.x + (_menu.width/2 - _title.width/2);
		add(_graphics);
	}

	private void audioCredits() {
		_title.setText(SpiG.getString(R.string.audio_credits));
		_title.x = _menu.x + (_menu.width/2 - _title.width/2);
		add(_audio);
	}
}
