package com.pelvinor.spiller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.AndroidRuntimeException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pelvinor.spiller.event.ASpiActivityResult;
import com.pelvinor.spiller.event.ASpiAdmob;
import com.pelvinor.spiller.gl.SpiGLGraphics;
import com.pelvinor.spiller.gl.SpiGLRenderer;
import com.pelvinor.spiller.plugin.google.licensing.AESObfuscator;
import com.pelvinor.spiller.plugin.google.licensing.LicenseChecker;
import com.pelvinor.spiller.plugin.google.licensing.LicenseCheckerCallback;
import com.pelvinor.spiller.plugin.google.licensing.ServerManagedPolicy;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Principal game view class on android platform
 */
public class SpiGameView extends Activity implements GLSurfaceView.Renderer, SensorEventListener{

	//Private
	private enum GameViewState {Initialized, Running, Paused, Finished, Idle}
	private GameViewState state = GameViewState.Initialized;
	private Object stateChanged = new Object();
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	private SensorManager _sensorManager;
	private PowerManager.WakeLock wakeLock;
	private SpiGLRenderer _glView;
	private SpiGLGraphics _glGraphics;
	private SpiGame _game;
	private Handler mainHandler;
	private Handler admobHandler;
	private Handler licenseHandler;
	
	//Sensor
	private List<Sensor> 	_typedSensors = null;	//A list of sensors

	private RelativeLayout relative;
	private Hashtable<String, AdView> ads;
	private Hashtable<String, ImageButton> buttons;				//buttons shown in the ad positions
	ASpiActivityResult aHandler;
	private ASpiAdmob admobCallback;
	
	//Public
	public static Activity activity;

	public boolean firstTimeCreate = true;

	//Activity

