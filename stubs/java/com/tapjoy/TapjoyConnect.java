// Stand-in for the Tapjoy SDK connection: keeps a virtual-currency balance in memory. Points are
// earned on the offer server, which is not here, so only awardTapPoints adds them.
// Not the real SDK.
package com.tapjoy;

import android.content.Context;
import android.widget.Toast;

public class TapjoyConnect {

	private static final String TAG = "TapjoyConnect";
	private static final String CURRENCY_NAME = "points";

	private static TapjoyConnect sInstance;

	private final Context mContext;
	private int mBalance = 0;
	private boolean mEnded = false;
	private TapjoyEarnedPointsNotifier mEarnedNotifier;

	private TapjoyConnect(Context context, String appId) {
		mContext = context;
		TapjoyLog.i(TAG, "Session started for app " + appId);
	}

	/**
	 * secretKey is ignored, although the Tapjoy SDK uses it for its server requests.
	 */
	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (sInstance == null || sInstance.mEnded) {
			sInstance = new TapjoyConnect(context, appId);
		}
	}

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	/**
	 * The notifier is stored but never called by this class, so no earned-points callback ever
	 * arrives, unlike the SDK.
	 */
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		mEarnedNotifier = notifier;
	}

	/**
	 * Answers at once from the in-memory balance, whereas the SDK reports the balance only after
	 * Tapjoy's server replies.
	 */
	public void getTapPoints(TapjoyNotifier notifier) {
		TapjoyLog.i(TAG, "Balance: " + mBalance + " " + CURRENCY_NAME);
		notifier.getUpdatePoints(CURRENCY_NAME, mBalance);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > mBalance) {
			String error = "Cannot spend " + amount + " " + CURRENCY_NAME + ", balance is " + mBalance;
			TapjoyLog.i(TAG, error);
			notifier.getSpendPointsResponseFailed(error);
			return;
		}
		mBalance -= amount;
		TapjoyLog.i(TAG, "Spent " + amount + ", balance: " + mBalance);
		notifier.getSpendPointsResponse(CURRENCY_NAME, mBalance);
	}

	public void awardTapPoints(int amount, TapjoyAwardPointsNotifier notifier) {
		mBalance += amount;
		TapjoyLog.i(TAG, "Awarded " + amount + ", balance: " + mBalance);
		notifier.getAwardPointsResponse(CURRENCY_NAME, mBalance);
	}

	public void showOffers() {
		TapjoyLog.i(TAG, "showOffers");
		Toast.makeText(mContext, "Offer wall (stand-in): offers are earned on the offer server, which is not here",
				Toast.LENGTH_LONG).show();
	}

	public void sendShutDownEvent() {
		TapjoyLog.i(TAG, "Session ended");
		mEnded = true;
	}
}
