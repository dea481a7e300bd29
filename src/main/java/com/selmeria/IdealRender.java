/*
 * Renderer that bridges GLSurfaceView callbacks to Ideal. It recreates the native surface when the
 * GL surface is created, passes size changes on, and calls AppUpdate every frame, finishing the
 * game once when that call returns 0.
 */
package com.selmeria;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.valbetro.SevenStars2.SevenStarsII;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class IdealRender implements GLSurfaceView.Renderer {
    private static Context mContext;
    public static SharedPreferences.Editor editor;
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.w("ideal", "before onSurfaceCreated");
        // On a repeated surface creation the old native surface is destroyed first, so native code
        // always sees destroyed before created.
        if (iscreate) {
        	Ideal.OnSurfaceDestroyed();
        	iscreate = false;
        }
        if(!iscreate){
            Ideal.OnSurfaceCreated();
            iscreate = true;
        }
    }

    public void onSurfaceChanged(GL10 gl, int w, int h) {
        Ideal.OnSurfaceChanged(0,w,h);
    }

    public void onDrawFrame(GL10 gl) {
        // m_bFinish is static, so finishGame runs at most once per process, even across renderer
        // instances.
        if(Ideal.AppUpdate()==0 && !m_bFinish) {
        	m_bFinish = true;
        	SevenStarsII.finishGame();
        }
    }

    private static boolean m_bFinish = false;
    private boolean iscreate = false;
}
