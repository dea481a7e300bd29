package com.valbetro.SevenStars2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.app.KeyguardManager;
import android.widget.RelativeLayout;

import com.selmeria.IdealGLSurfaceView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LifecycleTest extends AppHost {
	@Test
	public void startInitialisesTheEngineAndLaysOutTheGame() {
		SevenStarsII game = start().get();
		String apk = game.getApplicationInfo().sourceDir;
		assertTrue(engine().contains("onCreate(/data/data/com.valbetro.SevenStars2/lib, " + apk + ", ENG) = 0"));
		RelativeLayout main = game.findViewById(R.id.MainLayout);
		assertSame(main, game.findViewById(R.id.adView).getParent());
		assertTrue(main.getChildAt(1) instanceof IdealGLSurfaceView);
	}

	@Test
	public void pauseAndFocusLossPauseTheEngineOnce() {
		ActivityController<SevenStarsII> game = start();
		game.pause();
		game.get().onWindowFocusChanged(false);
		assertEquals(1, count("onPause()"));
		game.resume();
		game.get().onWindowFocusChanged(false);
		game.pause();
		assertEquals(2, count("onPause()"));
	}

	@Test
	public void underTheKeyguardOnlyFocusGainResumesTheEngine() {
		ActivityController<SevenStarsII> game = start().pause();
		KeyguardManager keyguard = (KeyguardManager) game.get().getSystemService(Context.KEYGUARD_SERVICE);
		shadowOf(keyguard).setInRestrictedInputMode(true);
		int resumed = count("onResume()");
		game.resume();
		assertEquals(resumed, count("onResume()"));
		game.get().onWindowFocusChanged(true);
		assertEquals(resumed + 1, count("onResume()"));
	}

	@Test
	public void aFailedEngineInitShowsTheErrorWhoseQuitFinishes() {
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
		assertTrue(engine().containsAll(java.util.List.of("OnSurfaceDestroyed()", "onDestroy()",
				"RemoveJniObject(EditTextViewFactory) = 0")));
		assertEquals(null, org.robolectric.util.ReflectionHelpers.getField(IdealGLSurfaceView.soundManager, "mSoundPool"));
	}
}
