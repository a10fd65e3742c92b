// Stand-in for the licensing library's checker callback (no licence server here).
package com.pelvinor.spiller.plugin.google.licensing;

public interface LicenseCheckerCallback {
	void allow(int reason);
	void dontAllow(int reason);
	void applicationError(int errorCode);
}
