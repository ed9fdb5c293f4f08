/*
 * Callback interface taking a clicked view and an int position.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

public interface OnRowClickListener {
    void onRowClick(View view, int position);
}
