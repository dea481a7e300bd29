/*
 * Runs a native game inside an Android activity. It loads the IdealWrap library, places an
 * IdealGLSurfaceView in the main layout, starts the native side through Ideal with library and APK
 * paths, and registers sound effects and music with both CSoundManager and the native code.
 * Lifecycle and focus callbacks pause and resume the native engine, the GL view, sounds,
 * accelerometer forwarding and a screen wake lock together, and bPaused keeps them from pausing
 * twice. Banner visibility goes through mHandler messages, Tapjoy points are spent and credited to
 * native code in a cycle, and a Chartboost interstitial is cached again through delegate flags.
 */
package com.valbetro.SevenStars2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.DorneTia.DorneTia;
import com.EditText.EditTextViewFactory;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdView;
import com.google.android.gcm.GCMRegistrar;
import com.selmeria.Ideal;
import com.selmeria.IdealGLSurfaceView;
import com.valbetro.moregame.MoreIdealGameActivity;
import com.sound.CSoundManager;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFeaturedAppNotifier;
import com.tapjoy.TapjoyFeaturedAppObject;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class SevenStarsII extends Activity implements TapjoyAwardPointsNotifier, TapjoyDisplayAdNotifier, TapjoyEarnedPointsNotifier, TapjoyFeaturedAppNotifier, TapjoyNotifier, TapjoySpendPointsNotifier, TapjoyVideoNotifier  {
	private IdealGLSurfaceView mGLView;
	private SensorManager sensorMgr;
	private SensorEventListener sensorLsner;
	/**
	 * Null means no lock is held: acquireWakeLock creates one only when this is null, and
	 * releaseWakeLock sets it back to null.
	 */
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Starts false, so the first ProcessSilenceMode call changes the volume only when the ringer
	 * is not in normal mode.
	 */
	private boolean m_IsSlience = false;
	/**
	 * A Surface.ROTATION_* value read from the display, which selects the axis remapping in
	 * nativeGSensor.
	 */
	private int m_disOrien = 0;
	private RelativeLayout mRootLayout;
	private static EditTextViewFactory m_EditTextViewFactory = null;
	/**
	 * Accelerometer events are dropped while this is false; it is set on resume and focus gain and
	 * cleared on pause and focus loss.
	 */
	private boolean mGSensorOn = false;
	/**
	 * Starts true, so an onPause that comes before any resume does not pause the native engine.
	 */
	private boolean bPaused = true;
	/**
	 * When false, SHOW_AD messages never make the banner visible for the rest of the run.
	 */
	public static Boolean m_bShowAd = true;
	/**
	 * Holds the visibility the handler last chose, and it is also set by the Chartboost delegate;
	 * a focus gain reads it to pick SHOW_AD or HIDE_AD.
	 */
	public static Boolean m_bHasAd = false;
	public static String m_Language = null;
	/**
	 * Set by showMoreGames and consumed by the next onResume.
	 */
	private static Boolean m_bEnterMoreGame = false;
	private static AdView adView = null;
	private static Activity mActivity = null;
	private static boolean m_bNavigationHidden = true;
	/**
	 * Last value passed to SetAdVisible, which a focus gain applies again.
	 */
	private boolean mShowAD = true;
	final private int SHOW_AD = 1;
	final private int HIDE_AD = 2;
	public static int height = 0;
	private AnimationSet animationSet;
	
	final	Handler mTapHandler = new Handler();
	/**
	 * Non-null only while the server registration task is in flight; onPostExecute clears it and
	 * UnInitGCM cancels it.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask = null;
	public Chartboost mChartBoost;
	/**
	 * Set by delegate callbacks and consumed by the next onResume, which caches an interstitial
	 * once.
	 */
	private boolean mNeedCacheChartBoost = false;
	/**
	 * Lets ShowChartBoostAD retry a cache only after a load failure.
	 */
	private boolean mFailedCacheChartBoost = false;
	/**
	 * Amount passed to the last spendTapPoints call; the spend response credits this value, since
	 * its own pointTotal is the balance left after spending.
	 */
	private int mSpendingPoints = 0;
	
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};
	
	static {
		// Runs once when the class loads, before any Ideal call; a caught exception is only
		// logged.
		try {
			System.loadLibrary("IdealWrap");
			Log.i("ideal", "IdealWrap OK");
		}
		catch (Exception e) {
			Log.e("ideal", e.getMessage());
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept static so that finishGame can reach the running instance.
        mActivity = this;
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        RelativeLayout mRootLayout = findViewById(R.id.MainLayout);
        // The GL view and EditTextViewFactory share the MainLayout view group.
        mGLView = new IdealGLSurfaceView(this);
        mRootLayout.addView(mGLView);
        m_EditTextViewFactory = new EditTextViewFactory(this, mRootLayout);
        // The sound manager lives in a static of IdealGLSurfaceView; it must exist before
        // LoadSoundFromRaw and ProcessSilenceMode, which reach it there.
        IdealGLSurfaceView.soundManager = new CSoundManager();
        IdealGLSurfaceView.soundManager.Init(this);
        sensorMgr = (SensorManager)getSystemService(SENSOR_SERVICE);
        sensorLsner = new SensorEventListener() {
			
			@Override
			public void onSensorChanged(SensorEvent e) {
				if (mGSensorOn) {
					float x = e.values[SensorManager.DATA_X];
					float y = e.values[SensorManager.DATA_Y];
					float z = e.values[SensorManager.DATA_Z];
					nativeGSensor(x, y, z);
				}
			}
			
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The listener stays registered until onDestroy; mGSensorOn is what decides whether
		// readings reach native code.
		sensorMgr.registerListener(sensorLsner, sensor,SensorManager.SENSOR_DELAY_GAME);
		PackageManager pm = getPackageManager();
		ApplicationInfo ai = null;
		String packageName = getPackageName();
		try {
			ai = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String apkPath = ai.sourceDir;
		Log.i("idealx", "apkPath is " + apkPath);
		// Built from the package name, for example com.valbetro.SevenStars2 gives
		// /data/data/com.valbetro.SevenStars2/lib; writePath uses the same prefix.
		String libpath = "/data/data/"+packageName+"/lib";
		Log.i("idealx", "libpath is " + libpath);
		CommonUtilities.writePath = "/data/data/"+packageName+"/";
		Locale locale = getResources().getConfiguration().locale;
		String localeCountry = locale.getCountry();
		String localeLanguage = locale.getLanguage();
		Log.i("idealx", "localeCountry is " + localeCountry + " localeLanguage is " + localeLanguage);
		// Either branch gives "ENG", so native code always receives that country string, while
		// m_Language keeps the language code such as "zh".
		if(localeLanguage.equals("zh")){
			localeCountry = "ENG";
		}else{
			localeCountry = "ENG";
		}
		m_Language = localeLanguage;
		Log.i("idealx", "convert locale is " + localeCountry);
        // Zero means success here; the sound manager is passed to native code only in that case,
        // and SetSoundManager uses the opposite rule, where 0 means failure.
        int resultCreate = Ideal.onCreate(libpath,apkPath,localeCountry);
		if (resultCreate != 0) {
			Log.e("idealx", "app initialize failed.");
		}else{
			int result = Ideal.SetSoundManager(IdealGLSurfaceView.soundManager);
			if (result == 0) {
				Log.e("idealx", "sound man init failed.");
			}
		}
		// Sounds are registered whatever the init result was.
		LoadSoundFromRaw();
		ProcessSilenceMode();
		Display display = getWindowManager().getDefaultDisplay();
		// getOrientation returns the same ROTATION_* value as getRotation; a focus gain reads it
		// again.
		m_disOrien = display.getOrientation();
		Log.w("idealx", "display.getRotation() = " + m_disOrien);
        
		m_EditTextViewFactory.Init();

		DorneTia.Init(this, this);
		
		TapjoyLog.enableLogging(false);
		
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");

		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
		
		// adView is static and may be null, which every visibility change checks.
		adView = findViewById(R.id.adView);
		
		// When readLockFile(1,0) returns 1, the banner is disabled for this run and hidden through
		// a HIDE_AD message.
		if (ShowAd.readLockFile(1,0) == 1) {
			Log.e("idealx", "init");
			m_bShowAd = false;
			if (adView != null) {
				Message msg = new Message();
				msg.what = HIDE_AD;
				mHandler.sendMessage(msg);
			}
		}

		// chartBoostDelegate is an instance field initializer, so it is already set when onCreate
		// runs.
		mChartBoost = Chartboost.sharedChartboost();
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		mChartBoost.onCreate(this, appId, appSignature, chartBoostDelegate);
		// Caching at start lets ShowChartBoostAD show an interstitial on its first call.
		mChartBoost.cacheInterstitial();
		
		GCMIntentService.InitGCM(this);
    }
    
    public void showTapjoyOffers(){
    	Log.i("idealx", " ======showTapjoyOffers======== " );
    	// Posted to the UI thread, so it can be called from any thread.
    	runOnUiThread(new Runnable(){
			public void run() {
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
			}});
    }
    
    /**
     * Every positive balance is spent in full, and getSpendPointsResponse credits it to native once
     * the spend succeeds and fetches the balance again, which calls back here. Example: a balance of
     * 30 is spent, credited once, and the refetch returns 0, which ends the cycle.
     */
    public void getUpdatePoints(String  currencyName, final int  pointTotal){
    	Log.e("idealx", "getUpdatePoints currencyName: " + currencyName);
		Log.e("idealx", "getUpdatePoints pointTotal: " + pointTotal);
		if (pointTotal > 0) {
			String points = String.valueOf(pointTotal);
			Log.e("idealx", "getUpdatePoints-points:"+points);
			// Stored before spending, because getSpendPointsResponse credits this amount.
			mSpendingPoints = pointTotal;

			// spend tap points
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal,
					this);
			
			// The event id joins a fixed prefix with DorneTia.TDchannelID, and the point count is
			// sent as the event value.
			String evtID = "Tapjoy_get_Ingots@" + DorneTia.TDchannelID;
			TCAgent.onEvent(this, evtID, points);
			FlurryAgent.logEvent(evtID, false);
		}
    }
    
    public void getUpdatePointsFailed(String  error){
    	
    }
    
    private void updateResultsInUi(){
		
	}
    
    public static void CalcAdHeight () {
	}

	/**
	 * Posts to mHandler so it can be called off the UI thread.
	 */
	public void SetAdVisible(boolean isVisible) {
		// Stored so that onWindowFocusChanged applies the same choice after focus returns.
		mShowAD = isVisible;
		if(!isVisible){
			
			Message msg = new Message();
			msg.what = HIDE_AD;
			mHandler.sendMessage(msg);
			Log.e("idealx", "ad false");
		}else {

			Message msg = new Message();
			// A SHOW_AD message still has to pass the handler's network and m_bShowAd checks.
			msg.what = SHOW_AD;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 加载资源文件夹raw中的音频资源。
	 * */
	private void LoadSoundFromRaw()
	{
		//注册音效
		RegisterSfx("click_sound", R.raw.click);

		RegisterSfx("get_stone", R.raw.n4);

		RegisterSfx("add_speed",R.raw.accelerate);

		RegisterSfx("add_life", R.raw.n5);
		
		RegisterSfx("collsion_mu", R.raw.n9);
		
		RegisterSfx("collsion_shi", R.raw.n10);

		RegisterSfx("failed", R.raw.failed);

		RegisterSfx("recode", R.raw.recode);
		
		RegisterSfx("success", R.raw.success);

		RegisterSfx("fireworks", R.raw.fireworks);
		
		RegisterSfx("time_warn", R.raw.tighttime);

		RegisterSfx("time_end", R.raw.heartbeat);
		
		RegisterSfx("collsion_drum", R.raw.drum);

		RegisterSfx("chaneScore",  R.raw.achieve);
		
		RegisterSfx("get_ingot",  R.raw.ingot);

		
		RegisterMusic("main_music", R.raw.main);	
		RegisterMusic("stage_music0", R.raw.stage0);		
		RegisterMusic("stage_music1", R.raw.stage1);	
		RegisterMusic("stage_music2", R.raw.stage2);		
		RegisterMusic("stage_music3", R.raw.stage3);
	}

	private void ProcessSilenceMode()
	{
		AudioManager audiamgr = (AudioManager)getSystemService(AUDIO_SERVICE);
		boolean isSilence = true;
	    // Silent and vibrate both count as silence; the volume scale changes only when the state
	    // flips, so repeated calls with no change do nothing.
	    if (audiamgr.getRingerMode() == AudioManager.RINGER_MODE_NORMAL )
	    	isSilence = false;
	    if (m_IsSlience != isSilence) {
			m_IsSlience = isSilence;
			if (m_IsSlience) {
				IdealGLSurfaceView.soundManager.setTotalVolueScale(0.0f);
			}else {
				IdealGLSurfaceView.soundManager.setTotalVolueScale(1.0f);
			}
		}
	}
	
	/**
	 * 加载音效。
	 * @param key 音效的键名。
	 * @param raw 音效的标识符。
	 * */
	private void RegisterSfx(String key, int raw)
	{
		// The raw resource id is used as the identifier on both the Java and native sides, and
		// Ideal.RegisterSfx maps the key name to it; effects are loaded here, while RegisterMusic
		// only registers the path.
		IdealGLSurfaceView.soundManager.RegisterSoundPath(raw, raw, null);
		IdealGLSurfaceView.soundManager.loadSfx(raw);
		Ideal.RegisterSfx(key, raw);
	}
	
	/**
	 * 加载音乐
	 * @param key 音效的键名。
	 * @param raw 音效的标识符。
	 * */
	private void RegisterMusic(String key, int raw)
	{
		IdealGLSurfaceView.soundManager.RegisterSoundPath(raw, raw, null);
		Ideal.RegisterMusic(key, raw );
	}
	
	// Remaps the accelerometer axes to the current display rotation.
	protected void nativeGSensor(float x, float y, float z) {
		// Axes are remapped so native code gets values in one frame of reference; at ROTATION_0 a
		// reading of (1, 2, 9.8) is sent as (2, -1, 9.8), and at ROTATION_90 it is sent unchanged.
		if (m_bNavigationHidden){
			switch (m_disOrien) {
			case Surface.ROTATION_0:
				Ideal.nativeGSensor(y, -x, z);
				break;

			case Surface.ROTATION_90:
				Ideal.nativeGSensor(x,y,z);
				break;

			case Surface.ROTATION_180:
				Ideal.nativeGSensor(-y, x, z);
				break;

			case Surface.ROTATION_270:
				Ideal.nativeGSensor(-x, -y, z);
				break;

			// Any other rotation value drops the reading.
			default:
				break;
			}
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Native start and the error check run only for the game view; GetCode -999 shows the
		// signature message, any other nonzero code shows the init message, and the only button
		// finishes the activity.
		if(IdealGLSurfaceView.m_IsGameView){
			Ideal.onStart();
			bPaused = false;
			if(Ideal.GetCode() !=0){
				 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	 			 alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
	 			 if(Ideal.GetCode() == -999)
	 			 alertDialogBuilder.setMessage(getResources().getString(R.string.err_sign));
	 			 else{
	 				alertDialogBuilder.setMessage(getResources().getString(R.string.err_init));
	 			 }
	 			 alertDialogBuilder.setPositiveButton(getResources().getString(R.string.quit),
	 	            	new DialogInterface.OnClickListener() {
	 		     		public void onClick(DialogInterface dialog,int id) {
	 		     			SevenStarsII.this.finish();
	 		     		}
	 		  	});
			
	 			AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}
	@Override
    protected void onRestart() {
		super.onRestart();
		// Unlike onStart, this resumes native code without checking m_IsGameView.
		Ideal.onRestart();
		bPaused = false;
	}
	@Override
	protected void onStop() {
		Ideal.onStop();
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		// Shutdown events and releases come before super.onDestroy, and killProcess then ends the
		// process, so static fields such as mActivity and adView start fresh on the next launch.
		TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
		sensorMgr.unregisterListener(sensorLsner);
		Ideal.OnSurfaceDestroyed();
		Ideal.onDestroy();
		IdealGLSurfaceView.soundManager.UnInit();
		m_EditTextViewFactory.UnInit();
		GCMIntentService.UnInitGCM(this);
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void showMoreGames() {
		MoreIdealGameActivity.MoreGame(this, "Sevenstars3D2", "google");
        // Lets the next onResume send code 2012 to native code once the user returns.
        m_bEnterMoreGame = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
    	MobclickAgent.onPause(this);
		TCAgent.onPause(this);
		// This guard keeps the engine from pausing twice when focus loss has already paused it.
		if(!bPaused){
			mGSensorOn = false;
		    Ideal.onPause();
			mGLView.onPause();	
			IdealGLSurfaceView.soundManager.pauseAll();
			bPaused = true;
			releaseWakeLock ();
		}
		
	}



	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		mChartBoost.sharedChartboost();
		// The flag is cleared before caching, so each close, failure or click triggers one cache
		// on the next resume.
		if(mNeedCacheChartBoost)
		{
			Log.i("ball", "=====onResume===ShowChartBoostAD1111=============");
			mNeedCacheChartBoost = false;
			runOnUiThread(new Runnable() {
				 
				public void run() {
					try{
						Log.i("ball", "=====onResume===ShowChartBoostAD111 ok");
						mChartBoost.cacheInterstitial();
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}});
		}
		
		TCAgent.onResume(this);
		Log.e("idealx","onResume");
		if(m_bEnterMoreGame){
			m_bEnterMoreGame = false;
			Ideal.AddJniObject(2012, null);
		}
		
		if(IdealGLSurfaceView.m_IsGameView){
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// While the keyguard blocks input, nothing resumes; the later focus gain does it
			// instead, and getTapPoints starts the getUpdatePoints cycle.
			if(!keyguardManager.inKeyguardRestrictedInputMode()){
				IdealGLSurfaceView.soundManager.resumeAll();
			
				ProcessSilenceMode();
				mGLView.onResume();
				Ideal.onResume();
				
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
				
				bPaused = false;
				mGSensorOn = true;
			}
		}
	}
    public static void Jiesuo(int num) {
        Log.e("idealx", "success");
  	    // Sends code 999 to native code.
  	    Ideal.AddJniObject(999, null);
      }   
	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		if (IdealGLSurfaceView.m_IsGameView){
			// On focus gain the rotation is read again, everything resumes and the wake lock is
			// taken; the banner decision waits 2000 ms and follows m_bHasAd unless
			// SetAdVisible(false) was requested.
			if (hasFocus) {
				Display display = getWindowManager().getDefaultDisplay();
				m_disOrien = display.getOrientation();
				IdealGLSurfaceView.soundManager.resumeAll();
				ProcessSilenceMode();
				mGLView.onResume();
				Ideal.onResume();
				bPaused = false;
				mGSensorOn = true;
				acquireWakeLock ();
				
				if(!mShowAD)
					SetAdVisible(false);
				else{
					Message msg = new Message();
					if(m_bHasAd){
						msg.what = SHOW_AD;
						
					}else{
						msg.what = HIDE_AD;
					}
					mHandler.sendMessageDelayed(msg, 2000);
				}
			}
			else if (!bPaused) {
				mGSensorOn = false;
			    Ideal.onPause();
				mGLView.onPause();	
				IdealGLSurfaceView.soundManager.pauseAll();
				bPaused = true;
				releaseWakeLock ();
				
				if(adView!=null)adView.setVisibility(View.GONE);
			}
		}
	}
	
	  private void acquireWakeLock () {
		    if (wakeLock == null) {
		      Log.w("idealx", "Acquiring wake lock.");
		      PowerManager pm =(PowerManager) getSystemService(Context.POWER_SERVICE);
		      // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness, and the class name
		      // serves as the lock tag.
		      wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getCanonicalName());
		      wakeLock.acquire();
		    }
		  }
	  private void releaseWakeLock () {
		    if (wakeLock != null && wakeLock.isHeld()) {
		      Log.w("idealx", "Releasing wake lock.");
		      wakeLock.release();
		      wakeLock = null;
		    }
		  }
	  
	  private AnimationSet GenerateAnimation(){
			// Slides up from one own height below its place while fading from 0 to 1, both over
			// 1000 ms; AnimationSet(false) lets each animation keep its own interpolator.
			TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
					0,Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF, 0.0f);

		       translateAnimation.setDuration(1000);

		       AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

		       alphaAnimation.setDuration(1000);

		       AnimationSet mAni = new AnimationSet(false);

		       mAni.addAnimation(translateAnimation);
		       mAni.addAnimation(alphaAnimation);

		       return mAni;
		}
	  /**
	   * The handler is bound to the thread that constructs the activity, so queued messages change
	   * adView visibility there.
	   */
	  Handler mHandler=new Handler(){
		    public void handleMessage(Message msg) {
		     switch(msg.what){
		     case SHOW_AD:
		    	// A SHOW_AD with no network hides the banner and clears m_bHasAd.
		    	if(CheckNetwork()){
		    		if(m_bShowAd && adView != null){
		    			Log.e("idealx", "CheckNetwork():");
		    			adView.setVisibility(View.VISIBLE);
		    			m_bHasAd = true;
		    		}
		    	}
		    	else {
		    		if(adView != null){
		    			adView.setVisibility(View.GONE);
		    			m_bHasAd = false;
		    		}
		    	} 
			    break;
		     case HIDE_AD:
	    		if(adView != null){
	    			adView.setVisibility(View.GONE);
	    			m_bHasAd = false;
	    		}
			 	break;
		     default:
		    	break;
		     }
		    }
		   }; 

	  private boolean CheckNetwork(){
		  ConnectivityManager mManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE) ;
		  // This is null when no network is active, which counts as offline.
		  NetworkInfo info = mManager.getActiveNetworkInfo();
		  return (info != null && info.isAvailable());
	  }
  	public static void finishGame(){
    	// It depends on onCreate having set mActivity.
    	mActivity.finish();
    }
	private void InitGCM()
	{
		try{
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			final String regId = GCMRegistrar.getRegistrationId(this);
			// An empty id means the device has not registered yet, so registration starts;
			// otherwise the known id is sent to the app server in the background.
			if (regId.equals("")) {
			  // Automatically registers application on startup.
			  GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
			} else {
			    // Register with the app server off the UI thread.
			    final SevenStarsII ii = this;
			    mRegisterTask = new AsyncTask<Void, Void, Void>() {
			      @Override
			      protected Void doInBackground(Void... params) {
			        boolean ret = ServerUtilities.register(ii, regId);
			        // Registration with the app server failed, so unregister from GCM.
			        if (!ret) {
			          // Server registration failed, so the id is dropped from GCM.
			          GCMRegistrar.unregister(ii);
			        }
			        return null;
			      }

			      @Override
			      protected void onPostExecute(Void result) {
			        mRegisterTask = null;
			      }
			    };
			    mRegisterTask.execute(null, null, null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	private void UnInitGCM()
	{
		try{
			if (mRegisterTask != null) {
			  // Passing true interrupts the background thread if it is running.
			  mRegisterTask.cancel(true);
			}
			GCMRegistrar.onDestroy(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public void videoReady() {
	}
	
	public void videoError(int statusCode) {
	}
	
	public void videoComplete() {
	}
	
	public void earnedTapPoints(int amount) {
	}
	
	public void getAwardPointsResponse(String currencyName, int pointTotal) {
	}
	
	public void getAwardPointsResponseFailed(String error) {
	}
	
	public void getDisplayAdResponse(View view) {
	}
	
	public void getDisplayAdResponseFailed(String error) {
		Log.i("EASY_APP", "getDisplayAd error: " + error);
		// The runnable runs updateResultsInUi on the thread that created mTapHandler.
		mTapHandler.post(mUpdateResults);
	}
	
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		Log.i("TapJoy", "getSpendPointsResponse currencyName: " + currencyName);
		Log.i("TapJoy", "getSpendPointsResponse pointTotal: " + pointTotal);
		// Code 202 credits the stored amount as a string, for example "30", and getTapPoints then
		// fetches the balance, which calls getUpdatePoints again.
		Ideal.AddJniObject(202, String.valueOf(mSpendingPoints));
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}
	
	public void getSpendPointsResponseFailed(String error) {
	}
	
	public void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredAppObject) {
	}
	
	public void getFeaturedAppResponseFailed(String error) {
	}
	
	public void ShowChartBoostAD(int pause)
	{
			Log.i("ball", "============ShowChartBoostAD1111=============");
						// Shows a cached interstitial; otherwise it caches again only after a
						// flagged load failure and clears the flag, so there is one retry per
						// failure.
						if(mChartBoost.hasCachedInterstitial()){
							mChartBoost.showInterstitial();
							Log.i("ball", "=====================ShowChartBoostAD ok.================");
						}
						else {
							if (mFailedCacheChartBoost)
							{
								mFailedCacheChartBoost = false;
								mChartBoost.cacheInterstitial();
							}
						}
		
	}
	public ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
		

		public void didCloseInterstitial(String location) {
			// Closing sets the resume re-cache flag, and when ads are enabled it marks m_bHasAd,
			// so the next focus gain sends SHOW_AD.
			mNeedCacheChartBoost = true;
			Log.e("ball","INSTERSTITIAL CLOSED");
    		if(SevenStarsII.m_bShowAd)
		    	m_bHasAd = true;
			mChartBoost.cacheInterstitial();
		}
		
		public void didFailToLoadInterstitial(String location)
		{ 
			// A failed load arms both the resume re-cache and the retry in ShowChartBoostAD.
			mNeedCacheChartBoost = true;
			mFailedCacheChartBoost = true;
			Log.e("ball","INTERSTITIAL REQUEST FAILED");
    		if(SevenStarsII.m_bShowAd)
		    	m_bHasAd = true;
		} 
		
		public void didCloseMoreApps() {} 
		public void didCacheMoreApps() {} 
		public boolean shouldDisplayMoreApps() { return false; } 
		public void didDismissMoreApps() {} 
		public void didShowMoreApps() {} 
		public void didFailToLoadMoreApps() {} 
		public boolean shouldDisplayInterstitial(String data){return false;} 
		public void didShowInterstitial(String data){} 
	   	public boolean shouldRequestInterstitial(String data){return false;} 
	   	public void didCacheInterstitial(String data){} 
	   	public void didDismissInterstitial(String data){} 
	   	public void didClickInterstitial(String data){
	   		mNeedCacheChartBoost = true;
	   		Log.e("ball","INSTERSTITIAL Clicked");
	   	} 
	   	public boolean shouldDisplayLoadingViewForMoreApps(){return false;} 
	   	public void didClickMoreApps(){} 
	   	
	   	public boolean shouldRequestInterstitialsInFirstSession() {return false ;}; 

	};

}
