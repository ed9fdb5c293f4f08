/*
 * Service base that registers every receiver with the application's broadcast permission when one
 * is set, matching BaseApplication. Senders must then hold that permission; with no permission
 * set, registration is plain.
 */
package io.vellenor.common.app;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import io.vellenor.common.util.StringUtils;

public abstract class BaseService extends Service {

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		String permission = ((BaseApplication) getApplication()).getBroadcastPermission();
		if (StringUtils.isEmpty(permission)) {
			return super.registerReceiver(receiver, filter);
		}
		return super.registerReceiver(receiver, filter, permission, null);
	}

}
