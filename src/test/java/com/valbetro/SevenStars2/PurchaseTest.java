/*
 * Tests the purchase and unlock path. A request made through DorneTia, as the native game does,
 * starts the Dungeons store activity. Its buy button consults BillingService and, when paid,
 * records the unlock in the lock file and tells the engine. BillingService's static flags select
 * each case and are reset after every test. The last test checks that the lock record is tied to
 * the device id.
 */
package com.valbetro.SevenStars2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.DorneTia.DorneTia;
import com.android.vending.billing.BillingService;
import com.android.vending.billing.Dungeons;
import com.android.vending.billing.Main;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends AppHost {
	@After
	public void unpaid() {
		// Both flags are static, so without this reset a paid or unsupported state would carry
		// into later tests.
		BillingService.setPaid(false);
		BillingService.setBillingSupported(true);
	}

	/** Starts the game with a device id, asks for a purchase as the native game does, and opens the store. */
	static Dungeons store(Runnable request) {
		SevenStarsII game = start().get();
		// The device id is set before the request because the lock record reads back only under
		// the same id, as the last test shows.
		AdsTest.setDeviceId(game, "358240051111110");
		request.run();
		// Robolectric only records the intent the game started, so the store activity is built
		// from that intent by hand.
		Intent opened = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(Dungeons.class, opened).setup().get();
	}

	@Test
	public void anUnpaidPurchaseWritesNothing() {
		Dungeons store = store(() -> DorneTia.RequestPurchase(6));
		assertEquals("Cost: 6", ((TextView) store.findViewById(R.id.item_quantity)).getText().toString());
		store.findViewById(R.id.buy_button).performClick();
		assertEquals(store.getString(R.string.purchase_not_paid), ShadowToast.getTextOfLatestToast());
		assertFalse(store.isFinishing());
		// A fixed value is not asserted here, because an unwritten record can read 2, 0 or -1
		// depending on device id and arguments (see the last test).
		assertNotEquals(1, DorneTia.ReadLockFile(0, 3));
	}

	@Test
	public void aPaidUnlockIsRecordedAndToldToTheEngine() {
		BillingService.setPaid(true);
		Dungeons store = store(() -> DorneTia.requestUnlock(0, 3));
		store.findViewById(R.id.buy_button).performClick();
		assertTrue(store.isFinishing());
		assertEquals(1, DorneTia.ReadLockFile(0, 3));
		// The unlock must reach the engine exactly once, as one recorded AddJniObject(999, null).
		assertEquals(1, count("AddJniObject(999, null)"));
	}

	@Test
	public void withoutBillingTheStoreSaysSoAndCloses() {
		BillingService.setBillingSupported(false);
		Dungeons store = store(() -> DorneTia.RequestPurchase(6));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(store.getString(R.string.billing_not_supported_title), shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(store.isFinishing());
	}

	@Test
	public void theUnlockRecordReadsBackUnderTheSameDeviceOnly() {
		SevenStarsII game = start().get();
		// Before any device id is set, the read gives 2.
		assertEquals(2, Main.readLockFile(0, 3));
		AdsTest.setDeviceId(game, "358240051111110");
		// A first argument of -1 or a second of 63 reads 0.
		assertEquals(0, Main.readLockFile(-1, 3));
		assertEquals(0, Main.readLockFile(0, 63));
		// Writing value 2 answers 0, while writing 1 or 0 answers 1. A written 1 reads back as 1,
		// and a written 0 reads back as -1.
		assertEquals(0, Main.writeLockFile(0, 3, 2));
		assertEquals(1, Main.writeLockFile(0, 3, 1));
		assertEquals(1, Main.writeLockFile(0, 4, 0));
		assertEquals(1, Main.readLockFile(0, 3));
		assertEquals(-1, Main.readLockFile(0, 4));
		AdsTest.setDeviceId(game, "490154203237518");
		// Under a different device id, the record written above no longer reads as 1.
		assertNotEquals(1, Main.readLockFile(0, 3));
	}
}
