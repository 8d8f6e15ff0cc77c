package com.galvinix.matkaplayer.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen's starline results, in its two-column grid: the same cells as the starline
 * screen's list.
 */
public class StarlineAdapterHome extends StarlineAdapter {

    public StarlineAdapterHome(Activity activity, ArrayList<HashMap<String, String>> apiData) {
        super(activity, apiData);
    }
}
