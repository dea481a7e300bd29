// Stand-in for the Tapjoy SDK's log switch: logs through android.util.Log only when enabled.
// Not the real SDK.
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {

	private static boolean sEnabled = false;

	public static void enableLogging(boolean enable) {
		sEnabled = enable;
	}

	static void i(String tag, String msg) {
		if (sEnabled) {
			Log.i(tag, msg);
		}
	}
}
