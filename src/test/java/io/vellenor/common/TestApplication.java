/*
 * Gives BaseApplication fixed values for tests: a version-1 schema that creates a single note
 * table, no database updater, and an empty broadcast permission.
 */
package io.vellenor.common;

import android.database.sqlite.SQLiteDatabase;

import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.enums.DeviceType;
import io.vellenor.common.sql.DatabaseDefinition;
import io.vellenor.common.sql.DatabaseUpdater;

/**
 * The part an app plays for io.vellenor.common: its key, device type and a per-account schema
 * (one table), so the package's tests run without the app's own classes.
 */
public class TestApplication extends BaseApplication {

	@Override
	public String getAppKey() {
		return "test";
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.Android_Phone;
	}

	@Override
	public DatabaseDefinition getDatabaseConfig() {
		return new DatabaseDefinition(this) {
			@Override
			public String getName() {
				// The database name is whatever setExtraInfo last stored. Each account therefore
				// gets its own file, and UserDatabaseTest checks for that file through the
				// database path.
				return getExtraInfo();
			}

			@Override
			public int getVersion() {
				return 1;
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE note (text TEXT)");
			}
		};
	}

	@Override
	public DatabaseUpdater getDatabaseUpdater() {
		return null;
	}

	@Override
	public String getBroadcastPermission() {
		return "";
	}

}
