/*
 * Builds one page for each map in the list it is given, inflating row_king and filling it from the
 * map's username, total_point and joining_date. The ViewPager calls instantiateItem to add a page
 * and destroyItem to remove it, and the page's view is the key object that links the two calls.
 */
package com.galvinix.matkaplayer.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvinix.matkaplayer.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen's top winners, one page each: username, total points and joining date.
 */
public class ViewpagerAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> arraylist;

    /**
     * Both fields are set only when activity is non-null.
     */
    public ViewpagerAdapter(Activity activity, ArrayList<HashMap<String, String>> apiData) {

        if (activity != null) {

            this.mInflater = LayoutInflater.from(activity);
            this.arraylist = apiData;
        }
    }

    // total number of pages
    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object from instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.row_king, container, false);
        HashMap<String, String> row = arraylist.get(position);

        ((TextView) view.findViewById(R.id.tv_name)).setText(row.get("username"));
        ((TextView) view.findViewById(R.id.tv_point)).setText(row.get("total_point"));
        ((TextView) view.findViewById(R.id.tv_date)).setText(row.get("joining_date"));

        // The pager needs instantiateItem to add the view to the container itself; returning the
        // view is not enough.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned, so the cast is valid and removes
        // exactly that page.
        container.removeView((View) object);
    }
}
