/*
 * Receiver that BaseApplication registers for connectivity changes. It overrides the user check to
 * pass, so super.onReceive never blanks the action. Each connectivity broadcast therefore reaches
 * StringUtils.onNetworkChanged.
 */
package io.vellenor.common.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import io.vellenor.common.util.StringUtils;

class ConnectivityReceiver extends BaseBroadcastReceiver {

	final BaseApplication application;

	ConnectivityReceiver(BaseApplication application) {
		this.application = application;
	}

	@Override
	protected boolean checkUser(Context context, Intent intent) {
		return true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();

		if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
			StringUtils.onNetworkChanged();
		}
	}

}
