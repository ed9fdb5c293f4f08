/*
 * Callback for a row click, given the row view and its position.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

public interface OnItemClickListener{
    void onItemClick(View view, int position);
}
