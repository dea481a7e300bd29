package com.selmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.widget.RelativeLayout;

import com.valbetro.SevenStars2.AppHost;
import com.valbetro.SevenStars2.R;
import com.valbetro.SevenStars2.SevenStarsII;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

public class InputTest extends AppHost {
	/**
	 * Keeps the engine() entries that start with name, in call order; a prefix such as
	 * nativeAction gathers down, move and up calls together.
	 */
	private static List<String> calls(String name) {
		List<String> calls = new ArrayList<>();
		for (String call : engine()) {
			if (call.startsWith(name)) {
				calls.add(call);
			}
		}
		return calls;
	}

	/**
	 * Relies on the GL view being the second child of MainLayout; a change to the layout's child
	 * order breaks every test that uses this.
	 */
	private static IdealGLSurfaceView glView(SevenStarsII game) {
		return (IdealGLSurfaceView) ((RelativeLayout) game.findViewById(R.id.MainLayout)).getChildAt(1);
	}

	@Test
	public void tiltReachesTheEngineRemappedByRotationOnlyAfterResume() {
		// Created and started but not resumed, so the first tilt arrives before the activity is
		// resumed.
		ActivityController<SevenStarsII> game = Robolectric.buildActivity(SevenStarsII.class).create().start();
		SensorManager sensors = (SensorManager) game.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Runnable tilt = () -> shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 1, 2, 3 }).build());
		// Sent before resume; the expected list has no entry for it.
		tilt.run();
		game.resume();
		tilt.run();
		// The focus gain that follows is where the new rotation takes effect, per the expectation
		// below.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		game.get().onWindowFocusChanged(true);
		tilt.run();
		// At the starting rotation {1, 2, 3} reaches the engine as (2, -1, 3); after ROTATION_90
		// it arrives unchanged as (1, 2, 3).
		assertEquals(List.of("nativeGSensor(2, -1, 3)", "nativeGSensor(1, 2, 3)"), calls("nativeGSensor"));
	}

	@Test
	public void altBackIsButtonZAndVolumeUpRestoresTheVolume() {
		IdealGLSurfaceView view = glView(start().get());
		// With META_ALT_ON, back becomes engine key 101 for both down and up, each logged with the
		// returned 0.
		KeyEvent altBack = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, KeyEvent.META_ALT_ON);
		view.onKeyDown(KeyEvent.KEYCODE_BACK, altBack);
		view.onKeyUp(KeyEvent.KEYCODE_BACK, altBack);
		assertEquals(List.of("nativeKeyDn(101) = 0", "nativeKeyUp(101) = 0"), calls("nativeKey"));
		// Zeroed first, so the assertion proves volume up set the scale back to 1 rather than
		// finding it at 1 already.
		IdealGLSurfaceView.soundManager.setTotalVolueScale(0f);
		view.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// Read by reflection because mTotalVolumeScale is private and CSoundManager has no getter
		// for it.
		assertEquals(1f, (float) ReflectionHelpers.getField(IdealGLSurfaceView.soundManager, "mTotalVolumeScale"), 0f);
	}

	@Test
	public void touchesReachTheEngineFromTheGlThreadWithMovesOnlyWhenMoved() throws Exception {
		IdealGLSurfaceView view = glView(start().get());
		long now = SystemClock.uptimeMillis();
		// Down, a move, an identical move and up: the engine must get three calls, the repeated
		// move dropped.
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 40, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 40, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30, 40, 0));
		// Touches are delivered on the GL thread, so this polls up to 100 times 20 ms, about two
		// seconds, for three action calls instead of asserting at once.
		for (int i = 0; i < 100 && calls("nativeAction").size() < 3; i++) {
			Thread.sleep(20);
		}
		assertEquals(List.of("nativeActionDn(10, 20, 0)", "nativeActionMove(30, 40, 0)", "nativeActionUp(30, 40, 0)"),
				calls("nativeAction"));
	}

	@Test
	public void aTouchReachesTheEngineAsItWasAfterTheFrameworkRecyclesIt() throws Exception {
		IdealGLSurfaceView view = glView(start().get());
		CountDownLatch held = new CountDownLatch(1);
		// Blocks the GL thread on the latch, so the touch handled next waits behind it until after
		// the event is recycled.
		view.queueEvent(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0);
		view.onTouchEvent(down);
		// Recycling returns down to the pool, and the next obtain may reuse that object with (50,
		// 60); the test passes only if onTouchEvent took 10 and 20 before queueing.
		down.recycle();
		MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 60, 0);
		// Releasing the GL thread only now lets the queued touch run after the event could have
		// changed.
		held.countDown();
		for (int i = 0; i < 100 && calls("nativeAction").isEmpty(); i++) {
			Thread.sleep(20);
		}
		// Only the down: the UP event was obtained but never passed to the view.
		assertEquals(List.of("nativeActionDn(10, 20, 0)"), calls("nativeAction"));
	}

	@Test
	public void touchMoveCountsOnlyDownPointersThatMoved() {
		TouchPointMan touches = new TouchPointMan();
		// Id 1 is not added yet, so even a first position is no move.
		assertFalse(touches.TouchMove(new TouchPoint(1, 5, 5)));
		touches.AddTouch(new TouchPoint(1, 5, 5));
		assertFalse(touches.TouchMove(new TouchPoint(1, 5, 5)));
		assertTrue(touches.TouchMove(new TouchPoint(1, 6, 5)));
		assertFalse(touches.TouchMove(new TouchPoint(1, 6, 5)));
		assertFalse(touches.TouchMove(new TouchPoint(2, 6, 5)));
		// Deleted by id alone; the (0, 0) coordinates play no part.
		touches.DelTouch(new TouchPoint(1, 0, 0));
		assertFalse(touches.TouchMove(new TouchPoint(1, 7, 5)));
	}

	@Test
	public void theRendererDrivesTheEngine() {
		// mRenderer is called directly with null GL arguments, so only the engine calls are
		// checked, not drawing.
		IdealRender render = glView(start().get()).mRenderer;
		render.onSurfaceCreated(null, null);
		render.onSurfaceChanged(null, 800, 480);
		render.onDrawFrame(null);
		// A second onSurfaceCreated must first send OnSurfaceDestroyed to the engine, then
		// OnSurfaceCreated.
		render.onSurfaceCreated(null, null);
		List<String> engine = engine();
		// Only the last five entries count, since start() has already logged other engine calls.
		assertEquals(List.of("OnSurfaceCreated()", "OnSurfaceChanged(0, 800, 480)", "AppUpdate() = 1",
				"OnSurfaceDestroyed()", "OnSurfaceCreated()"), engine.subList(engine.size() - 5, engine.size()));
	}

	/**
	 * An EGL that offers the given configs, each as {red, green, blue, alpha, depth, stencil}. A class of
	 * its own, as a proxy would load the real EGL, which needs its native library.
	 */
	private static class FakeEgl implements EGL10 {
		/**
		 * Index i is column i of each config's int[], so the tables passed in must follow this
		 * order.
		 */
		static final int[] keys = { EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE, EGL_ALPHA_SIZE, EGL_DEPTH_SIZE,
				EGL_STENCIL_SIZE };
		final Map<EGLConfig, int[]> configs;

		FakeEgl(Map<EGLConfig, int[]> configs) {
			this.configs = configs;
		}

		/**
		 * Writes the config's value for a known attribute and leaves value untouched for any
		 * other, yet reports success in both cases.
		 */
		public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value) {
			for (int i = 0; i < keys.length; i++) {
				if (keys[i] == attribute) {
					value[0] = configs.get(config)[i];
				}
			}
			return true;
		}

		// The configs with at least the asked sizes.
		public boolean eglChooseConfig(EGLDisplay d, int[] asked, EGLConfig[] out, int size, int[] num) {
			List<EGLConfig> found = new ArrayList<>();
			// Map.of iteration order is unspecified, so the chooser passes only if it selects by
			// attributes, not by position in the result.
			for (Map.Entry<EGLConfig, int[]> config : configs.entrySet()) {
				boolean fits = true;
				// asked holds attribute and minimum pairs ending at EGL_NONE; an attribute not in
				// keys never rejects a config. Example: asking stencil 8 drops a config with
				// stencil 0.
				for (int a = 0; asked[a] != EGL_NONE; a += 2) {
					for (int i = 0; i < keys.length; i++) {
						fits &= keys[i] != asked[a] || config.getValue()[i] >= asked[a + 1];
					}
				}
				if (fits) {
					found.add(config.getKey());
				}
			}
			// out may be null to ask only for the count; num always gets the full match count,
			// even when size cuts the copy.
			for (int i = 0; out != null && i < found.size() && i < size; i++) {
				out[i] = found.get(i);
			}
			num[0] = found.size();
			return true;
		}

		public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
		public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
		public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
		public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
		public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
		public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
		public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int size, int[] num) { return false; }
		public EGLContext eglGetCurrentContext() { return null; }
		public EGLDisplay eglGetCurrentDisplay() { return null; }
		public EGLSurface eglGetCurrentSurface(int which) { return null; }
		public EGLDisplay eglGetDisplay(Object display) { return null; }
		/**
		 * Reports success, so the chooser never sees an error from this fake.
		 */
		public int eglGetError() { return EGL_SUCCESS; }
		public boolean eglInitialize(EGLDisplay d, int[] version) { return false; }
		public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return false; }
		public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
		public String eglQueryString(EGLDisplay d, int name) { return null; }
		public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
		public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglTerminate(EGLDisplay d) { return false; }
		public boolean eglReleaseThread() { return false; }
		public boolean eglWaitGL() { return false; }
		public boolean eglWaitNative(int engine, Object bindTarget) { return false; }
	}

	@Test
	public void theConfigChooserTakesExact888WithDepthAndStencilElse565() {
		EGLConfig rgba8888 = new EGLConfig() {}, rgb888 = new EGLConfig() {}, rgb565 = new EGLConfig() {};
		Map<EGLConfig, int[]> all = Map.of(rgba8888, new int[] { 8, 8, 8, 8, 24, 8 },
				rgb888, new int[] { 8, 8, 8, 0, 16, 8 }, rgb565, new int[] { 5, 6, 5, 0, 16, 0 });
		// With all three offered, rgb888 is taken over rgba8888 although both have stencil 8.
		assertSame(rgb888, new IdealEGLConfigChoose().chooseConfig(new FakeEgl(all), null));
		Map<EGLConfig, int[]> noStencil = Map.of(rgba8888, new int[] { 8, 8, 8, 8, 24, 0 },
				rgb565, new int[] { 5, 6, 5, 0, 16, 0 });
		// When no 888 config has stencil, the 565 config is taken.
		assertSame(rgb565, new IdealEGLConfigChoose().chooseConfig(new FakeEgl(noStencil), null));
		// rgba8888 with depth 24 and stencil 8 still loses to rgb565 when rgb888 is absent, so
		// rgba8888 never counts as the exact match.
		assertSame(rgb565, new IdealEGLConfigChoose().chooseConfig(new FakeEgl(Map.of(rgba8888, new int[] { 8, 8, 8, 8, 24, 8 },
				rgb565, new int[] { 5, 6, 5, 0, 16, 0 })), null));
	}
}
