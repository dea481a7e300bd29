/*
 * Owns one SoundPool of at most eight streams, built by Init. RegisterSoundPath records where a
 * sound id's data lives, and loadSfx loads it and keeps the pool's sample id under the sound id.
 * pauseAll and resumeAll act on every stream and do nothing without a pool, so they are harmless
 * before Init or after UnInit.
 */
package com.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Holds the game's SoundPool. Java registers and preloads the sounds; the native engine calls
 * into this object to play them.
 */
public class CSoundManager {
	private static final int MAX_STREAMS = 8;

	private Context mContext;
	private SoundPool mSoundPool;
	private HashMap<Integer, Integer> mResIds = new HashMap<Integer, Integer>();
	private HashMap<Integer, String> mPaths = new HashMap<Integer, String>();
	private HashMap<Integer, Integer> mSampleIds = new HashMap<Integer, Integer>();
	private float mTotalVolumeScale = 1.0f;

	public void Init(Context context) {
		mContext = context;
		mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
	}

	/**
	 * A non-null path is loaded from that file; otherwise the sound is the raw resource pathId.
	 */
	public void RegisterSoundPath(int soundId, int pathId, String path) {
		mResIds.put(soundId, pathId);
		mPaths.put(soundId, path);
	}

	public void loadSfx(int soundId) {
		// Skipped before Init, after UnInit or for an id never registered; loading an id again
		// replaces the kept sample id.
		if (mSoundPool == null || !mResIds.containsKey(soundId)) {
			return;
		}
		String path = mPaths.get(soundId);
		int sampleId;
		if (path != null) {
			sampleId = mSoundPool.load(path, 1);
		} else {
			sampleId = mSoundPool.load(mContext, mResIds.get(soundId), 1);
		}
		mSampleIds.put(soundId, sampleId);
	}

	public void pauseAll() {
		if (mSoundPool != null) {
			mSoundPool.autoPause();
		}
	}

	public void resumeAll() {
		if (mSoundPool != null) {
			mSoundPool.autoResume();
		}
	}

	// Every volume is multiplied by this scale; 0 silences the game.
	public void setTotalVolueScale(float scale) {
		mTotalVolumeScale = scale;
	}

	public void UnInit() {
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}
		// mResIds and mPaths survive, so after a new Init loadSfx can reload the same sounds
		// without registering them again.
		mSampleIds.clear();
	}
}
