/*
 * Checks the DorneTia entry points for sharing, mail, rating, links, time checks, analytics and
 * the more-games list. It reads the intents the game starts through its Robolectric shadow and the
 * engine calls logged by AppHost.
 */
package com.valbetro.SevenStars2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.widget.ListView;

import com.DorneTia.DorneTia;
import com.valbetro.moregame.MoreIdealGameActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DorneTiaTest extends AppHost {
	static final String PLAY_PAGE = "https://play.google.com/store/apps/details?id=";
	/**
	 * The game's own store page, expected inside every share, mail and rate intent.
	 */
	static final String GAME_PAGE = PLAY_PAGE + "com.valbetro.SevenStars2";

	@Test
	public void sharingSendsToTheInstalledAppElseOpensTheWebSharePage() {
		SevenStarsII game = start().get();
		// The three lists line up by index: share call, web page prefix, and the package it sends
		// to once that app is installed.
		List<Runnable> shares = List.of(DorneTia::facebook, DorneTia::twitter, DorneTia::sina, DorneTia::tencent);
		List<String> pages = List.of("http://www.facebook.com/sharer.php?u=" + GAME_PAGE,
				"http://twitter.com/home?status=" + GAME_PAGE,
				"http://v.t.sina.com.cn/share/share.php?url=" + GAME_PAGE + "&title=",
				"http://v.t.qq.com/share/share.php?url=" + GAME_PAGE + "&title=");
		List<String> apps = List.of("com.facebook.katana", "com.twitter.android", "com.sina.weibo", "com.tencent.WBlog");
		for (int i = 0; i < shares.size(); i++) {
			// No sharing app is installed yet, so the call opens the web share page as a VIEW
			// intent.
			shares.get(i).run();
			Intent page = shadowOf(game).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertTrue(page.getDataString(), page.getDataString().startsWith(pages.get(i)));
			PackageInfo app = new PackageInfo();
			app.packageName = apps.get(i);
			// Once the app is installed, the same call must send to that package instead, with the
			// page in EXTRA_TEXT.
			shadowOf(game.getPackageManager()).installPackage(app);
			shares.get(i).run();
			Intent send = shadowOf(game).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(apps.get(i), send.getPackage());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(GAME_PAGE));
		}
	}

	@Test
	public void mailRateAndLinkOpenTheirPages() {
		SevenStarsII game = start().get();
		// Set after start, so the mail uses the Chinese subject and body.
		SevenStarsII.m_Language = "zh";
		DorneTia.mail();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// mail() wraps the message in a chooser, so the message itself is the chooser's
		// EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("七星传说2", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("网址：" + GAME_PAGE));
		DorneTia.rateApp();
		assertEquals(GAME_PAGE, shadowOf(game).getNextStartedActivity().getDataString());
		// TDLinkTo opens a fixed store page of another game, not this one.
		DorneTia.TDLinkTo();
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.idealDim.Defence3D",
				shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void compareRealSystemTimeIsOneOnceTheTimeIsReached() {
		// Robolectric's clock starts at 1970: set it to the real time.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// A time in the past gives 1; the string is '#', then yyyyMMdd, 'T' and HHmmss.
		assertEquals(1, DorneTia.CompareRealSystemTime("#20000101T000000"));
		int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		// The start of next year is still ahead, so 0; null also gives 0.
		assertEquals(0, DorneTia.CompareRealSystemTime("#" + nextYear + "0101T000000"));
		assertEquals(0, DorneTia.CompareRealSystemTime(null));
	}

	@Test
	public void analyticsFollowTheSessionAndTrackedEvents() {
		ActivityController<SevenStarsII> game = start();
		DorneTia.TrackEvent("x");
		assertTrue(logged("FlurryAgent", "logEvent x timed=false"));
		assertTrue(logged("TCAgent", "onEvent x"));
		// Pausing and stopping must log the session end for each analytics agent, besides the
		// starts logged by start().
		game.pause().stop();
		for (String tag : List.of("FlurryAgent onStartSession", "FlurryAgent onEndSession", "TCAgent onResume",
				"TCAgent onPause", "MobclickAgent onResume", "MobclickAgent onPause")) {
			// Each string is a log tag and a message prefix, split at the space.
			assertTrue(tag, logged(tag.split(" ")[0], tag.split(" ")[1]));
		}
	}

	@Test
	public void moreGamesListsTheOtherGamesOpensTheirPageAndTellsTheEngineOnReturn() {
		ActivityController<SevenStarsII> game = start();
		DorneTia.MoreGame();
		Intent opened = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(MoreIdealGameActivity.class.getName(), opened.getComponent().getClassName());
		MoreIdealGameActivity more = Robolectric.buildActivity(MoreIdealGameActivity.class, opened).setup().get();
		ListView list = more.findViewById(R.id.listViewGame);
		// Two games remain listed, in the order of the array.
		assertEquals(2, list.getCount());
		assertEquals("Defence3D", list.getItemAtPosition(0));
		assertEquals("HappyBalanceBall", list.getItemAtPosition(1));
		// The Play page opens, so the game must have passed MoreGame the from-apps name google.
		list.performItemClick(null, 0, 0);
		assertEquals(PLAY_PAGE + "com.idealDim.Defence3D", shadowOf(more).getNextStartedActivity().getDataString());
		more.findViewById(R.id.btnBack).performClick();
		assertTrue(more.isFinishing());
		// Back finishes the list, and when the game resumes the engine is told once, logged as
		// AddJniObject(2012, null).
		game.pause().resume();
		assertEquals(1, count("AddJniObject(2012, null)"));
	}
}
