/*
 * Contract for sending a request either by URL or as a JSON object, with the result delivered to a
 * ResponseCallback. cancelAll takes no arguments.
 */
package io.vellenor.common.network;

import io.vellenor.common.app.BaseApplication;

import org.json.JSONObject;

public interface HttpRequester {

	void requestString(BaseApplication application, String url,
			final Class response, ResponseCallback callback);

	void requestJson(BaseApplication application, JSONObject jsonObject,
			final Class response, ResponseCallback callback);

	void cancelAll();
}
