package io.vellenor.chidaotv.ui;

import org.json.JSONException;
import org.json.JSONObject;

import io.vellenor.common.network.ResponseCallback;

class HeadImageCallback implements ResponseCallback {

    final FragmentMy myFragment;

    HeadImageCallback(FragmentMy myFragment) {
        this.myFragment = myFragment;
    }

    /**
     * Returns a two-element array, with the high URL at 0 and the low URL at 1, or null when JSON
     * parsing throws or the reply has no result.
     */
    private String[] parseHeadUrls(String respond) {
        try {
            String[] urls = new String[2];
            JSONObject result = new JSONObject(respond).optJSONObject("result");
            if (result != null) {
                urls[0] = result.optString("pic_head_high");
                urls[1] = result.optString("pic_head_low");
                return urls;
            }
        } catch (JSONException e) { e.printStackTrace();}
        return null;
    }

    public void handleHeadResponse(String obj) {
        String[] headUrls = parseHeadUrls(obj);
        // A reply with no picture fails like a refused upload.
        if (headUrls == null) {
            onErrorResponse(0, obj);
            return;
        }
        // The user fields are set on the callback thread. Only the avatar view update is posted to
        // the UI thread.
        myFragment.app.getUserInfo().setPic_head_high(headUrls[0]);
        myFragment.app.getUserInfo().setPic_head_low(headUrls[1]);
        myFragment.getActivity().runOnUiThread(new HeadImageUpdater(this, headUrls));
    }

    @Override
    public void onResponse(Object respond) {
        handleHeadResponse((String)respond);
    }

    @Override
    public void onErrorResponse(int error, String msg) {
        // Posted to the UI thread, like the success path.
        myFragment.getActivity().runOnUiThread(new HeadImageFailureToast(this));
    }

}
