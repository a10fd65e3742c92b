/*
 * Main menu: create resets per-game state (clears previous game states, drops the digger, sets
 * level 1, hides ads, uses a black background), starts looping menu music and lays out four text
 * buttons plus mute, about and web icons. Each frame, update checks each button's status in a
 * fixed order and acts on the first one found removed, switching state or opening a link. The mute
 * callback flips Registry.mute, shows the matching frame and saves preferences at once.
 */
package com.pelvinor.digger.states;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.digger.entities.Background;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiState;
import com.pelvinor.spiller.SpiU;
import com.pelvinor.spiller.event.ASpiButton;
import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.plugin.SpiBitmapFont;
import com.pelvinor.spiller.plugin.SpiBitmapFontButton;

public class MenuState extends SpiState{
	private SpiBitmapFont			_title;
	private Background				_bg;
	private SpiBitmapFontButton 	_start;
	private SpiBitmapFontButton 	_highScores;
	private SpiBitmapFontButton 	_config;
	private SpiBitmapFontButton 	_help;
	private SpiButton 				_mute;
	private SpiButton 				_about;
	private SpiButton 				_web;
	
	@Override
	public void create(){
		super.create();
		SpiG.setDisablePause(true);
		SpiG.backState = SpiG.GAME_BACK;
		SpiG.clearPreviousGameStates();
		// Dropping the digger and setting Registry.level to 1 means a game started from here
		// begins at level 1.
		Registry.digger = null;
		SpiG.setBgColor(SpiColor.BLACK);
		SpiG.hideAllAds();
		Registry.level = 1;
		
		// Play the menu music
		SpiG.playMusic(R.raw.popcorn);
		SpiG.music.setLooping(true);
		
		_title = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_title.setText("DIGGER");
		_title.setScale(2f, 2f);
		_title.x = (SpiG.width / 2.0f) - (_title.width / 2.0f);
		_title.y = SpiG.height - 10;
		_title.color = new SpiColor(.65f, .33f, 0f, 1f);
		
		_bg = new Background();
		
		_start = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_highScores = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_config = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_help = new SpiBitmapFontButton(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		
		_mute = new SpiButton();
		// The mute icon has two frames: frame 0 when sound is on and frame 1 when muted, chosen
		// below from Registry.mute.
		_mute.loadTexture(R.drawable.atlas1, 30, 23, 0, 404, 1, 2, 1, 0);
		_mute.setCallback(muteButton);
		_mute.setColor(.65f, .33f, 0f, 1f);
		_about = new SpiButton();
		_about.loadTexture(R.drawable.atlas1, 10, 10, 451, 384);
		_about.setScale(2f, 2f);
		_about.setColor(.65f, .33f, 0f, 1f);
		
		_web = new SpiButton();
		_web.loadTexture(R.drawable.atlas2, 185, 185, 240, 302);
		_web.scale.x = 0.2f;
		_web.scale.y = 0.2f;
		
		_mute.x = 3;
		_mute.y = _mute.height + 9;
		_about.x = SpiG.width - _about.width - 3;
		_about.y = _about.height + 6;
		// The web icon is placed by fixed offsets from the right edge and above the about icon,
		// not from its own measured size.
		_web.x = SpiG.width - 111 - 3;
		_web.y = _about.y + _about.height + 111 + 3;
		
		if(Registry.mute)
			_mute.setFrame(1);
		else
			_mute.setFrame(0);
		
		_start.setText(SpiG.getString(R.string.start));
		_start.color = new SpiColor(.65f, .33f, 0f, 1f);
		_highScores.setText(SpiG.getString(R.string.highscores));
		_highScores.color = new SpiColor(.65f, .33f, 0f, 1f);
		_config.setText(SpiG.getString(R.string.config));
		_config.color = new SpiColor(.65f, .33f, 0f, 1f);
		_help.setText(SpiG.getString(R.string.help));
		_help.color = new SpiColor(.65f, .33f, 0f, 1f);
		
		// Subtracts the full unscaled text width, which is half the width after the 2x scale set
		// below. A 60 px label on a 480 px screen gets x = 240 - 60 = 180 and, at 120 px wide once
		// scaled, spans 180..300, centred on 240.
		_start.x = (SpiG.width / 2.0f) - (_start.width / 2.0f) * 2f;
		// The buttons stack downward: start is 70 px below the title, and each following button is
		// 45 px below the one above.
		_start.y = _title.y - 40 - 30;
		_highScores.x = (SpiG.width / 2.0f) - (_highScores.width / 2.0f) * 2f;
		_highScores.y = _start.y - 20 - 25;
		_config.x = (SpiG.width / 2.0f) - (_config.width / 2.0f) * 2f;
		_config.y = _highScores.y - 20 - 25;
		_help.x = (SpiG.width / 2.0f) - (_help.width / 2.0f) * 2f;
		_help.y = _config.y - 20 - 25;
		
		_start.scale.x = _start.scale.y = 2f;
		_highScores.scale.x = _highScores.scale.y = 2f;
		_config.scale.x = _config.scale.y = 2f;
		_help.scale.x = _help.scale.y = 2f;
		
		add(_bg);
		add(_title);
		add(_start);
		add(_highScores);
		add(_config);
		add(_help);
		add(_mute);
		add(_about);
		add(_web);
	}
	
	@Override
	public void update(){
		super.update();
		
		// Only the first removed button in this order is acted on in a frame, so a single
		// transition happens per update.
		if(_start.status == SpiButton.STATUS_REMOVED)
			SpiG.setState(SinglePlayer.class);
		else if(_highScores.status == SpiButton.STATUS_REMOVED)
			SpiG.setState(HighScoresState.class);
		else if(_config.status == SpiButton.STATUS_REMOVED)
			SpiG.setState(ConfigState.class);
		else if(_help.status == SpiButton.STATUS_REMOVED)
			SpiG.setState(HelpState.class);
		else if(_about.status == SpiButton.STATUS_REMOVED)
			SpiG.setState(CreditsState.class);
		else if(_web.status == SpiButton.STATUS_REMOVED)
			SpiU.openURL("http://studio.example");

	}
	
	@Override
	public void destroy(){
		// The children listed here are destroyed before super.destroy() runs.
		_start.destroy();
		_highScores.destroy();
		_config.destroy();
		_help.destroy();
		_bg.destroy();
		_title.destroy();
		_mute.destroy();
		_about.destroy();
		_start = null;
		_config = null;
		_help = null;
		_bg = null;
		_title = null;
		_about = null;
		_mute = null;
		super.destroy();
	}
	
	private ASpiButton muteButton = new ASpiButton(){
		@Override
		public void onTouchUp(){
			// The toggle updates the flag and the icon frame together, then savePreferences
			// persists the new setting immediately.
			if(Registry.mute){
				Registry.mute = false;
				_mute.setFrame(0);
			} else {
				Registry.mute = true;
				_mute.setFrame(1);
			}
			Registry.savePreferences();
		}
	};
}
