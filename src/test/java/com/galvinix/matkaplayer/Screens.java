package com.galvinix.matkaplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Helpers of the tests and the run command: the stand-in server, activities, the main looper. */
public final class Screens {

    private Screens() {
    }

    /** Starts the stand-in server (once per JVM), then creates and resumes intent's activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        BackendServer.start();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper, where the app's HTTP replies arrive, with short sleeps until condition
     * holds, for ten seconds at most.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("still waiting after ten seconds", condition.getAsBoolean());
    }
}
