package com.pelvinor.spiller.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.InputType;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.pelvinor.spiller.event.ASpiTextInput;

/**
 * The GL surface of the game. Besides holding the renderer, it can act as a text editor so the
 * soft keyboard sends its text to an <code>ASpiTextInput</code> listener.
 */
public class SpiGLRenderer extends GLSurfaceView {

	private InputMethodManager _inputManager;	// Shows and hides the soft keyboard
	private ASpiTextInput _textInputListener;	// Receives the committed text
	private boolean _softInputEnabled;			// The view is a text editor while true
	private boolean _hideWhenDone;				// Hide the keyboard after each commit

	/**
	 * Creates the surface view.
	 * 
	 * @param context The activity that shows the view.
	 */
	public SpiGLRenderer(Context context) {
		super(context);
		_inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view must take focus so the input method can serve it
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Enables or disables the soft keyboard text input.
	 * 
	 * @param enable True makes the view a text editor.
	 */
	public void enableSoftInput(boolean enable) {
		_softInputEnabled = enable;
	}

	/**
	 * Shows the soft keyboard.
	 */
	public void showSoftInput() {
		showSoftInput(0);
	}

	/**
	 * Shows the soft keyboard with the given flags.
	 * 
	 * @param flags The <code>InputMethodManager.SHOW_*</code> flags.
	 */
	public void showSoftInput(int flags) {
		// Focus comes first because the input method serves only the focused view.
		requestFocus();
		_inputManager.showSoftInput(this, flags);
	}

	/**
	 * Hides the soft keyboard.
	 */
	public void hideSoftInput() {
		hideSoftInput(0);
	}

	/**
	 * Hides the soft keyboard with the given flags.
	 * 
	 * @param flags The <code>InputMethodManager.HIDE_*</code> flags.
	 */
	public void hideSoftInput(int flags) {
		_inputManager.hideSoftInputFromWindow(getWindowToken(), flags);
	}

	/**
	 * Sets whether the keyboard is hidden once text is committed.
	 * 
	 * @param hide True hides the keyboard after each commit.
	 */
	public void hideSoftInputWhenDone(boolean hide) {
		_hideWhenDone = hide;
	}

	/**
	 * Tells if the input method is serving this view.
	 * 
	 * @return True if the view is the active input target.
	 */
	public boolean isSoftInputActive() {
		return _inputManager.isActive(this);
	}

	/**
	 * Shows the soft keyboard if it is hidden, or hides it if it is shown.
	 * 
	 * @param showFlags The flags used to show it.
	 * @param hideFlags The flags used to hide it.
	 */
	public void toggleSoftInput(int showFlags, int hideFlags) {
		// Goes by the keyboard's own state, not by _softInputEnabled.
		_inputManager.toggleSoftInput(showFlags, hideFlags);
	}

	/**
	 * Sets the listener that receives the committed text.
	 * 
	 * @param listener The text listener.
	 */
	public void setTextInputListener(ASpiTextInput listener) {
		_textInputListener = listener;
	}

	@Override
	public boolean onCheckIsTextEditor() {
		// While false the view is not offered to the input method, and onCreateInputConnection
		// returns null.
		return _softInputEnabled;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		if (!_softInputEnabled)
			return null;
		// Only commitText reaches the listener; other editor actions keep BaseInputConnection's
		// behaviour.
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
		return new SpiInputConnection();
	}

	/**
	 * Hands each committed text to the listener instead of an editable buffer.
	 */
	private class SpiInputConnection extends BaseInputConnection {

		public SpiInputConnection() {
			// With false the connection keeps no editable text of its own; committed text goes to
			// the listener.
			super(SpiGLRenderer.this, false);
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			// With no listener the text is dropped, yet the commit is still reported as handled.
			if (_textInputListener != null)
				_textInputListener.onCommitText(text);
			if (_hideWhenDone)
				hideSoftInput();
			return true;
		}
	}
}
