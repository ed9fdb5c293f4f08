/*
 * Volley POST request that sends one form field named request and hands the reply body to the
 * listener as a String. The caller calls putRequest before queueing, then Volley calls getParams
 * to build the body and parseNetworkResponse to decode the reply.
 */
package io.vellenor.common.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class FormStringRequest extends StringRequest {
	/**
	 * putRequest only ever writes the key request, so a second call replaces the first value.
	 */
	Map<String, String> params = new HashMap<String, String>();

	public FormStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// POST makes Volley send the map from getParams as a form-encoded body.
		super(Method.POST, url, listener, errorListener);
		// 50 s timeout, no retries
		setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Uses the charset from the Content-Type header, or UTF-8 when the header names none.
			parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset name falls back to the platform default charset.
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	public void putRequest(String request) {
		this.params.put("request", request);
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

}
