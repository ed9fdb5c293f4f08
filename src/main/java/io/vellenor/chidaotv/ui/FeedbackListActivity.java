/*
 * Shows the user's feedback thread, stored locally as a JSON array string under "SP_FEEDBACK" in
 * LoginConfig. loadFeedbacks runs on every onResume, so entries stored while FeedbackActivity
 * (opened from the bottom bar) was in front appear on return. When nothing is stored yet, a single
 * system entry of type 0 is built, saved and shown.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.adapter.FeedbackListAdapter;
import io.vellenor.chidaotv.bean.FeedbackBean;
import io.vellenor.chidaotv.bean.LoginConfig;
import io.vellenor.chidaotv.util.DateUtils;
import io.vellenor.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackListActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listView;
	private FeedbackListAdapter adapter;
	private RelativeLayout backLayout;
	private RelativeLayout bottomLayout;

	private void initViews() {
		setTranslucentWindow();

		listView = (ListView) findViewById(R.id.listView);
		backLayout = (RelativeLayout) findViewById(R.id.layout_back);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);

		backLayout.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
	}

	/**
	 * Each stored object maps key by key onto a FeedbackBean. opt getters turn missing keys into
	 * "" or 0 instead of throwing.
	 */
	private void loadFeedbacks() {
		try {
			LoginConfig lg = LoginConfig.getInstance();
			String json = lg.getStringValue("SP_FEEDBACK", "");
			List<FeedbackBean> datas = new ArrayList<>();
			// An empty stored string means first use and takes the else branch.
			if (!StringUtils.isEmpty(json)) {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					FeedbackBean bean = new FeedbackBean();
					bean.setAccount(obj
							.optString("SP_FEEDBACK_ACCOUNT"));
					bean.setContact_num(obj
							.optString("SP_FEEDBACK_CONTACT"));
					bean.setImg_url(obj.optString("SP_FEEDBACK_IMGURL"));
					bean.setSuggestion(obj
							.optString("SP_FEEDBACK_SUGGESTION"));
					bean.setTime(obj.optString("SP_FEEDBACK_TIME"));
					bean.setType(obj.optInt("SP_FEEDBACK_TYPE"));
					datas.add(bean);
				}
			} else {
				// 最开始第1次显示内容
				JSONArray array = new JSONArray();
				// The same account, time, text and type go into both the stored JSON and the
				// displayed bean, so later reads show the same entry.
				JSONObject obj = new JSONObject();
				String sysContent = getString(R.string.feedback_list_sys);
				String sysTime = DateUtils.formatNow("yyyy-MM-dd HH:mm");
				// This needs app.getUserInfo() to be non-null.
				obj.put("SP_FEEDBACK_ACCOUNT", app.getUserInfo()
						.getUser_account());
				obj.put("SP_FEEDBACK_TIME", sysTime);
				obj.put("SP_FEEDBACK_SUGGESTION", sysContent);
				obj.put("SP_FEEDBACK_TYPE", 0);
				array.put(obj);
				FeedbackBean bean = new FeedbackBean();
				bean.setAccount(app.getUserInfo().getUser_account());
				bean.setSuggestion(sysContent);
				bean.setTime(sysTime);
				bean.setType(0);
				datas.add(bean);
				// Once this is saved, every later load takes the parsing branch.
				lg.setStringValue("SP_FEEDBACK", array.toString());
			}
			// The adapter's list is replaced wholesale. A JSONException while parsing skips this
			// line and leaves the previous list on screen.
			adapter.setFeedbackList(datas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.layout_back:
			finish();
			break;
		case R.id.rl_bottom:
			Intent intent = new Intent(FeedbackListActivity.this,
					FeedbackActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_list);
		initViews();
		// Reading the user's low-resolution head picture here requires app.getUserInfo() to be
		// non-null when the activity is created.
		adapter = new FeedbackListAdapter(this, app.getUserInfo()
				.getPic_head_low());
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadFeedbacks();
	}
}
