/*
 * Tests push messaging end to end. The app registers through GCMRegistrar, and the registration
 * server from AppHost records the ids it is sent. Robolectric only records started services, so
 * each intent the registrar queues is taken out and run through GCMIntentService with deliver. The
 * tests cover registration on start followed by unregistration, a stored id that the server
 * refuses, and notifications whose content intent depends on the message command. The server's
 * refuse flag is cleared after each test.
 */
package com.valbetro.SevenStars2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.valbetro.moregame.MoreIdealGameActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppHost {
	final Application app = RuntimeEnvironment.getApplication();

	@After
	public void accept() {
		// refuse is shared server state, so leaving it set would make later tests fail to
		// register.
		server.refuse = false;
	}

	/** Runs GCMIntentService on the intent that the GCM stand-in or the push service sent it. */
	static void deliver(Intent intent) {
		// handleIntent runs the service's onHandleIntent on the test thread, so asserts placed
		// right after deliver already see its effects.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	@Test
	public void aFirstStartRegistersWithGcmAndTheServerAndUnregistersLater() {
		start();
		// start() only queues the registration intent. It is delivered here so that the resulting
		// id reaches the server before the asserts.
		deliver(shadowOf(app).getNextStartedService());
		String regId = GCMRegistrar.getRegistrationId(app);
		assertTrue(server.registeredIds(CommonUtilities.GAME_NAME).contains(regId));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		GCMRegistrar.unregister(app);
		// Unregistration also goes through the queue. Delivering it must both remove the id from
		// the server and clear the on-server flag.
		deliver(shadowOf(app).getNextStartedService());
		assertFalse(server.registeredIds(CommonUtilities.GAME_NAME).contains(regId));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void aStoredIdThatTheServerRefusesIsUnregisteredFromGcm() throws InterruptedException {
		// An id is stored before start, so the app finds it already present while the server
		// refuses every request.
		GCMRegistrar.register(app, CommonUtilities.SENDER_ID);
		server.refuse = true;
		start();
		// The id is not yet dropped when start returns, so the loop polls every 20 ms, up to 250
		// times (about 5 s), and stops as soon as the stored id reads empty.
		for (int i = 0; i < 250 && !GCMRegistrar.getRegistrationId(app).isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		// While refusing, the server makes ServerUtilities.register report failure.
		assertFalse(ServerUtilities.register(app, "APA91-refused"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void messagesPostNotificationsThatOpenTheirTarget() {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent message = new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra(GcMConstant.KEY_TITLE, "Seven Stars")
				.putExtra(GcMConstant.KEY_MSG, "New stages").putExtra(GcMConstant.KEY_COMMAND, "SHOW_INFO");
		// The same intent is reused. Each later deliver changes only the command and extras, and
		// notification 0 is read again after each one.
		deliver(message);
		Notification shown = shadowOf(notifications).getNotification(0);
		assertEquals("Seven Stars", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("New stages", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// SHOW_INFO must open the game activity.
		assertEquals(SevenStarsII.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		deliver(message.putExtra(GcMConstant.KEY_COMMAND, "OPEN_URL")
				.putExtra(GcMConstant.KEY_EXTRA, "http://market.android.com/details?id=com.idealDim.Defence3D"));
		Intent chooser = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
		// OPEN_URL must wrap its target in a chooser titled with chooseAppStore.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(app.getString(R.string.chooseAppStore), chooser.getStringExtra(Intent.EXTRA_TITLE));
		deliver(message.putExtra(GcMConstant.KEY_COMMAND, "MORE_GAME"));
		// MORE_GAME must open MoreIdealGameActivity.
		assertEquals(MoreIdealGameActivity.class.getName(), shadowOf(shadowOf(notifications).getNotification(0).contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}
}
