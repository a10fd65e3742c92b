/*
 * Shows a splash screen while shared resources are prepared, then switches to MenuState. create()
 * disables pause, clears earlier states, and loads preferences, three sounds and the two atlas
 * textures. It then installs the pause screen and requests two ads before building the logo,
 * animated sprite and loading text. update() adds SpiG.elapsed to _counter and sets the menu state
 * once the total reaches 2. Each ad listener adds a fallback button in its own slot when no ad
 * arrives.
 */
package com.pelvinor.digger.states;

import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.pelvinor.digger.R;
import com.pelvinor.digger.Registry;
import com.pelvinor.digger.entities.PauseScreen;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGLSprite;
import com.pelvinor.spiller.SpiState;
import com.pelvinor.spiller.SpiU;
import com.pelvinor.spiller.plugin.SpiBitmapFont;

public class Preloader extends SpiState {
	
	@Override
	public void create() {
		
		super.create();
		
		SpiG.setDisablePause(true);
		
		SpiG.backState = SpiG.GAME_BACK;
		
		SpiG.clearPreviousGameStates();
		
		Registry.loadPreferences();
		
		//Load Sounds
		Registry.deadSound = SpiG.loadSound(R.raw.funeral);
		Registry.startLevel = SpiG.loadSound(R.raw.level);
		Registry.startBonus = SpiG.loadSound(R.raw.bonuspulse);
		
		//SpiSounds shouldn't be deleted automatically
		Registry.deadSound.survive = true;
		Registry.startLevel.survive = true;
		Registry.startBonus.survive = true;
		
		//Textures
		SpiG.addSimpleTexture(R.drawable.atlas1);
		SpiG.addSimpleTexture(R.drawable.atlas2);
		
		//Pause Screen
		SpiG.setPauseScreen(new PauseScreen());
		
		// The slot names given here are the same ones each listener's failure handler passes to
		// SpiG.addButton, so a fallback button lands where the ad would have been.
		SpiG.requestAd("RIGHT", null, adListenerRight);
		SpiG.requestAd("BOTTOM", null, adListenerBottom);
		
		float resWidth = SpiG.glGraphics.getWidth();
		float resHeight = SpiG.glGraphics.getHeight();
		
		// Ratio of logical size to GL surface size. For example, SpiG.width 480 over a 960-pixel
		// surface gives 0.5, and both sprites are scaled by these factors.
		float difWidth = ((SpiG.width))/resWidth;
		float difHeight = ((SpiG.height))/resHeight;
		
		//Setup the logo
		_logo = new SpiGLSprite();
		_logo.loadTexture(R.drawable.atlas2, 185, 200, 240, 302);
		_logo.setScale(difWidth, difHeight);
		// Centred horizontally on the logical width and placed 20 below SpiG.height.
		_logo.x = SpiG.width/2f - _logo.width/2f;
		_logo.y = SpiG.height-20;
		
		//Setup the animation next to the logo
		_animation = new SpiGLSprite();
		_animation.loadTexture(R.drawable.atlas2, 24, 24, 4, 284,1,4);
		_animation.addAnimation("STAND", new int[]{0,1,2,3}, 7, true);
		_animation.setScale(difWidth, difHeight);
		_animation.play("STAND");
		// Derived from the logo's final x and width, so the logo must be positioned before the
		// animation.
		_animation.x = _logo.x+_logo.width+2;
		_animation.y = _logo.y+_animation.height-5;
		
		//Translation
		if(difWidth<0)
			_logo.x=_logo.x+((185-185*difWidth)/2);
		else
			_logo.x=_logo.x-((185-185*difWidth)/2);
		// The 185, 200 and 24 terms repeat the sprites' texture sizes. With a factor of 0.5, the
		// else branches move the logo by (185-92.5)/2 = 46.25 on x and (200-100)/2 = 50 on y, and
		// the animation by 6 on each axis.
		if(difHeight<0)
			_logo.y=_logo.y-((200-200*difHeight)/2);
		else	
			_logo.y=_logo.y+((200-200*difHeight)/2);
		if(difWidth<0)
			_animation.x=_animation.x+((24-24*difWidth)/2);
		else	
			_animation.x=_animation.x-((24-24*difWidth)/2);
		if(difHeight<0)	
			_animation.y=_animation.y-((24-24*difHeight)/2);
		else
			_animation.y=_animation.y+((24-24*difHeight)/2);		
		//Add "Loading..." Text
		_messageText = new SpiBitmapFont(R.drawable.atlas1, 11, 10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-+.:!?,()@", 1, 46, 0, 384);
		// setText has to run before the centring line, because x is computed from the font's width
		// after the text is set.
		_messageText.setText(SpiG.getString(R.string.loading)+"...");
		_messageText.x = SpiG.width/2f - _messageText.width/2f;
		_messageText.y = SpiG.height/4f;
		//Add to the scene
		add(_logo);
		add(_animation);
		add(_messageText);
	}
	
	/**
	 * Logo sprite; the animation's position in create() is computed from its x, y and width.
	 */
	SpiGLSprite _logo;
	
	@Override
	public void update() {
		
		super.update();
		
		// Time accumulated since create(). Once it reaches 2, the menu state is requested, and the
		// check repeats on every later update.
		_counter+=SpiG.elapsed;
		
		if(_counter>=2)
			SpiG.setState(MenuState.class, false);
		
	}
	
	private SpiBitmapFont _messageText;
	private SpiGLSprite _animation;
	private float _counter;
	
	/**
	 * Listener for the RIGHT slot. Only a failed request has an effect: it adds a button that
	 * passes a fixed store search address to SpiU.openURL.
	 */
	private AdListener adListenerRight = new AdListener() {
		@Override
		public void onDismissScreen(Ad arg0) {
			return;
		}
		@Override
		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			SpiG.addButton("RIGHT", new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					SpiU.openURL("market://search?q=pub:examplepublisher", true);
				}
			}, false, R.drawable.buybutton);
			
		}
		@Override
		public void onLeaveApplication(Ad arg0) {
			return;
		}
		@Override
		public void onPresentScreen(Ad arg0) {
			return;
		}
		@Override
		public void onReceiveAd(Ad arg0) {
			return;
		}
	};
	/**
	 * Same behaviour as adListenerRight, but for the BOTTOM slot.
	 */
	private AdListener adListenerBottom = new AdListener() {
		@Override
		public void onDismissScreen(Ad arg0) {
			return;
		}
		@Override
		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			SpiG.addButton("BOTTOM", new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					SpiU.openURL("market://search?q=pub:examplepublisher", true);
				}
			}, false, R.drawable.buybutton);
			
		}
		@Override
		public void onLeaveApplication(Ad arg0) {
			return;
		}
		@Override
		public void onPresentScreen(Ad arg0) {
			return;
		}
		@Override
		public void onReceiveAd(Ad arg0) {
			return;
		}
	};
}
