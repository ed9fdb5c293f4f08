/*
 * Lets the full app start under Robolectric, changing only how image loading is set up.
 */
package io.vellenor.chidaotv.app;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric, which has no native libraries: Fresco runs with SoLoader in
 * test mode, buffer memory and no native code. Everything else is MyApplication's.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        // Test mode is set before super.onCreate, so nothing the app starts tries to load native
        // libraries. Fresco is configured after it.
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
