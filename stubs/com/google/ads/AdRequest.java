// Stand-in for the ad SDK's AdRequest (no ad network here): test devices are accepted and unused.
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum ErrorCode { NETWORK_ERROR }

	public void addTestDevice(String device) {
	}
}
