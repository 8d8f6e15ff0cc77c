package com.galvinix.matkaplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvinix.matkaplayer.activity.JodiChartBazar;
import com.galvinix.matkaplayer.activity.PanelChartBazar;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    // the stand-in's records of the Morning Bazar, the one with more than a page of them
    private static JSONArray records() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8"));
        return data.getJSONArray("bazars").getJSONObject(0).getJSONArray("records");
    }

    private static <T extends Activity> T chart(Class<T> type) throws Exception {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("id", "1").putExtra("bazar", "Morning Bazar"));
    }

    // the view id's text in the row that the list's adapter binds at position
    @SuppressWarnings("unchecked")
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls the chart to its bottom page after page, as a user does, and checks that each page
     * arrives, the second after a failed try, that the short page ends the paging and that a
     * scroll after it asks for nothing.
     */
    private static RecyclerView pageThrough(Activity chart, int pageSize, int total) throws Exception {
        assertEquals("Morning Bazar", ((TextView) chart.findViewById(R.id.tv_single_title)).getText().toString());
        RecyclerView list = chart.findViewById(R.id.recyclerview_chart);
        View loader = chart.findViewById(R.id.img_loader);
        // a list shorter than one row, so that every page can be scrolled
        list.getLayoutParams().height = 10;
        list.requestLayout();
        for (int held = pageSize; ; held = Math.min(held + pageSize, total)) {
            final int expected = held;
            Screens.until(() -> list.getAdapter().getItemCount() == expected);
            if (held == pageSize) {
                // a page that fails leaves the next scroll free to ask for it again
                Screens.whileServerAnswers(500, "{\"status\":\"0\",\"message\":\"Server error\"}", () -> {
                    scrollToBottom(list);
                    Screens.until(() -> loader.getVisibility() == View.GONE);
                });
            }
            scrollToBottom(list);
            if (held == total) {
                break;
            }
        }
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(total, list.getAdapter().getItemCount());
        return list;
    }

    // up first, since a page that adds no row leaves the list at its bottom already
    private static void scrollToBottom(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }

    @Test
    public void jodiChartPagesByFiveFromTheOffsetOfTheValuesHeld() throws Exception {
        JSONArray records = records();
        RecyclerView list = pageThrough(chart(JodiChartBazar.class), 5, records.length());
        for (int i = 0; i < records.length(); i++) {
            JSONArray record = records.getJSONArray(i);
            assertEquals(record.getString(1) + record.getString(2), text(list, i, R.id.tv_date));
        }
    }

    @Test
    public void panelChartPagesByTwentyFromTheOffsetOfTheRowsHeld() throws Exception {
        JSONArray records = records();
        RecyclerView list = pageThrough(chart(PanelChartBazar.class), 20, records.length());
        for (int i = 0; i < records.length(); i++) {
            JSONArray record = records.getJSONArray(i);
            assertEquals(record.getString(0), text(list, i, R.id.tv_mon));
            assertEquals(record.getString(1) + record.getString(2), text(list, i, R.id.tv_tue));
            assertEquals(record.getString(3), text(list, i, R.id.tv_wed));
        }
        assertEquals("01 Oct, 2026", text(list, 0, R.id.tv_date));
    }

    @Test
    public void chartListsOpenTheTappedBazarsChart() throws Exception {
        MainActivity main = Screens.home();
        int[] entries = {5, 6};
        Class<?>[] charts = {JodiChartBazar.class, PanelChartBazar.class};
        for (int i = 0; i < entries.length; i++) {
            Screens.tapDrawer(main, entries[i]);
            RecyclerView bazars = (RecyclerView) Screens.shown(main).getView();
            assertEquals(3, bazars.getAdapter().getItemCount());
            Screens.until(() -> bazars.getChildCount() == 3);
            bazars.getChildAt(1).performClick();

            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(charts[i].getName(), opened.getComponent().getClassName());
            assertEquals("2", opened.getStringExtra("id"));
            assertEquals("Day Bazar", opened.getStringExtra("bazar"));
        }
    }
}
