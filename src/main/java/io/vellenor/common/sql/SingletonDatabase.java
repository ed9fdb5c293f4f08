/*
 * Builds the open helper lazily from the application's database definition and updater.
 * getInstance is synchronized and stores the helper in a volatile field, so later calls return the
 * stored helper once it is set.
 */
package io.vellenor.common.sql;

import android.annotation.TargetApi;
import android.content.Context;

import io.vellenor.common.app.BaseApplication;

/**
 * Process-wide DatabaseOpenHelper built from the application's database config and database
 * updater.
 */
public class SingletonDatabase extends DatabaseOpenHelper {

	private static volatile SingletonDatabase instance = null;

	private SingletonDatabase(Context context) {
		// context.getApplicationContext must be a BaseApplication, or the cast throws
		// ClassCastException.
		super(context, null, ((BaseApplication) context.getApplicationContext()).getDatabaseConfig(), ((BaseApplication) context.getApplicationContext()).getDatabaseUpdater());
	}

	@TargetApi(Integer.MAX_VALUE)
	private SingletonDatabase(Context context, boolean logging) {
		super(context, null, ((BaseApplication) context.getApplicationContext()).getDatabaseConfig(), ((BaseApplication) context.getApplicationContext()).getDatabaseUpdater(), logging);
	}

	public static synchronized SingletonDatabase getInstance(Context context) {
		if (null == instance) {
			if (android.os.Build.VERSION.SDK_INT >= Integer.MAX_VALUE) {
				return new SingletonDatabase(context, true);
			} else {
				instance = new SingletonDatabase(context);
			}
		}

		return instance;
	}

}
