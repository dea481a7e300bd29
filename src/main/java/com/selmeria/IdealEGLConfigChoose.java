/*
 * Picks an EGL config for the GL surface. It first asks EGL for configs with RGB 888, no alpha,
 * depth 16 and stencil 1, then filters them for exact color sizes and at least the requested depth
 * and stencil. If EGL offers none, or the filter finds none and throws, it switches the fields to
 * an RGB 565, depth 16, stencil 0 profile and repeats with the fallback list. In that second pass
 * it returns the first offered config when the filter still matches nothing. The fields hold the
 * current target profile, so setDefaultConf must run before the fallback filtering.
 */
package com.selmeria;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class IdealEGLConfigChoose implements GLSurfaceView.EGLConfigChooser  {
	/**
	 * These target sizes feed both conflist and the private filter; setDefaultConf overwrites
	 * them.
	 */
	private int mRedSize = 8;
	private int mGreenSize = 8;
	private int mBlueSize = 8;
	private int mAlphaSize = 0;
	private int mDepthSize = 16;
	private int mStencilSize = 1;

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

    	// The first eglChooseConfig call passes a null array and only writes the match count into
    	// num_config[0].
    	int []num_config = new int[1];
		int []conflist= new int[]
		{
			 EGL10.EGL_RED_SIZE, mRedSize,EGL10.EGL_GREEN_SIZE,mGreenSize,EGL10.EGL_BLUE_SIZE,mBlueSize,  
			 EGL10.EGL_ALPHA_SIZE,mAlphaSize,EGL10.EGL_DEPTH_SIZE,mDepthSize,EGL10.EGL_STENCIL_SIZE,mStencilSize,EGL10.EGL_NONE
		};
		
		int[]defaultCof=new int[]{
			EGL10.EGL_RED_SIZE, 5,EGL10.EGL_GREEN_SIZE,6,EGL10.EGL_BLUE_SIZE,5,
			EGL10.EGL_ALPHA_SIZE,0,EGL10.EGL_DEPTH_SIZE,16,EGL10.EGL_NONE
		};
		
		egl.eglChooseConfig(display, conflist, null, 0,num_config);
    	Log.d("ideal", "conflist eglChooseConfig num 1:" + num_config[0]);
    	if (num_config[0] != 0) {
    		EGLConfig[]conf= new EGLConfig[num_config[0]];
    		try {
    			// The second call fills conf; if it returns false, control falls through to return
    			// null.
    			if(egl.eglChooseConfig(display, conflist, conf, num_config[0],num_config))
    			{
    				EGLConfig config = chooseConfig(egl, display, conf);
    				// Throwing here sends control into the catch, which is how an empty filter
    				// result reaches the fallback profile.
    				if (config == null)
    					throw new IllegalArgumentException(
    							"IdealEGLConfigChoose: config is null");
    				return config;
    			}
    		} catch(Exception e) {
    			Log.e("ideal", e.getMessage());
    			e.printStackTrace();
    			// Switching the fields first makes the filter below test against the 565 profile.
    			this.setDefaultConf();
    			egl.eglChooseConfig(display, defaultCof, null, 0,num_config);
    			Log.d("ideal", "conflist eglChooseConfig num 2: " + num_config[0]);
    			conf= new EGLConfig[num_config[0]];
    			try {
    				if(egl.eglChooseConfig(display, defaultCof, conf, num_config[0],num_config))
    				{
    					EGLConfig config = chooseConfig(egl, display, conf);
    					// Falls back to the first offered config when nothing matches the profile
    					// exactly.
    					return config != null ? config : conf[0];
    				}
    			} catch(Exception ex) {
    				Log.e("ideal", ex.getMessage());
    				ex.printStackTrace();
    			}
    		}
    	} else {
    		// Reached when EGL offers no config for the first list at all.
    		this.setDefaultConf();
   			egl.eglChooseConfig(display, defaultCof, null, 0,num_config);
   			Log.d("ideal", "conflist eglChooseConfig num 3:" + num_config[0]);
   			EGLConfig []conf= new EGLConfig[num_config[0]];
    		try {
    			if(egl.eglChooseConfig(display, defaultCof, conf, num_config[0],num_config))
    			{
    				EGLConfig config = chooseConfig(egl, display, conf);
    				return config != null ? config : conf[0];
    			}
    		} catch(Exception e) {
    			Log.e("ideal", e.getMessage());
    			e.printStackTrace();
    		}
    	}

    	// Reached when an eglChooseConfig fill call returns false or the fallback pass throws.
    	return null;
    }

    private void setDefaultConf() {
		mRedSize = 5;
		mGreenSize = 6;
		mBlueSize = 5;
		mAlphaSize = 0;
		mDepthSize = 16;
		mStencilSize = 0;
    }

    /**
     * Returns the first config whose depth and stencil are at least the targets and whose color
     * and alpha sizes equal them; under the 565 profile a config with depth 24, stencil 8 and r5
     * g6 b5 a0 passes, while one with r8 does not.
     */
    private EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {

        for(EGLConfig config : configs) {
            int d = findConfigAttrib(egl, display, config,
                    EGL10.EGL_DEPTH_SIZE, 0);
            int s = findConfigAttrib(egl, display, config,
                    EGL10.EGL_STENCIL_SIZE, 0);
            
            Log.d("ideal", "EGL_DEPTH_SIZE: " + d);
            Log.d("ideal", "EGL_STENCIL_SIZE: " + s);
            
            if((d >= mDepthSize) && (s >= mStencilSize)) {
                int r = findConfigAttrib(egl, display, config,
                        EGL10.EGL_RED_SIZE, 0);
                int g = findConfigAttrib(egl, display, config,
                        EGL10.EGL_GREEN_SIZE, 0);
                int b = findConfigAttrib(egl, display, config,
                        EGL10.EGL_BLUE_SIZE, 0);
                int a = findConfigAttrib(egl, display, config,
                        EGL10.EGL_ALPHA_SIZE, 0);
                if((r == mRedSize) && (g == mGreenSize)
                        && (b == mBlueSize) && (a == mAlphaSize)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * A failed query returns defaultValue, 0 here, which fails the >= checks unless the target
     * itself is 0.
     */
    private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config,
            int attribute, int defaultValue) {
    	int []mValue= new int[1];
        if(egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
            return mValue[0];
        }
        return defaultValue;
    }
}
