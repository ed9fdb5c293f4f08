/*
 * Builds the banner carousel of the live list from an advert response. For each advert it creates
 * an image view that loads the advert's image, sizes the pager to the screen width, attaches a
 * click listener keyed by index, and may add an indicator dot. The adverts, views, sizes, adapter
 * and dot count are written into fields of FragmentAllLive, which the fragment's adapter then
 * reads. After the loop it installs a new adapter, pads the empty-state layout below the banner,
 * and enables the dot for currentBanner.
 */
package io.vellenor.chidaotv.ui;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.response.AdvertRespond;
import io.vellenor.common.network.ResponseCallback;

import java.util.ArrayList;

class AdvertCallback implements ResponseCallback
{
    final FragmentAllLive fragment;
    final ViewPager pager;
    final LinearLayout layout;

    AdvertCallback(FragmentAllLive fragment, ViewPager pager, LinearLayout layout)
    {
        this.fragment = fragment;
        this.pager = pager;
        this.layout = layout;
    }

    public void handleRespond(AdvertRespond respond) {
        if(respond != null && respond.getResult() != null)
        {
            Log.i("AdvertRespond=====", respond.getResult().size()+"");
            // A new response replaces both the fragment's advert list and every banner view.
            // AdvertClickListener later looks adverts up by index in this list.
            fragment.adverts = respond.getResult();
            fragment.bannerViews = new ArrayList<>();

            for(int i=0;i<fragment.adverts.size();i++)
            {
                SimpleDraweeView imageview = new SimpleDraweeView(fragment.getContext());
                Log.i("AdvertRespond=====", fragment.adverts.get(i).getImage_url());
                imageview.setImageURI(Uri.parse(fragment.adverts.get(i).getImage_url()));
                WindowManager windowManager = (WindowManager)fragment.getContext().getSystemService(Context.WINDOW_SERVICE);
                // Each advert is scaled to the full display width with its aspect ratio kept. With
                // a 1080 px display and a 720 by 300 image, the scale is 1.5 and the height 450.
                // These fields are overwritten on every pass, so the last advert's size is the one
                // that stays.
                fragment.bannerWidth = windowManager.getDefaultDisplay().getWidth();
                fragment.bannerScale = (double) fragment.bannerWidth/fragment.adverts.get(i).getWidth();
                fragment.bannerHeight = (int)(fragment.bannerScale*fragment.adverts.get(i).getHeight());
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fragment.bannerWidth, fragment.bannerHeight);

                // The pager's size is reset on each pass and ends at the last advert's size.
                pager.setLayoutParams(layoutParams);
                // The listener holds the index i, not the advert, so it reads whatever list the
                // fragment holds at click time.
                imageview.setOnClickListener(new AdvertClickListener(this, i));

                fragment.bannerViews.add(imageview);
                View pointView = new View(fragment.getContext());
                //给点设置背景
                pointView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.point_background));
                // Each dot is 10 by 10 pixels with 30 pixels of left spacing. It starts disabled,
                // and only the current banner's dot is enabled after the loop.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(10, 10);
                layoutParams1.leftMargin = 30;
                pointView.setLayoutParams(layoutParams1);
                //给点设置状态
                pointView.setEnabled(false);
                // dotCount counts dots already in the layout. A later response adds dots only
                // beyond that count, so existing dots are not duplicated.
                if(fragment.dotCount < fragment.bannerViews.size())
                {
                    this.layout.addView(pointView);
                    fragment.dotCount++;
                }
            }

            //每个布局显示的内容
            fragment.bannerAdapter = fragment.new MyViewPagerAdapter();
            // A fresh adapter is built on each response, so it is bound to the new bannerViews
            // list.
            pager.setAdapter(fragment.bannerAdapter);
            fragment.bannerAdapter.notifyDataSetChanged();
            fragment.bannerAdapter.getCount();
            // The top padding equals the banner height, so the empty-state content sits below the
            // banner. With an empty advert list, the previous height is used.
            fragment.nullLayout.setPadding(0, fragment.bannerHeight, 0, 80);
            // Marks the dot at currentBanner as current; an empty list before any dot marks none.
            View currentDot = this.layout.getChildAt(fragment.currentBanner);
            if (currentDot != null) {
                currentDot.setEnabled(true);
            }
            
            Log.i("HeadViewHolder", "+++++++---------" + fragment.bannerAdapter.getCount());
        }
    }

    @Override
    public void onErrorResponse(int i, String s) {

    }

    @Override
    public void onResponse(Object o) {
        // Casts the untyped reply. handleRespond ignores a null reply or a null result.
        handleRespond((AdvertRespond) o);
    }
}
