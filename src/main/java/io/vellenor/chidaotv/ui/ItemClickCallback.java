/*
 * Callback through which a list reports a click, passing the clicked view and its position.
 */
package io.vellenor.chidaotv.ui;

import android.view.View;

interface ItemClickCallback {
    public void onItemClick(View view , int postition);
}
