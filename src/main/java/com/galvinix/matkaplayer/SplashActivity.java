/*
 * Shows the splash layout, then a Handler posts a delayed task that starts MainActivity and
 * finishes this activity.
 */
package com.galvinix.matkaplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: shows the splash for two seconds, then opens MainActivity and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * The delay in milliseconds, as Handler.postDelayed takes it: 2000 is two seconds.
     */
    private static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from the main screen
                // leaves the app instead of returning here.
                finish();
            }
        }, SPLASH_TIME);
    }
}
