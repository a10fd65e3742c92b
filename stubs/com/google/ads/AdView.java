// Stand-in for the ad SDK's AdView (no ad network here): an empty view whose every request fails.
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * There is no network to reach: the listener hears at once, on the calling thread, that the
	 * request failed.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
	}

	public void destroy() {
	}
}
