/*
 * Network message whose public fields Kryo serializes: an id, nick, country, score and level.
 */
package com.pelvinor.digger.records;

public class RequestSaveScore {
	public String uid;
	public String nick;
	public String country;
	public int score;
	public int level;
}
