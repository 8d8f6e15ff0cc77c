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
 * Lists the latest winners on the home screen: username, points won and the note of the win.
 */
public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> arraylist;

    public WinnerAdapter(Activity activity, ArrayList<HashMap<String, String>> apiData) {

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
        holder.nameView.setText(row.get("username"));
        holder.pointView.setText(row.get("point"));
        holder.noteView.setText(row.get("note"));
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_winner, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, pointView, noteView;

        ViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            pointView = itemView.findViewById(R.id.tv_point);
            noteView = itemView.findViewById(R.id.tv_note);
        }
    }
}
