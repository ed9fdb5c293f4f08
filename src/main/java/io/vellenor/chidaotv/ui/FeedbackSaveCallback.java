/*
 * After the feedback upload succeeds, appends the feedback to a local history kept as a JSON array
 * string under the SP_FEEDBACK key in LoginConfig, then finishes the activity on the UI thread.
 * The first save puts a system entry of type 0 ahead of the user's entry of type 1. On an error
 * response, it hides the progress indicator and shows a toast instead, also on the UI thread.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.common.network.ResponseCallback;
import io.vellenor.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSaveCallback implements ResponseCallback
{
    final FeedbackActivity activity;

    FeedbackSaveCallback(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The response body is not read. The entry is built entirely from the activity's fields.
     */
    public void saveFeedback(String response) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("SP_FEEDBACK_ACCOUNT", this.activity.app.getUserInfo().getUser_account());
            obj.put("SP_FEEDBACK_TIME", this.activity.timeString);
            // imagePath is empty when no photo is attached, since removing the photo clears it.
            obj.put("SP_FEEDBACK_IMGURL", this.activity.imagePath);
            obj.put("SP_FEEDBACK_SUGGESTION", this.activity.contentInput.getText().toString().trim());
            obj.put("SP_FEEDBACK_CONTACT", this.activity.contactInput.getText().toString().trim());
            obj.put("SP_FEEDBACK_TYPE", 1);

            JSONArray array = null;
            String cacheObj = LoginConfig.getInstance().getStringValue("SP_FEEDBACK", "");
            // An empty cache means there is no history yet, so a system message entry with the
            // same account and time is placed first.
            if (StringUtils.isEmpty(cacheObj)) {
                array = new JSONArray();

                JSONObject sysObj = new JSONObject();
                sysObj.put("SP_FEEDBACK_ACCOUNT", this.activity.app.getUserInfo().getUser_account());
                sysObj.put("SP_FEEDBACK_TIME", this.activity.timeString);
                sysObj.put("SP_FEEDBACK_SUGGESTION", this.activity.getString(R.string.feedback_list_sys));
                sysObj.put("SP_FEEDBACK_TYPE", 0);

                array.put(sysObj);
            } else {
                array = new JSONArray(cacheObj);
            }

            array.put(obj);
            // The whole array is rewritten on each save, so the history grows by one entry per
            // save.
            LoginConfig.getInstance().setStringValue("SP_FEEDBACK", array.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.activity.runOnUiThread(new FeedbackSaveDoneRunnable(this));
    }


    @Override
    public void onErrorResponse(int code, String message) {
        this.activity.runOnUiThread(new FeedbackErrorRunnable(this));
    }

    @Override
    public void onResponse(Object object) {
        saveFeedback((String) object);
    }
}
