/*
 * Two-tab message screen over a ViewPager holding FragmentFriendLetter at index 0 and
 * FragmentNoFollowLetter at index 1. Tab and page stay in step both ways: tapping text1 or text2
 * selects the page, and each selected page calls updateTabs to restyle the tab row. onCreate must
 * run initViews, setListeners and setupViewPager in that order, since the last one calls
 * updateTabs on the bound views.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;

import java.util.ArrayList;

public class MyMsgListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tabOneText;
    private TextView tabTwoText;
    private LinearLayout tabOneLayout;
    private LinearLayout tabTwoLayout;
    private ImageView backImage;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    /**
     * Only page selection matters here; scrolling and state changes are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Routes swipes through the same restyling as tab taps.
            updateTabs(position);
        }
    }

    /**
     * Serves fragments straight from the list: the position indexes it and the count is its size,
     * so there are two pages here.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The same list object the activity built in setupViewPager.
         */
        ArrayList<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void setupViewPager() {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        FragmentNoFollowLetter noFollowLetterFragment = new FragmentNoFollowLetter();
        FragmentFriendLetter followLetterFragment = new FragmentFriendLetter();
        // List order fixes page order: index 0 pairs with text1, index 1 with text2.
        fragments.add(followLetterFragment);
        fragments.add(noFollowLetterFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(fragmentManager, fragments));
        viewPager.setCurrentItem(0);
        // The first page is set before the listener is attached, so it is styled by an explicit
        // call.
        updateTabs(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initViews() {
        setTranslucentWindow();
        backImage = (ImageView) findViewById(R.id.iv_back);
        tabOneText = (TextView) findViewById(R.id.text1);
        tabTwoText = (TextView) findViewById(R.id.text2);
        tabOneLayout = (LinearLayout) findViewById(R.id.ll1);
        tabTwoLayout = (LinearLayout) findViewById(R.id.ll2);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void setListeners() {
        backImage.setOnClickListener(this);
        tabOneText.setOnClickListener(this);
        tabTwoText.setOnClickListener(this);
    }

    /**
     * Resets both tabs to title_text1 at 16sp, then raises the selected one to title_text_ at 17sp
     * and shows only its indicator layout. A position other than 0 or 1 leaves both tabs plain and
     * the indicators unchanged.
     */
    public void updateTabs(int position) {
        tabOneText.setTextColor(ContextCompat.getColor(app, R.color.title_text1));
        tabTwoText.setTextColor(ContextCompat.getColor(app, R.color.title_text1));
        tabOneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tabTwoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        switch (position) {
            case 0:
                tabOneText.setTextColor(ContextCompat.getColor(app, R.color.title_text_));
                tabOneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                // INVISIBLE rather than GONE keeps the hidden indicator's space, so the tab row
                // does not shift.
                tabOneLayout.setVisibility(View.VISIBLE);
                tabTwoLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tabTwoText.setTextColor(ContextCompat.getColor(app, R.color.title_text_));
                tabTwoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tabOneLayout.setVisibility(View.INVISIBLE);
                tabTwoLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.text1:
                // Styling follows through onPageSelected when the page changes; tapping the
                // current tab needs no restyle.
                viewPager.setCurrentItem(0);
                break;
            case R.id.text2:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        initViews();
        setListeners();
        setupViewPager();
    }
}
