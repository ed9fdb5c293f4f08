/*
 * Handles the bind-state response for SafeBindingActivity. A response is cast to
 * GetBindStateRespond, and its bind_state sets the activity's phoneText and whether
 * bindPhoneLayout reacts to taps. An error shows the server message in a long toast. Both paths
 * hide the activity's progress indicator.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.GetBindStateRespond;
import io.vellenor.common.network.ResponseCallback;

/**
 * Shows the phone-binding state on SafeBindingActivity and hides its progress indicator once a
 * response arrives.
 */
class SafeBindingStateCallback implements ResponseCallback {
    final SafeBindingActivity activity;

    SafeBindingStateCallback(SafeBindingActivity safeBindingActivity) {
        activity = safeBindingActivity;
    }

    private void handleBindState(GetBindStateRespond respond) {
        try {
            if (respond.getResult() != null) {
                // bind_state 1 shows the unbound text and makes the row clickable. Any value other
                // than 1, 8 or 9 leaves the row untouched.
                switch (respond.getResult().getBind_state()) {
                    case 1:
                        activity.phoneText.setText(R.string.save_phone_unbind);
                        // The activity itself is the click listener, so a tap on the row goes to
                        // SafeBindingActivity's onClick.
                        activity.bindPhoneLayout.setOnClickListener(activity);
                        break;
                    // 8 and 9 are handled alike: they show the bound number and drop the click
                    // listener.
                    case 8:
                        activity.phoneText.setText(respond.getResult().getPhone());
                        // Passing null removes the row's click listener, so a tap no longer
                        // reaches the activity.
                        activity.bindPhoneLayout.setOnClickListener(null);
                        break;
                    case 9:
                        activity.phoneText.setText(respond.getResult().getPhone());
                        activity.bindPhoneLayout.setOnClickListener(null);
                        break;
                    default:
                        break;
                }
            }
            // This runs even when the result is null.
            this.activity.hideProgress();
        } catch (Exception e) {
            // An exception thrown before hideProgress, such as one from a null respond, is only
            // printed, and hideProgress is then not reached.
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorResponse(int code, String message) {
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
        this.activity.hideProgress();
    }

    @Override
    public void onResponse(Object response) {
        // A response of another type throws ClassCastException here, which is outside the try in
        // handleBindState.
        this.handleBindState((GetBindStateRespond) response);
    }
}
