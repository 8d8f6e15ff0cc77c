package com.galvinix.matkaplayer.fragments;

/**
 * The drawer's Single Patti screen: the game's title with its rates, as the home screen saved it.
 */
public class FragmentSinglePatti extends FragmentSingle {

    public FragmentSinglePatti() {
        code = 3;
        titleKey = "singlepatti_title";
    }
}
