/*
 * GL view that installs the EGL chooser and IdealRender, forwards keys to the native engine
 * through Ideal, and hands touches to the render thread. Each touch event is copied and queued
 * with queueEvent, so TouchPointMan updates and native touch calls run on the GL thread in arrival
 * order.
 */
package com.selmeria;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valbetro.SevenStars2.SevenStarsII;
import com.sound.CSoundManager;

public class IdealGLSurfaceView extends GLSurfaceView {
    public IdealRender mRenderer;
    /**
     * When false, a plain Back press kills the process before the key reaches native code.
     */
    public static boolean m_IsGameView=true;
    /**
     * Static and used here only when volume-up is not consumed by native code.
     */
    public static CSoundManager soundManager=null;
    
    public IdealGLSurfaceView(Context context) {
        super(context);
        // GLSurfaceView requires the config chooser to be set before setRenderer.
        this.setEGLConfigChooser(new IdealEGLConfigChoose());
        mRenderer = new IdealRender();
        this.setRenderer(mRenderer);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();    
        mTouchMan = new TouchPointMan();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Back with Alt is remapped to BUTTON_Z here and in onKeyDown, so native code sees a
    	// matching down and up.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.isAltPressed()) {
    		keyCode = KeyEvent.KEYCODE_BUTTON_Z;
    		Log.w("idealx", "Circle button is up.");
    	}
    	// Any nonzero native result consumes the key; otherwise the view's default handling runs.
    	return (Ideal.nativeKeyUp(keyCode) != 0) ? true : super.onKeyUp(keyCode, event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(event.isAltPressed()) {
	    		keyCode = KeyEvent.KEYCODE_BUTTON_Z;
	    		Log.w("idealx", "Circle button is pressed.");
	    	} else if(!m_IsGameView) {
	    		
	    		Log.w("idealx", "KEYCODE_BACK android.os.Process.killProcess.");
	    		android.os.Process.killProcess(android.os.Process.myPid());
	    	}
    	}

    	boolean ret = false;
    	if (Ideal.nativeKeyDn(keyCode) != 0) {
    		ret = true; 
    	} else {
	    	// A volume-up that native code did not consume resets the sound scale to 1.0 before
	    	// default handling.
	    	if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
	    		if (soundManager != null) 
	    	    	soundManager.setTotalVolueScale(1.0f);
	        }
	    	
	    	ret = super.onKeyDown(keyCode, event);
    	}
    	return ret;
    }

    public boolean onTouchEvent(MotionEvent touchEvent ) {
	    boolean ret = true;
	    // The framework recycles touchEvent once this returns, so the render thread reads a copy.
	    final MotionEvent event = MotionEvent.obtain(touchEvent);
	    try{
	        // getAction is compared as a whole, so secondary-pointer down and up actions match
	        // none of these branches and are not queued.
	        if(event.getAction() == MotionEvent.ACTION_DOWN) {
	        	queueEvent(new Runnable(){
	    		    @Override
	    		    public void run() {
	    		    	int id = event.getPointerId(0);
	    		    	TouchPoint tempTp = new TouchPoint(id,event.getX(),event.getY()-SevenStarsII.height);
	    	    		mTouchMan.AddTouch(tempTp);
	    	    		Ideal.nativeActionDn(event.getX(),event.getY(),id);
	    		    }});
	        } else if(event.getAction() == MotionEvent.ACTION_UP) {
	        	queueEvent(new Runnable(){
	    		    @Override
	    		    public void run() {
	    		    	int id = event.getPointerId(0);
	    		    	TouchPoint tempTp = new TouchPoint(id,event.getX(),event.getY());
	    	    		mTouchMan.DelTouch(tempTp);
	    	    		Ideal.nativeActionUp(event.getX(),event.getY(),id);
	    		    }});
	        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
	        	queueEvent(new Runnable(){
	    		    @Override
	    		    public void run() {
	    		    	for (int i = 0; i < event.getPointerCount(); ++i) {
	    		    		int id = event.getPointerId(i);
		    		    	TouchPoint tempTp = new TouchPoint(id,event.getX(i),event.getY(i));
	    		    		// A move reaches native code only for pointers that TouchMove accepts.
	    		    		boolean isLegal = mTouchMan.TouchMove(tempTp);
	    		    		if (isLegal) Ideal.nativeActionMove(event.getX(i),event.getY(i),id);
	    		    	}
	    		    }});
	        }
	    }catch(Exception e){
	        Log.w("idealx", "exception"+e.getMessage());
	    }
	   // Always true, so the view claims every touch event.
	   return ret;
	}
    
    private TouchPointMan mTouchMan;
};
