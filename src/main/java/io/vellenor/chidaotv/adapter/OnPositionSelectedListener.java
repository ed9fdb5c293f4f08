/*
 * Single-method callback interface that receives one int position.
 */
package io.vellenor.chidaotv.adapter;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
