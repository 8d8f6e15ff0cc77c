package com.galvinix.matkaplayer.fragments;

/**
 * The drawer's Double Patti screen: the game's title with its rates, as the home screen saved it.
 */
public class FragmentDoublePatti extends FragmentSingle {

    public FragmentDoublePatti() {
        code = 4;
        titleKey = "doublepatti_title";
    }
}
