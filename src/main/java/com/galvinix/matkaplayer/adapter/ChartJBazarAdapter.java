/*
 * Displays chart values as grid cells, one cell per map, using the map's "val" entry from the list
 * that JodiChartBazar fills page by page. Cells are bound straight from that shared list, so new
 * values appear only after the activity calls notifyDataSetChanged. parseDate turns a
 * yyyy-MM-dd'T'HH:mm:ss timestamp into a "dd MMM, yyyy" label, or null on failure; binding does
 * not use it.
 */
package com.galvinix.matkaplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvinix.matkaplayer.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ChartJBazarAdapter extends RecyclerView.Adapter<ChartJBazarAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> arraylist;
    private Context context;

    /**
     * Keeps the caller's list itself, not a copy; the activity appends to it and then notifies
     * this adapter.
     */
    public ChartJBazarAdapter(Activity activity, ArrayList<HashMap<String, String>> apiData) {

        if (activity != null) {

            this.mInflater = LayoutInflater.from(activity);
            this.arraylist = apiData;
            this.context = activity;
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so it grows as pages are appended.
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        // A map without "val" gives null, and the cell then shows empty text.
        final String value = arraylist.get(position).get("val");

        // binds the data to the TextView.
        holder.valueView.setText(value);

    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches each cell itself.
        View view = mInflater.inflate(R.layout.row_jchart_bazar, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{


        TextView valueView;

        ViewHolder(View itemView) {
            super(itemView);

            // The value is shown in the view with id tv_date from row_jchart_bazar.
            valueView = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Formats in the device's default locale and time zone. Text that does not match the input
     * pattern is logged, and null is returned.
     */
    public String parseDate(String value) {

        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM, yyyy");

        Date dateObj = null;
        String newDateStr = null;
        try {
            dateObj = curFormater.parse(value);
            newDateStr = postFormater.format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDateStr;
    }
}
