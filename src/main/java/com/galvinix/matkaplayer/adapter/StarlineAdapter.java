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
 * Lists starline results: each row shows its service_time and service_digit-service_result.
 */
public class StarlineAdapter extends RecyclerView.Adapter<StarlineAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> arraylist;

    public StarlineAdapter(Activity activity, ArrayList<HashMap<String, String>> apiData) {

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

        // binds the data to the TextView.
        holder.timeView.setText(row.get("service_time"));
        holder.resultView.setText(row.get("service_digit") + "-" + row.get("service_result"));
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_starline, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView timeView, resultView;

        ViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.tv_time);
            resultView = itemView.findViewById(R.id.tv_result);
        }
    }
}