	////////////////////////////////////////
	//               OnCreate             //
	////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		onCreate(savedInstanceState, false);
	}
	//Activity
	/**Microlicence, use to check if your user can play your game
	* Use to change:
	* SpiG.licenseChecked - Posible values:
	* 		-True: if file checked, even if no license valid or no
	* 		-False: file not checked
	* SpiG.access - Possible values:
	* 		-1: Google licence valid
	* 		-2: No internet. Not able to check
	* 		-3: Licence not valid [neither Google no time checks]
	* SpiG.accessError - Error type (Type 
	* 		[http://developer.android.com/reference/com/android/vending/licensing/ResponseData.html]
	* 		- error number if non of the types)
	* @param savedInstanceState AndroidGameActivity state parameter
	* @param checkLicense Use to check if application is valid to Google Play
	* */
	protected void onCreate(Bundle savedInstanceState, boolean checkLicense)
	{
		onCreate(savedInstanceState, checkLicense, false);
	}
	/**Microlicence, use to check if your user can play your game
	* Use to change:
	* SpiG.licenseChecked - Posible values:
	* 		-True: if file checked, even if no license valid or no
	* 		-False: file not checked
	* SpiG.access - Possible values:
	* 		-1: Google licence valid
	* 		-2: No internet. Not able to check
	* 		-3: Licence not valid [neither Google no time checks]
	* SpiG.accessError - Error type (Type 
	* 		[http://developer.android.com/reference/com/android/vending/licensing/ResponseData.html]
	* 		- error number if non of the types)
	* @param savedInstanceState AndroidGameActivity state parameter
	* @param checkLicense Use to check if application is valid to Google Play
	* @param withAdmob Use admob or not
	* */
	protected void onCreate(Bundle savedInstanceState, boolean checkLicense, boolean withAdmob)
	{
        super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		_glView = new SpiGLRenderer(this);
		_glView.setRenderer(this);
		_glView.requestFocus();
		_glView.enableSoftInput(true);
		_glView.hideSoftInput();

		//Main Handler
		mainHandler = new Handler();
		SpiG.mainHandler = mainHandler;
		
		//Graphics
		_glGraphics = new SpiGLGraphics(_glView);

		//Wake lock
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "SpiGameView");

		//Sensors
		_sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		// Only the first sensor of each type is registered. Both types share this list field, and
		// it ends up holding the light sensors.
		_typedSensors = _sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if(!_typedSensors.isEmpty()) 
			_sensorManager.registerListener(this, _typedSensors.get(0), SensorManager.SENSOR_DELAY_GAME);
		_typedSensors = _sensorManager.getSensorList(Sensor.TYPE_LIGHT);
		if(!_typedSensors.isEmpty()) 
			_sensorManager.registerListener(this, _typedSensors.get(0), SensorManager.SENSOR_DELAY_GAME);
		SpiG._scale = this.getResources().getDisplayMetrics().density;

		//Audio
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//Activity
		activity = this;
		
		//create device Id
		SpiG.DEVICE_ID = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		
		//LICENSE
		SpiG.checkLicense = checkLicense; 
		// The licence check needs SpiG.SALT and SpiG.BASE64_PUBLIC_KEY to be set before onCreate,
		// otherwise it throws. Results reach SpiG through licenseHandler, which is created on the
		// UI thread.
		if(checkLicense) {
			if(SpiG.SALT == null || SpiG.BASE64_PUBLIC_KEY == null)
				throw new AndroidRuntimeException("Unable to check the license, set the SpiG.SALT and SpiG.BASE64_PUBLIC_KEY parameters first!!");

			mLicenseCheckerCallback = new MyLicenseCheckerCallback();

			mChecker = new LicenseChecker(this,
					new ServerManagedPolicy(this, new AESObfuscator(SpiG.SALT, this.getPackageName(), SpiG.DEVICE_ID)),
					SpiG.BASE64_PUBLIC_KEY);

			//Handler
			licenseHandler = new Handler();

			mChecker.checkAccess(mLicenseCheckerCallback);
		}
		//ADMOB
		SpiG.withAdmob = withAdmob;
		// Ads need SpiG.UID to be set first. The GL view goes into a RelativeLayout, and ads and
		// buttons are layered over it.
		if(withAdmob) {
			//Necessary parameters for check
			if(SpiG.UID == null)
				throw new AndroidRuntimeException("Unable to add admob, set the SpiG.UID parameter first!!");

			//RelativeLayout
			relative = new RelativeLayout(this);
			relative.addView(_glView);

			//Initialize Ads
			initializeAds();

			//Hide all ads
			hideAllAds();

			//Add to layout
			addAllAdsToView();

			//Add Handler
			admobHandler = new Handler();

			//Add callback
			initAdmobCallback();
			SpiG.admobCallback = admobCallback;

			//SetContent View
			setContentView(relative);	
		} else {
			//SetContent View
			setContentView(_glView);	
		}
	}

	//Activity
	@Override
	public void onResume()
	{
		super.onResume();
		_glView.onResume();
		wakeLock.acquire();
	}

	//Render
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		_glGraphics.setGL(gl);
		// startGame() is only called while the state is still Initialized, so a surface recreated
		// after a pause keeps the same game. A subclass must override startGame(); the base
		// version returns null and _game.resume() would then fail.
		synchronized(stateChanged) {
			if(state == GameViewState.Initialized)
				_game = startGame();
			state = GameViewState.Running;
			_game.resume();					
		}	
		
		//Reload textures if you come from locked
		if(firstTimeCreate) 
			firstTimeCreate = false;
		else
			SpiG.reloadTextures();
	}

	//Render
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) { }

	//Render
	@Override
	public void onDrawFrame(GL10 gl) {
		// The state is copied under the lock so the branches below act on one value, even if
		// onPause changes the state during this frame.
		GameViewState stateCopy;
		synchronized(stateChanged) {
			stateCopy = state;
		}
		
		// A false return from update() closes the activity; finish() leads to onPause, which then
		// sees isFinishing() and sets Finished.
		if(stateCopy == GameViewState.Running)
			if(!_game.update())
				finish();		

		// Idle after Paused or Finished means later frames do nothing until onSurfaceCreated sets
		// Running again.
		if(stateCopy == GameViewState.Paused) {
			//Pause the game
			SpiG.setPause(true);
			
			synchronized(stateChanged) {
				state = GameViewState.Idle;
				stateChanged.notifyAll();
			}
		}
		// The game is resumed before SpiG.shutdown(true) is called, so shutdown runs on a resumed
		// game.
		if(stateCopy == GameViewState.Finished) {
			_game.resume();
			SpiG.shutdown(true);
			synchronized(stateChanged){
				state = GameViewState.Idle;
				stateChanged.notifyAll();
			}
		}
	}

	//Activity
	@Override
	public void onPause() {
		// Paused or Finished is chosen by isFinishing(): Finished makes the next frame call
		// SpiG.shutdown, Paused only pauses the game. Both are consumed by onDrawFrame, which
		// notifies this lock.
		synchronized(stateChanged) {
			if(isFinishing())
				state = GameViewState.Finished;
			else
				state = GameViewState.Paused;
			// Blocks the UI thread until onDrawFrame on the GL thread sees the new state and sets
			// Idle, so the game is paused or shut down before the GL surface is paused below.
			// Interrupts are swallowed and the wait resumes, so this only returns after that
			// handshake.
			while(true) {
				try {
					stateChanged.wait();
					break;
				}catch (InterruptedException e) {}
			}
		}
		// Runs only after the GL thread has acknowledged the state change, so the wake lock
		// acquired in onResume is released once per pause.
		wakeLock.release();
		_glView.onPause();
		super.onPause();
	}

	//Graphics
	public SpiGLGraphics getGLGraphics() {
		return _glGraphics;
	}

	//Custom implementation
	public SpiGame startGame() {
		return null;
	}

	//Input [touch]
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		if(SpiG.touch != null) {
			// Without multitouch, every action other than ACTION_UP counts as a press, including
			// move and cancel.
			if(!SpiG.supportsMultitouch) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					SpiG.touch.handleTouchRemove(event);
				else
					SpiG.touch.handleTouchDown(event);
			} else {
				// The low byte of getAction() is the action and the next byte is the pointer
				// index. For example, 0x0105 gives action 5 (ACTION_POINTER_DOWN) and pointer
				// index 1.
				int action = event.getAction() & 0xff;
				int pointerIndex = (event.getAction() & 0xff00) >> 8;
				int pointerId = event.getPointerId(pointerIndex);
				
				switch(action) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						// Pointer ids at or beyond SpiG.touches.length are ignored, so the number
						// of tracked fingers is limited by the size of that array.
						if(pointerId < SpiG.touches.length)
							SpiG.touches[pointerId].handleTouchDown(event, pointerIndex);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_POINTER_UP:
						if(pointerId < SpiG.touches.length)
							SpiG.touches[pointerId].handleTouchRemove(event, pointerIndex);
						break;
					case MotionEvent.ACTION_MOVE:
					    // A move event can carry every active pointer, so each one is updated and
					    // not just the pointer encoded in the action.
					    for (int i=0;i<event.getPointerCount(); i++) {
						    pointerIndex = i;
						    pointerId = event.getPointerId(pointerIndex);
						    if(pointerId < SpiG.touches.length)
							    SpiG.touches[pointerId].handleTouchDown(event, pointerIndex);
					    }
						break;
				}
			}	
		}
		// Touch events are always reported as consumed, even when SpiG.touch is null.
		return true;
	}

	//Input [On key down]
	@Override
	public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled first, then the key is still passed to SpiG.keys; returning false lets
		// the system process the key as well.
		synchronized(stateChanged) {
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				onBackPressed();
			}
			if(SpiG.keys != null)
				SpiG.keys.handleKeyDown(keyCode);
			return false;
		}
	}

	//Input [On key up]
	@Override
	public synchronized boolean onKeyUp(int keyCode, KeyEvent event) {
		synchronized(stateChanged) {
			if(_game != null)
				_game.onKeyUp(event.getKeyCode());
			return false;
		}
	}

	//Sensor
	public void shutdown() {
		_sensorManager.unregisterListener(this);
	}

	public SpiGame getSpiGame() { return _game; }

	//Sensor
	@Override
	public void onAccuracyChanged(Sensor sensor, int acc) {}

	//Sensor
	@Override
	public void onSensorChanged(SensorEvent event) { 
		// Sensor readings are dropped unless the game is running. The state is read here without
		// taking stateChanged.
		if(state == GameViewState.Running) { 
			if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				SpiG.accelerometer.onSensorChanged(event);
			} else if(event.sensor.getType() == Sensor.TYPE_LIGHT) {
				SpiG.light.onSensorChanged(event);
			}	
		}
	}

	//Android
	@Override
	protected void onStop(){
		super.onStop();
		
		// Pauses the game when the activity is no longer visible; onRestart undoes this and
		// resumes.
		if (!SpiG.getPause())
			SpiG.setPause(true);
	}

	//Android
	@Override
	protected void onRestart() {
		super.onRestart();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(SpiG.getPause())
        	SpiG.setPause(false);
        SpiG.resume();
	}

	//Licence and admob cleanup
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//CHECK MICROLICENCE
		if (mChecker != null)
	        mChecker.onDestroy();
		//ADMOB
		if (ads != null) {
			Enumeration<AdView> e = ads.elements();
			while( e.hasMoreElements()) { e.nextElement().destroy(); }
		}
		
		// Ends the whole process after the licence checker and ads are released, so static SpiG
		// state does not survive into the next launch.
		System.exit(0); 
    }
	
	//Android [back]
	@Override
    public void onBackPressed() {
	    // If SpiG.previousGameStates is null, back does nothing, and the activity is not closed
	    // either.
	    if (SpiG.previousGameStates == null) return;
	    
	    //No previous state, close
	    if (SpiG.previousGameStates.size() == 0)
	        SpiG.backState = SpiG.NORMAL_BACK;
	    
        switch (SpiG.backState) {
	        case SpiG.NORMAL_BACK: //Close
	        	super.onBackPressed();
	        	break;
	        case SpiG.GAME_BACK: //Back to the previous state
	            if(SpiG.getPause())
	            	SpiG.setPause(false);
	            SpiG.previousGameState();
	            break;
	        case SpiG.OFF_BACK: //Disabled
	            break;
	        // The first back press pauses and switches to GAME_BACK, so the next press returns to the
	        // previous state.
	        case SpiG.MENU_BACK: //Pause
	        	SpiG.setPause(true);
	        	SpiG.backState = SpiG.GAME_BACK;
	        	break;
        }
    }
	
	//Activity result
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only REQUEST_ENABLE_BT goes to the handler set by setActivityResultHandler; it must be set
	    // before such a result arrives, because aHandler is not checked for null.
	    switch(requestCode) {
		    case ASpiActivityResult.REQUEST_ENABLE_BT :
		    	aHandler.onActivityResult(requestCode, resultCode, data);
		    	break;
		    default :
		    	super.onActivityResult(requestCode, resultCode, data);
		    	break;
	    }
	}
	
	// Set the handler for activity results
	public void setActivityResultHandler (ASpiActivityResult activityResult)
	{
	    this.aHandler = activityResult;
	}
	
	//AdMob
	private void initializeAds() {
		ads = new Hashtable<String, AdView>();
		buttons = new Hashtable<String, ImageButton>();
		
		//Left ad
		AdView ad = new AdView(this, AdSize.BANNER, SpiG.UID);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ad.setLayoutParams(params);
		ads.put("LEFT", ad);
		
		//top ad
		ad = new AdView(this, AdSize.BANNER, SpiG.UID);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ad.setLayoutParams(params);
		ads.put("TOP", ad);
		
		//Right ad
		ad = new AdView(this, AdSize.BANNER, SpiG.UID);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ad.setLayoutParams(params);
		ads.put("RIGHT", ad);
		
		//Bottom ad
		ad = new AdView(this, AdSize.BANNER, SpiG.UID);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ad.setLayoutParams(params);
		ads.put("BOTTOM", ad);
	}
	
	/**
	 * A null or unknown layout is ignored. If no request is given, a default one is built, and in
	 * debug mode the emulator and this device are marked as test devices. A null listener keeps
	 * the one set before.
	 */
	private void requestAd(String layout, AdRequest request, AdListener listener) {	
		if(layout != null)
		{
			if(ads.containsKey(layout)) {
				AdView ad = ads.get(layout);
				
				//Standard request 
				if(request == null) {
					request = new AdRequest();
					if(SpiG.debug) {
						request.addTestDevice(AdRequest.TEST_EMULATOR);
						request.addTestDevice(SpiG.DEVICE_ID);
					}
				}
					
				if(listener != null)
					ad.setAdListener(listener);
					
				ad.loadAd(request);
			}
		}
	}
	
	private void showAllAds() {
		Enumeration<AdView> e = ads.elements();
		while( e.hasMoreElements())
			e.nextElement().setVisibility(View.VISIBLE);
		Enumeration<ImageButton> im = buttons.elements();
		while( im.hasMoreElements())
			im.nextElement().setVisibility(View.VISIBLE);
	}
	
	private void hideAllAds() {
		Enumeration<AdView> e = ads.elements();
		while( e.hasMoreElements())
			e.nextElement().setVisibility(View.GONE);
		Enumeration<ImageButton> b = buttons.elements();
		while( b.hasMoreElements())
			b.nextElement().setVisibility(View.GONE);
	}
	
	private void addAllAdsToView() {
		Enumeration<AdView> e = ads.elements();
		while( e.hasMoreElements())
			relative.addView(e.nextElement());
	}
	
	private void showAd(String layout) {
		if(ads.containsKey(layout))
			ads.get(layout).setVisibility(View.VISIBLE);	
		if(buttons.containsKey(layout))
			buttons.get(layout).setVisibility(View.VISIBLE);
	}
	private void hideAd(String layout) {
		if(ads.containsKey(layout))
			ads.get(layout).setVisibility(View.GONE);	
		if(buttons.containsKey(layout))
			buttons.get(layout).setVisibility(View.GONE);
	}
	
	/**
	 * A layout that already has a button is left unchanged. The button starts hidden and uses the
	 * same edge rule as the ad. When delete is false, the ad for that layout is taken out of the
	 * table, so the show and hide calls no longer reach it, though its view stays in the layout.
	 */
	private void addButton(String layout, View.OnClickListener listener, boolean delete, int resource)
	{
		if(!buttons.containsKey(layout))
		{
			ImageButton imBt = new ImageButton(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if(layout.equals("LEFT")) { params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if(layout.equals("RIGHT")) { params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else if(layout.equals("TOP")) { params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			} else if(layout.equals("BOTTOM")) { params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); }
			imBt.setVisibility(View.GONE);
			imBt.setImageResource(resource);
			imBt.setBackgroundDrawable(null);
			imBt.setLayoutParams(params);
			if(listener != null) imBt.setOnClickListener(listener);
			
			buttons.put(layout, imBt);
			
			if(!delete) { ads.remove(layout); }
		
			//Add button to layout
			relative.addView(imBt);
		}
	}
	
	private void initAdmobCallback() {
		// Every call is posted to admobHandler, created on the UI thread, so game code on the GL
		// thread never touches views directly.
		admobCallback = new ASpiAdmob(){
			
			@Override
			public void callRequestAd(final String layout, final AdRequest request, final AdListener listener) {
				admobHandler.post(new Runnable() {
					
					@Override
					public void run() {
						requestAd(layout, request, listener);
				
					}
				});
					
			}
			
			@Override
			public void callShowAllAds() {
				admobHandler.post(new Runnable() {
					
					@Override
					public void run() {
						showAllAds();
					}
				});
			}
			
			@Override
			public void callHideAllAds() {
				admobHandler.post(new Runnable() {
					
					@Override
					public void run() {
						hideAllAds();
					}
				});
			}
			
			@Override
			public void callShowAd(final String layout) {
				admobHandler.post(new Runnable() {
					
					@Override
					public void run() {
						showAd(layout);
					}
				});
			}
			
			@Override
			public void callHideAd(final String layout) {
				admobHandler.post(new Runnable() {
					
					@Override
					public void run() {
						hideAd(layout);
					}
				});
			}
			
			@Override
			public void callAddButton(final String layout, final View.OnClickListener listener, final boolean delete, final int resource) {
				admobHandler.post(new Runnable() {
					
					@Override
					public void run() {
						addButton(layout, listener, delete, resource);
					}
				});
			}
		};
	}
	
	/*MICROLICENCE*/
	private void allowAccess(final int level, final int reason) {
		// All three licence fields are written together on the UI thread, and licenseChecked is
		// set last.
		licenseHandler.post(new Runnable() {
			
			@Override
			public void run() {
				SpiG.access = level;
				SpiG.accessError = reason;
				SpiG.licenseChecked = true;
			}
		});		
	}
	
	private void denyAccess(final int reason) {
		licenseHandler.post(new Runnable() {
			
			@Override
			public void run() {
				SpiG.access = 3; //Licence not valid
				SpiG.accessError = reason;
				SpiG.licenseChecked = true;
			}
		});			
	}
	
	private void retryChecking() {
		licenseHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mChecker.checkAccess(mLicenseCheckerCallback);
			}
		});		
	}

    //Check
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        public void allow(int reason) {
            if (isFinishing()) {
                // Don't update the UI if the Activity is finishing.
                return;
            }
            
            // License correct
            allowAccess(1, 0);
        }

        public void dontAllow(int reason) {
            if (isFinishing()) {
                // Don't update the UI if the Activity is finishing.
                return;
            }

            // 291: retry
            if(reason == 291) {
            	SpiG.licenseRetries++;
            	if(SpiG.licenseRetries > SpiG.maxLicenseRetries) {
            		//The maximum number of retries is exceeded
            		allowAccess(2, reason);
            	} else {
            		//Try again
            		retryChecking();
            	}
            } else {
            	// Any other reason denies access, setting level 3 and storing the reason in
            	// SpiG.accessError.
            	denyAccess(reason);
            }
        }

        /**
         * Errors from the checker are treated like having no connection: level 2 with the error
         * code kept.
         */
        public void applicationError(int errorCode) {
            if (isFinishing())
                return;

            // The license could not be checked
            allowAccess(2, errorCode);
        }
    }

}
