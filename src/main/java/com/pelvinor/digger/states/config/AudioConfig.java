/*
 * Builds a panel of three rows for music volume, sound volume and mute, each with a label, a value
 * text and a button, all offset from the X and Y passed to the constructor. Current values are
 * read from Registry once, at construction. After that, each button's touch-up handler changes the
 * matching Registry field and rewrites its own value text directly, so the panel and Registry stay
 * in step without any polling.
 */
package com.pelvinor.digger.states.config;

import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiU;
import com.pelvinor.spiller.event.ASpiButton;
import com.pelvinor.spiller.plugin.SpiBitmapFont;

public class AudioConfig extends SpiGroup {

	//Constructor
	public AudioConfig(float X, float Y) {
		
		//Fix position
		x = X;
		y= Y;
		//Create the bitmaptexts
		_musicVolume = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 374);
		_soundVolume = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 374);
		_mute = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 374);
		_currentMusic = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_currentSound = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		_currentMute = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		//Create the buttons
		_musicHand = new SpiButton();
		_soundHand = new SpiButton();
		_muteHand = new SpiButton();
		//Assign the callbacks
		_musicHand.setCallback(musicButton);
		_soundHand.setCallback(soundButton);
		_muteHand.setCallback(muteButton);
		//Setup the buttons tex
		_musicHand.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		_soundHand.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		_muteHand.loadTexture(R.drawable.atlas1, 21, 12, 160, 80);
		//Scale the buttons
		_musicHand.setScale(1.5f, 1.5f);
		_soundHand.setScale(1.5f, 1.5f);
		_muteHand.setScale(1.5f, 1.5f);
		//Setup the text
		_musicVolume.setText(SpiG.getString(R.string.music_volume));
		_soundVolume.setText(SpiG.getString(R.string.sound_volume));
		_mute.setText(SpiG.getString(R.string.mute));
		// Volumes are kept in 0..1 and shown as tenths with a truncating int cast; 0.7 is
		// displayed as "7 - 10".
		_currentMusic.setText((int)(Registry.musicVolume*10)+" - 10");
		_currentSound.setText((int)(Registry.soundVolume*10)+" - 10");
		_currentMusic.color.set(0.12f, 0.87f, 1f, 1f);
		_currentSound.color.set(0.12f, 0.87f, 1f, 1f);
		// Mute on is drawn with (0.91, 0.25, 0.25) and off with yellow; muteButton applies the
		// same text and colour pairs when it toggles.
		if(Registry.mute){
			_currentMute.setText(SpiG.getString(R.string.on));
			_currentMute.color.set(0.91f, 0.25f, 0.25f, 1f);
		}else{
			_currentMute.setText(SpiG.getString(R.string.off));
			_currentMute.color.set(1f, 1f, 0f, 1f);
		}
			
		//Setup the positions
		_musicVolume.x = x+21;
		_musicVolume.y = y-40;
		_musicHand.x = x+21;
		_musicHand.y = _musicVolume.y - _musicVolume.height-8;
		_currentMusic.x = x+55;
		_currentMusic.y = _musicHand.y;
		
		_soundVolume.x = x+21;
		_soundVolume.y = y-80;
		_soundHand.x = x+21;
		_soundHand.y = _soundVolume.y - _soundVolume.height-8;
		_currentSound.x = x+55;
		_currentSound.y = _soundHand.y;
		
		_mute.x = x+21;
		_mute.y = y-120;
		_muteHand.x = x+21;
		_muteHand.y = _mute.y - _mute.height-8;
		_currentMute.x = x+55;
		_currentMute.y = _muteHand.y;		
		//Add texts to the list
		this.add(_musicVolume);
		this.add(_currentMusic);
		this.add(_musicHand);
		this.add(_soundVolume);
		this.add(_currentSound);
		this.add(_soundHand);
		this.add(_mute);
		this.add(_currentMute);
		this.add(_muteHand);
	}
	
	//Internal vars
	private float x, y;
	private SpiBitmapFont _musicVolume;
	private SpiBitmapFont _soundVolume;
	private SpiBitmapFont _mute;
	private SpiBitmapFont _currentMusic;
	private SpiBitmapFont _currentSound;
	private SpiBitmapFont _currentMute;
	private SpiButton _musicHand;
	private SpiButton _soundHand;
	private SpiButton _muteHand;
	private ASpiButton musicButton = new ASpiButton() {
		@Override
		public void onTouchUp() {
			// Each tap adds 0.1 and passes the sum through SpiU.round with 1 before the
			// comparison. From 1.0 the next tap gives 1.1, which is over 1 and wraps to 0, so the
			// display cycles through eleven steps from "0 - 10" to "10 - 10".
			Registry.musicVolume = SpiU.round(Registry.musicVolume+0.1f, 1);
			if(Registry.musicVolume>1)
				Registry.musicVolume = 0.0f;
			_currentMusic.setText((int)(Registry.musicVolume*10)+" - 10");
		}		
	};
	private ASpiButton soundButton = new ASpiButton() {
		@Override
		public void onTouchUp() {
			// Same wrap-around cycle as the music button, applied to Registry.soundVolume.
			Registry.soundVolume = SpiU.round(Registry.soundVolume+0.1f, 1);
			if(Registry.soundVolume>1)
				Registry.soundVolume = 0.0f;
			_currentSound.setText((int)(Registry.soundVolume*10)+" - 10");
		}	
	};
	private ASpiButton muteButton = new ASpiButton() {
		@Override
		public void onTouchUp() {
			// Flips Registry.mute and updates the value text and colour in the same branch, so the
			// display always matches the new flag.
			if(Registry.mute){
				Registry.mute = false;
				_currentMute.setText(SpiG.getString(R.string.off));
				_currentMute.color.set(1f, 1f, 0f, 1f);
			}else{
				Registry.mute = true;
				_currentMute.setText(SpiG.getString(R.string.on));
				_currentMute.color.set(0.91f, 0.25f, 0.25f, 1f);
			}
			
		}	
	};
}
