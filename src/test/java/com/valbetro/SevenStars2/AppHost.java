/*
 * Base for the Robolectric tests. It runs one RegistrationServer for the whole JVM and clears the
 * unlock records and static flags around every test. Its helpers start SevenStarsII fully, read
 * the engine calls logged under IdealWrap and advance the main looper clock.
 */
package com.valbetro.SevenStars2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selmeria.IdealGLSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Robolectric launches it and reads what the native engine stand-in logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	/**
	 * Started once in the static block below, so its address is in gcm.server.url before any test
	 * runs the game.
	 */
	static final RegistrationServer server = new RegistrationServer();
	static final String[] records = { "unlock_idealballAd.save", "unlock_idealballfull.save" };

	static {
		try {
			// start() returns the address stored in the property; if the server cannot start, the
			// class fails to load.
			System.setProperty("gcm.server.url", server.start());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Runs before and after each test, so a record or flag from one test never reaches the next,
	 * even from a test that fails midway.
	 */
	@Before
	@After
	public void clearRecords() {
		// The app writes its records under this fixed path, which is the host's own here.
		for (String record : records) {
			new File("/data/data/com.valbetro.SevenStars2/files/" + record).delete();
		}
		// These statics outlive a test, so they are put back to the values the tests assume.
		SevenStarsII.m_bShowAd = true;
		SevenStarsII.m_bHasAd = false;
		IdealGLSurfaceView.m_IsGameView = true;
	}

	protected static ActivityController<SevenStarsII> start() {
		// setup runs create, start, postCreate, resume and visible, so the game is returned
		// resumed.
		return Robolectric.buildActivity(SevenStarsII.class).setup();
	}

	/** The calls the engine got, oldest first. */
	protected static List<String> engine() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IdealWrap")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/**
	 * Counts by prefix, so "AddJniObject(202, 30)" also matches any longer line that starts with
	 * it.
	 */
	protected static int count(String call) {
		int n = 0;
		for (String c : engine()) {
			if (c.startsWith(call)) {
				n++;
			}
		}
		return n;
	}

	/** Whether a line under the tag was logged that starts with the text. */
	protected static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(text));
	}

	/**
	 * Advances the paused main looper's clock by millis and runs what falls due; idle(0) runs only
	 * what is already due.
	 */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
