/*
 * Shows one bazar's chart values as a seven-column grid that loads page by page; the bazar's id
 * and name come in as intent extras. onCreate connects the grid to an adapter that shares the
 * chartData list. It fetches the first page when the network is available, and a scroll listener
 * asks for each later page when the grid reaches its bottom. getChart posts the bazar id, the page
 * size and the current list size as the offset, and its handler appends the returned values and
 * refreshes the adapter. The loading and nomoredata flags stop the listener from starting a second
 * request while one it started is pending, and after the last page.
 */
package com.galvinix.matkaplayer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.galvinix.matkaplayer.SpacesItemDecoration;
import com.galvinix.matkaplayer.Utility;
import com.galvinix.matkaplayer.adapter.ChartJBazarAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JodiChartBazar extends AppCompatActivity {

    Utility utility;

    RecyclerView chartRecycler;
    TextView titleView;

    ChartJBazarAdapter chartAdapter;
    /**
     * Shared by reference with chartAdapter, so rows appended here appear once the adapter is
     * notified. Its size is also the offset of the next page, so rows must only be appended in
     * page order.
     */
    ArrayList<HashMap<String, String>> chartData;

    String bazarId, bazarName;
    /**
     * loading is raised by the scroll listener before each request and lowered on every response
     * path. nomoredata is never reset, so once it is set no further page is requested on this
     * screen.
     */
    private boolean loading = false, nomoredata = false;
    /**
     * Page size sent to the server; a page with fewer entries, say 3 when this is 5, marks the end
     * of the data.
     */
    private int limit = 5;

    ImageView loaderImage;

    private void getChart(){

        loaderImage.setVisibility(View.VISIBLE);

        RequestParams rp = new RequestParams();
        rp.put("bazar_id", bazarId);
        rp.put("limit", limit);
        // The offset is the number of values already held, so after two full pages of 5 the third
        // request starts at 10.
        rp.put("offset", chartData.size());
        Log.e("TAG","url http://chartsapp.example/api/jodi_chart");
        Log.e("TAG","param "+rp);

        AsyncHttpClient client = new AsyncHttpClient(false,80,443);
        client.post("http://chartsapp.example/api/jodi_chart", rp, new JsonHttpResponseHandler() {
            // Hides the loader and clears loading so that a later scroll can retry the same
            // offset; nomoredata is left as it was.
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
                // Passes the JSON body on as text so both failure forms reset the loader and the
                // flag the same way; a null body becomes the text "null".
                onFailure(statusCode, headers, String.valueOf(res), t);
            }


            // Status "1" appends the returned values. Any other status, including a missing one
            // that optString reads as an empty string, ends paging and leaves the list unchanged.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.e("TAG", "suc2" + response);
                loaderImage.setVisibility(View.GONE);

                String status = response.optString("status");

                if (status.equals("1")) {

                    JSONArray jodiChart = response.optJSONArray("jodi_chart");

                    // Checked before appending, so a short page is still shown but no request
                    // follows it.
                    if(jodiChart.length() < limit){
                        nomoredata = true;
                    }

                    if (jodiChart.length() > 0) {

                        for (int i = 0; i < jodiChart.length(); i++) {

                            try {

                                // getString renders each entry as text; an entry it rejects is
                                // logged and skipped while the rest of the page is still added.
                                String result = jodiChart.getString(i);

                                HashMap<String, String> map = new HashMap<>();
                                // "val" is the key ChartJBazarAdapter reads when it binds a cell.
                                map.put("val", result);

                                chartData.add(map);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    chartAdapter.notifyDataSetChanged();
                }  else{
                    nomoredata = true;
                }

                // Cleared only after the list and adapter are updated, so the next scroll uses the
                // new size as its offset.
                loading = false;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_chart_bazar);

        utility = new Utility();

        chartRecycler = findViewById(R.id.recyclerview_chart);
        titleView = findViewById(R.id.tv_single_title);
        chartRecycler.setFocusable(false);
        // Seven columns, so every seven values fill one row of the grid.
        GridLayoutManager llm = new GridLayoutManager(this, 7);
        chartRecycler.setLayoutManager(llm);
        chartRecycler.addItemDecoration(new SpacesItemDecoration(7, 5, false));

        // Created before any request, because getChart reads its size for the offset.
        chartData = new ArrayList<>();
        chartAdapter = new ChartJBazarAdapter(this, chartData);
        chartRecycler.setAdapter(chartAdapter);

        loaderImage = findViewById(R.id.img_loader);
        Glide
                .with(this)
                .asGif()
                .load(R.raw.dice1)
                .into(loaderImage);

        bazarId = getIntent().getStringExtra("id");
        bazarName = getIntent().getStringExtra("bazar");

        titleView.setText(bazarName);

        // Without a network, no first page is requested here.
        if (utility.isNetworkAvailable(this)) {
            getChart();
        }

        // load the next page when the list is scrolled to its bottom
        chartRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled can also fire with a zero delta after a layout pass. dy != 0 limits
                // loading to real scrolling that has reached the bottom edge, and the two flags
                // block a request while one is pending or after the last page.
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
