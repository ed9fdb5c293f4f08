package io.vellenor.chidaotv.model.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.common.sql.DatabaseDefinition;
import io.vellenor.common.util.FileUtils;
import io.vellenor.common.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Description:数据库创建器
 */
public class DataBaseCreator extends DatabaseDefinition {

	private static final String TAG = "DataBaseCreator";

	public DataBaseCreator(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		// The database name comes from the application's extra info, so this cast fails unless the
		// application class is MyApplication.
		MyApplication baseApp = (MyApplication) (getContext().getApplicationContext());
		return baseApp.getExtraInfo();
	}

	@Override
	public int getVersion() {
		return 8;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		InputStream ins = null;
		// Any failure ends the script at that statement and is thrown on: the open helper rolls the
		// creation back, so the database is not marked created and the next open runs it again.
		try {
			ins = getContext().getResources().openRawResource(R.raw.wk_xx_biz_db_create_script);
			String caseSql = FileUtils.readToString(ins);
			if (caseSql == null) {
				throw new IOException("The creation script cannot be read.");
			}
			if (!StringUtils.isEmpty(caseSql)) {
				// 去掉换行后按分号拆分成单条语句执行
				caseSql = caseSql.replace("\r\n", "").replace("\r", "").replace("\n", "");
				// A semicolon inside a string literal or trigger body would also split here, so
				// the script must not contain one.
				for (String sql : caseSql.split(";")) {
					// Skips empty pieces from consecutive semicolons; split already drops trailing
					// empty ones.
					if (!"".equalsIgnoreCase(sql)) {
						db.execSQL(sql);
					}
				}
			}
		} catch (Exception e) {
			throw new SQLiteException("Creating the database failed: " + e.getMessage(), e);
		} finally {
			if (ins != null) {

				try {
					ins.close();
				} catch (IOException e) {
				}
			}
		}

	}

}
