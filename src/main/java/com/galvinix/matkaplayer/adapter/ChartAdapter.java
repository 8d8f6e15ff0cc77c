/*
 * Lists bazars by name and, on a tap, opens the panel or jodi chart screen for that bazar, chosen
 * by the type string. Each row map must carry "id" and "bazar"; these go out as the extras that
 * PanelChartBazar and JodiChartBazar read. parseDate turns a yyyy-MM-dd'T'HH:mm:ss timestamp into
 * a "dd MMM, yyyy" label, or null when parsing fails. Binding does not call it.
 */
package com.galvinix.matkaplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvinix.matkaplayer.R;
import com.galvinix.matkaplayer.activity.JodiChartBazar;
import com.galvinix.matkaplayer.activity.PanelChartBazar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> arraylist;
    private Context context;

    String type;
    /**
     * The list is held by reference, so the caller's changes to it appear after a notify call.
     * When activity is null, all four fields stay unset.
     */
    public ChartAdapter(Activity activity, ArrayList<HashMap<String, String>> apiData, String type) {

        if (activity != null) {

            this.mInflater = LayoutInflater.from(activity);
            this.arraylist = apiData;
            this.context = activity;
            this.type = type;
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Read per bind and captured as finals, so the listener set on this holder opens the row
        // now shown in it, even after the holder is reused.
        final String id = arraylist.get(position).get("id");
        final String bazar = arraylist.get(position).get("bazar");

        // binds the data to the TextView.
        holder.bazarView.setText(bazar);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                // Only the exact text "panel" opens the panel chart; every other value opens the
                // jodi chart.
                if(type.equals("panel")){
                    intent = new Intent(context, PanelChartBazar.class);
                } else{
                    intent = new Intent(context, JodiChartBazar.class);
                }
                // These keys match the getStringExtra calls in both chart activities.
                intent.putExtra("id", id);
                intent.putExtra("bazar", bazar);
                context.startActivity(intent);
            }
        });
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = mInflater.inflate(R.layout.row_charts, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{


        TextView bazarView;
        RelativeLayout rootLayout;

        ViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rl1);
            bazarView = itemView.findViewById(R.id.tv_bazar1);
        }
    }

    /**
     * Both formatters use the device's default locale and time zone, so month names follow the
     * device language and the day is not shifted.
     */
    public String parseDate(String value) {

        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM, yyyy");

        Date dateObj = null;
        String newDateStr = null;
        try {
            // parse reads from the start of the text and ignores anything after the pattern. A
            // string that does not match is logged, and null is returned.
            dateObj = curFormater.parse(value);
            newDateStr = postFormater.format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDateStr;
    }
}
