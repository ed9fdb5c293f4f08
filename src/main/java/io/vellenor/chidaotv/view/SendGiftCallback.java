/*
 * Network callback for sending a gift. A successful response updates the diamond count both on the
 * gallery and in the app's user info, and an error shows its message as a long toast.
 */
package io.vellenor.chidaotv.view;

import android.widget.Toast;

import io.vellenor.chidaotv.response.SendGiftRespond;
import io.vellenor.common.log.Logger;
import io.vellenor.common.network.ResponseCallback;

class SendGiftCallback implements ResponseCallback {
    final GridViewGallery gallery;

    SendGiftCallback(GridViewGallery gv) {
        gallery = gv;
    }

    public void handleSendGiftResult(SendGiftRespond respond) {
        // Any exception while reading the response or updating the count is logged and swallowed,
        // so it does not leave this method.
        try {
            if (respond.isSuccess()) {
                int my_diamonds = respond.getResult().getMy_diamonds();
                gallery.setDiamondsText(my_diamonds);

                gallery.app.getUserInfo().setMy_diamonds(my_diamonds);
            }
        } catch (Exception e) {
            Logger.error("GridViewGallery", "", e);
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorResponse(int code, String message) {
        Toast.makeText(gallery.app.getCurrentActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Object response) {
        // A response of any other type would throw ClassCastException at this cast, before the try
        // block in handleSendGiftResult is reached.
        handleSendGiftResult((SendGiftRespond) response);

    }

}
