/*
 * Displays one panel chart row per map, using the keys PanelChartBazar writes: date, open digit,
 * combined result and close digit. The raw date is reformatted by parseDate from yyyy-MM-dd to "dd
 * MMM, yyyy" on every bind. Rows are read from the list the activity shares, so they change only
 * when the activity appends rows and notifies.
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

public class ChartPBazarAdapter extends RecyclerView.Adapter<ChartPBazarAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> arraylist;
    private Context context;

    /**
     * Holds the activity's list by reference; nothing is copied.
     */
    public ChartPBazarAdapter(Activity activity, ArrayList<HashMap<String, String>> apiData) {

        if (activity != null) {

            this.mInflater = LayoutInflater.from(activity);
            this.arraylist = apiData;
            this.context = activity;
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Reflects the shared list's current size, which grows by up to one page per response.
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        final String open_digit = arraylist.get(position).get("open_digit");
        final String close_digit = arraylist.get(position).get("close_digit");
        final String result = arraylist.get(position).get("result");
        // Reparsed on each bind. An empty or malformed date becomes null, and the date cell shows
        // empty text.
        final String date = parseDate(arraylist.get(position).get("special_date"));

        // binds the data to the TextView.
        holder.dateView.setText(date);
        // Missing keys arrive as null and leave their cells empty.
        holder.openDigitView.setText(open_digit);
        holder.resultView.setText(result);
        holder.closeDigitView.setText(close_digit);
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent; RecyclerView places the row itself.
        View view = mInflater.inflate(R.layout.row_pchart_bazar, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{


        TextView dateView, openDigitView, closeDigitView, resultView;

        ViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tv_date);
            // The views with ids tv_mon, tv_tue and tv_wed hold the open digit, the result and the
            // close digit, in that order.
            openDigitView = itemView.findViewById(R.id.tv_mon);
            resultView = itemView.findViewById(R.id.tv_tue);
            closeDigitView = itemView.findViewById(R.id.tv_wed);

        }
    }

    public String parseDate(String value) {

        // Only the date part is matched; parse reads from the start of the text, so any trailing
        // time text is ignored.
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM, yyyy");

        Date dateObj = null;
        String newDateStr = null;
        try {
            dateObj = curFormater.parse(value);
            // The output uses the device's default locale for month names. On a ParseException,
            // null is returned.
            newDateStr = postFormater.format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDateStr;
    }
}
