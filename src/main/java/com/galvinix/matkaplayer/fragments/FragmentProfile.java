/*
 * Marks code 99 as current in the application object, then reads the saved name, email and phone
 * and shows them on three lines. A key that was never saved reads as "", so that line shows empty.
 */
package com.galvinix.matkaplayer.fragments;

import android.app.Activity;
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
 * The profile screen, opened by the drawer header's button: the saved name, email and phone.
 */
public class FragmentProfile extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // frag_text's root is itself a TextView, so the inflated view is cast and used directly as
        // the screen.
        TextView profileView = (TextView) inflater.inflate(R.layout.frag_text, container, false);
        Activity activity = getActivity();
        // 99 is the header button's code in NavigationAdapter.
        ((GlobalClass) activity.getApplicationContext()).setFrag(99);

        // SharedPreference holds no state, so a new instance reads the same preferences file every
        // time.
        SharedPreference preferences = new SharedPreference();
        profileView.setText(preferences.getValue(activity, "user_name") + "\n"
                + preferences.getValue(activity, "user_email") + "\n"
                + preferences.getValue(activity, "user_phone"));
        return profileView;
    }
}
