package io.vellenor.chidaotv.ui;

import org.json.JSONException;
import org.json.JSONObject;

import io.vellenor.common.network.ResponseCallback;

class AvatarUploadCallback implements ResponseCallback
{
    final EditUserInfoActivity activity;

    AvatarUploadCallback(EditUserInfoActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Returns {high, low} head picture URLs read from the "result" object. Returns null when the
     * response is not valid JSON or has no "result" object.
     */
    private String[] parseHeadPics(String response)
    {
        try {
            String[] temArr = new String[2];
            JSONObject resultObj = new JSONObject(response).optJSONObject("result");
            if (resultObj != null) {
                temArr[0] = resultObj.optString("pic_head_high");
                temArr[1] = resultObj.optString("pic_head_low");

                return temArr;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Both URLs go into the cached user info before the image is shown. The view change is posted
     * to the UI thread.
     */
    public void applyHeadPics(String response) {
        final String[] headArr = parseHeadPics(response);
        // A reply with no picture fails like a refused upload.
        if (headArr == null) {
            onErrorResponse(0, response);
            return;
        }

        activity.app.getUserInfo().setPic_head_high(headArr[0]);
        activity.app.getUserInfo().setPic_head_low(headArr[1]);

        activity.runOnUiThread(new AvatarImageRunnable(this, headArr));
    }


    @Override
    public void onErrorResponse(int code, String message) {
        // The failure toast is also posted to the UI thread, since it touches the view.
        activity.runOnUiThread(new AvatarErrorRunnable(this));
    }


    @Override
    public void onResponse(Object response) {
        applyHeadPics((String) response);
    }
}
