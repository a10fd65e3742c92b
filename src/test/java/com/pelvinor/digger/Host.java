package com.pelvinor.digger;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.pelvinor.digger.entities.Bag;
import com.pelvinor.digger.entities.Digger;
import com.pelvinor.digger.entities.Emerald;
import com.pelvinor.digger.entities.Monster;
import com.pelvinor.spiller.SpiBasic;
import com.pelvinor.spiller.SpiButton;
import com.pelvinor.spiller.SpiG;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiObject;
import com.pelvinor.spiller.SpiText;
import com.pelvinor.spiller.plugin.SpiBitmapFont;
import com.pelvinor.spiller.plugin.SpiBitmapFontButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import glstub.StubGL10;

/**
 * The host's part, which Robolectric does not do: the GL frames, touches, keys and soft keyboard
 * text handed to DiggerActivity, as a device would. Call it from a Robolectric test. The activity
 * is never destroyed (onDestroy calls System.exit).
 */
public class Host {
	public static DiggerActivity activity;
	/**
	 * The GL10 handed to every frame.
	 */
	private static GL10 gl;

	/**
	 * Sets a string in the default preferences, which the game reads (e.g. "host" for the scores
	 * server).
	 */
	public static void setPreference(String key, String value) {
		// commit() writes synchronously, so the game sees the value on its next read.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

	/**
	 * Builds the activity, lets MediaPlayer play (one minute of media for any source) and creates
	 * the GL surface once.
	 */
	public static DiggerActivity start() {
		return start(StubGL10.create());
	}

	/**
	 * As start(), with the GL10 that every frame gets (e.g. one that records the calls).
	 */
	public static DiggerActivity start(GL10 gl10) {
		// Every source reports 60000 ms of media and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		activity = Robolectric.buildActivity(DiggerActivity.class).setup().get();
		gl = gl10;
		// Robolectric runs no GL thread, so the surface callback is made here, once.
		activity.onSurfaceCreated(gl, null);
		// Runs the tasks queued on the main looper before the test goes on.
		idle();
		return activity;
	}

	/**
	 * Draws a frame every 1/30 s for the given seconds, at least one. Frames are at least 34 ms
	 * apart, so each one steps the game by its full 1/30 s cap and game time stays exact on a slow
	 * machine too.
	 */
	public static void frames(float seconds) {
		// Starting at 0 lets the first frame draw without waiting.
		long last = 0;
		// Rounded to whole frames with at least one: 0 s gives 1 frame, 0.1 s gives 3, 0.5 s gives
		// 15.
		for (int i = Math.max(1, Math.round(seconds * 30)); i > 0; i--) {
			try {
				// Sleeps only what is left of 34 ms since the previous frame.
				Thread.sleep(Math.max(0, last + 34 - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			last = System.currentTimeMillis();
			activity.onDrawFrame(gl);
			// Idles after each frame so the tasks that frame posted run before the next.
			idle();
		}
	}

	/**
	 * Presses and releases at game coordinates (y upward).
	 */
	public static void tap(float x, float y) {
		hold(x, y, 0.1f);
	}

	/**
	 * Presses at game coordinates for the given seconds, then releases.
	 */
	public static void hold(float x, float y, float seconds) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(seconds);
		// The release is followed by 0.1 s of frames so it is handled before the caller looks.
		touch(MotionEvent.ACTION_UP, x, y);
		frames(0.1f);
	}

	/**
	 * Presses and releases a key (4 back, 82 menu).
	 */
	public static void key(int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(0.1f);
		activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(0.1f);
	}

	/**
	 * Commits text through the soft keyboard's input connection.
	 */
	public static void type(String text) {
		// A new input connection is taken from the GL view for every commit.
		SpiG.glGraphics.getGLView().onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		frames(0.1f);
	}

	public static Object state() {
		return SpiG.getState();
	}

	/**
	 * The current state's class, each visible text with its position and size, then the other
	 * visible objects counted by class, with the positions of the digger, monsters, bags,
	 * emeralds and buttons. Positions are x,y of the top left corner (y upward).
	 */
	public static String listing() {
		StringBuilder out = new StringBuilder(SpiG.getState().getClass().getSimpleName());
		if (SpiG.getPause())
			out.append(" (paused)");
		out.append('\n');
		Map<String, List<String>> others = new LinkedHashMap<String, List<String>>();
		list(SpiG.getState(), out, others);
		for (Map.Entry<String, List<String>> e : others.entrySet()) {
			out.append(e.getKey()).append(" x").append(e.getValue().size());
			// The placed flag depends only on the class, so if the first entry is empty they all
			// are and only the count is printed.
			if (!e.getValue().get(0).isEmpty())
				out.append(": ").append(String.join(" ", e.getValue()));
			out.append('\n');
		}
		return out.toString();
	}

	private static void list(SpiGroup group, StringBuilder out, Map<String, List<String>> others) {
		for (SpiBasic basic : new ArrayList<SpiBasic>(group.members)) {
			if (basic == null || !basic.exists || !basic.visible)
				continue;
			// Groups are walked into, never listed themselves.
			if (basic instanceof SpiGroup) {
				list((SpiGroup) basic, out, others);
				continue;
			}
			String text = basic instanceof SpiBitmapFont ? ((SpiBitmapFont) basic).getText()
					: basic instanceof SpiText ? ((SpiText) basic).getText() : null;
			if (text != null) {
				SpiObject o = (SpiObject) basic;
				// Bitmap font buttons are tagged "button", so a search for "text \"...\"" matches
				// plain texts only.
				out.append(basic instanceof SpiBitmapFontButton ? "button \"" : "text \"").append(text).append("\" ")
						.append(at(o)).append(' ').append(Math.round(o.width)).append('x').append(Math.round(o.height)).append('\n');
				continue;
			}
			boolean placed = basic instanceof Digger || basic instanceof Monster || basic instanceof Bag
					|| basic instanceof Emerald || basic instanceof SpiButton;
			others.computeIfAbsent(basic.getClass().getSimpleName(), k -> new ArrayList<String>())
					.add(placed ? at((SpiObject) basic) : "");
		}
	}

	private static String at(SpiObject o) {
		return Math.round(o.x) + "," + Math.round(o.y);
	}

	private static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Converts game to screen coordinates: x is scaled, and y is flipped from the top and
		// scaled. For example, y = SpiG.height maps to screen row 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * SpiG.difWidth, (SpiG.height - y) * SpiG.difHeight, 0);
		activity.onTouchEvent(event);
		// onTouchEvent has returned, so the event can go back to the pool.
		event.recycle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
