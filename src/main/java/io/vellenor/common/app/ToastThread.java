/*
 * Shows the crash message as a long, centered toast from a background thread. It prepares a looper
 * and publishes it in the application's looper field for LooperQuitThread. It then blocks in
 * Looper.loop until that looper is quit.
 */
package io.vellenor.common.app;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

class ToastThread extends Thread {

	final BaseApplication application;

	final String message;

	ToastThread(BaseApplication application, String message) {
		this.application = application;
		this.message = message;
	}

	@Override
	public void run() {
		Looper.prepare();
		application.looper = Looper.myLooper();
		Toast toast = Toast.makeText(application.getApplicationContext(), message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		Looper.loop();
	}

}
