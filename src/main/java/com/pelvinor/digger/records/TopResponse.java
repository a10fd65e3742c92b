/*
 * Network message with one entry of nick, country, score and level, plus a hasNext flag.
 */
package com.pelvinor.digger.records;

public class TopResponse {
	public String nick;
	public String country;
	public int score;
	public int level;
	public boolean hasNext;
}
