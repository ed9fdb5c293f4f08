/*
 * Passes the OK press of an address selector dialog to EditUserInfoActivity, which saves the
 * province and city as one string; the dialog is then dismissed.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.common.widget.dialog.AddressSelectorDialog;

class AddressSelectedListener implements AddressSelectorDialog.OnOkButtonListener {
    final EditUserInfoActivity activity;
    final AddressSelectorDialog dialog;

    AddressSelectedListener(EditUserInfoActivity activity, AddressSelectorDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(String province, String city) {
        // Joined with no separator, so "A" and "B" are saved as "AB".
        String address = province + city;
        activity.saveAddress(address);
        dialog.dismiss();
    }
}
