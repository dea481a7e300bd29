/*
 * Immutable snapshot of one pointer: its id and position.
 */
package com.selmeria;

public class TouchPoint {
	public final int mId;
	public final float mX;
	public final float mY;

	public TouchPoint(int id, float x, float y) {
		mId = id;
		mX = x;
		mY = y;
	}
}
