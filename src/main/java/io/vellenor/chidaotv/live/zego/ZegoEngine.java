/*
 * Creates and configures the ZegoAVKit engine that subclasses drive. init turns on the test
 * environment, prints the engine version, sets log level 4, initialises the engine with the app id
 * and sign, then applies the High video config.
 */
package io.vellenor.chidaotv.live.zego;

import android.content.Context;

import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAvConfig;

/**
 * 即构推流引擎
 *
 */
public class ZegoEngine {
    // Zego app credentials; set the real values for the target account
    private static final long ZEGO_APP_ID = 0L;
    private static final byte[] ZEGO_APP_SIGN = new byte[32];

    /**
     * Null until init runs, so init must come before any use.
     */
    protected ZegoAVKit engine;

    public void init(Context context) {
        engine = new ZegoAVKit();
        engine.setTestEnv(true);
        String version = engine.version();
        System.out.println("zego 版本号： " + version);
        engine.setLogLevel(context, 4, null);
        engine.init(ZEGO_APP_ID, ZEGO_APP_SIGN, context);
        engine.setAVConfig(new ZegoAvConfig(ZegoAvConfig.Level.High));

    }
}
