/*
 * Maps a click in the current page's grid to an entry in the gallery's gift list and invokes that
 * gift's own click listener, if it has one.
 */
package io.vellenor.chidaotv.view;

import android.view.View;
import android.widget.AdapterView;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GridViewGallery gallery;

    GiftItemClickListener(GridViewGallery gv) {
        this.gallery = gv;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Global index is currentDot * pageSize + position, so page 2 with pageSize 8 and position
        // 3 gives gifts index 19.
        if (gallery.gifts.get(gallery.currentDot * gallery.pageSize + position).getOnClickListener() != null) {
            gallery.gifts.get(gallery.currentDot * gallery.pageSize + position).getOnClickListener()
                    .ongvItemClickListener(view);
        }
    }
}
