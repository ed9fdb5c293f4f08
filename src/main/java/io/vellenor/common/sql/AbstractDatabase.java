/*
 * Base for database access objects that share the application's SQLiteOpenHelper and bind to the
 * database name the application reports through getExtraInfo at construction. The getDbHelper,
 * getReadableDatabase and getWritableDatabase accessors re-read that name first. If it differs,
 * they throw DatabaseChangedException, so an object stops working once the application switches
 * databases.
 */
package io.vellenor.common.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.log.Logger;
import io.vellenor.common.util.StringUtils;

public abstract class AbstractDatabase {

	private final BaseApplication mApp;
	private final String mDbName;
	private final SQLiteOpenHelper mDbHelper;

	public AbstractDatabase(Context context) {
		this.mApp = (BaseApplication) context.getApplicationContext();

		String dbName = this.mApp.getExtraInfo();

		// A null or empty name makes construction throw before any field is set.
		if (StringUtils.isEmpty(dbName)) {
			throwException("The database name is null or empty.");
		}

		this.mDbName = dbName;

		this.mDbHelper = this.mApp.getDatabase();
	}

	/**
	 * Compares the name captured at construction with the current one.
	 */
	private void check() {
		String name = this.mApp.getExtraInfo();

		if (!StringUtils.isEqual(this.mDbName, name)) {
			throwException("The database changed, old db name: " + this.mDbName
					+ ", new db name: " + name);
		}
	}

	private void throwException(String message) {
		throw new DatabaseChangedException(message);
	}

	/**
	 * Close failures are logged rather than thrown; the name check is not applied here.
	 */
	public void close() {
		try {
			this.mDbHelper.close();
		} catch (Exception ex) {
			Logger.error(getClass().getName(), "Failed to close.", ex);
		}
	}

	public Context getContext() {
		return this.mApp;
	}

	public SQLiteOpenHelper getDbHelper() {
		check();
		return this.mDbHelper;
	}

	public SQLiteDatabase getReadableDatabase() {
		check();
		return this.mDbHelper.getReadableDatabase();
	}

	public SQLiteDatabase getWritableDatabase() {
		check();
		return this.mDbHelper.getWritableDatabase();
	}

}
