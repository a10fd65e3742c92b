/*
 * Drives an Android GL game. The constructor places the graphics, context, resource class and
 * preferences in static holders, initialises SpiG, and shows the splash screen while keeping the
 * requested first state in SpiG.currentGameState. Each update call runs one frame: it applies any
 * pending reset or state change and computes clamped, time-scaled elapsed seconds. It then updates
 * either the pause overlay or the state, and draws each camera inside its own scissor rectangle,
 * followed by the pause overlay, touch controls and debug text. shutdown stops frames and frees
 * controls, sounds and caches; resume lets frames run again.
 */
package com.pelvinor.spiller;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.SurfaceView;

import com.pelvinor.spiller.geom.SpiColor;
import com.pelvinor.spiller.gl.SpiGLGraphics;
import com.pelvinor.spiller.plugin.SpiPause;
import com.pelvinor.spiller.plugin.SpiSplashScreen;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SpiGame {
	protected ArrayList<Integer> _soundTrayBars;
	protected int _flashFramerate;
	protected float _soundTrayTimer;
	protected float _elapsed;
	protected SpiSprite _soundTray;
	protected SpiSprite _focus;
	protected long _total;
	protected long _step;
	protected SpiState _state;
	protected boolean _requestedReset;
	private boolean _running;
	public SurfaceView stage;
	public SpiPause pause;
	private boolean _paused;

	public SpiGame(int GameSizeX, int GameSizeY,
			Class<? extends SpiState> InitialState, float zoom,
			SpiGLGraphics glGraphics, Context context,
			Class<? extends Object> resource) {
		SpiG.glGraphics = glGraphics;
		SpiResource.context = context;
		SpiResource.R = resource;
		// Needs R set on the line above.
		SpiResource.parseRClass();
		SpiPreferences.preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		_running = true;
		SpiG.init(this, GameSizeX, GameSizeY, zoom);
		_soundTray = new SpiSprite();
		_elapsed = 0;
		_step = 0;
		_total = 0;
		_state = null;
		pause = new SpiPause();
		_paused = false;
		// The splash screen is switched in with hideState true, so this initial state class stays
		// queued for a later switch.
		SpiG.currentGameState = InitialState;
		// Makes the first update call SpiG.reset before any state logic.
		_requestedReset = true;
		switchState(SpiSplashScreen.class, true);
	}

	protected void onKeyUp(int KeyCode) {
		switch (KeyCode) {
		// These key codes are dropped and never reach SpiG.keys.
		case 48:
		case 96:
		case 107:
		case 109:
		case 187:
		case 189:
			break;
		case 82:
			// Toggles pause, then is passed on like any other key
			SpiG.setPause(!SpiG.getPause());
		default:
			SpiG.keys.handleKeyUp(KeyCode);
		}
	}

	protected void onKeyDown(int KeyCode) {
		SpiG.keys.handleKeyDown(KeyCode);
	}

	protected void switchState(Class<? extends SpiState> State,
			boolean hideState) {
		// Cameras, input, sounds and the bitmap cache are cleared before the old state is
		// destroyed, so the new state starts from an empty setup.
		SpiG.resetCameras();
		SpiG.resetInput();
		SpiG.destroySounds();
		SpiG.clearBitmapCache();
		if (_state != null)
			_state.destroy();
		// With hideState true, currentGameState is left untouched; the splash screen and the
		// stateChange path in update both rely on this.
		if (!hideState)
			SpiG.currentGameState = State;
		SpiState newState = null;
		if (State != null) {
			try {
				// Needs an accessible no-argument constructor; if creation fails, the stack trace
				// is printed and _state is left null.
				newState = State.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		_state = newState;
		_state.create();
	}

	protected void switchState(Class<? extends SpiState> State) {
		switchState(State, false);
	}

	void unpauseGame() {
		// Input is reset so keys gathered during the pause do not carry into the game.
		SpiG.resetInput();
		_paused = false;
	}

	void pauseGame() {
		_paused = true;
	}

	protected boolean update() {
		if (_running) {
			long mark = System.currentTimeMillis();
			GL10 gl = SpiG.glGraphics.getGL();
			if (_requestedReset) {
				_requestedReset = false;
				SpiG.reset();
			}
			// The flag is consumed here, and the target class already sits in currentGameState,
			// hence hideState true.
			if (SpiG.stateChange) {
				SpiG.stateChange = false;
				switchState(SpiG.currentGameState, true);
			}
			SpiBasic.ACTIVECOUNT = 0;
			// A mark 50 ms after the previous one gives 0.05 s; that value is capped at
			// maxElapsed, then multiplied by timeScale. On the first frame _total is 0, so the
			// huge gap is capped.
			_elapsed = (mark - _total) / 1000f;
			_total = mark;
			SpiG.elapsed = _elapsed;
			if (SpiG.elapsed > SpiG.maxElapsed) {
				SpiG.elapsed = SpiG.maxElapsed;
			}
			SpiG.elapsed *= SpiG.timeScale;
			SpiG.updateInput();
			// While paused, the state and plugins are not updated, but cameras still update and
			// the state is still drawn.
			if (_paused) {
				pause.update();
			} else {
				_state.preProcess();
				SpiG.updatePlugins();
				_state.update();
			}
			SpiG.updateCameras();
			SpiG.drawFXCameras();
			// The whole surface is cleared to white before scissoring starts, so areas outside
			// every camera stay white.
			gl.glClearColor(1, 1, 1, 1);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glEnable(GL10.GL_SCISSOR_TEST);

			for (SpiCamera camera : SpiG.cameras) {
				SpiG.batch.begin();

				// GL scissor coordinates start at the bottom, so y is flipped: with a surface
				// height of 480, camera y 0, height 240, difHeight 1 and zoom 1, y is 240. Width
				// and height are rounded up with ceil.
				gl.glScissor(
						(int) (camera.x * SpiG.difWidth),
						SpiG.glGraphics.getHeight() - (int) (camera.y * SpiG.difHeight) - (int) (camera.height
								* SpiG.difHeight * camera.getZoom()), (int) SpiU
								.ceil(camera.width * SpiG.difWidth
										* camera.getZoom()), (int) SpiU
								.ceil(camera.height * SpiG.difHeight
										* camera.getZoom()));
				gl.glClearColor(camera.bgColor.r, camera.bgColor.g,
						camera.bgColor.b, camera.bgColor.a);
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

				camera.glCamera.setViewportAndMatrices();

				_state.draw(camera);

				// The batch is ended before drawFX, so camera effects draw over the state's
				// flushed sprites.
				SpiG.batch.end();

				camera.drawFX();
			}
			// The scissor test is still enabled with the last camera's rectangle while these
			// overlays are drawn through SpiG.camera.
			if (_paused) {
				SpiG.batch.begin();
				pause.draw(SpiG.camera);
				SpiG.batch.end();
			}
			if (SpiG.dpad != null && SpiG.dpad.visible
					&& !SpiG.dpad.isTerminated()) {
				SpiG.batch.begin();
				SpiG.dpad.draw(SpiG.camera);
				SpiG.batch.end();
			}
			if (SpiG.analog != null && SpiG.analog.visible
					&& !SpiG.analog.isTerminated()) {
				SpiG.batch.begin();
				SpiG.analog.draw(SpiG.camera);
				SpiG.batch.end();
			}
			if (SpiG.gpad != null && SpiG.gpad.visible
					&& !SpiG.gpad.isTerminated()) {
				SpiG.batch.begin();
				SpiG.gpad.draw(SpiG.camera);
				SpiG.batch.end();
			}
			if (SpiG.debug) {
				SpiG.batch.begin();
				SpiG.camera.glCamera.setViewportAndMatrices();
				// Prints the clamped, scaled SpiG.elapsed in seconds.
				SpiG.font.drawText("fps:" + SpiG.elapsed, SpiG.width - 100,
						SpiG.height - 10, SpiColor.RED, new SpiPoint(0.4f,
								0.4f));
				SpiG.batch.end();
			}

			_state.postProcess();
			return _running;
		}
		return _running;
	}

	public void shutdown(boolean forceSoundShutdown) {
		// With _running false, update does nothing and returns false until resume.
		_running = false;
		SpiG.keys.reset();

		if (SpiG.dpad != null)
			SpiG.dpad.terminate();
		if (SpiG.analog != null)
			SpiG.analog.terminate();
		if (SpiG.gpad != null)
			SpiG.gpad.terminate();
		SpiG.destroySounds(forceSoundShutdown);
		SpiG.clearTextureCache();
		SpiG.clearBitmapCache();

		if (SpiG.soundPool != null)
			SpiG.soundPool.release();
		// The pool is released, then dropped, so a later shutdown skips the release.
		SpiG.soundPool = null;
		System.gc();
	}

	public void resume() {
		_running = true;
		SpiG.keys.reset();
	}

	public SpiState getState() {
		return _state;
	}
}
