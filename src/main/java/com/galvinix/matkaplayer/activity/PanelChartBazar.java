/*
 * Shows one bazar's panel chart as a vertical list with dividers, loading 20 rows per request; the
 * bazar's id and name come in as intent extras. onCreate sets up the loader animation and an
 * adapter that shares chartData, then requests the first page if the network is available.
 * Reaching the bottom of the list asks for the next page. getChart posts the bazar id, the page
 * size and the current row count as the offset. Its handler turns each returned object into a map
 * of open digit, close digit, combined result and date, and appends it. The loading and nomoredata
 * flags gate the scroll listener as pages arrive or run out.
 */
package com.galvinix.matkaplayer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galvinix.matkaplayer.R;
import com.galvinix.matkaplayer.Utility;
import com.galvinix.matkaplayer.adapter.ChartPBazarAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanelChartBazar extends AppCompatActivity {

    Utility utility;

    RecyclerView chartRecycler;
    TextView titleView;

    ChartPBazarAdapter chartAdapter;
    /**
     * Shared by reference with chartAdapter; its size is the offset sent with the next page, so
     * rows are only appended, in page order.
     */
    ArrayList<HashMap<String, String>> chartData;

    String bazarId, bazarName;
    /**
     * loading is set by the scroll listener and cleared by every response. nomoredata is set by a
     * short page or a status other than "1", and once set it stays set.
     */
    private boolean loading = false, nomoredata = false;
    /**
     * Page size; a reply with fewer rows, say 12 when this is 20, is treated as the last page.
     */
    private int limit = 20;

    ImageView loaderImage;

    private void getChart(){

        loaderImage.setVisibility(View.VISIBLE);

        RequestParams rp = new RequestParams();
        rp.put("bazar_id", bazarId);
        rp.put("limit", limit);
        // Row count as the offset: after one full page of 20, the next request starts at 20.
        rp.put("offset", chartData.size());
        Log.e("TAG","url http://chartsapp.example/api/panel_chart");
        Log.e("TAG","param "+rp);

        AsyncHttpClient client = new AsyncHttpClient(false,80,443);
        client.post("http://chartsapp.example/api/panel_chart", rp, new JsonHttpResponseHandler() {
            // Hides the loader and clears loading so that another scroll can retry from the same
            // offset.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
                loaderImage.setVisibility(View.GONE);
                loading = false;
            }

            // A timeout, a dropped connection or an error with a JSON body arrives here.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
                // Gives JSON error bodies the same handling as text ones; a null body is logged as
                // "null".
                onFailure(statusCode, headers, String.valueOf(res), t);
            }


            // Status "1" appends the page. Any other status, including a missing field read as an
            // empty string, stops paging without touching the list.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.e("TAG", "suc2" + response);
                loaderImage.setVisibility(View.GONE);

                String status = response.optString("status");

                if (status.equals("1")) {

                    JSONArray panelChart = response.optJSONArray("panel_chart");

                    // Tested before appending, so the short last page is still added to the list.
                    if(panelChart.length() < limit){
                        nomoredata = true;
                    }

                    if (panelChart.length() > 0) {

                        for (int i = 0; i < panelChart.length(); i++) {

                            JSONObject obj = panelChart.optJSONObject(i);

                            String open_digit = obj.optString("open_digit");
                            String close_digit = obj.optString("close_digit");
                            // The two result strings are joined with no separator, so an open
                            // result "12" and a close result "34" give "1234". Missing fields read
                            // as empty strings.
                            String result = obj.optString("open_result") + obj.optString("close_result");
                            String date = obj.optString("created_date");

                            HashMap<String, String> map = new HashMap<>();
                            // These four keys are the ones ChartPBazarAdapter reads;
                            // "special_date" holds the raw date that the adapter reformats.
                            map.put("open_digit", open_digit);
                            map.put("close_digit", close_digit);
                            map.put("result", result);
                            map.put("special_date", date);

                            chartData.add(map);
                        }
                    }

                    // Refreshes the whole list, even when the page held no rows.
                    chartAdapter.notifyDataSetChanged();
                } else{
                    nomoredata = true;
                }

                // Lowered last, so the next scroll sends the updated row count as its offset.
                loading = false;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_chart_bazar);

        utility = new Utility();

        chartRecycler = findViewById(R.id.recyclerview_chart);
        titleView = findViewById(R.id.tv_single_title);
        chartRecycler.setFocusable(false);
        // One row per list entry, separated by vertical dividers.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        chartRecycler.setLayoutManager(llm);
        chartRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        loaderImage = findViewById(R.id.img_loader);
        Glide
                .with(this)
                .asGif()
                .load(R.raw.dice1)
                .into(loaderImage);

        // Must exist before getChart runs, since the offset is its size.
        chartData = new ArrayList<>();
        chartAdapter = new ChartPBazarAdapter(this, chartData);
        chartRecycler.setAdapter(chartAdapter);

        bazarId = getIntent().getStringExtra("id");
        bazarName = getIntent().getStringExtra("bazar");

        titleView.setText(bazarName);

        // With no network, no first page is requested here.
        if (utility.isNetworkAvailable(this)) {
            getChart();
        }

        // load the next page when the list is scrolled to its bottom
        chartRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A zero dy from a layout pass is ignored. A request starts only when real
                // scrolling reaches the bottom, no request started here is pending, and more data
                // is expected.
                if (!recyclerView.canScrollVertically(1)
                        && dy != 0
                        && !loading
                        && !nomoredata) {
                    loading = true;
                    getChart();
                }
            }
        });
    }
}
