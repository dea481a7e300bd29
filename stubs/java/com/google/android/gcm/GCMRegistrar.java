// Stand-in for the GCM client library's registrar: keeps a registration id in SharedPreferences
// and delivers registration intents to the app's GCMIntentService. There is no push server here.
// Not the real library.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";
	private static final String PREFS_NAME = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/**
	 * Checks nothing, unlike the GCM library, which throws UnsupportedOperationException on a
	 * device without GCM support.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No sender id given");
		}
		String pkg = context.getPackageName();
		// The id is made locally and delivered at once, whereas the GCM library obtains it from
		// the GCM servers and delivers it later.
		String regId = "APA91-" + String.join(",", senderIds) + "-" + pkg + "-" + UUID.randomUUID();
		prefs(context).edit().putString(KEY_REG_ID, regId).commit();
		Log.i(TAG, "Registered: " + regId);
		deliver(context, new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
				.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId));
	}

	public static void unregister(Context context) {
		String oldId = getRegistrationId(context);
		prefs(context).edit().remove(KEY_REG_ID).commit();
		Log.i(TAG, "Unregistered: " + oldId);
		deliver(context, new Intent(GCMBaseIntentService.ACTION_UNREGISTRATION)
				.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, oldId));
	}

	public static void onDestroy(Context context) {
		Log.i(TAG, "onDestroy: nothing to release");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(KEY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static void deliver(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
