// Stand-in for the licensing library's server-managed policy (no licence server here): a plain holder.
package com.pelvinor.spiller.plugin.google.licensing;

import android.content.Context;

public class ServerManagedPolicy {
	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
