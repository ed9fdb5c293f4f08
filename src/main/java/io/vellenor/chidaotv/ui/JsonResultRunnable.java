/*
 * Parses a raw JSON reply for the activity of an AuthResponseCallback. Success shows the dismiss
 * dialog; otherwise the reply's message is toasted. It shows UI, so it has to run on the main
 * thread.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResultRunnable implements Runnable {
    final AuthResponseCallback host;
    final String json;
    JsonResultRunnable(AuthResponseCallback authResponseCallback, String respond) {
        host = authResponseCallback;
        json = respond;
    }
    @Override
    public void run() {
        try {
            JSONObject obj = new JSONObject(json);
            // optBoolean gives false when "success" is missing, so such a reply takes the toast
            // branch.
            if (obj.optBoolean("success")) {
                host.activity.showDismissDialog();
            } else {
                Toast.makeText(host.activity,
                        obj.optString("message"),
                        Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // When the JSON can't be parsed, the exception is only printed; no dialog or toast
            // appears.
            e.printStackTrace();
        }
    }
}
