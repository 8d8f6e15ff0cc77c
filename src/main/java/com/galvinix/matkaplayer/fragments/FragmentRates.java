/*
 * Marks 8 as the current drawer code, then shows the rate list held by the application object in a
 * vertical list, one RateAdapter row per map. Nothing is fetched here, so the screen shows
 * whatever the home screen had stored by the time this view is made.
 */
package com.galvinix.matkaplayer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvinix.matkaplayer.GlobalClass;
import com.galvinix.matkaplayer.R;
import com.galvinix.matkaplayer.adapter.RateAdapter;

/**
 * The drawer's Game Rates: every game with its rates, as the home screen saved them.
 */
public class FragmentRates extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // frag_list's root is a RecyclerView, so the inflated view is cast and returned as the
        // whole screen.
        RecyclerView rateList = (RecyclerView) inflater.inflate(R.layout.frag_list, container, false);
        Activity activity = getActivity();
        GlobalClass globalClass = (GlobalClass) activity.getApplicationContext();
        // 8 is the Game Rates row's code in NavigationAdapter.
        globalClass.setFrag(8);

        rateList.setLayoutManager(new LinearLayoutManager(activity));
        // RateAdapter fills each row from the map's game, bet_amount and win_amount keys.
        rateList.setAdapter(new RateAdapter(activity, globalClass.getArr_rates()));
        return rateList;
    }
}
