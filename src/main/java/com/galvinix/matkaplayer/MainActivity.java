package com.galvinix.matkaplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvinix.matkaplayer.adapter.NavigationAdapter;
import com.galvinix.matkaplayer.fragments.FragmentHome;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The main screen: a toolbar with the clock, the drawer of NavigationAdapter's entries, and the
 * framelayout that shows the home screen first and every screen the drawer opens.
 */
public class MainActivity extends AppCompatActivity {

    // one clock for the toolbar, so a home screen shown again does not start a second one
    private static final Handler clockHandler = new Handler(Looper.getMainLooper());

    DrawerLayout drawerLayout;
    ImageView menuButton;
    RecyclerView navigationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // The names must stay in the order of NavigationAdapter's icons and branches.
        ArrayList<String> names = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.navigation)));
        menuButton = findViewById(R.id.menu_button);
        navigationList = findViewById(R.id.recyclerview_navigation);
        navigationList.setLayoutManager(new LinearLayoutManager(this));
        navigationList.setAdapter(new NavigationAdapter(this, names, drawerLayout, menuButton));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new FragmentHome(), "home").commit();
        }
    }

    /**
     * Shows time (HH:mm:ss) in textView and advances it every second. It uses no state of the
     * activity, so it works on an instance that was never created.
     */
    public void showClock(final TextView textView, String time) {
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        final Calendar clock = Calendar.getInstance();
        try {
            clock.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        clockHandler.removeCallbacksAndMessages(null);
        clockHandler.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(format.format(clock.getTime()));
                clock.add(Calendar.SECOND, 1);
                clockHandler.postDelayed(this, 1000);
            }
        });
    }
}
