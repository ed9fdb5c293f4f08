/*
 * Static facade over one shared AbstractLogger. Each log call goes to that logger when one exists,
 * and to android.util.Log otherwise. init builds the logger by reflection from the configured
 * class name, using a constructor that takes the version string. It then starts the logger and
 * releases it if starting fails. A reentrant lock guards init and release.
 */
package io.vellenor.common.log;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

public class Logger {

	private final static String TAG = Logger.class.getName();

	private static AbstractLogger logger = null;
	private static ReentrantLock lock = new ReentrantLock();

	public static void release() {
		lock.lock();
		try {
			if (null != logger) {
				logger.release();
				logger = null;
			}
		} finally {
			lock.unlock();
		}
	}

	public static void debug(String clazz, String message) {
		if (null != logger) {
			logger.debug(clazz, message);
		} else {
			Log.d(clazz, message);
		}
	}

	public static void error(String clazz, String message, Throwable error) {
		if (null != logger) {
			logger.error(clazz, message, error);
		} else {
			Log.e(clazz, message, error);
		}
	}

	public static boolean init(Context context, String version) {
		boolean success = true;

		lock.lock();
		try {
			// A second init returns true without building or starting another logger.
			if (null != logger) {
				return success;
			}

			try {
				// Any reflection or start exception is logged and turns into a false result.
				logger = (AbstractLogger) Class.forName(LogConstants.LOGGER_CLASS_NAME).getDeclaredConstructor(String.class).newInstance(version);
				success = logger.start(context);
			} catch (Exception e) {
				Log.e(TAG, "Failed to start logger.", e);
				success = false;
			}

			if (!success) {
				// release takes the lock again while init already holds it, which ReentrantLock
				// allows, and clears the half-started logger.
				release();
			}
		} finally {
			lock.unlock();
		}

		return success;
	}

	public static void info(String clazz, String message) {
		if (null != logger) {
			logger.info(clazz, message);
		} else {
			Log.i(clazz, message);
		}
	}

	public static void error(String clazz, String message) {
		if (null != logger) {
			logger.error(clazz, message);
		} else {
			Log.e(clazz, message);
		}
	}

}
