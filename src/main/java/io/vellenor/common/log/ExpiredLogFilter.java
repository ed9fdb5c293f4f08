/*
 * Accepts log file names that sort, ignoring case, before a cutoff name built from a date some
 * days back, formatted as yyyyMMdd with "_0.log" appended.
 */
package io.vellenor.common.log;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ExpiredLogFilter implements FilenameFilter {

	private String cutoffName;

	public ExpiredLogFilter() {
		this(new Date(), 7);
	}

	public ExpiredLogFilter(Date d, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		// A day count of zero or less falls back to seven, and the count is negated to step back
		// in time.
		cal.add(Calendar.DATE, (days <= 0 ? 7 : days) * -1);

		d = cal.getTime();
		cutoffName = new StringBuilder(new SimpleDateFormat("yyyyMMdd")
				.format(d)).append("_0.log").toString();
	}

	@Override
	public boolean accept(File dir, String filename) {
		return (filename.compareToIgnoreCase(cutoffName) < 0);
	}

}
