package io.vellenor.chidaotv.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class FragmentMain$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    final FragmentMain main;
    private int offset;

    public FragmentMain$MyOnPageChangeListener(FragmentMain main) {
        this.main = main;
        // The distance between adjacent cursor positions is the offset on both sides plus the
        // cursor width, e.g. 100 * 2 + 100 = 300, one third of a 900 row. It is taken once, at
        // construction.
        offset = this.main.cursorOffset * 2 + this.main.cursorWidth;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int position) {
        // Starts from the old tab's position, so currentIndex is read before it is updated.
        // fillAfter keeps the cursor at the end point because the animation does not move the view
        // itself.
        Animation animation = new TranslateAnimation(main.currentIndex * offset, offset * position, 0, 0);
        main.currentIndex = position;
        animation.setFillAfter(true);
        animation.setDuration(200L);
        main.cursor.startAnimation(animation);
        main.selectTab(main.currentIndex);
    }
}
