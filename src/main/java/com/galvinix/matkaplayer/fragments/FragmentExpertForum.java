/*
 * Inflates the forum layout, marks code 121 as current in the application object, starts an
 * animated loader and sends one GET for the comments each time the view is made. The asynchronous
 * handler hides the loader on any response. When status is "1" it copies each comment's username,
 * content and created_date into commentList and sets a new CommentAdapter on the list. The
 * callbacks arrive after onCreateView has returned and work through the views kept in the fields.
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
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.galvinix.matkaplayer.GlobalClass;
import com.galvinix.matkaplayer.R;
import com.galvinix.matkaplayer.adapter.CommentAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The expert forum, opened from the home screen: loads the comments from the server and lists
 * them with their author and date.
 */
public class FragmentExpertForum extends Fragment {

    View rootView;
    Activity activity;
    RecyclerView commentsRecyclerView;
    ImageView loaderImage;

    /**
     * CommentAdapter's rows. A new list is made in each onCreateView, so a rebuilt view does not
     * repeat comments from an earlier fetch.
     */
    ArrayList<HashMap<String, String>> commentList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from attach; later used for the application context, the layout manager and the
        // adapter.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_expert_forum, container, false);
        // 121 is the forum's code, the one the home screen's forum link sets.
        ((GlobalClass) activity.getApplicationContext()).setFrag(121);

        commentList = new ArrayList<HashMap<String, String>>();

        loaderImage = rootView.findViewById(R.id.img_loader);
        // Glide plays the dice1 raw resource as a GIF in the loader until a response hides it.
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderImage);
        commentsRecyclerView = rootView.findViewById(R.id.recyclerview_comments);
        commentsRecyclerView.setFocusable(false);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        fetch_comments();
        return rootView;
    }

    private void fetch_comments() {
        // The loader is hidden by any response, a failure too.
        loaderImage.setVisibility(View.VISIBLE);

        String TAG = "TAG";
        String url = "http://api.example/api/comments";
        Log.e(TAG, "url " + url);
        // false leaves the library's default SSL handling in place; 80 and 443 are the standard
        // http and https ports.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient(false, 80, 443);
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
                // Hands the JSON failure to the string overload, so both failure paths share the
                // logging and the loader hiding. A null errorResponse becomes the text "null"
                // through String.valueOf.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e(TAG, "suc" + response);
                loaderImage.setVisibility(View.GONE);

                // optString gives "" when status is missing, so any value other than "1" leaves
                // the list without an adapter, and only the loader is hidden.
                String Status = response.optString("status");
                if (Status.equals("1")) {

                    JSONArray jsonArray = response.optJSONArray("comments");
                    // Each comment object becomes one map, with "" for any field that is missing.
                    for (int k = 0; k < jsonArray.length(); k++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(k);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("username", jsonObject1.optString("username"));
                        map.put("content", jsonObject1.optString("content"));
                        map.put("created_date", jsonObject1.optString("created_date"));
                        commentList.add(map);
                    }

                    // A new adapter is set on each successful response, over the list that the
                    // loop has just filled.
                    CommentAdapter commentAdapter = new CommentAdapter(activity, commentList);
                    commentsRecyclerView.setAdapter(commentAdapter);
                }
            }
        });
    }
}
