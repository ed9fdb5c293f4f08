/*
 * Callback that receives the clicked item view and its list position.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

public interface ItemClickListener {

	public void onItemClick(View view, int position);
}
