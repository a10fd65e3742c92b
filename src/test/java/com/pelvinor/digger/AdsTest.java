package com.pelvinor.digger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pelvinor.digger.states.Preloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad slots: with no ad network both requests fail and leave a BUY button that opens the market.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/** The button in the activity's layout placed by the given RelativeLayout rule, or null. */
	static ImageButton adButton(int rule) {
		ViewGroup content = Host.activity.findViewById(android.R.id.content);
		// The content view holds one child, the game's RelativeLayout; the ad slots are the
		// ImageButtons directly inside it.
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		// getRules()[rule] is nonzero only where that rule was set on the child, so the first
		// button anchored by the rule is returned.
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof ImageButton
					&& ((RelativeLayout.LayoutParams) layout.getChildAt(i).getLayoutParams()).getRules()[rule] != 0)
				return (ImageButton) layout.getChildAt(i);
		return null;
	}

	@Test
	public void failedAdsLeaveBuyButtonsThatOpenTheMarket() {
		Host.start();
		MenuTest.until(Preloader.class);
		// Both ad slots are checked, the one anchored right and the one anchored bottom. Each must
		// show the buy drawable and open a market search.
		for (int rule : new int[] { RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM }) {
			ImageButton buy = adButton(rule);
			assertNotNull(buy);
			assertEquals(R.drawable.buybutton, shadowOf(buy.getDrawable()).getCreatedFromResId());
			buy.performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass sees only its
			// own button's intent.
			Intent market = shadowOf(Host.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertTrue(market.getDataString().startsWith("market://search?"));
		}
	}
}
