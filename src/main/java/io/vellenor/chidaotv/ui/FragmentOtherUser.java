/*
 * Shows another user's profile details and top-three images, and opens that user's ticket list.
 * onCreateView reads the account from the fragment arguments and looks up the views. showUserInfo
 * fills those views, so it works only once onCreateView has run. A tap on the top-three area
 * starts TicketListActivity with the account taken from the arguments.
 */
package io.vellenor.chidaotv.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.User;
import io.vellenor.common.util.StringUtils;

import java.util.List;

public class FragmentOtherUser extends Fragment implements
		View.OnClickListener {

	private RelativeLayout top3Layout;

	private SimpleDraweeView top1View,top2View,top3View;

	private TextView accountView,ageView,signView,addressView;

	private MyApplication app;

	private String account;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_other_user, null);
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments, or without an "account" entry, account stays null and the ticket
			// list later receives a null extra.
			account = args.getString("account");
		}
		app = (MyApplication) this.getActivity().getApplication();
		top3Layout = (RelativeLayout) v.findViewById(R.id.rl_top3);
		top1View = (SimpleDraweeView) v.findViewById(R.id.top_1);
		top2View = (SimpleDraweeView) v.findViewById(R.id.top_2);
		top3View = (SimpleDraweeView) v.findViewById(R.id.top_3);

		ageView = (TextView) v.findViewById(R.id.tv_age);
		accountView = (TextView) v.findViewById(R.id.tv_account);
		signView = (TextView) v.findViewById(R.id.tv_sign);
		addressView = (TextView) v.findViewById(R.id.tv_address);
		top3Layout.setOnClickListener(this);

		return v;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.rl_top3:
			intent = new Intent(getActivity(),TicketListActivity.class);
			intent.putExtra("account",account);
			this.getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}


	/**
	 * top3List must not be null, since size() is called on it without a check. Indexes 0 to 2 go
	 * to the three top views, later entries are ignored, and an empty picture leaves its view
	 * unchanged. The account parameter is only displayed; it does not change the account field
	 * that onClick sends.
	 */
	public void showUserInfo(List<User.Contribution_top3> top3List,String account,String age,String sign,String address){

		for (int i = 0; i < top3List.size(); i++) {
			Uri uri;

			switch (i) {
				case 0:
					String pic0 = top3List.get(i).getPic_head_low();
					if (!StringUtils.isEmpty(pic0)) {
						uri = Uri.parse(pic0);
						top1View.setImageURI(uri);
					}
					break;
				case 1:
					String pic1 = top3List.get(i).getPic_head_low();
					if (!StringUtils.isEmpty(pic1)) {
						uri = Uri.parse(pic1);
						top2View.setImageURI(uri);
					}
					break;
				case 2:
					String pic2 = top3List.get(i).getPic_head_low();
					if (!StringUtils.isEmpty(pic2)) {
						uri = Uri.parse(pic2);
						top3View.setImageURI(uri);
					}
					break;
				default:
					break;
			}
		}

		ageView.setText(age);

		accountView.setText(account);

		signView.setText(sign);

		addressView.setText(address);
	}
}
