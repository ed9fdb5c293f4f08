/*
 * Bottom-anchored dialog with two tabs of private-message lists, each tab a child fragment in a
 * ViewPager. onCreateView builds the tabs first, then the sliding cursor, then the pager, because
 * the pager setup calls selectTab and needs the tab views. Tab clicks, the page-change listener
 * and selectTab keep three things in step: the pager page, the enlarged tab text and the cursor
 * position, which is tracked through currentPage and offset. dismiss tears down the child
 * fragments and the shared list.
 */
package io.vellenor.chidaotv.view.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.ui.FragmentFriendLetter;
import io.vellenor.chidaotv.ui.FragmentNoFollowLetter;

import java.util.ArrayList;

/**
 * 常用私信
 */
public class SelfLetterDialog extends DialogFragment implements
        View.OnClickListener {
    private ArrayList<Fragment> fragments;
    private ViewPager pager;
    private TextView tab1, tab2;
    int offset = 0;// 动画图片偏移量
    int currentPage = 0;// 当前页卡编号
    int cursorWidth;
    ImageView cursor;

    public static SelfLetterDialog newInstance(Context context) {
        SelfLetterDialog d = new SelfLetterDialog();
        // The context field is static, so each call replaces the context seen by every instance.
        SelfLetterDialog.context = context;
        return d;
    }

    static Context context;

    /**
     * 选择条目
     */
    private void selectTab(int position) {
        // Both tabs are reset to 15sp, then the chosen one is enlarged to 17sp; a position other
        // than 0 or 1 leaves both at 15sp.
        tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        switch (position) {
            case 0:
                tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                break;
            case 1:
                tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                break;
        }
    }

    /**
     * 初始化条目
     */
    private void initTabs(View v) {
        tab1 = (TextView) v.findViewById(R.id.text1);
        tab2 = (TextView) v.findViewById(R.id.text2);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
    }

    /**
     * 初始化动画
     */
    private void initCursor(View v) {
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout1);
        cursor = (ImageView) v.findViewById(R.id.cursor);
        // The decoded image width is replaced two lines down by the cursor view's layout width,
        // and that layout width is the one used for offset and for paging.
        cursorWidth = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.icon_tab_winter_a).getWidth();// 获取图片宽度
        int screenWidth = linearLayout.getLayoutParams().width;
        cursorWidth = cursor.getLayoutParams().width;

        // offset centres the cursor in the first half of the row. With a row width of 720 and a
        // cursor width of 60, offset is (360 - 60) / 2 = 150.
        offset = (screenWidth / 2 - cursorWidth) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);

        Log.i("===========", "bmpW:" + cursorWidth + "====screeW:" + screenWidth
                + "=======offset:" + offset);
        cursor.setImageMatrix(matrix);// 设置动画初始位置

    }

    private void initPager(View v) {
        pager = (ViewPager) v.findViewById(R.id.letterviewpager);
        fragments = new ArrayList<Fragment>();
        this.getChildFragmentManager();

        FragmentFriendLetter frag1 = new FragmentFriendLetter();
        FragmentNoFollowLetter frag2 = new FragmentNoFollowLetter();

        fragments.add(frag1);
        fragments.add(frag2);
        // The adapter holds the same list object as the fragments field, so clearing that list in
        // dismiss also empties the adapter.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
                this.getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // The page-change listener is attached only after this line, so the first tab is
        // highlighted here directly.
        selectTab(0);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void dismiss() {

        super.dismiss();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the child back stack.
        this.getChildFragmentManager()
                .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragments.clear();
        pager.removeAllViews();
        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.text1:
                pager.setCurrentItem(0);
                break;

            case R.id.text2:
                pager.setCurrentItem(1);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The untitled style and the dialog theme are set in onCreate, before the dialog itself is
        // created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater
                .inflate(R.layout.selfletter_layout, null);
        initTabs(v);
        initCursor(v);
        initPager(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog window exists, so its size is set here: the full screen width in
        // pixels, a fixed height of 500 pixels, anchored to the bottom.
        Window w = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setLayout(dm.widthPixels, 500);
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> fragments) {
            super(fm);

            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * position 表示当前哪个fragment 被选择
         */
        @Override
        public void onPageSelected(int position) {
            // One step is offset + cursor + offset, the distance between the two cursor rest
            // positions. With the numbers above, 150 * 2 + 60 = 360, so going from page 0 to page
            // 1 slides the cursor from x 0 to x 360.
            int one = offset * 2 + cursorWidth;// 移动一页的偏移量
            Animation animation = new TranslateAnimation(one * currentPage, one
                    * position, 0, 0);// 平移动画

            // currentPage is updated only after the animation has taken its start point from the
            // old page.
            currentPage = position;
            animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
            animation.setDuration(200);// 动画持续执行的时间
            cursor.startAnimation(animation);// 设置动画
            selectTab(currentPage);// 选择tab
        }

    }
}
