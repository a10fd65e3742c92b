package com.pelvinor.digger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.pelvinor.spiller.SpiG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The licence option: the licence server refuses, so access is denied (3).
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
	/** The game started with the licence check on, with a salt and a key that are no licence. */
	public static class LicensedActivity extends DiggerActivity {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// These statics are read by onCreate(…, true). They are reset in finally because
			// statics outlive the test.
			SpiG.SALT = new byte[] { 1, 2, 3 };
			SpiG.BASE64_PUBLIC_KEY = "x";
			onCreate(savedInstanceState, true);
		}
	}

	@Test
	public void licenceCheckEndsInAccessDenied() {
		// Clears static state that another test in the same JVM may have left.
		SpiG.access = 0;
		SpiG.licenseChecked = false;
		try {
			Robolectric.buildActivity(LicensedActivity.class).setup();
			// The refusal arrives through queued main looper tasks.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(3, SpiG.access);
			assertTrue(SpiG.licenseChecked);
		} finally {
			SpiG.SALT = null;
			SpiG.BASE64_PUBLIC_KEY = null;
		}
	}
}
