package com.galvinix.matkaplayer.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvinix.matkaplayer.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists each bazar's latest result on the home screen: name, open and close time, and the result
 * as open_digit-open_result close_result-close_digit, e.g. 123-45-678.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> arraylist;

    public ResultAdapter(Activity activity, ArrayList<HashMap<String, String>> apiData) {

        if (activity != null) {

            this.mInflater = LayoutInflater.from(activity);
            this.arraylist = apiData;
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        HashMap<String, String> row = arraylist.get(position);
        // The open and close results are paired in the middle, as the panel chart joins them.
        String result = row.get("open_digit") + "-" + row.get("open_result") + row.get("close_result")
                + "-" + row.get("close_digit");

        // binds the data to the TextView.
        holder.bazarView.setText(row.get("bazar"));
        holder.timeView.setText(row.get("open_time") + " - " + row.get("close_time"));
        holder.resultView.setText(result);
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_result, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView bazarView, timeView, resultView;

        ViewHolder(View itemView) {
            super(itemView);

            bazarView = itemView.findViewById(R.id.tv_bazar);
            timeView = itemView.findViewById(R.id.tv_time);
            resultView = itemView.findViewById(R.id.tv_result);
        }
    }
}
