/*
 * Click handler that closes the advertisement screen by finishing its AdvertisementActivity,
 * whatever view it is attached to.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

class AdvertisementCloseListener implements View.OnClickListener {

    final AdvertisementActivity activity;

    AdvertisementCloseListener(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
