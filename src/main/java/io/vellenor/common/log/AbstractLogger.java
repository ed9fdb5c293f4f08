/*
 * Base for loggers that pass debug, info and error calls to a subclass's write method as a level,
 * tag and text, adding a printed stack trace to error text when a Throwable is given. start stores
 * the context, reads the app key and device type name from the BaseApplication, then prepares two
 * log directories: one under external storage and one in the app's data directory. It creates each
 * directory and prunes it. Pruning deletes names that fail the log pattern or sort before the
 * seven-day cutoff, then keeps at most 50 matching files.
 */
package io.vellenor.common.log;

import android.content.Context;

import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.util.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Comparator;

public abstract class AbstractLogger {

	private final static String TAG = AbstractLogger.class.getName();

	private Context context;
	private String appId;
	private String logPrefix;
	private PatternLogFilter fileFilter = new PatternLogFilter(LogConstants.LOG_FILE_PATTERN);
	private Comparator<File> sortComparator;

	/**
	 * The result is the message, a newline and the full printed stack trace, or the message alone
	 * when error is null.
	 */
	private String formatMessage(String message, Throwable error) {
		if (null != error) {
			return message + "\n" + stackTraceToString(error);
		}
		return message;
	}

	private String stackTraceToString(Throwable error) {
		String s = null;

		if (null == error) {
			s = "Throwable is null.";
		} else {
			StringWriter buffer = new StringWriter();
			PrintWriter out = new PrintWriter(buffer);
			error.printStackTrace(out);
			s = buffer.toString();
		}

		return s;
	}

	/**
	 * Any entry that fails the log-name pattern, or whose name sorts before the expiry cutoff, is
	 * deleted; trimFiles then caps what is left. An empty or unreadable directory is skipped.
	 */
	private void cleanOldFiles(File logDir) {
		if (null != logDir && logDir.isDirectory()) {
			File[] files = logDir.listFiles();
			if (null != files && files.length > 0) {
				ExpiredLogFilter expiredFilter = new ExpiredLogFilter();
				for (File f : files) {
					String filename = f.getName();
					if (!fileFilter.accept(logDir, filename)
							|| expiredFilter.accept(logDir, filename)) {
						f.delete();
					}
				}

				trimFiles(logDir);
			}
		}
	}

	/**
	 * Fills the external directory format with the storage path, app key and device type name, so
	 * start must set appId and logPrefix before calling this.
	 */
	private String buildFilePath() {
		return String.format(LogConstants.SDCARD_LOG_DIR_FORMAT, FileUtils.getExternalStoragePath(), appId, logPrefix);
	}

	/**
	 * Keeps at most 50 pattern-matching files by deleting the first (length - 50) in sorted order;
	 * for example, 53 files lose the first 3.
	 */
	private void trimFiles(File logDir) {
		if (null != logDir && logDir.isDirectory()) {
			File[] files = logDir.listFiles(fileFilter);
			if (null != files && files.length > 50) { // 文件数限制 50
				Arrays.sort(files, sortComparator);

				int delCount = files.length - 50;
				for (int i = 0; i < delCount; i++) {
					File f = files[i];
					f.delete();
				}
			}
		}
	}

	/**
	 * Depends on the context set by start; returns the "log" folder inside the application's data
	 * directory.
	 */
	protected String getLogDir() {
		return context.getApplicationInfo().dataDir + File.separator + "log";
	}

	/**
	 * Returns false for null; otherwise returns whatever FileUtils.ensureDirectory reports.
	 */
	private boolean ensureDirectory(File dir) {
		boolean exists = false;

		if (null == dir) {
			exists = false;
		} else {
			// A plain file with the directory's name is removed so ensureDirectory can create the
			// directory.
			if (dir.isFile()) {
				dir.delete();
			}

			exists = FileUtils.ensureDirectory(dir);
		}

		return exists;
	}

	protected void release() {

	}

	protected abstract void write(LogLevel level, String tag, String content);

	public void debug(String clazz, String message) {
		write(LogLevel.D, clazz, message);
	}

	public void error(String clazz, String message, Throwable error) {
		write(LogLevel.E, clazz, formatMessage(message, error));
	}

	/**
	 * Returns false only when context is null and external storage is not mounted; failures to
	 * create or prune the directories do not change the result.
	 */
	protected boolean start(Context context) {
		boolean success = true;

		this.context = context;

		if (null == this.context && !FileUtils.isExternalStorageMounted()) {
			success = false;
		} else {
			BaseApplication app = (BaseApplication) this.context
					.getApplicationContext();
			this.appId = app.getAppKey();
			this.logPrefix = app.getDeviceType().getName();

			// 1. 外部存储的日志
			if (FileUtils.isExternalStorageMounted()) {
				File sdcardLog = new File(buildFilePath());
				if (ensureDirectory(sdcardLog)) {
					cleanOldFiles(sdcardLog);
				}
			}

			// 2. 内部存储的日志
			if (null != this.context) {
				File internalLog = new File(getLogDir());
				if (ensureDirectory(internalLog)) {
					cleanOldFiles(internalLog);
				}
			}
		}

		return success;
	}

	public void info(String clazz, String message) {
		write(LogLevel.I, clazz, message);
	}

	public void error(String clazz, String message) {
		write(LogLevel.E, clazz, message);
	}

}
