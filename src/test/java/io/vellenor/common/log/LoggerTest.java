package io.vellenor.common.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.vellenor.common.TestApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class LoggerTest {

	private static String dayFile(Date date) {
		return new SimpleDateFormat("yyyyMMdd").format(date) + "_0.log";
	}

	/** The logger is process-wide; each test starts it for its own application, as onCreate does. */
	@Before
	public void startLogger() {
		Logger.release();
		Logger.init(RuntimeEnvironment.getApplication(), "Application.Logger");
	}

	@Test
	public void writesTheDayFile() throws Exception {
		TestApplication app = (TestApplication) RuntimeEnvironment.getApplication();
		Logger.info("LoggerTest", "第一行");
		Logger.error("LoggerTest", "failed", new IllegalStateException("boom"));

		File file = new File(app.getApplicationInfo().dataDir + "/log", dayFile(new Date()));
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("I/LoggerTest: 第一行"));
		assertTrue(text.contains("E/LoggerTest: failed"));
		assertTrue(text.contains("IllegalStateException: boom"));
	}

	@Test
	public void startDropsExpiredAndForeignFiles() throws Exception {
		TestApplication app = (TestApplication) RuntimeEnvironment.getApplication();
		File dir = new File(app.getApplicationInfo().dataDir + "/log");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -8);
		File expired = new File(dir, dayFile(cal.getTime()));
		cal.add(Calendar.DATE, 3);
		File recent = new File(dir, dayFile(cal.getTime()));
		File foreign = new File(dir, "notes.txt");
		for (File f : new File[] { expired, recent, foreign }) {
			assertTrue(f.createNewFile());
		}

		Logger.release();
		assertTrue(Logger.init(app, "test"));

		assertFalse(expired.exists());
		assertFalse(foreign.exists());
		assertTrue(recent.exists());
	}

}
