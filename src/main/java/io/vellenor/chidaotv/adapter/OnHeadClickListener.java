/*
 * Callback given the position of a row whose head image was tapped.
 */
package io.vellenor.chidaotv.adapter;

public interface OnHeadClickListener {
    void onHeadClick(int position);
}
