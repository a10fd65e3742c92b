package com.pelvinor.spiller.system;

import com.pelvinor.spiller.SpiBasic;
import com.pelvinor.spiller.SpiGroup;
import com.pelvinor.spiller.SpiObject;
import com.pelvinor.spiller.event.ASpiG;
import com.pelvinor.spiller.event.ASpiObject;

import java.util.ArrayList;

/**
 * Busca solapamientos entre dos listas de objetos (o dentro de una sola) dentro de los
 * límites del mundo; SpiG.overlap y SpiG.collide lo usan.
 */
public class SpiQuadTree {

	/**
	 * Cuántas veces se divide el mundo; SpiG lo fija antes de cada árbol.
	 */
	public static int divisions;

	private float _left, _top, _right, _bottom;
	private ArrayList<SpiObject> _list1 = new ArrayList<SpiObject>();
	private ArrayList<SpiObject> _list2 = new ArrayList<SpiObject>();
	private boolean _useBothLists;
	private ASpiG _notifyCallback;
	private ASpiObject _processingCallback;

	/**
	 * @param X      Borde izquierdo del mundo.
	 * @param Y      Borde inferior del mundo.
	 * @param Width  Ancho del mundo.
	 * @param Height Alto del mundo.
	 */
	public SpiQuadTree(float X, float Y, float Width, float Height) {
		_left = X;
		_bottom = Y;
		_right = X + Width;
		_top = Y + Height;
	}

	/**
	 * Carga los objetos; sin segundo grupo, el primero se comprueba contra sí mismo.
	 */
	public void load(SpiBasic ObjectOrGroup1, SpiBasic ObjectOrGroup2, ASpiG NotifyCallback, ASpiObject ProcessCallback) {
		// load appends to whatever the lists already hold; destroy empties them.
		add(ObjectOrGroup1, _list1);
		_useBothLists = ObjectOrGroup2 != null;
		if (_useBothLists)
			add(ObjectOrGroup2, _list2);
		_notifyCallback = NotifyCallback;
		_processingCallback = ProcessCallback;
	}

	private void add(SpiBasic ObjectOrGroup, ArrayList<SpiObject> list) {
		if (ObjectOrGroup instanceof SpiGroup) {
			ArrayList<SpiBasic> members = ((SpiGroup) ObjectOrGroup).members;
			for (int i = 0; i < members.size(); i++) {
				SpiBasic basic = members.get(i);
				// Groups are walked recursively, and a member that does not exist is skipped with
				// everything under it.
				if (basic.exists)
					add(basic, list);
			}
		} else if (ObjectOrGroup instanceof SpiObject && ObjectOrGroup.exists) {
			SpiObject object = (SpiObject) ObjectOrGroup;
			// y is the top edge of an object, which reaches down to y - height. An object that
			// only touches a world edge is left out.
			if (object.x + object.width > _left && object.x < _right && object.y > _bottom
					&& object.y - object.height < _top)
				list.add(object);
		}
	}

	/**
	 * Recorre las parejas que se solapan y llama a los callbacks.
	 * 
	 * @return Si alguna pareja se ha solapado (y el proceso la ha aceptado).
	 */
	public boolean execute() {
		boolean overlapProcessed = false;
		for (int i = 0; i < _list1.size(); i++) {
			ArrayList<SpiObject> others = _useBothLists ? _list2 : _list1;
			// A single list starts at i + 1, so each pair is checked once and never with itself.
			for (int j = _useBothLists ? 0 : i + 1; j < others.size(); j++)
				if (overlapNode(_list1.get(i), others.get(j)))
					overlapProcessed = true;
		}
		return overlapProcessed;
	}

	private boolean overlapNode(SpiObject object1, SpiObject object2) {
		// An object with allowCollisions at 0 or below never overlaps.
		if (object1 == object2 || !object1.exists || !object2.exists || object1.allowCollisions <= 0
				|| object2.allowCollisions <= 0)
			return false;
		// Se usa la zona recorrida en este frame, desde last hasta la posición actual.
		float x1 = Math.min(object1.x, object1.last.x);
		float y1 = Math.max(object1.y, object1.last.y);
		float w1 = object1.width + Math.abs(object1.x - object1.last.x);
		float h1 = object1.height + Math.abs(object1.y - object1.last.y);
		float x2 = Math.min(object2.x, object2.last.x);
		float y2 = Math.max(object2.y, object2.last.y);
		float w2 = object2.width + Math.abs(object2.x - object2.last.x);
		float h2 = object2.height + Math.abs(object2.y - object2.last.y);
		// Boxes that only share an edge do not overlap.
		if (x1 + w1 <= x2 || x1 >= x2 + w2 || y1 - h1 >= y2 || y1 <= y2 - h2)
			return false;
		// A pair refused by the process callback is neither notified nor counted.
		if (_processingCallback != null && !_processingCallback.onProcessCallback(object1, object2))
			return false;
		if (_notifyCallback != null)
			_notifyCallback.onNotifyCallback(object1, object2);
		return true;
	}

	public void destroy() {
		_list1.clear();
		_list2.clear();
		_notifyCallback = null;
		_processingCallback = null;
	}
}
