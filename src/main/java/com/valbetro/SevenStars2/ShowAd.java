/*
 * Stores per-stage, per-prop unlock flags in a file in the app's private files directory: one
 * 1024-byte block per stage and one 16-byte slot per prop. A slot holds a marker, '=' for unlocked
 * or '!' for locked, wrapped as $marker# and padded with '*'. It is then XORed byte by byte with a
 * key made from the phone's device id, so the bytes only decode with the same id. setContext must
 * run first, because every path uses mContext. requestUnlock is the entry point that marks a prop
 * unlocked.
 */
package com.valbetro.SevenStars2;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

public class ShowAd {

	private static final String TAG = "idealx";
	// 每个关卡记录的大小
	private static final int recordSize = 1024; // Bytes
	// 每个道具记录的大小
	private static final int unitSize = 16; // Bytes
	/**
	 * Set by setContext. It supplies the package name for the file path and the TelephonyManager
	 * for the key.
	 */
	private static Context mContext = null;

	/**
	 * 
	 * 类说明： 从工程中那里获取context。
	 * 
	 * @param context
	 */
	public static void setContext(Context context) {
		mContext = context;
	}

	/**
	 * 从文件中读取解锁记录。 格式:注意每个道具都是16byte接下来是他的内容结构为 $为开始标记 =表示unlock !表示
	 * lock #为结束标记 其余用*填充。
	 * 
	 * @param stage
	 *            关卡 0,1,2,3,...
	 * @param props
	 *            道具编号 0,1,2,3,4...
	 *            @return 1-已解锁，2-无记录，-1-错误记录，0-参数不合法
	 * 
	 */
	public static int readLockFile(int stage, int props) {
		// Only the exception path returns this variable, as 2. Every other path returns directly.
		int isLock = 0; // 1:unlock,2:no record,-1:error record
		if (stage < 0) {
			// 关卡不能小于0
			Log.e(TAG, "Main: stage is < 0");
			return 0;
		} else if (props < 0 || props > (recordSize / unitSize - 2)) {
			// 道具值必须在一个给定范围
			
			Log.e(TAG, "Main: props is not able, should in [0,"+(recordSize / unitSize - 2)+"]");
			return 0;
		}

		// Same path that writeLockFile writes to.
		String mFilePath = "/data/data/" + mContext.getPackageName()
				+ "/files/unlock_idealballAd.save";
		try {
			File mFile = new File(mFilePath);
			// A missing file counts as no record, the same as a slot that starts past the end of
			// the file.
			if (!mFile.exists()) {
				// 文件不存在，返回2，表示这个关卡未被存储。
				return 2;
			}
			byte[] mRecord_stage = new byte[unitSize];
			RandomAccessFile mRandomFile = new RandomAccessFile(mFilePath, "r");

			// Offset example: stage 2, prop 3 gives 2*1024 + 3*16 = 2096. The highest valid prop
			// is 1024/16 - 2 = 62, which fills bytes 992 to 1007 of its stage block.
			if (mFile.length() >= stage * recordSize + props * unitSize) {
				// 根据指定位置读取文件数据
				mRandomFile.seek(stage * recordSize + props * unitSize);
				mRandomFile.read(mRecord_stage, 0, unitSize);// 读取unitSize个字节数据

				mRandomFile.close();// 关闭RandomAccessFile
				// Turns the bytes into a String so DeSecret can XOR them back with the same key.
				String utfStrings = new String(mRecord_stage);
				String temps = DeSecret(utfStrings, unitSize, null);
				// If '#' is missing, substring throws and the catch below turns that into 2.
				int mindex1 = temps.indexOf('$');
				int mindex2 = temps.indexOf('#');
				String isUnlock = temps.substring(mindex1 + 1, mindex2);
				// Only '=' counts as unlocked. A lock marker '!' or any other content between the
				// markers gives -1.
				if (isUnlock.compareTo("=") == 0) {
					Log.d(TAG, "Main: props " + props + " in stage " + stage
							+ " is unlock");
					return 1;
				} else
					return -1;
			} else {
				Log.e(TAG, "Main: the stage or props is not in record file");
				return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any I/O or decoding failure is reported as no record rather than as an error.
			isLock = 2;
		}

		return isLock;
	}

	/**
	 * 添加解锁记录到文件中
	 * 
	 * @param stage
	 *            关卡 0,1,2,3,...
	 * @param props
	 *            道具编号 0,1,2,3,4...
	 * @param unlock
	 *            是否解锁， 1（解锁），0（加锁）
	 *            @return 1-成功，0-参数不合法，-1-错误
	 * 
	 */
	public static int writeLockFile(int stage, int props, int unlock) {
		// Unlike readLockFile, every outcome falls through to the single return at the end.
		int isStore = 0; // 1:success,0:invalid argument,-1:write error
		if (stage < 0) {
			// 关卡不能小于0
			Log.e(TAG, "Main: writeLockFile: stage is < 0");
			isStore = 0;
		} else if (props < 0 || props > (recordSize / unitSize - 2)) {
			// 道具值必须在一个给定范围
			Log.e(TAG, "Main: writeLockFile: props is not able, should in [0,"+(recordSize / unitSize - 2)+"]");
			isStore = 0;
		} else if (unlock < 0 || unlock > 1) {
			// 0,1外不合法
			Log.e(TAG, "Main: writeLockFile: unlock is not able, should 0 or 1");
			isStore = 0;
		} else {
			String mFilePath = "/data/data/" + mContext.getPackageName()
					+ "/files/unlock_idealballAd.save";
			// Keeps the path up to and including the last slash, so the directory can be created
			// before RandomAccessFile creates the file.
			String mDir = mFilePath
					.substring(0, mFilePath.lastIndexOf("/") + 1);
			try {
				File mInputStoryFile = new File(mDir);
				if (!mInputStoryFile.exists()) {
					// 若目录不存在，则建立目录
					mInputStoryFile.mkdirs();
				}

				String bUnlock = "";
				if (unlock == 1)
					bUnlock = "=";
				else if (unlock == 0)
					bUnlock = "!";
				// For unlock 1 the plain slot is $=# followed by 13 '*' bytes before the XOR.
				byte[] descBytes = EnSecret(bUnlock, unitSize,null);
				RandomAccessFile mRandomFile = new RandomAccessFile(mFilePath,
						"rw");
				// Seeking past the end of a shorter file lets the write extend it.
				mRandomFile.seek(stage * recordSize + props * unitSize);
				mRandomFile.write(descBytes, 0, unitSize);
				mRandomFile.close();
				isStore = 1; // 记录成功

			} catch (Exception e) {
				isStore = -1; // 记录失败
				e.printStackTrace();
			}

		}

		return isStore;
	}

	// **********************************下面是加密解密的部分***********************************************//
	
	/**
	 * 加密算法，将一个字符串加上$和#标记、用*填充到相应的长度，再与手机硬件相关的密钥进行异或加密。
	 * 
	 * @param data
	 * 
	 * @return byte[]
	 */

	public static byte[] EnSecret(String data, int unitSize, String verify) {

		// 根据设备的Id对获取密匙。
		String mDeviceId = "";
		// A null verify derives the key from the device id: a 15-character id gets one '+' to
		// reach 16 bytes, and a longer id is cut to unitSize. Otherwise verify is used as the key
		// as given.
		if (null == verify) {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			mDeviceId = tm.getDeviceId();
			if (mDeviceId.length() < unitSize) {
				for (int i = mDeviceId.length(); i < unitSize; i++) {
					mDeviceId += "+";
				}

			} else {
				mDeviceId = mDeviceId.substring(0, unitSize);
			}
		} else {
			mDeviceId = verify;
		}

		byte[] descBytes1 = new byte[unitSize];
		byte[] descBytes_Result1 = new byte[unitSize];

		byte[] srcBytes = data.getBytes(); // 将字符数据转换成字节
		byte[] srcKeyBytes = mDeviceId.getBytes(); // 密钥数据转换为字节
		// Layout for data of length n: byte 0 is '$', bytes 1..n hold the data, byte n+1 is '#',
		// and the rest is '*'. So n must be at most unitSize - 2.
		for (int k = 0; k < data.length() + 2; ++k) {
			if (k == 0)
				descBytes1[k] = 36;// $
			else if (k == data.length() + 1)
				descBytes1[k] = 35;// #
			else
				descBytes1[k] = srcBytes[k - 1];
		}
		// 剩余字节用*填充
		for (int k = data.length() + 2; k < unitSize; ++k) {
			descBytes1[k] = 42;
		}
		// unitSize个byte用密匙字符进行加密
		for (int i = 0; i < unitSize; ++i) {
			// XOR with the same key undoes itself, which is why DeSecret runs the identical loop.
			descBytes_Result1[i] = (byte) (descBytes1[i] ^ srcKeyBytes[i]);
		}
		// ******************将需要存储的加密字节返回作为结果*************************************//
		return descBytes_Result1;
	}

	/**
	 * 类说明： 根据一段字符串，和特定的解密算法，获取解密过后的数据值。（解密后的内容以$开始、以#结束，
	 * 调用者以此来判断解密之后内容是否正确。）
	 * 
	 * @param data
	 * @return String
	 */
	public static String DeSecret(String data, int unitSize, String verify) {
		// 根据设备的Id对获取密匙。
		String mDeviceId = "";
		// The key must be derived exactly as in EnSecret, or the markers will not reappear after
		// decoding.
		if (null == verify) {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			mDeviceId = tm.getDeviceId();
			if (mDeviceId.length() < unitSize) {
				for (int i = mDeviceId.length(); i < unitSize; i++) {
					mDeviceId += "+";
				}

			} else {
				mDeviceId = mDeviceId.substring(0, unitSize);
			}
		} else {
			mDeviceId = verify;
		}

		// Decodes as many bytes as data has characters, so the key needs at least that many bytes.
		byte[] descBytes_Result1 = new byte[data.length()];

		byte[] srcBytes = data.getBytes(); // 将字符数据转换成字节
		byte[] srcKeyBytes = mDeviceId.getBytes(); // 密钥数据转换为字节
		// 每个byte用密匙字符进行解密
		for (int i = 0; i < data.length(); ++i) {
			descBytes_Result1[i] = (byte) (srcBytes[i] ^ srcKeyBytes[i]);
		}
		// Returns the whole slot, padding included. Callers find the marker between '$' and '#'.
		String result = new String(descBytes_Result1);
		return result;
	}


	/**
	 * 
	 * 类说明：解锁指定关卡中的道具。
	 * 
	 */
	public static void requestUnlock(int stage,int props)
	{
		// Always writes the unlock flag 1. The result code is only logged, so callers never see a
		// failure.
		Log.v(TAG,"requestUnlock-stage:"+stage);
		Log.v(TAG,"requestUnlock-props:"+props);
		int result = writeLockFile(stage,props,1);
		Log.v(TAG,"writeLockFile-result:"+result);
	}
}
