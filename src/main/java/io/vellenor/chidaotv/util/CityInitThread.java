/*
 * Worker thread started by CityInitializer.init. It looks up the city through LocationUtils off
 * the calling thread, then stores the result in CityInitializer.city and on the application.
 */
package io.vellenor.chidaotv.util;

import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.common.util.LocationUtils;

final class CityInitThread extends Thread {
    final MyApplication application;

    CityInitThread(MyApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void run() {
        // This holds the city read by LocationUtils and is also handed to the application.
        CityInitializer.city = LocationUtils.getCity(application);
        application.setCity(CityInitializer.city);
    }
}
