/*
 * Base Application that a subclass extends to supply its key, device type, database setup,
 * broadcast permission and optional main service. onCreate stores the app label, installs
 * CrashHandler as the default handler, runs onVersionChanged when the stored version name differs,
 * and registers ConnectivityReceiver. addActivity and removeActivity keep a set of open
 * activities, which finishAllActivities and exit close. A crash enters handleUncaughtException.
 * That call either exits at once, or shows a toast through ToastThread while LooperQuitThread
 * waits two seconds, quits that thread's looper and calls exit. Volatile flags make crash handling
 * and exit each run once.
 */
package io.vellenor.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;

import io.vellenor.common.enums.DeviceType;
import io.vellenor.common.enums.RuntimeStatus;
import io.vellenor.common.log.Logger;
import io.vellenor.common.sql.DatabaseDefinition;
import io.vellenor.common.sql.DatabaseOpenHelper;
import io.vellenor.common.sql.DatabaseUpdater;
import io.vellenor.common.sql.SingletonDatabase;
import io.vellenor.common.util.AppInitializer;
import io.vellenor.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseApplication extends Application {

	public static BaseApplication instance;

	/**
	 * Last activity passed to addActivity or setCurrentActivity. Only finishAllActivities clears
	 * it, so removeActivity can leave it pointing at an activity no longer in the set.
	 */
	private volatile Activity currentActivity = null;

	private String appName;

	/**
	 * Open activities; being a set, adding the same activity twice stores it once.
	 */
	private CopyOnWriteArraySet<Activity> activities = new CopyOnWriteArraySet<Activity>();

	private String extraInfo = null;

	private ConcurrentHashMap<String, Object> attributes = new ConcurrentHashMap<String, Object>();

	private volatile RuntimeStatus runtimeStatus = RuntimeStatus.NORMAL;

	private volatile boolean initialized = false;

	private boolean enabled = true;

	/**
	 * Set by the first crash, so later crashes on any thread skip the body of handleCrash.
	 */
	private volatile boolean exceptionHandling = false;

	/**
	 * Set by the first exit call, so shutdown runs once even when both LooperQuitThread and
	 * another caller invoke exit.
	 */
	private volatile boolean exiting = false;

	private BaseBroadcastReceiver connectivityReceiver;

	/**
	 * Looper of ToastThread: ToastThread writes it, and LooperQuitThread quits it and sets it back
	 * to null.
	 */
	Looper looper;

	public abstract String getAppKey();

	public abstract DeviceType getDeviceType();

	public abstract DatabaseDefinition getDatabaseConfig();

	public abstract DatabaseUpdater getDatabaseUpdater();

	public abstract String getBroadcastPermission();

	/**
	 * Goes through this class's registerReceiver override, so the broadcast permission applies to
	 * this receiver too.
	 */
	private void registerConnectivityReceiver() {
		connectivityReceiver = new ConnectivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	private void unregisterConnectivityReceiver() {
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
			connectivityReceiver = null;
		}
	}

	void handleUncaughtException(Thread t, Throwable ex) {
		Logger.error("BaseApplication", "Thread name is : " + t.getName(), ex);
		// The crash counts as a UI crash when the failing thread is the main looper's thread.
		handleCrash(t == Looper.getMainLooper().getThread(), ex instanceof OutOfMemoryError);
	}

	private void handleCrash(boolean uiThread, boolean oom) {
		if (!exceptionHandling) {
			exceptionHandling = true;

			String msg = getCrashMessage();
			if (msg == null) {
				// No crash message means exit at once; the UI flag makes exit kill the process
				// even if a main service was stopped.
				exit(uiThread ? "FLAG_UNCAUGHT_EXCEPTION_IN_UI_THREAD" : null);
			} else {
				if (oom) {
					// For an OutOfMemoryError, the fallback text replaces the normal message, but
					// only when a subclass returns one.
					String oomMsg = getFallbackCrashMessage();
					if (oomMsg != null) {
						msg = oomMsg;
					}
				}
				// The quit thread sleeps two seconds while the toast shows, then quits the toast's
				// looper and exits.
				LooperQuitThread looperQuitThread = new LooperQuitThread(this, uiThread);
				looperQuitThread.start();
				ToastThread toastThread = new ToastThread(this, msg);
				toastThread.start();
			}
		}
	}

	/**
	 * The default null skips the toast and exits straight away.
	 */
	protected String getCrashMessage() {
		return null;
	}

	protected String getFallbackCrashMessage() {
		return null;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String info) {
		this.extraInfo = info;
	}

	/**
	 * With the default null, exit stops no service, so stopped stays false and the process is
	 * killed.
	 */
	public Class<? extends BaseMainService> getMainServiceClass() {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The app's label; BaseBroadcastReceiver's default user check needs it non-empty.
		appName = getApplicationInfo().loadLabel(getPackageManager()).toString();

		AppInitializer.initialize(this);

		Logger.init(this, "Application.Logger");

		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		SharedPreferences preferences = getConfigPreferences();
		// On first install nothing is stored, so the empty default differs from the current name
		// and onVersionChanged runs with an empty old version.
		String oldVersion = preferences.getString("Version", "");
		String newVersion = StringUtils.getVersionName(this);

		if (!newVersion.equals(oldVersion)) {
			onVersionChanged(oldVersion, newVersion);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("Version", newVersion);
			// Saved only after the callback returns, so if onVersionChanged throws, the version is
			// not stored and the callback runs again on the next launch.
			editor.commit();
		}

		registerConnectivityReceiver();
	}

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		String permission = getBroadcastPermission();
		if (StringUtils.isEmpty(permission)) {
			return super.registerReceiver(receiver, filter);
		}
		// With a permission set, only senders holding it can deliver to the receiver; the null
		// scheduler keeps onReceive on the main thread.
		return super.registerReceiver(receiver, filter, permission, null);
	}

	/**
	 * 设置应用的当前活动的Activity
	 * 
	 * @param activity
	 */
	public void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	/**
	 * 获取应用的当前活动的Activity
	 * 
	 * @return
	 */
	public Activity getCurrentActivity() {
		return this.currentActivity;
	}

	public SharedPreferences getConfigPreferences() {
		return this.getSharedPreferences("BaseConfig", Context.MODE_PRIVATE);
	}

	public String getAppName() {
		return appName;
	}

	public void addActivity(Activity activity) {
		if (activity != null) {
			setCurrentActivity(activity);
			activities.add(activity);
		}
	}

	public boolean removeActivity(Activity activity) {
		if (activity == null) {
			return false;
		}
		return activities.remove(activity);
	}

	/**
	 * Finishes every tracked activity except the given ones, working on a copy of the set; unlike
	 * finishAllActivities, it leaves currentActivity unchanged.
	 */
	public final void finishActivities(Activity... exceptActivities) {
		List<Activity> activityList;
		synchronized (activities) {
			activityList = new ArrayList<Activity>(activities);
		}
		// Except entries that are not in the set are simply ignored.
		if (exceptActivities != null && exceptActivities.length > 0) {
			for (Activity activity : exceptActivities) {
				activityList.remove(activity);
			}
		}
		for (Activity activity : activityList) {
			removeActivity(activity);
			activity.finish();
		}
	}

	public final void finishAllActivities() {
		List<Activity> activityList;
		synchronized (activities) {
			activityList = new ArrayList<Activity>(activities);
		}
		for (Activity activity : activityList) {
			removeActivity(activity);
			activity.finish();
		}
		currentActivity = null;
	}

	/**
	 * The default unregisters the connectivity receiver, so an override should call super to keep
	 * that.
	 */
	protected void onBeforeExit(Object... flags) {
		unregisterConnectivityReceiver();
	}

	/**
	 * Order of shutdown: close activities, run onBeforeExit, stop the main service, then maybe
	 * kill. Each of the first two steps logs its own failure and does not stop the next.
	 */
	public final void exit(Object... flags) {
		if (!exiting) {
			exiting = true;

			try {
				finishAllActivities();
			} catch (Exception e) {
				Logger.error("BaseApplication", "Failed to finish all activities.", e);
			}

			try {
				onBeforeExit(flags);
			} catch (Exception e) {
				Logger.error("BaseApplication", "onBeforeExit error.", e);
			}

			boolean stopped = false;
			Class<? extends BaseMainService> mainServiceClass = getMainServiceClass();
			if (mainServiceClass != null) {
				stopped = stopService(new Intent(this, mainServiceClass));
			}
			// The process is killed for a UI-thread crash or when no service was stopped. That
			// covers no main service class, or stopService returning false because the service was
			// not running. Otherwise the process stays alive after exit.
			if ((flags != null && flags.length == 1 && flags[0] instanceof String && "FLAG_UNCAUGHT_EXCEPTION_IN_UI_THREAD"
					.equalsIgnoreCase((String) flags[0])) || !stopped) {
				Logger.release();
				Process.killProcess(Process.myPid());
			}
		}
	}

	protected void onVersionChanged(String oldVersion, String newVersion) {
	}

	public DatabaseOpenHelper getDatabase() {
		return SingletonDatabase.getInstance(this);
	}

}
