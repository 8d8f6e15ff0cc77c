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
import com.galvinix.matkaplayer.adapter.ChartAdapter;

/**
 * The drawer's Jodi Chart: the bazars that the home screen saved; a tap opens that bazar's jodi
 * chart. The Panel Chart screen is the same with its own type and drawer code.
 */
public class FragmentJodiChart extends Fragment {

    // the drawer row's code, marked current whenever this screen's view is made
    int code = 5;
    String type = "jodi";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView bazarList = (RecyclerView) inflater.inflate(R.layout.frag_list, container, false);
        Activity activity = getActivity();
        GlobalClass globalClass = (GlobalClass) activity.getApplicationContext();
        globalClass.setFrag(code);

        bazarList.setLayoutManager(new LinearLayoutManager(activity));
        bazarList.setAdapter(new ChartAdapter(activity, globalClass.getArr_bazar(), type));
        return bazarList;
    }
}
