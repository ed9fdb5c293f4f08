/*
 * Callback for a row long press, given the row view and its position.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

public interface OnItemLongClickListener{
    void onItemLongClick(View view, int position);
}
