/*
 * Default uncaught-exception handler installed by BaseApplication.onCreate. It passes each crash
 * to handleUncaughtException. If that throws an Exception, it logs it and calls exit directly,
 * flagging main-thread crashes so the process is killed.
 */
package io.vellenor.common.app;

import android.os.Looper;

import io.vellenor.common.log.Logger;

class CrashHandler implements Thread.UncaughtExceptionHandler {

	final BaseApplication application;

	CrashHandler(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void uncaughtException(Thread t, Throwable ex) {
		try {
			application.handleUncaughtException(t, ex);
		} catch (Exception e) {
			Logger.error("BaseApplication", "Failed to execute 'uncaughtException'.", e);
			application
					.exit(t == Looper.getMainLooper().getThread() ? "FLAG_UNCAUGHT_EXCEPTION_IN_UI_THREAD" : null);
		}
	}

}
