/*
 * Stores the latest TouchPoint per pointer id, so TouchMove answers only for ids added and not yet
 * deleted; a second AddTouch for an id replaces the first.
 */
package com.selmeria;

import java.util.HashMap;

/**
 * Keeps the pointers that are down, by pointer id, so moves that do not change a position can be
 * dropped.
 */
public class TouchPointMan {
	private HashMap<Integer, TouchPoint> mTouches = new HashMap<Integer, TouchPoint>();

	public void AddTouch(TouchPoint tp) {
		mTouches.put(tp.mId, tp);
	}

	/**
	 * Only the id is used; the coordinates of tp play no part.
	 */
	public void DelTouch(TouchPoint tp) {
		mTouches.remove(tp.mId);
	}

	/**
	 * @return true if the pointer is down and has moved since it was last kept; the new position
	 *         is then kept.
	 */
	public boolean TouchMove(TouchPoint tp) {
		TouchPoint old = mTouches.get(tp.mId);
		if (old == null) {
			return false;
		}
		// Exact float equality, so a move of any fraction of a pixel counts.
		if (old.mX == tp.mX && old.mY == tp.mY) {
			return false;
		}
		mTouches.put(tp.mId, tp);
		return true;
	}
}
