/*
 * Checks MainActivity's home screen against the backend. It covers the counts and texts of the
 * lists and pager it fills, the notice toggle, the messaging link built from the saved WhatsApp
 * number, and the call guarded by the phone permission. Before each test, saveContactNumbers
 * stores the two contact numbers the screen reads from SharedPreference. Two further tests check
 * that home survives a server that refuses its request, and that leaving home ends the one
 * java.util.Timer thread it starts.
 */
package com.galvinix.matkaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs before each test so the screen finds both numbers when it is created.
     */
    @Before
    public void saveContactNumbers() {
        SharedPreference preferences = new SharedPreference();
        preferences.save(RuntimeEnvironment.getApplication(), "mobile", "9000000001");
        preferences.save(RuntimeEnvironment.getApplication(), "whatsapp", "9000000002");
    }

    private static int rows(MainActivity main, int id) {
        return ((RecyclerView) main.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homeShowsTheServersDataAndItsControlsWork() throws Exception {
        MainActivity main = Screens.home();

        // Adapter counts cover every row the backend returned, even before any row is laid out.
        assertEquals(3, rows(main, R.id.recyclerview_results));
        assertEquals(4, rows(main, R.id.recyclerview_starline_results));
        assertEquals(4, rows(main, R.id.recyclerview_winners));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        RecyclerView results = main.findViewById(R.id.recyclerview_results);
        // Reading a row's text needs laid-out children, which appear only after a layout pass.
        Screens.until(() -> results.getChildCount() > 0);
        assertEquals("024-69-568", ((TextView) results.getChildAt(0).findViewById(R.id.tv_result)).getText().toString());
        // The title shows a clock as two-digit hours, minutes and seconds.
        assertTrue(((TextView) main.findViewById(R.id.tvTitle)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(((TextView) main.findViewById(R.id.tv_notice)).getText().toString().startsWith("Welcome!"));
        // The bazar list is also stored in the GlobalClass application object, with Morning Bazar
        // as its first entry.
        assertEquals("Morning Bazar", ((GlobalClass) main.getApplication()).getArr_bazar().get(0).get("bazar"));
        // Home also saves the single game's title with its rate into preferences.
        assertEquals("Single (10 : 95)", new SharedPreference().getValue(main, "single_title"));

        View notice = main.findViewById(R.id.ll_notice);
        // card1 toggles the notice: the first click hides it and the second shows it again.
        main.findViewById(R.id.card1).performClick();
        assertEquals(View.GONE, notice.getVisibility());
        main.findViewById(R.id.card1).performClick();
        assertEquals(View.VISIBLE, notice.getVisibility());

        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        // Registers an activity for the messaging app's package that accepts https view intents,
        // so the package manager can resolve the intent the click sends.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        main.findViewById(R.id.ic_whats).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The number comes from the whatsapp preference saved before the test and is passed as the
        // link's phone query parameter.
        assertEquals("9000000002", sent.getData().getQueryParameter("phone"));
    }

    @Test
    public void homeOutlivesAServerThatRefuses() throws Exception {
        // Every request gets HTTP 200 but a body status of 0, so the app receives a well-formed
        // refusal rather than a transport error.
        Screens.whileServerAnswers(200, "{\"status\":\"0\",\"message\":\"Try again later\"}", () -> {
            // Built directly rather than through Screens.home, which would wait for a results
            // adapter that never comes.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View loader = main.findViewById(R.id.img_loader);
            Screens.until(() -> loader.getVisibility() == View.GONE);
            // The loader hides, but no results adapter is ever set.
            assertEquals(null, ((RecyclerView) main.findViewById(R.id.recyclerview_results)).getAdapter());
        });
    }

    // the threads of java.util.Timer alive now
    private static Set<Thread> timers() {
        // The keys of getAllStackTraces are the live threads, copied into a set that can be
        // changed.
        Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
        // A java.util.Timer made without a name calls its thread Timer- followed by a number.
        timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        return timers;
    }

    @Test
    public void leavingHomeStopsTheTopWinnersTimer() throws Exception {
        Set<Thread> before = timers();
        MainActivity main = Screens.home();
        Set<Thread> started = timers();
        // The difference between the two sets leaves only the threads home started, ignoring
        // timers still alive from other tests.
        started.removeAll(before);
        assertEquals(1, started.size());
        // Entry 8 shows another screen, FragmentRates in NavigationTest's list, which leaves home.
        Screens.tapDrawer(main, 8);
        Thread timer = started.iterator().next();
        // Waits up to five seconds for the cancelled timer's thread to end.
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void phoneNumberIsCalledOnlyWithTheCallPermission() throws Exception {
        MainActivity main = Screens.home();
        TextView phone = main.findViewById(R.id.tv_phone);
        assertEquals("9000000001", phone.getText().toString());

        // The user answers the request that is pending: Android refuses a second one at once.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric records a permission request as an activity started for result, carrying the
        // requested names; the pending one was made as home opened.
        String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        // Feeding a denial back shows a toast that points the user to Settings.
        main.onRequestPermissionsResult(request.requestCode, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please give call permission from the Settings", ShadowToast.getTextOfLatestToast());
        // Clears the recorded intents so the next check sees only what the click starts.
        shadowOf(main).clearNextStartedActivities();
        phone.performClick();
        // Without the permission the click starts nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Once the permission is granted, the click starts a call to the saved mobile number.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000001", call.getDataString());
    }
}
