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
	private volatile boolean mEnded = false;
	private TapjoyEarnedPointsNotifier mEarnedNotifier;

	private TapjoyConnect(Context context, String appId) {
		mContext = context;
		TapjoyLog.i(TAG, "Session started for app " + appId);
	}

	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (sInstance == null || sInstance.mEnded) {
			sInstance = new TapjoyConnect(context, appId);
		}
	}

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		mEarnedNotifier = notifier;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		int balance;
		synchronized (this) {
			balance = mBalance;
		}
		TapjoyLog.i(TAG, "Balance: " + balance + " " + CURRENCY_NAME);
		notifier.getUpdatePoints(CURRENCY_NAME, balance);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		int balance;
		boolean spent;
		synchronized (this) {
			spent = amount >= 0 && amount <= mBalance;
			if (spent) {
				mBalance -= amount;
			}
			balance = mBalance;
		}
		if (spent) {
			TapjoyLog.i(TAG, "Spent " + amount + ", balance: " + balance);
			notifier.getSpendPointsResponse(CURRENCY_NAME, balance);
		} else {
			String error = "Cannot spend " + amount + " " + CURRENCY_NAME + ", balance is " + balance;
			TapjoyLog.i(TAG, error);
			notifier.getSpendPointsResponseFailed(error);
		}
	}

	public void awardTapPoints(int amount, TapjoyAwardPointsNotifier notifier) {
		if (amount < 0) {
			throw new IllegalArgumentException("amount must not be negative: " + amount);
		}
		int balance;
		synchronized (this) {
			mBalance += amount;
			balance = mBalance;
		}
		TapjoyLog.i(TAG, "Awarded " + amount + ", balance: " + balance);
		notifier.getAwardPointsResponse(CURRENCY_NAME, balance);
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
