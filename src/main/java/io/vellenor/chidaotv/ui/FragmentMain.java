/*
 * Builds the home screen from three tab labels, a sliding cursor image and a ViewPager holding
 * three live-list fragments. onCreateView runs initTabs, initCursor and initViewPager in that
 * order. The order matters because the page-change listener made in initViewPager copies
 * cursorOffset and cursorWidth when it is constructed, and initCursor computes them. A tab click
 * calls setCurrentItem, and a page change reaches onPageSelected, which slides the cursor and
 * restyles the labels through selectTab. The search and message icons start other activities.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;

import java.util.ArrayList;

public class FragmentMain extends Fragment implements View.OnClickListener {
    private MyApplication app;

	private ViewPager viewPager;
	//顶部的三个tab
	private TextView tab1,tab2,tab3;

	private ArrayList<Fragment> fragments;
	ImageView cursor;

	int cursorOffset = 0;
	int cursorWidth;
	int currentIndex = 0;

	private void initTabs(View view) {
		tab1 = (TextView) view.findViewById(R.id.text1);
		tab2 = (TextView) view.findViewById(R.id.text2);
		tab3 = (TextView) view.findViewById(R.id.text3);

		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
	}

	private void initCursor(View view) {
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.linearLayout1);
		ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
		cursor = (ImageView) view.findViewById(R.id.cursor);

		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.mipmap.home_move).getWidth();// 获取图片宽度
		int w = layoutParams.width;
		cursorWidth = cursor.getLayoutParams().width;
		// This centres the cursor in the first third of the strip: with w 900 and cursorWidth 100,
		// the offset is (300 - 100) / 2 = 100.
		cursorOffset = (w/3 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		// The matrix only places the image inside the view, and later translate animations move
		// the whole view relative to this starting spot.
		cursor.setImageMatrix(matrix);//设置动画初始位置
	}

    public void selectTab(int tab){
		// Every label is reset first, so only the selected one keeps the larger pink style.
		tab1.setTextColor(ContextCompat.getColor(getContext(), R.color.title_text1));
		tab2.setTextColor(ContextCompat.getColor(getContext(),R.color.title_text1));
		tab3.setTextColor(ContextCompat.getColor(getContext(),R.color.title_text1));

		tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        // A value other than 0, 1 or 2 leaves all three labels plain.
        switch (tab ){
		case 0:
			tab1.setTextColor(0xFFFB7299);
			tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			break;
		case 1:
			tab2.setTextColor(0xFFFB7299);
			tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			break;
		case 2:
			tab3.setTextColor(0xFFFB7299);
			tab3.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
			break;
		}
	}

	public void initViewPager(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// List order fixes page positions 0, 1 and 2, which must match tab1 to tab3 in onClick and
		// selectTab.
		fragments = new ArrayList<Fragment>();

		final FragmentAllFollowLive fa1=new FragmentAllFollowLive();
		final FragmentAllLive fa2 = new FragmentAllLive();
        final FragmentAllNewLive fa3 =new FragmentAllNewLive();

		fragments.add(fa1); //我关注的
		fragments.add(fa2); //全部
		fragments.add(fa3); //最新

		//给ViewPager设置适配器
		viewPager.setAdapter(new MyFragmentPagerAdapter(this, getFragmentManager(), fragments));
		viewPager.setCurrentItem(0);//设置当前显示标签页为第一页

        // selectTab is called directly because setCurrentItem(0) runs before the page listener
        // exists, so onPageSelected does not fire for the first page.
        selectTab(0);
		// This must come after initCursor, since the listener reads cursorOffset and cursorWidth
		// once, when it is built.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}

    @Override
    public void onClick(View v) {
        // The search and message icons, registered in onCreateView, share this handler with the
        // tabs.
        switch (v.getId()) {
            case R.id.text1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.text2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_search:
            {
                Intent search=new Intent(getActivity(), SearchUserActivity.class);
                getActivity().startActivity(search);
            }
                break;
            case R.id.iv_message:
            {
                Intent msg=new Intent(getActivity(), MyMsgListActivity.class);
                getActivity().startActivity(msg);
            }break;
            case R.id.text3:
                viewPager.setCurrentItem(2);
                break;
            }
        }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_maim, null);

        app = (MyApplication)getActivity().getApplication();

        view.findViewById(R.id.iv_search).setOnClickListener(this);
        view.findViewById(R.id.iv_message).setOnClickListener(this);

		initTabs(view);
		initCursor(view);
		initViewPager(view);
		return view;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pages are the given list's own fragment instances, so getItem returns the same object for a
     * position each time.
     */
    static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        final FragmentMain main;
        ArrayList<Fragment> fragments;

        MyFragmentPagerAdapter(FragmentMain main, FragmentManager fm, ArrayList fragments) {
            super(fm);
            this.main = main;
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

    static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        final FragmentMain main;
        private int offset;

        MyOnPageChangeListener(FragmentMain main) {
            this.main = main;
            // This is the step between the cursor's spots in adjacent thirds: with cursorOffset
            // 100 and cursorWidth 100, it is 300, one third of a 900-wide strip.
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
            // The animation runs from the old slot to the new one, so moving from tab 0 to tab 2
            // goes from 0 to 600. currentIndex must be read here, before it is updated on the next
            // line.
            Animation animation = new TranslateAnimation(main.currentIndex * offset, offset * position, 0, 0);
            main.currentIndex = position;
            // fillAfter keeps the cursor at its end point, so the next animation's start (old
            // index × offset) matches where it rests.
            animation.setFillAfter(true);
            animation.setDuration(200L);
            main.cursor.startAnimation(animation);
            main.selectTab(main.currentIndex);
        }
    }
}
