/*
 * Shows comments, each with the author's username, its content and a creation time reformatted for
 * display. The rows come from a list held by reference, so new comments appear after the caller
 * notifies the adapter. parseDate converts "yyyy-MM-dd HH:mm:ss" into a date with a 12-hour time
 * and an AM/PM marker, returning null when parsing fails.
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

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<HashMap<String, String>> arraylist;
    private Context context;

    /**
     * Stores the caller's list directly; nothing is copied, and a null activity leaves the fields
     * unset.
     */
    public CommentAdapter(Activity activity, ArrayList<HashMap<String, String>> apiData) {

        if (activity != null) {

            this.mInflater = LayoutInflater.from(activity);
            this.arraylist = apiData;
            this.context = activity;
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Counts the shared list at call time.
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        // A missing key yields null, and the matching text view shows empty text.
        final String name = arraylist.get(position).get("username");
        final String content = arraylist.get(position).get("content");
        // Parsed on every bind; a timestamp that does not match becomes null and leaves the date
        // blank.
        final String date = parseDate(arraylist.get(position).get("created_date"));

        // binds the data to the TextView.
        holder.commentView.setText(content);
        holder.nameView.setText(name);
        holder.dateView.setText(date);



    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent here, since RecyclerView adds the row.
        View view = mInflater.inflate(R.layout.row_comments, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{


        TextView commentView, nameView, dateView;

        ViewHolder(View itemView) {
            super(itemView);

            commentView = itemView.findViewById(R.id.tv_comment);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);

        }
    }

    /**
     * Both formatters use the device's default locale and time zone, so the AM/PM marker and month
     * names follow the device language.
     */
    public String parseDate(String value) {

        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // hh with a gives a 12-hour clock, so 13:05 becomes 01:05 PM.
        SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM, yyyy hh:mm a");

        Date dateObj = null;
        String newDateStr = null;
        try {
            // Reads the timestamp from its start, so text after the seconds is ignored. A mismatch
            // is logged, and null is returned.
            dateObj = curFormater.parse(value);
            newDateStr = postFormater.format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDateStr;
    }
}
