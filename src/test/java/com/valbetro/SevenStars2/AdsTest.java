/*
 * Checks the ad banner, the ad-free record, interstitials and the offer wall against the game
 * started through AppHost. Robolectric shadows stand in for connectivity, the device id and
 * dialogs. Main-looper work runs only through idle, which lets delays be checked to the
 * millisecond.
 */
package com.valbetro.SevenStars2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import com.DorneTia.DorneTia;
import com.chartboost.sdk.Chartboost;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppHost {
	/**
	 * The ad-free record is tied to this id, as theAdFreeRecordReadsBackUnderTheSameDeviceOnly
	 * shows.
	 */
	static void setDeviceId(Context context, String id) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	@Test
	public void focusGainShowsTheBannerAfterTwoSecondsOnlyWithANetwork() {
		SevenStarsII game = start().get();
		View banner = game.findViewById(R.id.adView);
		// m_bHasAd is still false from AppHost, so the banner is gone.
		game.onWindowFocusChanged(false);
		assertEquals(View.GONE, banner.getVisibility());
		SevenStarsII.m_bHasAd = true;
		game.onWindowFocusChanged(true);
		// The banner appears exactly 2000 ms after focus: 1999 ms is not enough, one more is.
		idle(1999);
		assertEquals(View.GONE, banner.getVisibility());
		idle(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// With no active network the same focus gain leaves the banner gone even after the full
		// delay.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		game.onWindowFocusChanged(true);
		idle(2000);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void theNativeGameShowsAndHidesTheBanner() {
		View banner = start().get().findViewById(R.id.adView);
		DorneTia.SetAdViewVisible(false);
		// The change is seen only after idle(0) runs the main looper's pending work.
		idle(0);
		assertEquals(View.GONE, banner.getVisibility());
		DorneTia.SetAdViewVisible(true);
		idle(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void anAdFreeRecordHidesTheBannerAtTheNextStart() {
		// The record is written under this device id, and the second start reads it and hides the
		// banner.
		setDeviceId(start().get(), "358240051111110");
		ShowAd.requestUnlock(1, 0);
		SevenStarsII game = start().get();
		idle(0);
		assertEquals(View.GONE, game.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void theAdFreeRecordReadsBackUnderTheSameDeviceOnly() {
		SevenStarsII game = start().get();
		// No device id yet: (1, 0) reads 2, the same value a stage never written gives below.
		assertEquals(2, ShowAd.readLockFile(1, 0));
		setDeviceId(game, "358240051111110");
		// Stage -1 and props 63 read 0; writing value 2 returns 0 while values 1 and 0 return 1.
		// Read back, (1, 0) gives 1, (1, 62) gives -1, unwritten stage 3 gives 2, and another
		// device id gives -1.
		assertEquals(0, ShowAd.readLockFile(-1, 0));
		assertEquals(0, ShowAd.readLockFile(1, 63));
		assertEquals(0, ShowAd.writeLockFile(1, 0, 2));
		assertEquals(1, ShowAd.writeLockFile(1, 0, 1));
		assertEquals(1, ShowAd.writeLockFile(1, 62, 0));
		assertEquals(1, ShowAd.readLockFile(1, 0));
		assertEquals(-1, ShowAd.readLockFile(1, 62));
		assertEquals(2, ShowAd.readLockFile(3, 0));
		setDeviceId(game, "490154203237518");
		assertEquals(-1, ShowAd.readLockFile(1, 0));
	}

	@Test
	public void aClosedOrClickedInterstitialIsCachedAgainOnResume() {
		ActivityController<SevenStarsII> game = start();
		// callFunc_void(0, 1) shows the interstitial as an AlertDialog once main-looper work runs.
		DorneTia.callFunc_void(0, 1);
		idle(0);
		AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(ad.isShowing());
		game.pause().resume();
		DorneTia.callFunc_void(0, 1);
		idle(0);
		ad = (AlertDialog) ShadowDialog.getLatestDialog();
		((FrameLayout) ad.findViewById(android.R.id.custom)).getChildAt(0).performClick();
		game.pause().resume();
		// Two lines, one for each resume after a close or a click, and a fresh interstitial is
		// cached afterwards.
		assertEquals(2, ShadowLog.getLogsForTag("ball").stream().filter(l -> l.msg.endsWith("ShowChartBoostAD111 ok")).count());
		assertTrue(Chartboost.sharedChartboost().hasCachedInterstitial());
	}

	@Test
	public void offersOpenAndAPositiveBalanceIsCreditedSpentAndTracked() {
		ActivityController<SevenStarsII> game = start();
		DorneTia.RequestShowOffers();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Offer wall"));
		// Points awarded while the game runs reach the engine on the next resume.
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(30, game.get());
		game.pause().resume();
		assertEquals(1, count("AddJniObject(202, 30)"));
		int[] balance = { -1 };
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints((currency, total) -> balance[0] = total);
		// The balance is 0 after the resume, so the 30 forwarded points were also spent.
		assertEquals(0, balance[0]);
		assertTrue(logged("TCAgent", "onEvent Tapjoy_get_Ingots@google label=30"));
		game.get().getUpdatePoints("points", 30);
		// Still one: calling getUpdatePoints directly does not forward the points again.
		assertEquals(1, count("AddJniObject(202, 30)"));
	}
}
