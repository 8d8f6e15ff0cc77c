/*
 * Robolectric tests that open the Starline screen from MainActivity's home screen, check the games
 * its rate list binds, the label of its first button and its first result, then navigate on
 * through the drawer. games reads every row of a RecyclerView by creating and binding one holder
 * per adapter position, so it does not depend on which rows are laid out. openStarline clicks the
 * starline card, drains the main looper and returns the shown FragmentStarline's view once its
 * results list has an adapter.
 */
package com.galvinix.matkaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvinix.matkaplayer.fragments.FragmentRates;
import com.galvinix.matkaplayer.fragments.FragmentStarline;
import com.galvinix.matkaplayer.fragments.Fragment_Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarlineTest {

    // the games a rate list shows, as its adapter binds them
    @SuppressWarnings("unchecked")
    private static List<String> games(RecyclerView rates) {
        // getAdapter gives the raw Adapter type, and assigning it to this typed variable is the
        // unchecked conversion the annotation silences.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rates.getAdapter();
        List<String> games = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed for every position, which fits only an adapter whose rows
            // share one layout; a fresh holder per position keeps one binding from carrying into
            // the next.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rates, 0);
            adapter.bindViewHolder(holder, i);
            // Each bound row must contain a TextView with id tv_game, or this line throws.
            games.add(((TextView) holder.itemView.findViewById(R.id.tv_game)).getText().toString());
        }
        return games;
    }

    private static View openStarline(MainActivity main) throws Exception {
        main.findViewById(R.id.card_starline).performClick();
        // Running the queued main-looper tasks lets the fragment change started by the click take
        // effect before Screens.shown is asked for the current screen.
        shadowOf(Looper.getMainLooper()).idle();
        View starline = ((FragmentStarline) Screens.shown(main)).getView();
        RecyclerView results = starline.findViewById(R.id.recyclerview_results1);
        // Waiting until the results list has an adapter lets callers read its item count without
        // meeting a null adapter.
        Screens.until(() -> results.getAdapter() != null);
        return starline;
    }

    @Test
    public void starlineShowsTheRatesButJodiAndTheFirstTypesResultsOnEveryVisit() throws Exception {
        MainActivity main = Screens.home();
        // The second pass opens Starline again after Back, so anything the screen kept from the
        // first visit would show up as a changed list or result.
        for (int visit = 1; visit <= 2; visit++) {
            View starline = openStarline(main);
            // Jodi is absent here, while the rates screen in the next test lists all five games.
            assertEquals(List.of("Single", "Single Patti", "Double Patti", "Triple Patti"),
                    games(starline.findViewById(R.id.recyclerview_rates)));
            assertEquals("Starline Main", ((Button) starline.findViewById(R.id.btn_first)).getText().toString());
            RecyclerView results = starline.findViewById(R.id.recyclerview_results1);
            assertEquals(4, results.getAdapter().getItemCount());
            // Rows become children only after layout, so at least one must be attached before the
            // first can be read.
            Screens.until(() -> results.getChildCount() > 0);
            assertEquals("128-1", ((TextView) results.getChildAt(0).findViewById(R.id.tv_result)).getText().toString());

            if (visit == 1) {
                main.onBackPressed();
                // Waiting for the home screen's results adapter makes the next click on the
                // starline card land on a rebuilt home screen.
                Screens.until(() -> ((RecyclerView) main.findViewById(R.id.recyclerview_results)).getAdapter() != null);
            }
        }

        Screens.tapDrawer(main, 10);
        assertTrue(Screens.shown(main) instanceof Fragment_Spinner);
    }

    @Test
    public void gameRatesShowAllGamesAfterTheStarlineScreen() throws Exception {
        MainActivity main = Screens.home();
        openStarline(main);
        Screens.tapDrawer(main, 8);
        // Opening rates after Starline checks that the list shown there is not cut down to
        // Starline's four games.
        FragmentRates rates = (FragmentRates) Screens.shown(main);
        assertEquals(List.of("Single", "Jodi", "Single Patti", "Double Patti", "Triple Patti"),
                games((RecyclerView) rates.getView()));
    }
}
