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
 * Lists the games with their rates: the game's name, then bet_amount : win_amount.
 */
public class RateAdapter extends RecyclerView.Adapter<RateAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> arraylist;

    public RateAdapter(Activity activity, ArrayList<HashMap<String, String>> apiData) {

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
        holder.gameView.setText(row.get("game"));
        holder.rateView.setText(row.get("bet_amount") + " : " + row.get("win_amount"));
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_rate, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView gameView, rateView;

        ViewHolder(View itemView) {
            super(itemView);

            gameView = itemView.findViewById(R.id.tv_game);
            rateView = itemView.findViewById(R.id.tv_rate);
        }
    }
}
