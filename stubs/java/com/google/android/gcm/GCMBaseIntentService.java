// Stand-in for the GCM client library's base service: dispatches the registration intents that
// the stand-in GCMRegistrar sends, and message intents from a push server or a test.
// Not the real library.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	/** Sent by GCMRegistrar.register, with EXTRA_REGISTRATION_ID or EXTRA_ERROR. */
	public static final String ACTION_REGISTRATION = "com.google.android.gcm.intent.REGISTRATION";
	/** Sent by GCMRegistrar.unregister, with the old EXTRA_REGISTRATION_ID. */
	public static final String ACTION_UNREGISTRATION = "com.google.android.gcm.intent.UNREGISTRATION";
	/** A pushed message; its payload is the intent's extras. With EXTRA_TOTAL_DELETED it reports deleted messages. */
	public static final String ACTION_MESSAGE = "com.google.android.gcm.intent.MESSAGE";

	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = this;
		String action = intent.getAction();
		String error = intent.getStringExtra(EXTRA_ERROR);
		// Any error, on any action, goes straight to onError. The GCM library instead passes
		// SERVICE_NOT_AVAILABLE to onRecoverableError and retries, so onRecoverableError is never
		// called here.
		if (error != null) {
			onError(context, error);
		} else if (ACTION_REGISTRATION.equals(action)) {
			onRegistered(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
		} else if (ACTION_UNREGISTRATION.equals(action)) {
			onUnregistered(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
		} else if (ACTION_MESSAGE.equals(action)) {
			if (intent.hasExtra(EXTRA_TOTAL_DELETED)) {
				onDeletedMessages(context, intent.getIntExtra(EXTRA_TOTAL_DELETED, 0));
			} else {
				onMessage(context, intent);
			}
		}
	}

	protected abstract void onRegistered(Context context, String regId);

	protected abstract void onUnregistered(Context context, String regId);

	protected abstract void onMessage(Context context, Intent intent);

	protected void onDeletedMessages(Context context, int total) {
	}

	public abstract void onError(Context context, String errorId);

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
