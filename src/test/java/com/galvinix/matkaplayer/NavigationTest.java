/*
 * Exercises MainActivity's navigation drawer and header through Screens.tapDrawer and
 * Screens.shown. The main test maps each drawer position to the fragment it shows. It checks that
 * tapping the shown entry again neither replaces it nor adds a back stack entry, and that after
 * going back a tap still navigates. Other tests cover the header button opening the profile once,
 * the share entry sending a text share through a chooser while home stays shown, and logout
 * clearing saved values and restarting at the splash screen in a fresh task.
 */
package com.galvinix.matkaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.galvinix.matkaplayer.fragments.FragmentDoublePatti;
import com.galvinix.matkaplayer.fragments.FragmentHistory;
import com.galvinix.matkaplayer.fragments.FragmentHome;
import com.galvinix.matkaplayer.fragments.FragmentJodi;
import com.galvinix.matkaplayer.fragments.FragmentJodiChart;
import com.galvinix.matkaplayer.fragments.FragmentPanelChart;
import com.galvinix.matkaplayer.fragments.FragmentPointHistory;
import com.galvinix.matkaplayer.fragments.FragmentProfile;
import com.galvinix.matkaplayer.fragments.FragmentRates;
import com.galvinix.matkaplayer.fragments.FragmentSingle;
import com.galvinix.matkaplayer.fragments.FragmentSinglePatti;
import com.galvinix.matkaplayer.fragments.Fragment_Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Used only for screens whose root view is a single TextView; any other root would fail the
     * cast.
     */
    private static String text(Fragment screen) {
        return ((TextView) screen.getView()).getText().toString();
    }

    @Test
    public void entriesReplaceTheScreenOnceAndWorkAgainAfterBack() throws Exception {
        MainActivity main = Screens.home();
        // The index is the drawer position. Position 0 is home, already shown, so the loop starts
        // at 1; positions 11 and 12, share and logout, are tested separately.
        Class<?>[] screens = {FragmentHome.class, FragmentSingle.class, FragmentJodi.class,
                FragmentSinglePatti.class, FragmentDoublePatti.class, FragmentJodiChart.class,
                FragmentPanelChart.class, FragmentHistory.class, FragmentRates.class,
                FragmentPointHistory.class, Fragment_Spinner.class};
        for (int entry = 1; entry < screens.length; entry++) {
            Screens.tapDrawer(main, entry);
            Fragment shown = Screens.shown(main);
            assertEquals(screens[entry], shown.getClass());
            // A second tap on the shown entry must keep the same instance, and the back stack
            // grows by one per new entry: after entry 3 it holds 3 entries.
            Screens.tapDrawer(main, entry);
            assertSame(shown, Screens.shown(main));
            assertEquals(entry, main.getSupportFragmentManager().getBackStackEntryCount());
        }
        // Reopening entries 3 and 7 adds two more back stack entries, so a back press returns to
        // entry 3's screen.
        Screens.tapDrawer(main, 3);
        assertEquals("Single Patti (10 : 1400)", text(Screens.shown(main)));
        Screens.tapDrawer(main, 7);
        assertEquals("History", text(Screens.shown(main)));

        // Back pops History and shows Single Patti again; tapping entry 7 must then still navigate
        // rather than be ignored as already shown.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.shown(main) instanceof FragmentSinglePatti);
        Screens.tapDrawer(main, 7);
        assertTrue(Screens.shown(main) instanceof FragmentHistory);
    }

    @Test
    public void headerButtonShowsTheProfileOnce() throws Exception {
        SharedPreference preferences = new SharedPreference();
        MainActivity main = Screens.home();
        // The values are saved after home is created, and the profile reads them when it is
        // opened.
        preferences.save(main, "user_name", "ravi");
        preferences.save(main, "user_email", "ravi@mail.example");
        preferences.save(main, "user_phone", "9876543210");

        main.findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment profile = Screens.shown(main);
        assertTrue(profile instanceof FragmentProfile);
        // Name, email and phone appear one per line.
        assertEquals("ravi\nravi@mail.example\n9876543210", text(profile));
        // A second click keeps the same profile instance instead of adding another.
        main.findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(profile, Screens.shown(main));
    }

    @Test
    public void shareOffersTheStoreLink() throws Exception {
        MainActivity main = Screens.home();
        // Entry 11 starts a chooser without replacing the shown fragment.
        Screens.tapDrawer(main, 11);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the app's store page, addressed by its package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.galvinix.matkaplayer",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(Screens.shown(main) instanceof FragmentHome);
    }

    @Test
    public void logoutClearsTheValuesAndRestartsAtTheSplash() throws Exception {
        SharedPreference preferences = new SharedPreference();
        MainActivity main = Screens.home();
        preferences.save(main, "user_name", "ravi");
        preferences.save(main, "via", "google");

        // Entry 12 logs out, clearing the saved values.
        Screens.tapDrawer(main, 12);
        assertEquals("", preferences.getValue(main, "user_name"));
        assertEquals("", preferences.getValue(main, "via"));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes the splash screen the only activity in a new
        // task; the flags must equal exactly that pair.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(main.isFinishing());
    }
}
