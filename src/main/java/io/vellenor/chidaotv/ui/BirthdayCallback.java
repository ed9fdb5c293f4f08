/*
 * Handles the server reply to a birthday change. On success it stores the new birthday in the user
 * info and shows the derived age. On refusal it toasts a network error, and a transport error
 * toasts the server's message.
 */
package io.vellenor.chidaotv.ui;

import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.BaseRespond;
import io.vellenor.common.network.ResponseCallback;

import java.util.Calendar;

class BirthdayCallback implements ResponseCallback
{
    final EditUserInfoActivity activity;
    final int birthday;
    final int birthYear;

    BirthdayCallback(EditUserInfoActivity activity, int birthday, int birthYear)
    {
        this.activity = activity;
        this.birthday = birthday;
        this.birthYear = birthYear;
    }

    public void handleRespond(BaseRespond respond) {
        if (respond.isSuccess()) {
            // The birthday is stored locally only after the server accepts it.
            activity.app.getUserInfo().setBirthday(birthday);
            Calendar calendar = Calendar.getInstance();
            // The age uses years only, ignoring month and day. A birth year 30 years back shows 30
            // even if the birthday has not yet come this year.
            int age = calendar.get(Calendar.YEAR) - birthYear;
            activity.ageTv.setText(age + "");
        } else {
            Toast.makeText(this.activity.app.getApplicationContext(), R.string.tip_net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(int code, String message) {
        Toast.makeText(this.activity.app.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Object response) {
        handleRespond((BaseRespond) response);
    }
}
