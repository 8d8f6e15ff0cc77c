package com.galvinix.matkaplayer.fragments;

/**
 * The drawer's Panel Chart: the bazars that the home screen saved; a tap opens that bazar's panel
 * chart.
 */
public class FragmentPanelChart extends FragmentJodiChart {

    public FragmentPanelChart() {
        code = 6;
        type = "panel";
    }
}
