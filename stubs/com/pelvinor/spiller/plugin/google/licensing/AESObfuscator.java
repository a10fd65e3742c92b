// Stand-in for the licensing library's obfuscator (no licence server here): a plain holder, no crypto.
package com.pelvinor.spiller.plugin.google.licensing;

public class AESObfuscator {
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
