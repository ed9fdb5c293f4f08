/*
 * Keeps the gender value that was sent so the label can be set from it once the server confirms;
 * onResponse casts the reply to BaseRespond and passes it to handleGender.
 */
package io.vellenor.chidaotv.view.dialog;

import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

/**
 * Updates the dialog's sex text after a gender request. Any failure ends in a toast instead.
 */
class GenderCallback implements ResponseCallback {

    final SexDialog dialog;

    final int gender;

    GenderCallback(SexDialog dialog, int gender) {
        this.dialog = dialog;
        this.gender = gender;
    }

    /**
     * Only a successful reply changes sexText: gender 0 or 2 writes 女, and any other value, e.g.
     * 1, writes 男.
     */
    public void handleGender(final BaseRespond r) {
        if (r.isSuccess()) {
            if (gender == 0 || gender == 2) {
                dialog.sexText.setText("女");
            } else {
                dialog.sexText.setText("男");
            }

        } else {
            Toast.makeText(dialog.application.getApplicationContext(), R.string.tip_net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(final int error_code, final String body) {
        Toast.makeText(dialog.application.getApplicationContext(), body, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(final Object r) {
        handleGender((BaseRespond) r);
    }
}
