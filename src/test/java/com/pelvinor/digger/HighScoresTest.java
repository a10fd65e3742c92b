package com.pelvinor.digger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Server;
import com.pelvinor.digger.records.Network;
import com.pelvinor.digger.records.RequestSaveScore;
import com.pelvinor.digger.states.HighScoresState;
import com.pelvinor.digger.states.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scoreserver.ScoresServer;

/**
 * The high scores screen against the scores server stand-in on this machine: pages of ten and the
 * upload of the saved best. (With the server down it still opens: MenuTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {
	/** Draws frames until the listing shows the text, for at most five seconds. */
	private static boolean shows(String text) {
		// 50 steps × 0.1 s. The server's replies come in asynchronously, so a single look could
		// miss them.
		for (int i = 0; i < 50 && !Host.listing().contains("\"" + text + "\""); i++)
			Host.frames(0.1f);
		return Host.listing().contains("\"" + text + "\"");
	}

	@Test
	public void rowsComeFromTheServerByTensAndTheBestIsUploaded() throws Exception {
		// The server is stopped in finally, so the port is free for the next test.
		Server server = ScoresServer.start(Registry.PORT);
		Client seeder = new Client();
		try {
			// Twelve players: N12 (12000) ranks first, N1 twelfth.
			Network.register(seeder);
			seeder.start();
			// A 5000 ms connect timeout.
			seeder.connect(5000, "127.0.0.1", Registry.PORT);
			for (int i = 1; i <= 12; i++) {
				RequestSaveScore score = new RequestSaveScore();
				score.uid = "U" + i;
				score.nick = "N" + i;
				// Scores run 1000 to 12000, so Ni has rank 13 - i.
				score.score = i * 1000;
				seeder.sendTCP(score);
			}
			Host.setPreference("host", "127.0.0.1");
			Host.setPreference("nick", "ME");
			// 50000 beats all twelve, so after SEND the player ranks first.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(Registry.HIGH_SCORE, 50000).commit();
			MenuTest.toMenu();
			Host.tap(200, 105);
			assertEquals(HighScoresState.class, Host.state().getClass());
			// The first page shows ranks 1 to 10, N12 down to N3. N2 at rank 11 is not on it.
			assertTrue(shows("N12") && shows("N3") && shows("10"));
			assertFalse(Host.listing().contains("\"N2\""));

			Host.tap(284, 11); // right arrow: ranks 11 and 12
			assertTrue(shows("N1") && shows("12"));
			// The second page holds only ranks 11 and 12: neither N3 nor a rank 13.
			assertFalse(Host.listing().contains("\"N3\"") || Host.listing().contains("\"13\""));

			// SEND the saved best; back on the first page it ranks first and pushes N3 off.
			Host.tap(365, 10);
			Host.tap(115, 11);
			assertTrue(shows("N4"));
			// With the upload at rank 1, N3 moves to rank 11.
			assertFalse(Host.listing().contains("\"N3\""));
			Host.tap(30, 10);
			MenuTest.until(MenuState.class);
		} finally {
			seeder.stop();
			server.stop();
		}
	}
}
