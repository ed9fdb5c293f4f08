/*
 * Static wrappers over SharedPreferences. Each put opens an editor, writes one value and commits,
 * and each get reads with a caller-supplied default. putObject and getObject store a serializable
 * object as a Base64 string under a key.
 */
package io.vellenor.common.util;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * Preference(参数保存)的一些简易操作
 * 
 *
 */
public class PreferenceUtils {
	/**
	 * 将一个值保存进参数中
	 * 
	 * @param preferences
	 * @param key
	 * @param value
	 */
	public static void putInt(SharedPreferences preferences, String key, int value) {
		// commit writes synchronously before returning, so the value is persisted when the call
		// ends; its boolean result is not checked.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putLong(SharedPreferences preferences, String key, long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void putString(SharedPreferences preferences, String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		boolean b = editor.commit();
		System.out.print(b);
	}

	public static void putStringSet(SharedPreferences preferences, String key, Set<String> values) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putStringSet(key, values);
		editor.commit();
	}

	public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static int getInt(SharedPreferences preferences, String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public static long getLong(SharedPreferences preferences, String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public static String getString(SharedPreferences preferences, String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public static Set<String> getStringSet(SharedPreferences preferences, String key, Set<String> defaultValue) {
		return preferences.getStringSet(key, defaultValue);
	}

	public static boolean getBoolean(SharedPreferences preferences, String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}


	/**
	 * 将Object保存进参数中
	 * 
	 * @param preferences
	 * @param key
	 * @param value
	 */
	public static void putObject(SharedPreferences preferences, String key, Object value){
		// Java serialization, then Base64, then putString. A value that is not Serializable throws
		// NotSerializableException, an IOException, which is printed, and nothing is stored.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(value);
			String encoded = Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
			putString(preferences, key, encoded);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将一个值转换为对象获取出来
	 * 
	 * @param preferences
	 * @param key
	 * @return
	 */
	public static Object getObject(SharedPreferences preferences, String key) {
		Object result = null;
		try {
			// Reverses putObject by Base64-decoding the stored string and deserializing it. Any
			// failure while decoding or reading prints the exception and returns null, and the
			// caller casts the result to the stored type.
			byte[] bytes = Base64.decode(getString(preferences, key, ""),Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			result = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
