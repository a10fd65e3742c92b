package com.pelvinor.spiller;

import java.util.ArrayList;

/**
 * Grupo de objetos que se actualizan y dibujan juntos.
 */
public class SpiGroup extends SpiBasic {

	public ArrayList<SpiBasic> members = new ArrayList<SpiBasic>();

	/**
	 * Añade un objeto al grupo, si no estaba ya.
	 * 
	 * @return El mismo objeto.
	 */
	public SpiBasic add(SpiBasic Object) {
		// contains is a linear search, and an object already in the group is not added twice.
		if (!members.contains(Object))
			members.add(Object);
		return Object;
	}

	public SpiBasic remove(SpiBasic Object) {
		members.remove(Object);
		return Object;
	}

	public int size() {
		return members.size();
	}

	/**
	 * Vacía el grupo sin destruir sus miembros.
	 */
	public void clear() {
		members.clear();
	}

	/**
	 * Destruye los miembros y vacía el grupo.
	 */
	public void secureClear() {
		for (int i = 0; i < members.size(); i++)
			members.get(i).destroy();
		members.clear();
	}

	public int countLiving() {
		int count = 0;
		for (SpiBasic basic : members)
			if (basic.exists && basic.alive)
				count++;
		return count;
	}

	/**
	 * This counts members that are not alive, whether or not they still exist.
	 */
	public int countDead() {
		int count = 0;
		for (SpiBasic basic : members)
			if (!basic.alive)
				count++;
		return count;
	}

	/**
	 * Actualiza cada miembro activo; los añadidos durante la vuelta se actualizan también.
	 */
	@Override
	public void update() {
		// size is read on every pass, so members added during the loop are updated in the same
		// frame.
		for (int i = 0; i < members.size(); i++) {
			SpiBasic basic = members.get(i);
			if (basic.exists && basic.active) {
				// SpiObject stores last in preUpdate and moves in postUpdate, so this order is
				// what makes separate see the frame's movement.
				basic.preUpdate();
				basic.update();
				basic.postUpdate();
			}
		}
	}

	@Override
	public void draw(SpiCamera Camera) {
		for (int i = 0; i < members.size(); i++) {
			SpiBasic basic = members.get(i);
			if (basic.exists && basic.visible)
				basic.draw(Camera);
		}
	}

	@Override
	public void destroy() {
		secureClear();
	}
}
