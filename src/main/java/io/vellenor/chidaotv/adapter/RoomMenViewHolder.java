/*
 * Keeps the avatar view of one room member cell in the view's tag.
 */
package io.vellenor.chidaotv.adapter;

import com.facebook.drawee.view.SimpleDraweeView;

class RoomMenViewHolder {
    public SimpleDraweeView avatar;
}
