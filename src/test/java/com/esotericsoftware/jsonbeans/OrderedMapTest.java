package com.esotericsoftware.jsonbeans;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * The ordered map: removing through an iterator visits each later key once, in order.
 */
public class OrderedMapTest {
	/** A map of a=1, b=2, c=3, d=4, in that order. */
	private static OrderedMap<String, Integer> abcd() {
		OrderedMap<String, Integer> map = new OrderedMap<String, Integer>();
		for (String key : new String[] { "a", "b", "c", "d" })
			map.put(key, key.charAt(0) - 'a' + 1);
		return map;
	}

	/** Walks the iterator, removing the first and third items seen, and lists what it visited. */
	private static List<Object> removeFirstAndThird(Iterator<?> items) {
		List<Object> seen = new ArrayList<Object>();
		while (items.hasNext()) {
			Object item = items.next();
			// Entries are recorded by their key, so entries and keys can be checked against the
			// same list.
			seen.add(item instanceof ObjectMap.Entry ? ((ObjectMap.Entry<?, ?>) item).key : item);
			// Odd counts remove an item, so a and c go and b and d stay.
			if (seen.size() % 2 == 1)
				items.remove();
		}
		return seen;
	}

	@Test
	public void iteratorsRemoveWithoutSkipping() {
		OrderedMap<String, Integer> map = abcd();
		assertEquals(Arrays.asList("a", "b", "c", "d"), removeFirstAndThird(map.entries()));
		assertEquals(Arrays.asList("b", "d"), map.orderedKeys());
		map = abcd();
		assertEquals(Arrays.asList("a", "b", "c", "d"), removeFirstAndThird(map.keys()));
		assertEquals(Arrays.asList("b", "d"), map.orderedKeys());
		map = abcd();
		assertEquals(Arrays.asList(1, 2, 3, 4), removeFirstAndThird(map.values()));
		// Removing through values takes the keys of those values with them.
		assertEquals("{b=2, d=4}", map.toString());
	}
}
