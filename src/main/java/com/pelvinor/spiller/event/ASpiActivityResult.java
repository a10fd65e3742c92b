/*
 * Base class offering three distinct request-code constants and a no-op onActivityResult hook that
 * subclasses override to handle returned results.
 */
package com.pelvinor.spiller.event;

import android.content.Intent;

public abstract class ASpiActivityResult {
	public static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
	public static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
	public static final int REQUEST_ENABLE_BT = 3;

	public void onActivityResult(int requestCode, int resultCode, Intent data){}
}
