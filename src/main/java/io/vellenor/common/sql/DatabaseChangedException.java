/*
 * Unchecked, so it can pass out of database calls without throws clauses; it carries only a
 * message.
 */
package io.vellenor.common.sql;

/**
 * Thrown when the database name an AbstractDatabase was opened with is no longer the
 * application's current one, e.g. after another account has logged in.
 */
public class DatabaseChangedException extends RuntimeException {

	public DatabaseChangedException(String message) {
		super(message);
	}

}
