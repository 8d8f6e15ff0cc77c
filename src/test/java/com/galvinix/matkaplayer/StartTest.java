/*
 * Robolectric test of the launch path: the package's launcher intent is started through
 * Screens.start, and after two seconds of main-looper time the splash must have started
 * MainActivity and be finishing. The recorded intent is then started in turn, and the fragment in
 * R.id.framelayout must be a FragmentHome.
 */
package com.galvinix.matkaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galvinix.matkaplayer.fragments.FragmentHome;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToMainActivityWithTheHomeScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galvinix.matkaplayer");
        SplashActivity splash = Screens.start(launch);

        // idleFor moves the looper clock on, so tasks posted with delays of up to two seconds run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Screens.start(next);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof FragmentHome);
    }
}
