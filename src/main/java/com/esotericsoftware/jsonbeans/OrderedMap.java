/*
 * Keeps a hash map's keys in insertion order by pairing the inherited ObjectMap storage with an
 * ArrayList of keys that put, remove and clear update alongside it. The entries, keys and values
 * iterators and toString walk that list by index rather than the hash table and look each value up
 * by key, so what they yield follows first-insertion order.
 */
package com.esotericsoftware.jsonbeans;

import java.util.ArrayList;

public class OrderedMap<K, V> extends ObjectMap<K, V> {
    final ArrayList<K> keys;

    public OrderedMap() {
	this.keys = new ArrayList<K>();
    }

    public OrderedMap(int initialCapacity) {
	super(initialCapacity);
	this.keys = new ArrayList<K>(initialCapacity);
    }

    public OrderedMap(int initialCapacity, float loadFactor) {
	super(initialCapacity, loadFactor);
	this.keys = new ArrayList<K>(initialCapacity);
    }

    @Override
    public V put(K key, V value) {
	// A key that is already present keeps its first slot, so put(a), put(b), put(a) leaves the
	// order a, b while a's value is replaced.
	if (!containsKey(key))
	    keys.add(key);
	return super.put(key, value);
    }

    @Override
    public V remove(K key) {
	keys.remove(key);
	return super.remove(key);
    }

    @Override
    public void clear() {
	keys.clear();
	super.clear();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public ArrayList<K> orderedKeys() {
	return keys;
    }

    @Override
    public Entries<K, V> entries() {
	return new Entries<K, V>(this) {

	    @Override
	    protected void advance() {
		nextIndex++;
		// Iteration walks the key list by index, and hasNext stays true while that index is below
		// the map's size.
		hasNext = nextIndex < map.size;
	    }

	    @Override
	    public Entry next() {
		entry.key = keys.get(nextIndex);
		entry.value = map.get(entry.key);
		advance();
		return entry;
	    }

	    @Override
	    public void remove() {
		// Removing shifts later keys down one slot, so nextIndex steps back with them.
		map.remove(entry.key);
		nextIndex--;
	    }
	};
    }

    @Override
    public Keys<K> keys() {
	return new Keys<K>(this) {

	    @Override
	    protected void advance() {
		nextIndex++;
		hasNext = nextIndex < map.size;
	    }

	    @Override
	    public K next() {
		K key = keys.get(nextIndex);
		advance();
		return key;
	    }

	    @Override
	    public void remove() {
		// next has already moved nextIndex on, so the key it last returned sits at nextIndex - 1.
		map.remove(keys.get(nextIndex - 1));
		nextIndex--;
	    }
	};
    }

    @Override
    public Values<V> values() {
	return new Values<V>(this) {

	    @Override
	    protected void advance() {
		nextIndex++;
		hasNext = nextIndex < map.size;
	    }

	    @Override
	    public V next() {
		V value = map.get(keys.get(nextIndex));
		advance();
		return value;
	    }

	    @Override
	    public void remove() {
		map.remove(keys.get(nextIndex - 1));
		nextIndex--;
	    }
	};
    }

    @Override
    public String toString() {
	String result;
	// Prints {k1=v1, k2=v2} in insertion order, and an empty map prints {}.
	if (size == 0)
	    result = "{}";
	else {
	    StringBuilder buffer = new StringBuilder(32);
	    buffer.append('{');
	    ArrayList<K> keys = this.keys;
	    for (int i = 0, n = keys.size(); i < n; i++) {
		K key = keys.get(i);
		if (i > 0)
		    buffer.append(", ");
		buffer.append(key);
		buffer.append('=');
		buffer.append(get(key));
	    }
	    buffer.append('}');
	    result = buffer.toString();
	}
	return result;
    }
}
