/*
 * Callback that receives the clicked record view and its list position.
 */
package io.vellenor.chidaotv.adapter;

import android.view.View;

public interface RecordItemClickListener {

	public void onItemClick(View view, int position);
}
