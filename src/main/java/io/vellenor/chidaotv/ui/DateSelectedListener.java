/*
 * Passes the OK press of a date selector dialog to EditUserInfoActivity, which saves the year,
 * month and day as the birthday, then dismisses the dialog.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.common.widget.dialog.DateSelectorDialog;

class DateSelectedListener implements DateSelectorDialog.OnOkButtonListener {
    final EditUserInfoActivity activity;
    final DateSelectorDialog dialog;

    DateSelectedListener(EditUserInfoActivity activity, DateSelectorDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(int year, int month, int date) {
        activity.saveBirthday(year, month, date);
        // Runs only after saveBirthday returns, so if saving throws, the dialog stays open.
        dialog.dismiss();
    }
}
