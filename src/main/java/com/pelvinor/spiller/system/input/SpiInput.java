package com.pelvinor.spiller.system.input;

import java.util.Hashtable;

/**
 * Key state by key code, counted as SpiTouch counts touches: 2 just pressed, 1 held, -1 just
 * released, 0 idle. A key whose name matches a public boolean field of the subclass (UP, DOWN,
 * LEFT, RIGHT...) also keeps that field true while it is held.
 */
public class SpiInput {

	/**
	 * Registered keys by key code.
	 */
	protected Hashtable<Integer, SpiKeyboardData> _keys = new Hashtable<Integer, SpiKeyboardData>();

	/**
	 * Registers a key under a name.
	 * 
	 * @param name
	 *            The name of the key, as the field of the subclass is named.
	 * @param keyCode
	 *            The Android key code.
	 */
	public void addKey(String name, int keyCode) {
		SpiKeyboardData key = new SpiKeyboardData();
		key.name = name;
		// Registering a key code again replaces its entry and name, so one code has only one name.
		_keys.put(keyCode, key);
	}

	/**
	 * Call once per frame. A release lasts one frame before becoming 0, and a fresh press lasts
	 * one frame before becoming held.
	 */
	public void update() {
		for (SpiKeyboardData key : _keys.values()) {
			// Both checks compare with last, so 2 or -1 is read for one whole frame before it
			// changes.
			if (key.last == -1 && key.current == -1)
				key.current = 0;
			else if (key.last == 2 && key.current == 2)
				key.current = 1;

			key.last = key.current;
		}
	}

	/**
	 * Clears every key and its field.
	 */
	public void reset() {
		for (SpiKeyboardData key : _keys.values()) {
			key.current = 0;
			key.last = 0;
			// Every field goes back to false, even for keys never pressed.
			setField(key.name, false);
		}
	}

	public void handleKeyDown(int keyCode) {
		SpiKeyboardData key = _keys.get(keyCode);
		if (key == null)
			return;

		// A repeated down while already held keeps the held state rather than a new press.
		if (key.current > 0)
			key.current = 1;
		else
			key.current = 2;

		setField(key.name, true);
	}

	public void handleKeyUp(int keyCode) {
		SpiKeyboardData key = _keys.get(keyCode);
		if (key == null)
			return;

		// A release counts only if a press was recorded. Otherwise the key simply stays idle.
		if (key.current > 0)
			key.current = -1;
		else
			key.current = 0;

		setField(key.name, false);
	}

	/**
	 * Sets the public boolean field of the subclass named as the key; keys without a field,
	 * such as MENU, are skipped.
	 */
	private void setField(String name, boolean value) {
		try {
			// Only public fields are found. A field with the key's name must be boolean.
			getClass().getField(name).setBoolean(this, value);
		} catch (NoSuchFieldException e) {
			// No field for this key
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
