package com.pelvinor.spiller;

import java.util.Hashtable;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.pelvinor.spiller.data.SpiBitmapData;

/**
 * Resource access by name: parseRClass reads the drawable, raw and string ids of the game's R
 * class into tables, so the engine can ask for "spiller" or "pausein" without knowing the game.
 */
public class SpiResource {

	/**
	 * Context used to load every resource; SpiGame sets it.
	 */
	public static Context context;

	/**
	 * The game's R class; SpiGame sets it before calling parseRClass.
	 */
	public static Class<? extends Object> R;

	private static Hashtable<String, Integer> _drawables = new Hashtable<String, Integer>();
	private static Hashtable<String, Integer> _raws = new Hashtable<String, Integer>();
	private static Hashtable<String, Integer> _strings = new Hashtable<String, Integer>();

	/**
	 * Reads the nested classes drawable, raw and string of R into name-to-id tables.
	 */
	public static void parseRClass() {
		// Clearing first means a second call keeps no ids from an earlier R class.
		_drawables.clear();
		_raws.clear();
		_strings.clear();

		// Only the nested class names matter; an R without drawable, raw or string leaves that
		// table empty, and every lookup in it returns 0.
		for (Class<?> nested : R.getDeclaredClasses()) {
			String name = nested.getSimpleName();
			if (name.equals("drawable"))
				readIds(nested, _drawables);
			else if (name.equals("raw"))
				readIds(nested, _raws);
			else if (name.equals("string"))
				readIds(nested, _strings);
		}
	}

	/**
	 * Copies every static int field of a nested R class into the table.
	 */
	private static void readIds(Class<?> nested, Hashtable<String, Integer> table) {
		// getFields returns public fields only; R ids are static, so each is read with a null
		// instance.
		for (java.lang.reflect.Field field : nested.getFields()) {
			if (field.getType() == int.class) {
				try {
					table.put(field.getName(), field.getInt(null));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Id of a drawable by name, 0 if there is none.
	 */
	public static int getDrawableResource(String name) {
		return getId(_drawables, name);
	}

	/**
	 * Id of a raw resource by name, 0 if there is none.
	 */
	public static int getRawResource(String name) {
		return getId(_raws, name);
	}

	/**
	 * Id of a string by name, 0 if there is none.
	 */
	public static int getStringResource(String name) {
		return getId(_strings, name);
	}

	private static int getId(Hashtable<String, Integer> table, String name) {
		// 0 is never a valid resource id, as with Resources.getIdentifier
		Integer id = table.get(name);
		return (id == null) ? 0 : id;
	}

	/**
	 * Loads a drawable at its real size, without density scaling.
	 * 
	 * @param id
	 *            The resource id of the image.
	 * @return The image as a SpiBitmapData.
	 */
	public static SpiBitmapData getImage(int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without this, decodeResource scales by screen density and the frame sizes worked out in
		// loadGraphic would not match the image.
		options.inScaled = false;
		return new SpiBitmapData(BitmapFactory.decodeResource(context.getResources(), id, options));
	}
}
