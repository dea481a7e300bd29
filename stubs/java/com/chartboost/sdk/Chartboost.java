// Stand-in for the Chartboost SDK: caches one interstitial and shows it as a placeholder dialog
// over the activity. There is no ad server here. Not the real SDK.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class Chartboost {

	private static final String LOCATION = "Default";

	private static Chartboost sInstance;

	private Activity mActivity;
	private ChartboostDelegate mDelegate;
	private boolean mCached = false;

	private Chartboost() {
	}

	public static synchronized Chartboost sharedChartboost() {
		if (sInstance == null) {
			sInstance = new Chartboost();
		}
		return sInstance;
	}

	/**
	 * appId and signature are ignored here, whereas the Chartboost SDK uses them to identify the
	 * app.
	 */
	public void onCreate(Activity activity, String appId, String signature, ChartboostDelegate delegate) {
		mActivity = activity;
		mDelegate = delegate;
	}

	/**
	 * Marks an ad cached and calls didCacheInterstitial at once, unlike the Chartboost SDK, which
	 * first fetches the ad from its server.
	 */
	public void cacheInterstitial() {
		mCached = true;
		if (mDelegate != null) {
			mDelegate.didCacheInterstitial(LOCATION);
		}
	}

	public boolean hasCachedInterstitial() {
		return mCached;
	}

	public void showInterstitial() {
		if (!mCached) {
			if (mDelegate != null) {
				mDelegate.didFailToLoadInterstitial(LOCATION);
			}
			return;
		}
		mCached = false;

		final ChartboostDelegate delegate = mDelegate;
		TextView content = new TextView(mActivity);
		content.setText("Interstitial ad (stand-in)");
		content.setPadding(40, 40, 40, 40);

		final AlertDialog dialog = new AlertDialog.Builder(mActivity)
			.setView(content)
			.setCancelable(false)
			.setNegativeButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					d.dismiss();
					if (delegate != null) {
						delegate.didCloseInterstitial(LOCATION);
					}
				}
			})
			.create();

		content.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (delegate != null) {
					delegate.didClickInterstitial(LOCATION);
				}
			}
		});

		dialog.show();
		if (delegate != null) {
			delegate.didShowInterstitial(LOCATION);
		}
	}
}
