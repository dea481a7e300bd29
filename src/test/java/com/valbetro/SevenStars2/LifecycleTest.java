/*
 * Drives SevenStarsII through its activity lifecycle under Robolectric and checks the results
 * against the engine call record that AppHost exposes through engine() and count(). Every test
 * begins with start(), and the test then moves the returned controller on itself. The asserts
 * compare recorded call strings such as "onPause()", not internal state. Between them the tests
 * cover setup and layout, how pause and focus loss combine into a single engine pause, the
 * keyguard case, a failed init, teardown, and sound loading.
 */
package com.valbetro.SevenStars2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.app.KeyguardManager;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.widget.RelativeLayout;

import com.selmeria.IdealGLSurfaceView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

public class LifecycleTest extends AppHost {
	@Test
	public void startInitialisesTheEngineAndLaysOutTheGame() {
		SevenStarsII game = start().get();
		String apk = game.getApplicationInfo().sourceDir;
		// The expected string is built from sourceDir at run time, so the check follows whatever
		// apk path the environment assigns. The failing-init test shows that a bad sourceDir
		// changes the outcome.
		assertTrue(engine().contains("onCreate(/data/data/com.valbetro.SevenStars2/lib, " + apk + ", ENG) = 0"));
		RelativeLayout main = game.findViewById(R.id.MainLayout);
		// The ad view must be a direct child of MainLayout, and the GL view must be its second
		// child (index 1). Reordering the layout breaks both checks.
		assertSame(main, game.findViewById(R.id.adView).getParent());
		assertTrue(main.getChildAt(1) instanceof IdealGLSurfaceView);
		assertTrue(engine().contains("AddJniObject(EditTextViewFactory, com.EditText.EditTextViewFactory) = 0"));
	}

	@Test
	public void pauseAndFocusLossPauseTheEngineOnce() {
		ActivityController<SevenStarsII> game = start();
		game.get().onWindowFocusChanged(true);
		game.pause();
		game.get().onWindowFocusChanged(false);
		// Losing focus after the pause must not pause the engine a second time, so pause followed
		// by focus loss still counts exactly one onPause().
		assertEquals(1, count("onPause()"));
		// The wake lock follows the same state: it is released on pause and held again only after
		// resume plus focus gain.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		game.resume();
		game.get().onWindowFocusChanged(true);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// This time focus is lost before the pause, the opposite order, and the count still rises
		// by exactly one.
		game.get().onWindowFocusChanged(false);
		game.pause();
		assertEquals(2, count("onPause()"));
	}

	@Test
	public void underTheKeyguardOnlyFocusGainResumesTheEngine() {
		ActivityController<SevenStarsII> game = start().pause();
		KeyguardManager keyguard = (KeyguardManager) game.get().getSystemService(Context.KEYGUARD_SERVICE);
		shadowOf(keyguard).setInRestrictedInputMode(true);
		// The baseline is taken after the pause, so the resume that start() caused is excluded.
		// With restricted input mode set, resume alone must leave the count unchanged.
		int resumed = count("onResume()");
		game.resume();
		assertEquals(resumed, count("onResume()"));
		game.get().onWindowFocusChanged(true);
		// Only the focus gain that follows may resume the engine, adding exactly one onResume().
		assertEquals(resumed + 1, count("onResume()"));
	}

	@Test
	public void aFailedEngineInitShowsTheErrorWhoseQuitFinishes() {
		// Pointing the recorded sourceDir at a missing file makes start end in the err_init dialog
		// instead of a running engine.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.valbetro.SevenStars2").applicationInfo.sourceDir = "/no/such.apk";
		SevenStarsII game = start().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.err_init), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(game.isFinishing());
	}

	@Test
	public void destroyTearsDownTheEngineAndTheSoundManager() {
		start().destroy();
		assertTrue(engine().containsAll(List.of("OnSurfaceDestroyed()", "onDestroy()",
				"RemoveJniObject(EditTextViewFactory) = 0")));
		// soundManager is a static field on IdealGLSurfaceView, so it outlives the activity.
		// Destroy must null its private mSoundPool, which is read here by reflection.
		assertEquals(null, ReflectionHelpers.getField(IdealGLSurfaceView.soundManager, "mSoundPool"));
	}

	@Test
	public void everyEffectIsLoadedIntoTheSoundPoolAndNoMusic() {
		start();
		SoundPool pool = ReflectionHelpers.getField(IdealGLSurfaceView.soundManager, "mSoundPool");
		// Robolectric's shadow SoundPool keeps a private map from sample id to resource, idToRes.
		// Only its values are collected, so the check does not depend on which ids the pool handed
		// out.
		SparseIntArray loaded = ReflectionHelpers.getField(shadowOf(pool), "idToRes");
		Set<Integer> sounds = new HashSet<>();
		for (int i = 0; i < loaded.size(); i++) {
			sounds.add(loaded.valueAt(i));
		}
		// The set must equal exactly these fifteen effects, so any extra resource loaded into the
		// pool fails the test.
		assertEquals(Set.of(R.raw.click, R.raw.n4, R.raw.accelerate, R.raw.n5, R.raw.n9, R.raw.n10, R.raw.failed,
				R.raw.recode, R.raw.success, R.raw.fireworks, R.raw.tighttime, R.raw.heartbeat, R.raw.drum,
				R.raw.achieve, R.raw.ingot), sounds);
		// drum must be registered under the exact name collsion_drum, as it appears in the engine
		// record.
		assertTrue(engine().contains("RegisterSfx(collsion_drum, " + R.raw.drum + ")"));
		// Music is registered through RegisterMusic instead of the pool, five calls in all.
		assertEquals(5, count("RegisterMusic("));
	}
}
