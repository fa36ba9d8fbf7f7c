package com.milavia.ninelive;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** The tests' one wait: runs the main looper until a request's answer has arrived (20 s at most). */
public final class Waits {
    private Waits() {
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
