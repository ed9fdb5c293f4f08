package io.vellenor.chidaotv.util;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.common.util.LocationUtils;

final class CacheInitThread extends Thread {
    final MyApplication application;

    CacheInitThread(MyApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void run() {
        // This holds the channel read by LocationUtils and is also handed to the application.
        CacheInitializer.cachePath = LocationUtils.getCity(application);
        application.setChannel(CacheInitializer.cachePath);
    }
}
