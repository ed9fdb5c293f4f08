/*
 * Chain of schema migrators, each linked to the updater for an earlier version. Each reports the
 * version it reaches. update first recurses into earlier updaters that still have work above the
 * start version, then each applies onUpgrade on the way back. downgrade runs this updater's step
 * first, then hands the rest to earlier updaters.
 */
package io.vellenor.common.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public abstract class DatabaseUpdater {

	private Context mContext = null;
	private DatabaseUpdater mPrevUpdater = null;

	protected DatabaseUpdater(Context context) {
		this.mContext = context;
	}

	protected DatabaseUpdater(DatabaseUpdater prevUpdater) {
		this.mPrevUpdater = prevUpdater;
		// The context comes from the predecessor, so prevUpdater must not be null here.
		this.mContext = this.mPrevUpdater.getContext();
	}

	public int downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		int newVer = oldVersion;

		if (oldVersion < newVersion) {
			throw new IllegalArgumentException(
					"'oldVersion' is less than 'newVersion'.");
		}

		if (oldVersion != newVersion) {
			newVer = onDowngrade(db, oldVersion, newVersion);

			int prevVersion = (null == mPrevUpdater) ? -1 : mPrevUpdater
					.getVersion();

			// 如果前一版本更新器不为空且未执行到该版本，则继续向前降级
			if (null != mPrevUpdater && prevVersion < newVer) {
				newVer = this.mPrevUpdater.downgrade(db, newVer, newVersion);
			}
		}

		return newVer;
	}

	public Context getContext() {
		return this.mContext;
	}

	public abstract int getVersion();

	/**
	 * The default refuses every downgrade by throwing SQLiteException; a subclass must override
	 * this to allow stepping down.
	 */
	public int onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		throw new SQLiteException("Can't downgrade database from version "
				+ oldVersion + " to " + newVersion);
	}

	public abstract int onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	public void setPrevUpdater(DatabaseUpdater updater) {
		this.mPrevUpdater = updater;
	}

	public int update(SQLiteDatabase db, int oldVersion, int newVersion) {
		int newVer = oldVersion;

		if (oldVersion > newVersion) {
			throw new IllegalArgumentException(
					"'oldVersion' is greater than 'newVersion'.");
		}

		if (oldVersion != newVersion) {
			int prevVersion = (null == mPrevUpdater) ? -1 : mPrevUpdater
					.getVersion();

			// 如果前一版本更新器不为空且未执行到该版本，则继续前向升级
			if (null != mPrevUpdater && prevVersion > oldVersion) {
				newVer = this.mPrevUpdater.update(db, oldVersion, newVersion);
			}

			// When no predecessor ran, newVer is still oldVersion.
			newVer = onUpgrade(db, newVer, newVersion);
		}

		return newVer;
	}

}
