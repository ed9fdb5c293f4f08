/*
 * Bottom sheet of moderator actions for one user in a room: grant or remove manager rights, mute
 * or unmute, open the manager list, report, or cancel. bindViews hides or relabels buttons
 * according to userType, hideManagement and the current flags, and attaches one listener class to
 * each of the five buttons. Those listeners call toggleManager, onStopTalkClick or sendReport,
 * which each build a JSON body with the app's access token and send it. When a reply arrives, the
 * manager and mute callbacks update isManager, isMuted and the matching button label.
 */
package io.vellenor.chidaotv.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.request.ManagerService;
import io.vellenor.chidaotv.request.SendReportService;
import io.vellenor.chidaotv.request.TalkService;
import io.vellenor.chidaotv.response.BaseRespond;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManagerDialog extends BottomDialog {
	/**
	 * Package-visible so that the result callbacks can relabel them.
	 */
	Button manageButton, stopTalkButton;
	MyApplication app;
	/**
	 * Current state of the target user. These flags choose which request type is sent, and only a
	 * successful reply flips them.
	 */
	boolean isManager, isMuted;
	private Button managerListButton;
	private String account;
	private Button cancelButton, reportButton;
	private boolean hideManagement;
	private boolean isAdminOnly;
	private int userType;
	private int mode;
	private int roomId;
	private String toAccount;
	/**
	 * Closed together with this dialog by the manager-list, manager-toggle and stop-talk
	 * listeners.
	 */
	UserInfoDialog parentDialog;

	/**
	 * The Boolean arguments are unboxed, so passing null for any of them throws a
	 * NullPointerException.
	 */
	public UserManagerDialog(Context context, MyApplication app, String account, Boolean hideManagement, Boolean adminOnly, Boolean isManager, Boolean isMuted, int userType, int mode, int roomId, String from, UserInfoDialog parentDialog) {
		super(context);
		this.app = app;
		this.account = account;
		this.hideManagement = hideManagement;
		isAdminOnly = adminOnly;
		this.isManager = isManager;
		this.isMuted = isMuted;
		this.userType = userType;
		this.mode = mode;
		this.roomId = roomId;
		// The same account is the report target and also the to_account of the mute and manager
		// requests.
		toAccount = account;
		this.parentDialog = parentDialog;
	}

	/**
	 * A type of 0 mutes and 1 unmutes, which matches how MuteResultCallback reads it back.
	 */
	private void sendMuteRequest(final int type) {
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", app.getAccessToken());
			json.put("type", type);
			json.put("room_id", roomId);
			json.put("to_account", toAccount);
		} catch (JSONException e) {
			// A failed put is only printed; the request is still sent with whatever fields were
			// added before it.
			e.printStackTrace();
		}
		new TalkService().requestJson(app, json, BaseRespond.class, new MuteResultCallback(this, type));
	}

	private void sendManagerRequest(final int type) {
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", app.getAccessToken());
			json.put("type", type);
			json.put("room_id", roomId);
			json.put("to_account", toAccount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ManagerService().requestJson(app, json, BaseRespond.class, new ManagerSetCallback(this, type));
	}

	private void bindViews() {
		manageButton = (Button) findViewById(R.id.btn_manag);
		managerListButton = (Button) findViewById(R.id.btn_managlist);
		stopTalkButton = (Button) findViewById(R.id.btn_stoptalk);
		cancelButton = (Button) findViewById(R.id.cancel);
		reportButton = (Button) findViewById(R.id.btn_jubao);
		// When userType is 1, report is hidden and both toggles are labelled from the current
		// flags. Otherwise, if hideManagement is set, the manager buttons are hidden. In any other
		// case the layout's own labels stay.
		if (userType == 1) {
			reportButton.setVisibility(View.GONE);
			if (isManager) {
				manageButton.setText(R.string.nomanag);
			} else {
				manageButton.setText(R.string.manag);
			}
			if (isMuted) {
				stopTalkButton.setText(R.string.cantalk);
			} else {
				stopTalkButton.setText(R.string.stoptalk);
			}
		} else if (hideManagement) {
			manageButton.setVisibility(View.GONE);
			managerListButton.setVisibility(View.GONE);
			if (isMuted) {
				stopTalkButton.setText(R.string.cantalk);
			} else {
				stopTalkButton.setText(R.string.stoptalk);
			}
		}
		// Listeners are attached to every button, including the hidden ones.
		manageButton.setOnClickListener(new ManagerToggleClickListener(this));
		managerListButton.setOnClickListener(new ManagerListClickListener(this));
		stopTalkButton.setOnClickListener(new StopTalkClickListener(this));
		cancelButton.setOnClickListener(new ManagerCancelClickListener(this));
		reportButton.setOnClickListener(new ReportClickListener(this));
	}

	final void onStopTalkClick() {
		// Example: when isMuted is true this sends 1, and a successful reply then sets isMuted to
		// false.
		if (isMuted) {
			sendMuteRequest(1);
		} else {
			sendMuteRequest(0);
		}
	}

	final void sendReport() {
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", app.getAccessToken());
			json.put("account", account);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new SendReportService().requestJson(app, json, BaseRespond.class, new ReportUserCallback(this));
	}

	final void toggleManager() {
		// Example: when isManager is false this sends 1 to grant rights, and a successful reply
		// sets isManager to true.
		if (isManager) {
			sendManagerRequest(0);
		} else {
			sendManagerRequest(1);
		}
	}

	@Override
	protected void initView() {
		bindViews();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_usermanager;
	}
}
