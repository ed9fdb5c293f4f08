/*
 * Static helpers: string checks, device and screen queries, package version lookup, soft keyboard
 * hiding and a log entry for connectivity changes. Lookups that fail return "" or 0 instead of
 * throwing, so callers must treat those values as unknown.
 */
package io.vellenor.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import io.vellenor.common.log.Logger;

/**
 * Static helpers for text, the device and the app's version.
 */
public class StringUtils {

	public static boolean isEmpty(String s) {
		// Only null and length zero count; a string of spaces is not empty.
		return s == null || s.length() == 0;
	}

	/**
	 * Null equals null.
	 */
	public static boolean isEqual(String a, String b) {
		// isEqual(null, "") is false.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 中国大陆手机号：1开头的11位数字
	 */
	public static boolean isPhoneNumber(String phone) {
		// matches needs the whole string: 1, then a digit from 3 to 9, then nine digits, eleven in
		// all. "15012345678" passes; "12345678901" fails on its second digit, and a leading + or
		// spaces fail too.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * The device id, or "" when the phone service gives none.
	 */
	public static String getImei(Context context) {
		try {
			// Without the phone-state permission getDeviceId can throw SecurityException, and a
			// null service breaks the call chain; the catch turns both into "".
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getScreenWidth(Context context) {
		// The display metrics follow the current orientation, so width and height swap when the
		// device rotates.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	public static String getVersionName(Context context) {
		try {
			// Looks up the app's own package; the catch returns "" only if that package is not
			// found.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static void hideKeyboard(Context context, EditText editText) {
		// Delegates to hideSoftInput with the field's window token.
		hideSoftInput(context, editText);
	}

	public static void hideKeyboard(Activity activity) {
		// With no focused view there is no window token to pass, so the keyboard is left alone.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * The application's connectivity receiver calls this on every connectivity broadcast.
	 */
	public static void onNetworkChanged() {
		// Only writes a log line; no state changes here.
		Logger.info("StringUtils", "Network state changed.");
	}

}
