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

/**
 * The drawer's History screen, which shows its name. The Point History screen is the same with
 * its own name and drawer code.
 */
public class FragmentHistory extends Fragment {

    // the drawer row's code, marked current whenever this screen's view is made
    int code = 7;
    int nameId = R.string.history;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView nameView = (TextView) inflater.inflate(R.layout.frag_text, container, false);
        ((GlobalClass) getActivity().getApplicationContext()).setFrag(code);
        nameView.setText(nameId);
        return nameView;
    }
}
