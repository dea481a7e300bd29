/*
 * Java front to the native engine. onCreate stores the native creation result, and every other
 * call forwards to its native wrap_ method only when that result is 0. Until then, calls that
 * return int give -1 and void calls do nothing. This lets callers fire lifecycle, surface, touch,
 * key, sensor and sound hooks in any order without reaching native code before it is created. The
 * only state is one static int shared by all callers. Several wrap_ natives are public, so they
 * can be called past this guard.
 */
package com.selmeria;

import com.sound.CSoundManager;

public class Ideal {

    /**
     * Returns the raw result of the last onCreate, or -1 if onCreate was never called.
     */
    public static final int GetCode() { return m_IdealCreateOK;	}

    /**
     * Holds -1 before onCreate, and afterwards whatever wrap_onCreate returned; only 0 counts as
     * created.
     */
    private static int m_IdealCreateOK = -1;

    public static final boolean IsIdealCreateOK() {
        return (m_IdealCreateOK == 0);
    }

    /**
     * Returns -1 before creation; IdealRender treats a native result of 0 as the signal to finish
     * the game.
     */
    public static final int AppUpdate() {
		return IsIdealCreateOK() ? wrap_AppUpdate() : -1;
	}

    public static final void OnSurfaceCreated(){
    	if (IsIdealCreateOK()) {
		    wrap_OnSurfaceCreated();
    	}
    }

    public static final void OnSurfaceChanged(int format,int w,int h){
        if (IsIdealCreateOK()) {
            wrap_OnSurfaceChanged(format,w,h);
        }
    }

    public static final void OnSurfaceDestroyed(){
        if (IsIdealCreateOK()) {
		    wrap_OnSurfaceDestroyed();
        }
    }

    /**
     * These two-argument touch overloads use native variants with no pointer id;
     * IdealGLSurfaceView calls the three-argument ones.
     */
    public static final void nativeActionDn(float x,float y){
        if (IsIdealCreateOK()) {
            wrap_nativeActionDn(x,y);
        }
    }

    public static final void nativeActionUp(float x,float y){
        if (IsIdealCreateOK()) {
            wrap_nativeActionUp(x,y);
        }
    }

    public static final void nativeActionMove(float x,float y){
        if (IsIdealCreateOK()) {
            wrap_nativeActionMove(x,y);
        }
    }

    public static final void nativeActionDn(float x,float y, int id){
        if (IsIdealCreateOK()) {
            wrap_nativeActionDn(x,y,id);
        }
    }

    public static final void nativeActionUp(float x,float y, int id){
        if (IsIdealCreateOK()) {
			wrap_nativeActionUp(x,y,id);
	    }
    }

    public static final void nativeActionMove(float x,float y, int id){
        if (IsIdealCreateOK()) {
            wrap_nativeActionMove(x,y,id);
        }
    }

    /**
     * The -1 returned before creation is nonzero, so IdealGLSurfaceView counts it as a consumed
     * key.
     */
    public static final int nativeKeyDn(int keyCode){
		return IsIdealCreateOK() ? wrap_nativeKeyDn(keyCode) : -1;
    }

    public static final int nativeKeyUp(int keyCode){
		return IsIdealCreateOK() ? wrap_nativeKeyUp(keyCode) : -1;
    }

    /**
     * The only writer of m_IdealCreateOK; calling it again replaces the state, so a nonzero result
     * turns off every guarded call.
     */
    public static final int onCreate(String appLib, String initPath, String lang){
        m_IdealCreateOK = wrap_onCreate(appLib,initPath,lang);
        return m_IdealCreateOK;
    }

    public static final void onStart(){
        if (IsIdealCreateOK()) {
            wrap_onStart();
        }
    }

    public static final void onRestart(){
        if (IsIdealCreateOK()) {
		    wrap_onRestart();
	    }
    }

    public static final void onStop(){
        if (IsIdealCreateOK()) {
		    wrap_onStop();
	    }
    }

    public static final void onDestroy(){
        if (IsIdealCreateOK()) {
		    wrap_onDestroy();
    	}
    }

    public static final void onPause(){
        if (IsIdealCreateOK()) {
		    wrap_onPause();
	    }
    }

    public static final void onResume(){
        if (IsIdealCreateOK()) {
		    wrap_onResume();
	    }
    }

    public static final void nativeGSensor(float x,float y,float z){
        if (IsIdealCreateOK()){
             wrap_nativeGSensor(x,y,z);
        }
    }

    /**
     * Hands the sound manager to native code; returns -1 before creation, otherwise the native
     * result.
     */
    public static final int SetSoundManager(CSoundManager obj) {
		return IsIdealCreateOK() ? wrap_SetSoundManager(obj) : -1;
	}

    public static final void RegisterSfx(String name, int srcId){
        if (IsIdealCreateOK()) {
		    wrap_RegisterSfx(name,srcId);
	    }
    }

    public static final void RegisterMusic(String name, int srcId){
        if (IsIdealCreateOK()) {
		    wrap_RegisterMusic(name,srcId);
	    }
    }

    /**
     * Objects can be registered by name or by int id; both forms return -1 before creation.
     */
    public static final int AddJniObject(String objName, Object obj){
		return IsIdealCreateOK() ? wrap_AddJniObject(objName,obj) : -1;
	}

    public static final int AddJniObject(int id, Object obj){
		return IsIdealCreateOK() ? wrap_AddJniObject(id,obj) : -1;
	}

    public static final int RemoveJniObject(String objName){
		return IsIdealCreateOK() ? wrap_RemoveJniObject(objName) : -1;
	}

    public static final int RemoveJniObject(int id){
		return IsIdealCreateOK() ? wrap_RemoveJniObject(id) : -1;
	}

/* ---------wrap native---------- */

 	private static final native int wrap_AppUpdate();
    /**
     * These methods are bound at run time from a native library; calling one whose native code is
     * not loaded throws UnsatisfiedLinkError.
     */
    private static final native int wrap_nativeKeyDn(int keyCode);
    private static final native int wrap_nativeKeyUp(int keyCode);
    public static final native int wrap_onCreate(String appLib,String initPath, String lang);

    public static final native void wrap_nativeGSensor(float x,float y, float z);
    private static final native void wrap_nativeActionDn(float x,float y,int id);
    private static final native void wrap_nativeActionUp(float x,float y,int id);
    private static final native void wrap_nativeActionMove(float x,float y,int id);
    private static final native void wrap_nativeActionDn(float x,float y);
    private static final native void wrap_nativeActionUp(float x,float y);
    private static final native void wrap_nativeActionMove(float x,float y);
    public static final native void wrap_onStart();
    public static final native void wrap_onRestart();
    public static final native void wrap_onStop();
    public static final native void wrap_onDestroy();
    public static final native void wrap_onPause();
    public static final native void wrap_onResume();

    private static final native void wrap_OnSurfaceCreated();
    private static final native void wrap_OnSurfaceChanged(int format,int w,int h);
    public static final native void wrap_OnSurfaceDestroyed();

    public static final native void wrap_RegisterSfx(String name, int srcId);
    public static final native void wrap_RegisterMusic(String name, int srcId);
    public static final native int wrap_SetSoundManager(CSoundManager obj);

    private static final native int wrap_AddJniObject(String objName, Object obj);
    public static final native int wrap_AddJniObject(int id, Object obj);
    private static final native int wrap_RemoveJniObject(String objName);
    private static final native int wrap_RemoveJniObject(int id);
}
