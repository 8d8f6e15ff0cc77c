/*
 * Opens the home screen and taps the expert forum button. Checks that the forum fragment replaces
 * home, that its comment list fills from the backend with two rows, and that the first row shows
 * the expected comment and formatted date. Then checks that the drawer's first entry brings the
 * home fragment back.
 */
package com.galvinix.matkaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galvinix.matkaplayer.fragments.FragmentExpertForum;
import com.galvinix.matkaplayer.fragments.FragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpertForumTest {

    @Test
    public void forumButtonShowsTheCommentsAndTheDrawersHomeReturns() throws Exception {
        MainActivity main = Screens.home();
        main.findViewById(R.id.btn_expert_forum).performClick();
        // The click commits a fragment transaction, and idling the main looper lets it run before
        // the shown fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.shown(main) instanceof FragmentExpertForum);

        RecyclerView comments = main.findViewById(R.id.recyclerview_comments);
        // The adapter is set only once the backend's reply arrives, and rows exist as child views
        // only after a layout pass, so both are awaited.
        Screens.until(() -> comments.getAdapter() != null && comments.getChildCount() > 0);
        assertEquals(2, comments.getAdapter().getItemCount());
        TextView first = (TextView) comments.getChildAt(0).findViewById(R.id.tv_comment);
        assertEquals("Morning Bazar open looks strong on 3 today.", first.getText().toString());
        TextView date = (TextView) comments.getChildAt(0).findViewById(R.id.tv_date);
        assertEquals("23 Oct, 2026 09:15 AM", date.getText().toString());

        Screens.tapDrawer(main, 0);
        assertTrue(Screens.shown(main) instanceof FragmentHome);
    }
}
