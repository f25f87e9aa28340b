/*
 * Static helpers for the push SDK, plus an instance that only holds a per-session
 * SharedPreferences file. createHandler picks a handler from the header fields: a reply to a
 * request takes precedence over type and proto, and anything unmatched gets a default handler. The
 * other helpers cover emptiness checks, MD5 hex digests, reading streams, a user-agent string,
 * network and device identification, and typed reads from a parsed body map keyed by field number.
 */
package com.sina.sinalivesdk.refactor.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sina.sinalivesdk.WBIMLiveClient;
import com.sina.sinalivesdk.protobuf.ProtoDefs;
import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.push.PushResponseCallback;
import com.sina.sinalivesdk.refactor.push.handler.DefaultHandler;
import com.sina.sinalivesdk.refactor.push.handler.PushMessageTask;
import com.sina.sinalivesdk.refactor.push.handler.RequestResponseHandler;
import com.sina.sinalivesdk.refactor.push.handler.ResponseHandler;
import com.sina.sinalivesdk.refactor.push.handler.RunnableHandler;
import com.sina.sinalivesdk.refactor.services.IAuthProvider;
import com.sina.sinalivesdk.util.DebugLog;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ByteFormatter {

	public static ResponseHandler createHandler(IAuthProvider authProvider, PushResponseCallback callback, ResponseHeader header, HashMap<Integer, Object> body, boolean queueIt) {
		long tid = header.tid();
		long prevTid = header.prevTid();
		int type = header.type();
		int proto = header.proto();
		int errorCode = header.errorCode();

		long requestTid = header.requestTid();

		ResponseHandler handler = null;
		// A requestTid above 0 marks a reply to an earlier request; it goes to a
		// RequestResponseHandler whatever its type or proto.
		if (requestTid > 0) {
			handler = new RequestResponseHandler(callback).bindResponse(authProvider, header, body);
		} else {
			switch (type) {
			case ProtoDefs.TYPE_SDK_LIVE:
				switch (proto) {
                    case ProtoDefs.PROTO_SDK_LIVE_PUSH: {
					handler = new RunnableHandler(new PushMessageTask(authProvider, header, body, queueIt)).bindResponse(authProvider, header, body);
                        break;
                    }
				}
				break;
			}
		}
		
		// Every other combination, including a live-SDK type with an unmatched proto, falls to
		// DefaultHandler, so the returned handler is never null.
		if (handler == null) {
			handler = new DefaultHandler().bindResponse(authProvider, header, body);
		}
		DebugLog.error("HandlerFactory", handler.getName() + ", tid=" + tid + ", prevTid=" + prevTid + ", type=" + type + ", proto=" + proto + ", errorcode=" + errorCode);
		return handler;
	}
	
	private SharedPreferences prefs;
	public SharedPreferences getPrefs() {
		return this.prefs;
	}
	
	public ByteFormatter(WBIMLiveClient client,long session) {
		// The preferences file name ends with the session number; for example, session 42 gives
		// "sina_live_sdk42".
		this.prefs = WBIMLiveClient.getInstance().getContext().getSharedPreferences("sina_live_sdk" + session, Context.MODE_PRIVATE);
	}

	/**
	 * 判断任何对象，包括空指针，空对象，空集合，null也返回false
	 */
	public static <T> boolean hasContent(T t) {
		// Strings are empty when null or zero-length, and maps and collections when they hold
		// nothing. Any JSONObject or JSONArray counts as content, even an empty one, unless it
		// equals JSONObject.NULL. Any other non-null object counts as content.
		boolean hasInit = false;
		if (t == null) {
			return hasInit;
		}
		if (t instanceof String) {
			String str = (String) t;
			hasInit = TextUtils.isEmpty(str) ? false : true;
		} else if (t instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) t;
			hasInit = map == null || map.isEmpty() ? false : true;
		} else if (t instanceof Collection) {
			Collection<?> collection = (Collection<?>) t;
			hasInit = collection.isEmpty() ? false : true;
		} else if (t instanceof JSONObject) {
			JSONObject obj = (JSONObject) t;
			hasInit = obj == null || JSONObject.NULL.equals(obj) ? false : true;
		} else if (t instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) t;
			hasInit = jsonArray == null || JSONObject.NULL.equals(jsonArray) ? false : true;
		} else {
			hasInit = true;
		}
		return hasInit;
	}

	public static String md5(String content) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String result = null;
		try {
			// getBytes uses the platform default charset, so the digest depends on that charset
			// for non-ASCII text.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(content.getBytes());
			byte[] bytes = digest.digest();
			char hex[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte bt = bytes[i];
				// Each of the 16 digest bytes becomes two lowercase hex digits, high nibble first,
				// giving 32 characters; for example, byte 0xA3 gives 'a' then '3'.
				hex[k++] = hexDigits[bt >>> 4 & 0xf];
				hex[k++] = hexDigits[bt & 0xf];
			}
			result = new String(hex);
		} catch (Exception e) {
			// on failure the result stays null
		}
		return result;
	}

	public static String readStream(InputStream stream) throws IOException {
		BufferedInputStream bufferstream = null;
		InputStreamReader inputReader = null;
		try {
			bufferstream = new BufferedInputStream(stream);
			inputReader = new InputStreamReader(bufferstream);
			StringBuilder sb = new StringBuilder(1024);
			char[] buffer = new char[2048];
			int read;
			// The stream is read in 2048-character chunks until end of stream and decoded with the
			// default charset.
			while ((read = inputReader.read(buffer)) != -1) {
				sb.append(buffer, 0, read);
			}
			return sb.toString();
		} catch (OutOfMemoryError e) {
			throw new IOException(e.getMessage());
		} finally {
			// Closing the buffered wrapper also closes the caller's stream.
			closeQuietly(bufferstream);
			closeQuietly(inputReader);
		}
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ignored) {
		}
	}

	public static String buildAgent(Context context) {
		// The result has the form
		// MANUFACTURER-MODEL__sinalivesdk__versionName__android__androidRELEASE, with each run of
		// whitespace in the version name replaced by an underscore.
		StringBuilder userAgent = new StringBuilder();
		// manufacturer & model
		userAgent.append(Build.MANUFACTURER).append("-").append(Build.MODEL);
		userAgent.append("__");
		userAgent.append("sinalivesdk");
		userAgent.append("__");
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			String version = packageInfo == null ? null : packageInfo.versionName;
			// A null package info or version name throws on replaceAll and is caught, so "unknown"
			// fills that slot.
			userAgent.append(version.replaceAll("\\s+", "_"));
		} catch (Exception e) {
			userAgent.append("unknown");
		}

		// platform
		userAgent.append("__").append("android");
		// platformVersion
		userAgent.append("__").append("android").append(Build.VERSION.RELEASE);

		return userAgent.toString();
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Only the active network is checked; with no active network the result is false.
		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	/**
	 * 字节数组转字符串
	 */
	public static String bytesToString(byte[] bytes) {
		// A null array gives an empty string; otherwise the whole array is formatted.
		if (bytes == null) {
			return "";
		}
		int length = bytes.length;
		return bytesToStringRange(bytes, 0, length);
	}

	/**
	 * 字节数组转字符串，截取一段
	 */

	public static String bytesToStringUpTo(byte[] bytes, int length) {
		// begin is fixed at 0, so length acts as an exclusive end index, clamped to the array
		// size.
		return bytesToStringRange(bytes, 0, length);
	}

	/**
	 * 字节数组转字符串，截取一段
	 */
	public static String bytesToStringRange(byte[] inputBytes, int begin, int end) {
		if (inputBytes == null) {
			return "";
		}
		int length = inputBytes.length;
		// end is clamped to the array length, and each byte is written as an unsigned decimal
		// followed by a comma; for example, {1, -1} from 0 to 5 gives "1,255,".
		if (end < length) {
			length = end;
		}
		StringBuffer sb = new StringBuffer();
		for (int index = begin; index < length; index++) {
			sb.append(String.valueOf(inputBytes[index] & 0xFF));
			sb.append(",");
		}
		return sb.toString();
	}

	// defaultValue is not used: a missing or unreadable entry gives -1
	public static int getInt(HashMap<Integer, Object> map, int key, int defaultValue) {
		try {
			// Numbers are expected to be stored as Long. A value of any other type throws
			// ClassCastException, which is logged. intValue keeps only the low 32 bits, so
			// 4294967297L gives 1.
			Long ret = (Long) map.get(key);
			return ret == null ? -1 : ret.intValue();
		} catch (Exception e) {
			DebugLog.errorWithCause("Util", "getInt", e);
			return -1;
		}
	}

	// defaultValue is not used: a missing or unreadable entry gives -1
	public static long getLong(HashMap<Integer, Object> map, int key, long defaultValue) {
		try {
			Long ret = (Long) map.get(key);
			return ret == null ? -1L : ret.longValue();
		} catch (Exception e) {
			DebugLog.errorWithCause("Util", "getLong", e);
			return -1L;
		}
	}

	public static String getString(HashMap<Integer, Object> map, int key) {
		try {
			byte[] bytes = (byte[]) map.get(key);
			// String fields are stored as raw bytes and decoded as UTF-8; a missing key or a value
			// that is not a byte array gives the empty string.
			return bytes == null ? "" : new String(bytes, "UTF-8");
		} catch (Exception e) {
			DebugLog.errorWithCause("Util", "getString", e);
			return "";
		}
	}

	public static String getNetworkType(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null) {
					// Types 1 and 0 are ConnectivityManager's Wi-Fi and mobile constants; any
					// other active type reports NOCONNECTION, the same as having no network.
					switch (info.getType()) {
					case 1:
						return "WiFi";
					case 0:
						// Mobile subtypes are TelephonyManager network-type values, and any
						// subtype not listed here reports UNKNOWN.
						switch (info.getSubtype()) {
						case 4: // CDMA: Either IS95A or IS95B
							return "CDMA";
						case 7:
							return "CDMA - 1xRTT";
						case 5:
							return "CDMA - EvDo rev. 0";
						case 6: // CDMA:EvDo rev. A
							return "CDMA - EvDo rev. A";
						case 14:
							return "CDMA - eHRPD";
						case 12:
							return "CDMA - EvDo rev. B";
						case 1: // GPRS
							return "GPRS";
						case 2: // EDGE
							return "EDGE";
						case 13:
							return "LTE";
						case 15: // HSPAP 3G
							return "HSPA+";
						case 10:
							return "HSPA";
						case 8: // WCDMA
							return "HSDPA";
						case 9: // WCDMA
							return "HSUPA";
						case 3:
							return "UMTS";
						case 11:
							return "iDEN";
						default:
							return "UNKNOWN";
						}
					default:
						return "NOCONNECTION";
					}
				} else {
					return "NOCONNECTION";
				}
			}
		}
		return "NOCONNECTION";
	}

	public static String getDeviceHash(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			String imsi = telephonyManager.getSubscriberId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			String macStr = info.getMacAddress();
			// A null IMEI, IMSI or MAC is appended as the text "null" instead of failing, so the
			// hash still comes out.
			String identifier = "wbimlive" + imei + imsi + macStr;
			DebugLog.logInfo("deviceInfo", "deviceInfo : imei, imsi and mac read");

			return ByteFormatter.md5(identifier);
		} catch (Exception e) {
			// Any exception while reading these values is printed, and the method returns null.
			e.printStackTrace();
		}
		return null;
	}
}
