package com.galvinix.matkaplayer.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvinix.matkaplayer.GlobalClass;
import com.galvinix.matkaplayer.R;
import com.galvinix.matkaplayer.SharedPreference;

/**
 * The drawer's Single screen: the game's title with its rates, as the home screen saved it under
 * titleKey. The Jodi, Single Patti and Double Patti screens are the same with their own key and
 * drawer code.
 */
public class FragmentSingle extends Fragment {

    // the drawer row's code, marked current whenever this screen's view is made
    int code = 1;
    String titleKey = "single_title";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView titleView = (TextView) inflater.inflate(R.layout.frag_text, container, false);
        ((GlobalClass) getActivity().getApplicationContext()).setFrag(code);
        titleView.setText(new SharedPreference().getValue(getActivity(), titleKey));
        return titleView;
    }
}
