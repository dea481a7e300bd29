/*
 * Static entry points that connect the game to its SevenStarsII activity and to Android. Init
 * stores the Context and the activity in static fields, and the other calls read them, so Init
 * must run first. Calls follow three paths. Some forward to the activity (ads, offers, more games,
 * and dispatch onto the UI thread through callFunc_void). Some forward to the billing Main and
 * Dungeons classes (lock files, unlock requests, purchases), and the rest build view or send
 * intents for store pages, sharing and mail, each launched inside a try that prints any failure
 * instead of throwing. TrackEvent sends one event name to two analytics libraries, and
 * CompareRealSystemTime checks a timestamp string against the device clock.
 */
package com.DorneTia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

import com.android.vending.billing.Dungeons;
import com.android.vending.billing.Main;
import com.flurry.android.FlurryAgent;
import com.valbetro.SevenStars2.SevenStarsII;
import com.valbetro.SevenStars2.ShowAd;
import com.tendcloud.tenddata.TCAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DorneTia {

	/**
	 * Activity set by Init; most forwarding methods use it without a null check, so calling them
	 * before Init throws NullPointerException.
	 */
	public static SevenStarsII myss = null;

	/**
	 * Only function ID handled by callFunc_void; any other ID matches no case and does nothing.
	 */
	private final static int SHOW_CHART_BOOST_INTERSTITIAL = 0;

	static final String[] LeadboardID = { "585614", "706566", "706576",
			"706586", "706596", "706616", "706666" };
	static final String[] AchievementID = { "917212", "917222", "917232",
			"917242", "917252", "917262", "917272", "917282", "917292",
			"917302", "917312", "917322", "917332", "917342", "917352",
			"917362", "917372", "917382", "917392", "917402", "917412",
			"917422", "917432", "917442", "917452", "917462", "917472",
			"917482", "917492", "917502", "917512", "917522", "917532",
			"917542", "917552", "917562", "917572", "917582", "917592",
			"917602", "917612", "917622" };

	/**
	 * Posts the action with runOnUiThread so the ad call always runs on the UI thread; if the
	 * caller is already on that thread it runs at once, otherwise this returns before it runs.
	 * paramId reaches ShowChartBoostAD unchanged.
	 */
	public static void callFunc_void(final int functionId, final int paramId) {
		myss.runOnUiThread(new Runnable() {
			public void run() {
				switch (functionId) {
				case SHOW_CHART_BOOST_INTERSTITIAL:
					myss.ShowChartBoostAD(paramId);
					break;
				}
			}
		});
	}

	/**
	 * Context from Init that every startActivity call and package lookup below relies on.
	 */
	private static Context mContext;
	private static final String SCORE_LEADERBOARD_ID = "93e7f544f14aaccd";
	public static String myID = "";

	public static boolean m_isGameMenu = false;

	/**
	 * Amount from the latest RequestPurchase call; each call overwrites it.
	 */
	public static int m_Price = 0;

	/**
	 * Channel value read from the manifest meta-data in Init; it stays null when the key is absent
	 * or the package lookup fails.
	 */
	public static String TDchannelID = null;

	public static void Init(final Context context, SevenStarsII ss) {
		mContext = context;
		Main.setContext(context);
		ShowAd.setContext(context);
		myss = ss;
		
		PackageManager pm = myss.getPackageManager();
		String packageName = myss.getPackageName();

		ApplicationInfo ai;
		// Only NameNotFoundException is caught, leaving TDchannelID as it was. The manifest must
		// carry a meta-data block, or ai.metaData is null and bundle.get throws. TD_CHANNEL_ID, if
		// present, must be a string for the cast to succeed.
		try {
			// GET_META_DATA is required for ai.metaData to be filled at all; without the flag the
			// bundle comes back null.
			ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			Object objectID = bundle.get("TD_CHANNEL_ID");
			Log.i("idealx", "qudao is  " + objectID);
			TDchannelID = (String) objectID;
		} catch (NameNotFoundException e) {

		}
	}

	public static void OpenDashboard() {

	}

	public static void SubmitScore(int levelIndex, int score, byte[] nickName) {

	}

	public static void UnlockAchievement(int stage, int id) {

	}

	public static int ReadLockFile(int stage, int level) {
		Log.v("idealx", "ReadLockFile-stage:" + stage);
		Log.v("idealx", "ReadLockFile-props:" + level);

		// Logs both arguments first, then returns whatever the billing Main reports for this stage
		// and level.
		return Main.readLockFile(stage, level);
	}

	public static void requestUnlock(int stage, int props) {
		Main.requestUnlock(stage, props);
	}

	public static void SearchFullVersion() {

	}

	public static void TDLinkTo() {
		Log.e("idealx", "TDLinkTo");
		Uri mUri = Uri
				.parse("http://www.amazon.com/gp/mas/dl/android?p=com.idealDim.Defence3D");
		// ACTION_VIEW lets whichever installed app handles the URI open it; if none does, the
		// ActivityNotFoundException is caught and printed.
		Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void helpMail() {
		Log.e("idealx", "helpMail");
	}

	public static void rateApp() {
		Log.e("idealx", "rateApp");
		String mAppAddr = "https://play.google.com/store/apps/details?id=com.valbetro.SevenStars2";
		Uri mUri = Uri.parse(mAppAddr);

		Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void paiHang() {
		Log.e("idealx", "paiHang");
	}

	public static void wiYun() {
		Log.e("idealx", "wiYun");
	}

	public static void RequestPurchase(int money) {
		Log.e("idealx", "money:" + money);
		m_Price = money;
		// The switch has only a default branch, so every amount opens the same Dungeons activity;
		// the amount is not put on the intent and is kept only in m_Price.
		switch (money) {
		default: {
			try {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, Dungeons.class);
				mContext.startActivity(mIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		}

	}

	/**
	 * Looks up the social app by package name. If it is installed, the full text goes straight to
	 * it through ACTION_SEND. If not, a browser share page is opened whose URI carries only the
	 * store address.
	 */
	public static void facebook() {
		String mAppAddr = "https://play.google.com/store/apps/details?id=com.valbetro.SevenStars2";
		String mAppDescrip = "";
		// Picks one of two texts with even odds: Math.random() in [0,1) times 10 truncates to
		// 0..9, and %2 maps five values to each branch. For example 0.37 gives 3.7, then 3, then
		// 1, so the second text is chosen.
		int variant = (int) (10 * Math.random()) % 2;
		if (variant == 0) {
			mAppDescrip = "What a wonderful game! I’m playing #Seven Stars 3D Ⅱ#,would you like to join me? Download here:  "
					+ mAppAddr + "(@examplestudio).";
		} else {
			mAppDescrip = "Hi, I’m playing #Seven Stars 3DⅡ# developed by @examplestudio. Would you like to join me? Download here:"
					+ mAppAddr + "(@examplestudio).";
		}
		String mAppName = "Seven Stars 3D II";
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException when the app is missing; the catch turns
			// that into packageInfo == null, which selects the browser branch below.
			packageInfo = mContext.getPackageManager().getPackageInfo(
					"com.facebook.katana", 0);
		} catch (NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}

		Intent intent = null;
		if (packageInfo == null) {
			try {
				URLEncoder.encode(mAppDescrip, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			Uri mUri = Uri.parse("http://www.facebook.com/sharer.php?u="
					+ mAppAddr);
			intent = new Intent(Intent.ACTION_VIEW, mUri);
		} else {

			intent = new Intent(Intent.ACTION_SEND);
			intent.setPackage("com.facebook.katana");
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, mAppName);
			intent.putExtra(Intent.EXTRA_TEXT, mAppDescrip);

		}

		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as facebook with a different package name and fallback URI; the fallback status
	 * again carries only the store address.
	 */
	public static void twitter() {
		String mAppAddr = "https://play.google.com/store/apps/details?id=com.valbetro.SevenStars2";
		String mAppDescrip = "";
		int variant = (int) (10 * Math.random()) % 2;
		if (variant == 0) {
			mAppDescrip = "What a wonderful game! I’m playing #Seven Stars 3D Ⅱ#,would you like to join me? Download here:  "
					+ mAppAddr + "(@examplestudio).";
		} else {
			mAppDescrip = "Hi, I’m playing #Seven Stars 3DⅡ# developed by @examplestudio. Would you like to join me? Download here:"
					+ mAppAddr + "(@examplestudio).";
		}

		String mAppName = "Seven Stars 3D II";
		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(
					"com.twitter.android", 0);
		} catch (NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}

		Intent intent = null;
		if (packageInfo == null) {
			try {
				URLEncoder.encode(mAppDescrip, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			Uri mUri = Uri.parse("http://twitter.com/home?status=" + mAppAddr);
			intent = new Intent(Intent.ACTION_VIEW, mUri);
		} else {

			intent = new Intent(Intent.ACTION_SEND);
			intent.setPackage("com.twitter.android");
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, mAppName);
			intent.putExtra(Intent.EXTRA_TEXT, mAppDescrip);

		}

		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same choice as facebook, but the fallback URL also carries the encoded description as title
	 * and a picture address.
	 */
	public static void sina() {
		String mAppAddr = "https://play.google.com/store/apps/details?id=com.valbetro.SevenStars2";
		String mAppDescrip = "";
		int variant = (int) (10 * Math.random()) % 2;
		if (variant == 0) {
			mAppDescrip = "今天才下的3D平衡球游戏@七星传说 2 很中国！画面精美、关卡丰富、简单休闲很适合打发时间，你也来和我一起玩#七星传说2#吧！网址："
					+ mAppAddr + "（分享自@examplestudio）。";
		} else {
			mAppDescrip = "亲，3D平衡球游戏@七星传说 2 和我们以前玩的@七星传说 有很多不同！画面更精美、机关更丰富、关卡数量也成倍增长，这次一定玩的更过瘾！网址："
					+ mAppAddr + "（分享自@examplestudio）。";
		}
		String mAppName = "七星传说2";

		String mPicAddr = "http://ecx.images-amazon.com/images/I/514DV849kCL._AA300_.jpg";
		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(
					"com.sina.weibo", 0);
		} catch (NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}

		Intent intent = null;
		if (packageInfo == null) {
			// Starts from the raw text so that, if encoding fails, the unencoded description is
			// used instead.
			String mAppDescriptionEncoded = mAppDescrip;
			try {
				// Percent-encodes in UTF-8 so the Chinese text survives inside the query: a space
				// becomes '+', and each non-ASCII character becomes its UTF-8 bytes written as %XX
				// groups.
				mAppDescriptionEncoded = URLEncoder.encode(
						mAppDescrip, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Uri mUri = Uri.parse("http://v.t.sina.com.cn/share/share.php?url="
					+ mAppAddr + "&title=" + mAppDescriptionEncoded + "&pic="
					+ mPicAddr);
			intent = new Intent(Intent.ACTION_VIEW, mUri);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setPackage("com.sina.weibo");
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, mAppName);
			intent.putExtra(Intent.EXTRA_TEXT, mAppDescrip);
		}

		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors sina with its own package name, share host and text variants.
	 */
	public static void tencent() {
		String mAppAddr = "https://play.google.com/store/apps/details?id=com.valbetro.SevenStars2";
		String mAppDescrip = "";
		int variant = (int) (10 * Math.random()) % 2;
		if (variant == 0) {
			mAppDescrip = "今天才下的3D平衡球游戏@sevenstars3d，玩起来就爱不释手，你也来和我一起玩吧！网址："
					+ mAppAddr + "（分享自@examplestudio）。";
		} else {
			mAppDescrip = "亲，我正在玩@examplestudio的新3D平衡球游戏@sevenstars3d，一起玩吧！网址："
					+ mAppAddr + "（分享自@examplestudio）。";
		}

		String mAppName = "七星传说2";

		String mPicAddr = "http://ecx.images-amazon.com/images/I/514DV849kCL._AA300_.jpg";
		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(
					"com.tencent.WBlog", 0);
		} catch (NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}

		Intent intent = null;
		if (packageInfo == null) {
			String mAppDescriptionEncoded = mAppDescrip;
			try {
				mAppDescriptionEncoded = URLEncoder.encode(
						mAppDescrip, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			Uri mUri = Uri
					.parse("http://v.t.qq.com/share/share.php?url=" + mAppAddr
							+ "&title=" + mAppDescriptionEncoded + "&pic="
							+ mPicAddr);
			intent = new Intent(Intent.ACTION_VIEW, mUri);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setPackage("com.tencent.WBlog");
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, mAppName);
			intent.putExtra(Intent.EXTRA_TEXT, mAppDescrip);
		}

		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one send intent with no target package and wraps it in a chooser titled with the app
	 * name, so the user picks the mail or messaging app. English is the default; only when
	 * m_Language equals "zh" are both the name and the text replaced.
	 */
	public static void mail() {
		String mAppAddr = "https://play.google.com/store/apps/details?id=com.valbetro.SevenStars2";
		String mAppDescrip = "Hi,<<Seven Stars 3D II>> is much different from <<Seven Stars 3D>>! More levels,more outstanding graphics, more impressive game scene, and breathtaking game-playing! Don't miss it this time! Check out here:";
		String mAppName = "Seven Stars 3D II";

		if (SevenStarsII.m_Language.equals("zh")) {
			mAppName = "七星传说2";
			mAppDescrip = "亲，《七星传说2》和我们以前玩的《七星传说》有很多不同！画面更精美、机关更丰富、关卡数量也成倍增长，这次一定玩的更过瘾！网址：";
		}

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.removeExtra(mAppName);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, mAppName);
		// The description ends with a prompt for the link, so the store address is appended
		// directly after it.
		sendIntent.putExtra(Intent.EXTRA_TEXT, mAppDescrip + mAppAddr);
		try {
			mContext.startActivity(Intent.createChooser(sendIntent, mAppName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void TrackEvent(String evtID) {
		// false marks the Flurry event as untimed. TCAgent is given the activity, so Init must
		// have run first.
		FlurryAgent.logEvent(evtID, false);
		TCAgent.onEvent(myss, evtID);
	}

	public static void SetAdViewVisible(boolean isVisible) {
		Log.e("idealx", "SetAdViewVisible");
		// Forwards to the activity with no null check, unlike RequestShowOffers.
		myss.SetAdVisible(isVisible);
	}

	public static void RequestSpotAd() {

	}

	public static void RequestShowOffers() {
		// Guards against a call before Init: it then does nothing instead of throwing.
		if (myss != null) {
			myss.showTapjoyOffers();
		}
	}

	public static void MoreGame() {
		Log.e("idealx", "openfeint-MoreGame");
		// The click is recorded before the list is shown, so it is counted even when showMoreGames
		// fails.
		TCAgent.onEvent(myss, "MoreGame_click");
		// Any exception from showMoreGames() is printed, and the method returns normally.
		try {
			myss.showMoreGames();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void RequestChallenge() {

	}

	public static void QueryFinishLeaderboard() {

	}

	// returns 1 once the given time is not after the current time, else 0
	public static int CompareRealSystemTime(String compareTimeStr) {
		// Stays 0 for a null input, which returns without parsing.
		int result = 0;
		if (compareTimeStr != null) {
			Log.i("idealx", "CompareRealSystemTime java: " + compareTimeStr);
			Time compareTime = new Time();
			// Takes the 15 characters after the first (YYYYMMDDTHHMMSS), so the first character is
			// skipped. The input needs at least 16 characters, or substring throws
			// StringIndexOutOfBoundsException.
			String timeStr = compareTimeStr.substring(1, 16);
			// Time.parse reads the string in the local zone when it has no trailing Z. A malformed
			// string throws TimeFormatException, which is not caught here.
			compareTime.parse(timeStr);
			Time now = new Time();
			// Both times use the device's local zone and clock, so a changed device clock changes
			// the result.
			now.setToNow();
			// after() is strict, so an equal moment counts as reached: a time one hour in the past
			// or exactly now gives 1, and one hour ahead gives 0.
			if (!compareTime.after(now)) {
				result = 1;
			}
		}
		return result;
	}
}
