/*
 * Keeps an unlock flag for each stage and prop in one file under the app's files directory, and
 * starts the Dungeons activity to request an unlock. The file is laid out as 1024-byte records per
 * stage, each split into 16-byte slots, so a slot sits at stage*1024+props*16. writeLockFile
 * frames "=" or "!" between '$' and '#', pads it with '*' and XORs it with a key built from the
 * device ID through EnSecret. readLockFile reverses this with DeSecret and checks the text between
 * the markers. setContext must be called first, because every path reads the static context.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

public class Main {
	private static final String TAG="idealx";
	/**
	 * Serves both as the slot width and as the key length; with props capped at 62, the last slot
	 * starts at 992 and ends at 1008, inside the 1024-byte record.
	 */
	private static final int unitSize=16;
	private static final int recordSize=1024;
	/**
	 * Null until setContext runs; the file paths, the device-ID key and requestUnlock all depend
	 * on it.
	 */
	private static Context mContext;
    public static void setContext(Context c){
    	mContext = c;
	}
	
    /**
     * get props lock situation
     * @param props
     * @return: 1: unlock; -1: locked or bad record; 0: invalid arguments; 2: no record or error
     */
    public static int readLockFile(int stage, int props){
    	int ret=0;
    	if(stage<0){
    		Log.e(TAG,"Main: stage is < 0");
    		return ret;
    	}
    	if(props<0 || props>62){
    		Log.e(TAG,"Main: props is not able, should in [0,62]");
    		return ret;
    	}
    	ret=2;
    	// Built the same way as in writeLockFile, so both methods address the same file.
    	String mFilePath="/data/data/"+mContext.getPackageName()+"/files/unlock_idealballfull.save";
    	try{
    		File mFile=new File(mFilePath);
    		if(!mFile.exists()){
    			return ret;
    		}else{
    			byte[] mBuff=new byte[unitSize];
        		RandomAccessFile mRandomFile=new RandomAccessFile(mFilePath, "r");
        		// Compares the file length with the slot's start offset, for example stage 1 and
        		// props 2 give 1024+32=1056.
        		if(mFile.length()>=(stage*recordSize+props*unitSize)){
        			mRandomFile.seek(stage*recordSize+props*unitSize);
        			mRandomFile.read(mBuff,0,unitSize);
        			mRandomFile.close();
        			
        			//trans and result
        			String mTemp=new String(mBuff);
        			mTemp=DeSecret(mTemp, mBuff.length, null);
        			int mDis1=mTemp.indexOf('$');
        			int mDis2=mTemp.indexOf('#');
        			// Keeps the text between the first '$' and the first '#'; for a slot written
        			// with unlock 1 that text is "=".
        			mTemp=mTemp.substring(mDis1+1, mDis2);
        			if(mTemp.compareTo("=")==0){
        				Log.d(TAG, "Main: props "+props+" in stage "+stage+" is unlock");
        				ret=1;
        			}else{
        				// Any other text, including the "!" written for unlock 0, is reported as
        				// locked.
        				ret=-1;
        			}
        		}else{
        			mRandomFile.close();
        			Log.e(TAG, "Main: the stage or props is not in record file");
        			return ret;
        		}	
    		}
    	}catch(Exception e){
    		// An exception leaves ret at the value it had reached, normally 2 once the arguments
    		// passed.
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    /**
     * set props purchase situation
     * @param props
     * @return: 1: written; 0: invalid arguments; -1: write error
     */
    public static int writeLockFile(int stage,int props,int unlock){
    	int ret=0;
    	if(stage<0){
    		Log.e(TAG,"Main: writeLockFile: stage is < 0");
    		return ret;
    	}
    	if(props<0 || props>62){
    		Log.e(TAG,"Main: writeLockFile: props is not able, should in [0,62]");
    		return ret;
    	}
    	if(unlock<0 || unlock >1){
    		Log.e(TAG,"Main: writeLockFile: unlock is not able, should 0 or 1");
    		return ret;
    	}
    	// Stays -1 unless every file step below completes.
    	ret=-1;
    	String mFilePath="/data/data/"+mContext.getPackageName()+"/files/unlock_idealballfull.save";
    	// The directory part keeps its trailing slash, since the cut is at lastIndexOf("/")+1.
    	String mDirPath=mFilePath.substring(0, mFilePath.lastIndexOf("/")+1);
    	
    	RandomAccessFile mRandomFile;
    	try{
    		//make sure directory exists
    		File mFileDir=new File(mDirPath);
    		if(!mFileDir.exists()){
    			mFileDir.mkdirs();
    		}
    		
    		//initial init situation code
    		byte[] mBuff;
    		String mValue="";
    		if(unlock==1){
    			mValue="=";
    		}else if(unlock==0){
    			mValue="!";
    		}
    		// Gives a 16-byte slot; for "=" that is '$','=','#' followed by 13 '*' bytes, each
    		// XORed with the key.
    		mBuff=EnSecret(mValue, unitSize, null);
    		
    		//record init situation code
    		mRandomFile=new RandomAccessFile(mFilePath, "rw");
    		mRandomFile.seek(stage*recordSize+props*unitSize);
    		mRandomFile.write(mBuff, 0, unitSize);
    		mRandomFile.close();
        	
        	ret=1;
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	return ret;
    }

	/**
	 * encrypt
	 */
	public static byte[] EnSecret(String src, int len, String verify){
		// With a null verify the key is the device ID, padded with '+' or cut to len characters;
		// otherwise verify is used as the key unchanged.
		String mDevice=verify;
		
		if(verify==null){
			TelephonyManager mTelephonyMgr=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			mDevice=mTelephonyMgr.getDeviceId();
			
			//pad or cut the device id to the key length
			int devLen=mDevice.length();
			if(devLen<len){
				for(int i=devLen; i<len; i++){
					mDevice+="+";
				}
			}else{
				mDevice=mDevice.substring(0, len);
			}
		}
		byte[] mNewSrc=new byte[len];
		byte[] mDest=new byte[len];
		byte[] data=src.getBytes();
		byte[] key=mDevice.getBytes();
		
		// Writes src.length()+2 bytes: '$' at index 0, the source bytes at 1..n and '#' at n+1.
		for(int i=0; i<src.length()+2; i++){
			if(i==0){
				mNewSrc[i]='$';
			}else if(i==(src.length()+1)){
				mNewSrc[i]='#';
			}else{
				mNewSrc[i]=data[i-1];
			}
		}
		
		// Fills the rest of the slot with '*' so every slot has the full length len.
		for(int i=src.length()+2; i<len; i++){
			mNewSrc[i]='*';
		}
		
		// XOR is its own inverse, so DeSecret with the same key restores the framed text.
		for(int i=0; i<len; i++){
			mDest[i]=(byte) (mNewSrc[i]^key[i]);
		}
		return mDest;
	}
	
	/**
	 * deEncrypt
	 */
	public static String DeSecret(String strIn, int len, String verify){
		// Builds the key the same way as EnSecret; the XOR loop then runs over the length of
		// strIn, not len.
		String mDevice=verify;
		if(verify==null){
			TelephonyManager mTelephonyMgr=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			mDevice=mTelephonyMgr.getDeviceId();
			
			//pad or cut the device id to the key length
			int devLen=mDevice.length();
			if(devLen<len){
				for(int i=devLen; i<len; i++){
					mDevice+="+";
				}
			}else{
				mDevice=mDevice.substring(0, len);
			}
		}
		
		byte []maBytes = new byte[strIn.length()];
		
		byte []ma =strIn.getBytes();
		byte []key=mDevice.getBytes();
		for(int i=0;i<strIn.length();i++)
		{
		  maBytes[i]=(byte) (ma[i]^key[i]);
		}
		return new String(maBytes);
	}
	
	/**
	 * Passes stage and props to Dungeons as intent extras; mContext must have been set through
	 * setContext.
	 */
	public static void requestUnlock(int stage,int props){
		Intent mIntent=new Intent();
		mIntent.setClass(mContext, Dungeons.class);
		mIntent.putExtra(Dungeons.EXTRA_STAGE, stage);
		mIntent.putExtra(Dungeons.EXTRA_PROPS, props);
		mContext.startActivity(mIntent);
	}
}
