/*
 * String constants shared by the logging code: a format for the external log path, the logger
 * class name to load, and the file-name pattern. FileLogger's names of the form digits_0.log match
 * the pattern.
 */
package io.vellenor.common.log;

public class LogConstants {

	/** External log directory: storage root, app id, device type name. */
	public static final String SDCARD_LOG_DIR_FORMAT = "%s/%s/log/%s";

	/** The AbstractLogger that Logger.init loads. */
	public static final String LOGGER_CLASS_NAME = "io.vellenor.common.log.FileLogger";

	/** Day files, yyyyMMdd_N.log; anything else in a log directory is removed. */
	public static final String LOG_FILE_PATTERN = "^\\d{8}_\\d+\\.log$";

}
