/*
 * Shows a list of rates passed in by the caller and a list of starline results fetched from the
 * server. onCreate copies the argument list and drops its second entry, then onCreateView inflates
 * the layout, binds the rates to one RecyclerView and starts the fetch. The fetch's success
 * handler refills the service-type and result lists and binds the results to a second
 * RecyclerView. The first service type's title labels the button and is stamped on every result
 * row. The loader GIF stays visible from the start of the fetch until a response or failure
 * arrives.
 */
package com.galvinix.matkaplayer.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.galvinix.matkaplayer.R;
import com.galvinix.matkaplayer.SharedPreference;
import com.galvinix.matkaplayer.adapter.RateAdapter;
import com.galvinix.matkaplayer.adapter.StarlineAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentStarline extends Fragment implements View.OnClickListener {

    View rootView;
    Activity activity;
    SharedPreference preferences;
    String userId = "";
    RecyclerView ratesRecyclerView, resultsRecyclerView;
    Button firstBazarButton;


    /**
     * rateList feeds the rates adapter, while serviceTypeList and firstTypeResults are refilled by
     * each successful fetch and the results adapter is built over firstTypeResults.
     */
    ArrayList<HashMap<String, String>> rateList, serviceTypeList, firstTypeResults;

    ImageView loaderImage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so that onCreate, which runs after onAttach, can use it for the preference
        // lookup, and later code can use it for layout managers and adapters.
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new SharedPreference();
        userId = preferences.getValue(activity, "user_id");
        // The arguments must be non-null and hold an ArrayList of HashMaps under "key"; otherwise
        // the cast or the call fails.
        // A copy, since the Bundle holds the home screen's own game list, which the rates share.
        rateList = new ArrayList<>((ArrayList<HashMap<String, String>>) getArguments().getSerializable("key"));
        // Drops the second entry of the copy and leaves the argument list untouched. With entries
        // A, B, C the rates show A and C, and with fewer than two entries this throws
        // IndexOutOfBoundsException.
        rateList.remove(1);
        serviceTypeList = new ArrayList<HashMap<String, String>>();
        firstTypeResults = new ArrayList<HashMap<String, String>>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_starline, container, false);
        setViews(rootView);
        return rootView;
    }

    private void setViews(View view) {

        loaderImage = view.findViewById(R.id.img_loader);
        // Glide plays the dice GIF in the loader image, which fetch_starline then shows or hides.
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderImage);
        firstBazarButton = view.findViewById(R.id.btn_first);
        ratesRecyclerView = view.findViewById(R.id.recyclerview_rates);
        ratesRecyclerView.setFocusable(false);
        ratesRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        resultsRecyclerView = view.findViewById(R.id.recyclerview_results1);
        resultsRecyclerView.setFocusable(false);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The rates list does not change for the fragment's life, so its adapter is set once here,
        // before any fetch.
        RateAdapter adapter = new RateAdapter(activity, rateList);
        ratesRecyclerView.setAdapter(adapter);


        setListeners();

        // Called last, after loaderImage, the button and resultsRecyclerView are found, because
        // the fetch and its callbacks use them. Each new view, for example one rebuilt from the
        // back stack, fetches again.
        fetch_starline();
    }

    private void setListeners() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


        }
    }

    private void fetch_starline() {
        // The loader is hidden by any response, a failure too.
        loaderImage.setVisibility(View.VISIBLE);

        String TAG = "TAG";
        String url = "http://api.example/api/starline";
        Log.e(TAG, "url " + url);
        // keep SSL certificate verification enabled
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient(false, 80, 443);
        // loopj posts these callbacks to the thread that made the request, here the main thread,
        // so they may touch views directly.
        asyncHttpClient.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(TAG, "fail1 " + responseString);
                Log.e(TAG, "fail1 " + throwable);
                loaderImage.setVisibility(View.GONE);
            }

            // A timeout, a dropped connection or an error with a JSON body arrives here.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Routes to the String overload so that logging and hiding the loader live in one
                // place; a null errorResponse becomes the text "null".
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e(TAG, "suc" + response);
                loaderImage.setVisibility(View.GONE);

                // optString yields "" for a missing key, so a response without a status skips all
                // parsing and leaves the lists as they were.
                String status = response.optString("status");
                JSONObject starline = response.optJSONObject("starline");
                if (status.equals("1")) {

                    // When status is "1", a "starline" object holding a "service_type" array is
                    // required, because optJSONObject and optJSONArray return null otherwise and
                    // the calls below throw.
                    JSONArray serviceTypes = starline.optJSONArray("service_type");

                    // Cleared so that a fetch on returning to the screen replaces the types.
                    serviceTypeList.clear();
                    for (int k = 0; k < serviceTypes.length(); k++) {
                        // Each entry becomes a map of strings, and optString turns absent fields
                        // into "".
                        JSONObject serviceTypeObj = serviceTypes.optJSONObject(k);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", serviceTypeObj.optString("id"));
                        map.put("title", serviceTypeObj.optString("title"));
                        map.put("created_date", serviceTypeObj.optString("created_date"));
                        serviceTypeList.add(map);
                    }

                    // Needs at least one service_type entry, or get(0) throws.
                    firstBazarButton.setText(serviceTypeList.get(0).get("title"));
                    // first_type must also be present as an array, for the same reason as
                    // service_type.
                    JSONArray firstTypes = starline.optJSONArray("first_type");
                    firstTypeResults.clear();
                    for (int j = 0; j < firstTypes.length(); j++) {
                        JSONObject firstTypeObj = firstTypes.optJSONObject(j);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", firstTypeObj.optString("id"));
                        map.put("service_result_type_id", firstTypeObj.optString("service_result_type_id"));
                        map.put("service_time", firstTypeObj.optString("service_time"));
                        map.put("service_digit", firstTypeObj.optString("service_digit"));
                        map.put("service_result", firstTypeObj.optString("service_result"));
                        map.put("submit_status", firstTypeObj.optString("submit_status"));
                        map.put("upload_date", firstTypeObj.optString("upload_date"));
                        map.put("created_date", firstTypeObj.optString("created_date"));
                        map.put("show", firstTypeObj.optString("show"));
                        map.put("show_result", firstTypeObj.optString("show_result"));
                        // Every result row gets the first service type's title as its bazar,
                        // whatever its service_result_type_id is, and bazar_id repeats the row's
                        // own id. For example, titles "Morning" and "Evening" give "Morning" on
                        // each row.
                        map.put("bazar", serviceTypeList.get(0).get("title"));
                        map.put("bazar_id", firstTypeObj.optString("id"));

                        firstTypeResults.add(map);
                    }


                    // A fresh adapter over the refilled list replaces any earlier one, so the view
                    // shows the latest fetch.
                    StarlineAdapter starlineAdapter = new StarlineAdapter(activity, firstTypeResults);
                    resultsRecyclerView.setAdapter(starlineAdapter);
                }

            }
        });

    }


}
