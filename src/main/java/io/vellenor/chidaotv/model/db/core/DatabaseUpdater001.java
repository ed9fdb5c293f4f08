/*
 * Upgrade step for schema version 1 that changes nothing: onUpgrade leaves the database untouched
 * and returns getVersion(), 1, whatever versions it receives.
 */
package io.vellenor.chidaotv.model.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.vellenor.common.sql.DatabaseUpdater;

/**
 * Description:数据库升级类
 */
public class DatabaseUpdater001 extends DatabaseUpdater {

    public DatabaseUpdater001(Context context) {
        super(context);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public int onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        return getVersion();
    }
}
