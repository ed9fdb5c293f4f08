/*
 * Result callback: onResponse gets the typed value, onErrorResponse a code and message.
 */
package io.vellenor.common.network;

public interface ResponseCallback<T> {
	public void onResponse(T t);

	void onErrorResponse(int code, String msg);

}
