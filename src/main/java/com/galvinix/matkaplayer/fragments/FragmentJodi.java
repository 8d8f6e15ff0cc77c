package com.galvinix.matkaplayer.fragments;

/**
 * The drawer's Jodi screen: the game's title with its rates, as the home screen saved it.
 */
public class FragmentJodi extends FragmentSingle {

    public FragmentJodi() {
        code = 2;
        titleKey = "jodi_title";
    }
}
