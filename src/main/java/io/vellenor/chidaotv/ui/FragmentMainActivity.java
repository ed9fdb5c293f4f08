/*
 * Hosts the bottom navigation: two tabs swap fragments in one container, and the middle one starts
 * an activity. onCreate sets the layout, finds the tabs, gets the fragment manager and shows the
 * main tab. It then starts push, Fresco and a version check, and finally forwards launch extras to
 * a player screen. Fragments are created the first time they are selected and are later only
 * hidden and shown, so each keeps its state across switches.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.util.VersionUpdater;

public class FragmentMainActivity extends BaseActivity implements View.OnClickListener{
	private ImageView tabLives, tabLive, tabMe;

	private Fragment mainFragment,liveFragment, meFragment;
	private FragmentManager fragmentManager;

    private void initViews(){
        tabLives = (ImageView)findViewById(R.id.tab_item_lives);
        tabLive = (ImageView)findViewById(R.id.tab_item_live);
        tabMe = (ImageView)findViewById(R.id.tab_item_me);

        tabLives.setOnClickListener(this);
        tabLive.setOnClickListener(this);
        tabMe.setOnClickListener(this);
    }

    // 切换选项卡
    private void switchTab(int index){
        // Every existing fragment is hidden and both icons are reset in the same transaction that
        // shows the chosen one. Indices other than 0 and 2 fall to default and leave nothing
        // visible, but onClick passes only 0 and 2.
        resetTabIcons();
        FragmentTransaction trasaction =  fragmentManager.beginTransaction();
        hideFragments(trasaction);
        switch (index) {
        case 0:
            tabLives.setImageResource(R.mipmap.direct_list_hover);
            if (mainFragment == null) {
                mainFragment = new FragmentMain();
                // A fragment is added only on first use; afterwards it is shown, so no second
                // instance enters the container.
                trasaction.add(R.id.content_framelayout, mainFragment);
            } else {
                trasaction.show(mainFragment);
            }
            break;
        case 2:
            tabMe.setImageResource(R.mipmap.personal_hover_2);
            if (meFragment == null) {
                meFragment = new FragmentMy();
                trasaction.add(R.id.content_framelayout, meFragment);
            } else {
                trasaction.show(meFragment);
            }
            break;
        default:
            break;
        }
        trasaction.commit();
    }

    // 隐藏所有选项卡
    private void hideFragments(FragmentTransaction trasaction) {
        if (mainFragment != null) {
            trasaction.hide(mainFragment);
        }
        if (liveFragment != null){
            trasaction.hide(liveFragment);
        }

        if (meFragment != null) {
            trasaction.hide(meFragment);
        }
    }

    private void checkVersion(){
        final VersionUpdater updater = VersionUpdater.getInstance(app);
        // The check is skipped while an update download is running.
        if(!updater.isDownloading()) {
            updater.checkVersion();
        }
    }

    // 重置图标
    private void resetTabIcons(){
        tabLives.setImageResource(R.mipmap.direct_list);
        tabMe.setImageResource(R.mipmap.personal_2);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_item_lives:
			switchTab(0);
			break;
        case R.id.tab_item_me:
			switchTab(2);
			break;
            //判断是否开通 有没有room_id
            case R.id.tab_item_live:
            {
                // getUserInfo() is dereferenced directly, so user info must already be loaded when
                // this tab is tapped.
                if (app.getUserInfo().getRoom_id()<=0) {
                    startActivity(new Intent(this, LiveAcountActivity.class));
                } else {
                    startActivity(new Intent(this, LiveStartActivity.class));
                }
            }
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_fragment);
		initViews();
        // This must be set before switchTab(0) below, which opens a transaction on it.
        fragmentManager = getSupportFragmentManager();
		//为第一次启动时设置页面
		switchTab(0);

        // 初始化个推推送sdk并开启推送
        PushManager.getInstance().initialize(this.getApplicationContext());
        PushManager.getInstance().turnOnPush(getApplicationContext());

        Fresco.initialize(this); //fresco
        checkVersion();

        // A shared link's extras open a player at once: type 1 goes to LivePlayActivity, type 0 to
        // RedioLivingActivity. Extras with no "type" (a restart's "bun") open no player here.
        if(getIntent().hasExtra("type")){
            // getInt returns 0 when the value is absent or not an int, so any value other than 1
            // opens the audio screen, not just 0.
            if(getIntent().getExtras().getInt("type")==1){ //视频
                Intent intent = new Intent(this,LivePlayActivity.class);
                intent.putExtras(getIntent().getExtras());
                this.startActivity(intent);
            }else {                  //音频
                Intent intent = new Intent(this, RedioLivingActivity.class);
                intent.putExtras(getIntent().getExtras());
                this.startActivity(intent);
            }
        }

        // This is checked independently of "type", so an intent carrying both extras starts two
        // activities.
        if (getIntent().getBundleExtra("bun")!=null){ //重启的
            Log.i("============55555555555","重启");
            Intent intent = new Intent(this,LivePlayActivity.class);
            intent.putExtras(getIntent().getBundleExtra("bun"));
            this.startActivity(intent);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume=false;

		// Exiting takes two back presses within 2000 ms. The first shows the toast and records the
		// time, and a second one inside the window calls exit. Because lastBackPressTime starts
		// at 0, the first press always shows the toast. Both branches consume the event, so back
		// never falls through to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			//退出程序
			if (System.currentTimeMillis() - lastBackPressTime>2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				consume = true;
			}else{
				app.exit();
				consume = true;
			}
		}else{
			// Other keys, and back events other than ACTION_DOWN, get the default handling.
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}

	/**
	 * Holds the time of the first back press in milliseconds; at 0, the gap to the current time
	 * always exceeds 2000.
	 */
	private long lastBackPressTime = 0; //上次点击退出的时间

	@Override
	protected void onResume() {
		super.onResume();
	}
}
