package com.galvinix.matkaplayer.fragments;

import com.galvinix.matkaplayer.R;

/**
 * The drawer's Point History screen, which shows its name.
 */
public class FragmentPointHistory extends FragmentHistory {

    public FragmentPointHistory() {
        code = 9;
        nameId = R.string.point_history;
    }
}
