/*
 * Builds form parameters for a GCM registration id and sends them through post, which returns true
 * only for HTTP 200. register sends game name, id and platform to /register, and unregister sends
 * id and game name to /unregister. Only on success does either update GCMRegistrar's
 * registered-on-server flag, so a failed call leaves the flag as it was.
 */
package com.valbetro.SevenStars2;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers and unregisters the device's GCM id with the game's server. Each call is one POST,
 * without retries.
 */
public final class ServerUtilities {

	/**
	 * @return true if the server accepted the registration (HTTP 200).
	 */
	public static boolean register(Context context, String regId) {
		// LinkedHashMap keeps insertion order, so the body lists the fields in the order they are
		// put.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put(CommonUtilities.PARAMTER_GAME_NAME, CommonUtilities.GAME_NAME);
		params.put(CommonUtilities.PARAMETER_REG_ID, regId);
		params.put(CommonUtilities.PARAMTER_PLATFORM, CommonUtilities.PLATFORM);
		if (!post(CommonUtilities.SERVER_URL + "/register", params)) {
			return false;
		}
		GCMRegistrar.setRegisteredOnServer(context, true);
		return true;
	}

	public static void unregister(Context context, String regId) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put(CommonUtilities.PARAMETER_REG_ID, regId);
		params.put(CommonUtilities.PARAMTER_GAME_NAME, CommonUtilities.GAME_NAME);
		if (post(CommonUtilities.SERVER_URL + "/unregister", params)) {
			GCMRegistrar.setRegisteredOnServer(context, false);
		}
	}

	/**
	 * POSTs the params URL-encoded as a form.
	 * @return true on HTTP 200; false on any other answer or any error.
	 */
	private static boolean post(String endpoint, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				// An '&' goes before every pair but the first; for example {a="x y", b="1"}
				// becomes a=x+y&b=1, since URLEncoder turns a space into '+'.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getKey(), "UTF-8"));
				body.append('=');
				body.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			// The length comes from the UTF-8 bytes rather than the character count, because
			// setFixedLengthStreamingMode must equal exactly what is written; any multi-byte
			// character would make the two differ.
			byte[] bytes = body.toString().getBytes("UTF-8");

			conn = (HttpURLConnection) new URL(endpoint).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();

			// getResponseCode waits for the server's answer; any code other than 200, including
			// other success codes, counts as failure.
			int status = conn.getResponseCode();
			if (status != 200) {
				Log.e(CommonUtilities.TAG, "Post to " + endpoint + " failed with error code " + status);
				return false;
			}
			return true;
		} catch (Exception e) {
			Log.e(CommonUtilities.TAG, "Post to " + endpoint + " failed", e);
			return false;
		} finally {
			// Runs on every path, including the early false return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
