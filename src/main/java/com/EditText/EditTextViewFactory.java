/*
 * Holds the activity and layout given to its constructor and exposes this object through Ideal's
 * object table: Init adds it under JNI_NAME and UnInit removes that same key, so each Init pairs
 * with one UnInit.
 */
package com.EditText;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.selmeria.Ideal;

/**
 * Handed to native under the name "EditTextViewFactory"; the game's edit texts go into the
 * layout kept here.
 */
public class EditTextViewFactory {
	private static final String JNI_NAME = "EditTextViewFactory";

	private Activity mActivity;
	private RelativeLayout mLayout;

	public EditTextViewFactory(Activity activity, RelativeLayout layout) {
		mActivity = activity;
		mLayout = layout;
	}

	public void Init() {
		Ideal.AddJniObject(JNI_NAME, this);
	}

	public void UnInit() {
		Ideal.RemoveJniObject(JNI_NAME);
	}
}
