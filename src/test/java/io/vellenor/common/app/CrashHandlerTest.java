package io.vellenor.common.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import io.vellenor.common.TestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CrashHandlerTest {

	@Test
	public void onlyTheFirstCrashIsHandled() {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread main = Looper.getMainLooper().getThread();

		handler.uncaughtException(main, new IllegalStateException("first"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ShadowProcess.clearKilledProcesses();
		handler.uncaughtException(main, new IllegalStateException("second"));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

}
