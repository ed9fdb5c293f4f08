/*
 * Callback given the position of a row whose delete control was tapped.
 */
package io.vellenor.chidaotv.adapter;

public interface OnDeleteListener {
    void onDelete(int position);
}
