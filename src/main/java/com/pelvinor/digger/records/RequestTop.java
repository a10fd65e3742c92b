/*
 * Network message carrying a from/to pair; registered with Kryo in Network.
 */
package com.pelvinor.digger.records;

public class RequestTop {
	public int from;
	public int to;
}
