/*
 * Describes a database by name and version and builds its schema in onCreate. Callers go through
 * the final create method, and a context is stored for subclasses when one is given.
 */
package io.vellenor.common.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseDefinition {

	private Context mContext = null;

	protected DatabaseDefinition() {
	}

	protected DatabaseDefinition(Context context) {
		this.mContext = context;
	}

	public final void create(SQLiteDatabase db) {
		onCreate(db);
	}

	public abstract String getName();

	public abstract int getVersion();

	public Context getContext() {
		return this.mContext;
	}

	public abstract void onCreate(SQLiteDatabase db);

}
