/*
 * Finishes an EditNicknameActivity once the server replies. On success the trimmed input text is
 * saved into the cached user field chosen by the activity's request code, returned to the caller
 * as the "result" extra with RESULT_OK, and the activity closes. On failure the error is shown as
 * a long toast and the activity stays open.
 */
package io.vellenor.chidaotv.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

class EditNicknameCallback implements ResponseCallback {

    final EditNicknameActivity activity;

    EditNicknameCallback(EditNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(int errorCode, String error) {
        Toast.makeText(this.activity, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((BaseRespond) response);
    }

    public void handleResponse(BaseRespond respond) {

        // The text is read from the input when the reply arrives, not when the request was sent.
        String content = this.activity.nicknameInput.getText().toString()
                .trim();
        switch (this.activity.requestCode) {
            case 11:
                this.activity.app.getUserInfo().setNickname(content);
                break;
            case 12:
                this.activity.app.getUserInfo().setUser_account(content);
                break;
            case 13:
                this.activity.app.getUserInfo().setSignature(content);
                break;

            // Any other request code updates no cached field but still returns the text and
            // closes.
            default:
                break;
        }

        // The intent that started the activity is reused as result data, so its original extras go
        // back along with "result".
        Intent data = this.activity.getIntent();
        data.putExtra("result", content);
        this.activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}
