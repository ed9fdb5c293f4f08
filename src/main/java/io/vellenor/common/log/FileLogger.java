/*
 * Appends log lines to one file per day. start fixes the directory from getLogDir after the base
 * start. write is synchronized on the logger, so lines from several threads don't interleave. It
 * opens the day's file in append mode on each call and writes a version header only when it
 * creates the file. Then it writes a line such as "14:03:07.215 I/Tag: text".
 */
package io.vellenor.common.log;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes each log line to the day's file, yyyyMMdd_0.log, in the application's internal log
 * directory.
 */
public class FileLogger extends AbstractLogger {

	private final String version;
	private File logDir;

	public FileLogger(String version) {
		this.version = version;
	}

	@Override
	protected boolean start(Context context) {
		// write builds its file from logDir, so start must run before the first write.
		boolean success = super.start(context);
		logDir = new File(getLogDir());
		return success;
	}

	@Override
	protected synchronized void write(LogLevel level, String tag, String content) {
		Date now = new Date();
		// The day comes from the device's default time zone, so a new file begins at local
		// midnight.
		File file = new File(logDir, new SimpleDateFormat("yyyyMMdd").format(now) + "_0.log");
		// Checked before opening, because opening in append mode creates the file; the header is
		// therefore written once per day file.
		boolean created = !file.exists();
		// Opened and closed for each line, so each line is flushed to the file before write
		// returns.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
			if (created) {
				out.write("--- " + version + " ---\n");
			}
			out.write(new SimpleDateFormat("HH:mm:ss.SSS").format(now) + " " + level + "/" + tag + ": " + content + "\n");
		} catch (IOException e) {
			// A failed write goes to the platform log with its exception instead of reaching the
			// caller.
			android.util.Log.e(tag, content, e);
		}
	}

}
