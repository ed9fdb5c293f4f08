/*
 * Filename filter that accepts a name when the compiled regex matches anywhere within it, because
 * find is used rather than a whole-string match.
 */
package io.vellenor.common.log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PatternLogFilter implements FilenameFilter {

	private Pattern pattern;

	PatternLogFilter(String regex) {
		this.pattern = Pattern.compile(regex);
	}

	@Override
	public boolean accept(File dir, String filename) {
		Matcher matcher = pattern.matcher(filename);

		return matcher.find();
	}

}
