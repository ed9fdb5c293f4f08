/*
 * ViewPager page-change listener that forwards each newly selected page index to the gallery's
 * setCurDot and ignores scroll callbacks.
 */
package io.vellenor.chidaotv.view;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
    final GridViewGallery gallery;

    GalleryPageListener(GridViewGallery gv) {
        gallery = gv;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The selected index becomes currentDot, which GiftItemClickListener uses to offset grid
        // positions.
        gallery.setCurDot(position);
    }

}
