/*
 * Runs AbstractDatabase under Robolectric with TestApplication as the application, so the database
 * is tied to the account the test stores with setExtraInfo. The tests check that a row written
 * through the writable handle can be read back through the readable one. They also check that
 * DatabaseChangedException is thrown when the account changes after opening, or when no account is
 * set at construction.
 */
package io.vellenor.common.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.vellenor.common.TestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class UserDatabaseTest {

	@Test
	public void opensTheAccountsDatabaseAndRefusesAnotherAccount() {
		TestApplication app = (TestApplication) RuntimeEnvironment.getApplication();
		app.setExtraInfo("13800000001");
		// The empty subclass adds no behavior of its own, so the note table the insert needs can
		// only come from TestApplication's definition.
		AbstractDatabase database = new AbstractDatabase(app) {
		};

		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("text", "hello");
		db.insert("note", null, values);
		// The database is named after the extra info, so this path ending shows the file belongs
		// to the account set above.
		assertTrue(db.getPath().endsWith("13800000001"));
		try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT text FROM note", null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("hello", cursor.getString(0));
		}

		// After the account switches, both getters must throw rather than return the first
		// account's open database.
		app.setExtraInfo("13800000002");
		assertThrows(DatabaseChangedException.class, database::getWritableDatabase);
		assertThrows(DatabaseChangedException.class, database::getReadableDatabase);
	}

	@Test
	public void refusesToOpenWithoutAnAccount() {
		TestApplication app = (TestApplication) RuntimeEnvironment.getApplication();
		// Without an account, the constructor itself throws, before any getter runs.
		app.setExtraInfo(null);
		assertThrows(DatabaseChangedException.class, () -> new AbstractDatabase(app) {
		});
	}

}
