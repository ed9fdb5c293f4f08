/*
 * Bottom-anchored dialog showing one private-chat page with a single user inside a room.
 * newInstance packs the user and the room into the fragment's arguments. onCreateView calls
 * initPager, which reads them back and builds a PrivateLetterFragment as the only page of a
 * ViewPager run by the child fragment manager. dismiss clears the child back stack and the page
 * list when the dialog closes.
 */
package io.vellenor.chidaotv.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.ui.PrivateLetterFragment;

import java.util.ArrayList;

/**
 * 房间内私信对话框
 */
public class SelfLetterInRoomDialog extends DialogFragment {
    private ArrayList<Fragment> fragments;
    private ViewPager pager;

    /**
     * The values go into the fragment's arguments, so each dialog keeps its own, also when it is
     * recreated.
     */
    public static SelfLetterInRoomDialog newInstance(MyApplication app, String account,
                                                     String nickname, String avatarUrl, int roomId) {
        // app is not stored; initPager takes the application from the activity instead.
        SelfLetterInRoomDialog d = new SelfLetterInRoomDialog();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putString("nickname", nickname);
        args.putString("avatarUrl", avatarUrl);
        args.putInt("roomId", roomId);
        d.setArguments(args);
        return d;
    }

    /**
     * 初始化pager
     */
    private void initPager(View v) {
        pager = (ViewPager) v.findViewById(R.id.letterviewpager);
        fragments = new ArrayList<Fragment>();

        // getArguments is non-null only when the dialog was built through newInstance.
        Bundle args = getArguments();
        // A missing string key yields null, and a missing roomId yields 0, from the Bundle
        // getters.
        PrivateLetterFragment frag1 = PrivateLetterFragment.newInstance(
                (MyApplication) getActivity().getApplication(), args.getString("account"),
                args.getString("nickname"), args.getString("avatarUrl"), args.getInt("roomId"));

        fragments.add(frag1);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
                this.getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        pager.setCurrentItem(0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every child back-stack entry before the
        // list and the pager views are cleared.
        this.getChildFragmentManager()
                .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragments.clear();
        pager.removeAllViews();
        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the untitled style in onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater
                .inflate(R.layout.selfchat_inroom_layout, null);
        initPager(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog window exists. It is sized to the full screen width in pixels and
        // a fixed height of 500 pixels, and pinned to the bottom.
        Window w = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setLayout(dm.widthPixels, 500);
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);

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

    /**
     * With a single page this listener has nothing to track, so all three callbacks are empty.
     */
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
        }

    }
}
