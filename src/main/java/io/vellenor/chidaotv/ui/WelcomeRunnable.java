package io.vellenor.chidaotv.ui;

import android.content.Intent;

import io.vellenor.chidaotv.util.CityInitializer;

class WelcomeRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeRunnable(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }
    @Override
    public void run() {
        // A first launch only opens the guide. Auto-login and city setup run only on later
        // launches.
        if (activity.firstLaunch) {
            Intent mainIntent = new Intent(activity,
                    GuideActivity.class);
            activity.startActivity(mainIntent);
        } else {
            activity.autoLogin();
            CityInitializer.init(activity.app);
        }

    }
}
