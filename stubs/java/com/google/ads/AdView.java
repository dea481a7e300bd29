// Stand-in for the AdMob banner view: draws a plain placeholder banner with the word "Ad".
// Not the real SDK.
package com.google.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context) {
		this(context, null);
	}

	/**
	 * Reads no adSize or adUnitId from attrs, unlike the AdMob view, which takes both from the
	 * layout XML.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Dark blue banner.
		canvas.drawColor(Color.rgb(0, 0, 128));
		if (getHeight() <= 0) {
			return;
		}
		mTextPaint.setTextSize(getHeight() / 2f);
		// Centre the text vertically on its ascent and descent.
		float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
		canvas.drawText("Ad", getWidth() / 2f, y, mTextPaint);
	}
}
