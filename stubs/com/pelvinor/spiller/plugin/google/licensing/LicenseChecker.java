// Stand-in for the licensing library's checker and its licence server, which always refuses.
package com.pelvinor.spiller.plugin.google.licensing;

import android.content.Context;

public class LicenseChecker {
	/** Reason the server gives for an application that is not licensed. */
	private static final int NOT_LICENSED = 0x0231;

	public LicenseChecker(Context context, ServerManagedPolicy policy, String publicKey) {
	}

	/** Every check is refused as not licensed, whatever the key, policy or device. */
	public void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(NOT_LICENSED);
	}

	public void onDestroy() {
	}
}
