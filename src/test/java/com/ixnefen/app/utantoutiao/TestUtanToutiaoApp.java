/*
 * Runs the app's own start-up with SoLoader in test mode, then replaces Fresco's global pipeline
 * with one that works on the JVM host.
 */
package com.ixnefen.app.utantoutiao;

import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses Test + the manifest's application class when that class exists, for the tests
 * and the launcher alike. It adapts Fresco to the JVM host, which has no Android native libraries:
 * SoLoader in test mode, Fresco without native code, and a decoder through plain BitmapFactory
 * (Robolectric's ignores the pooled bitmaps that Fresco's own decoder decodes into).
 */
public class TestUtanToutiaoApp extends UtanToutiaoApp {
    @Override
    public void onCreate() {
        // Set before super.onCreate, so any SoLoader use during the parent's start-up already runs
        // in test mode.
        SoLoader.setInTestMode();
        super.onCreate();
        // Drops any pipeline state left by the parent's start-up, so that initialize below builds
        // it afresh with the test configuration.
        Fresco.shutDown();
        // Decoded bitmaps do not come from a pool and are freed through SimpleBitmapReleaser;
        // quality and rotation are taken from the encoded image.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setImageDecoder((encoded, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(encoded.getInputStream()),
                        SimpleBitmapReleaser.getInstance(), quality, encoded.getRotationAngle()))
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
