/*
 * Shows a two-page welcome pager with a row of dots marking the current page, then leads to
 * LoginActivity. initPages builds one ImageView and one dot per image from getGuideImages.
 * initViews hands the activity to GuidePagerAdapter and enables the first dot, and onPageSelected
 * moves the enabled dot as pages change. Tapping a page advances or opens the login screen, and
 * every onStop sets SP_LOGIN_FRIST to false in LoginConfig.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.LoginConfig;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private LinearLayout dotsLayout;

    /**
     * 用来缓存引导页的view
     */
    List<ImageView> pageViews;

    /**
     * 当前选中的page
     */
    private int currentPage = 0;

    private void initViews() {
        this.viewPager = (ViewPager) this.findViewById(R.id.viewpager);

        this.dotsLayout = (LinearLayout) this.findViewById(R.id.ll_points);

        // initPages must run before the dot of currentPage is enabled below, since the dots are
        // only added there; without it, getChildAt returns null.
        this.initPages();

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);

        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);

        //初始的页面选择状态
        this.dotsLayout.getChildAt(this.currentPage).setEnabled(true);

        this.viewPager.setCurrentItem(0);

    }

    /**
     * 初始化每个页面对象
     */
    private void initPages() {

        pageViews = new ArrayList<>();

        int[] guideImages = this.getGuideImages();

        for (int i = 0; i < guideImages.length; i++) {

            // 添加页面
            ImageView iv = new ImageView(this);
            iv.setImageResource(guideImages[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(this);
            this.pageViews.add(iv);

            //添加点
            View dot = new View(this);
            dot.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));

            // LayoutParams takes raw pixels here, so each dot is 20 by 20 px with a 30 px left
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.leftMargin = 30;
            dot.setLayoutParams(layoutParams);

            // 选中时变色
            dot.setEnabled(false);

            this.dotsLayout.addView(dot);
        }
    }

    private int[] getGuideImages() {
        return (new int[]{R.drawable.yindao01, R.drawable.yindao02});
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 当有新页面被选中时，会调用这个函数，参数是新页面的位置
     */
    @Override
    public void onPageSelected(int position) {
        // For example, moving from page 0 to page 1 disables dot 0 and enables dot 1. Positions
        // line up because one dot is added per page.
        this.dotsLayout.getChildAt(currentPage).setEnabled(false);
        this.dotsLayout.getChildAt(position).setEnabled(true);
        this.currentPage = position;
    }

    @Override
    public void onClick(View view) {

        int index = viewPager.getCurrentItem();

        // A tap on page 0 goes to page 1, and a tap on page 1 starts LoginActivity; this method
        // does not finish the guide.
        switch (index) {

            case 0:
                viewPager.setCurrentItem(1);
                break;
            case 1:
                this.startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_splash_viewpager);

        this.app.finishActivities(this);

        this.initViews();
    }


    @Override
    protected void onStop() {
        super.onStop();
        LoginConfig config = LoginConfig.getInstance();
        // Runs on every stop, including when LoginActivity covers this screen.
        config.setBooleanValue("SP_LOGIN_FRIST", false);
    }
}
