package com.pelvinor.digger;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scoreserver.ScoresServer;

/**
 * Plays the game by commands read from standard input, one a line, printing Host.listing() after
 * each: wait S, tap X Y, hold X Y S, key CODE, type TEXT, show, quit (or end of input).
 * -Dhost=ADDRESS sets the "host" preference; -Dscores=true starts the scores server stand-in on
 * Registry.PORT first. Not a test of the suite (its name does not end in Test); README, "Start".
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		// Boolean.getBoolean is true only when the system property "scores" is "true".
		if (Boolean.getBoolean("scores"))
			ScoresServer.start(Registry.PORT);
		if (System.getProperty("host") != null)
			Host.setPreference("host", System.getProperty("host"));
		Host.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			// A blank line gives w[0] equal to "", which is skipped without a listing.
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("quit"))
				break;
			else if (w[0].equals("wait"))
				Host.frames(Float.parseFloat(w[1]));
			else if (w[0].equals("tap"))
				Host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("hold"))
				Host.hold(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]));
			else if (w[0].equals("key"))
				Host.key(Integer.parseInt(w[1]));
			else if (w[0].equals("type"))
				Host.type(line.trim().substring(4).trim());
			else if (!w[0].equals("show"))
				continue;
			System.out.println(Host.listing());
		}
	}
}
