/*
 * Plays a how-to video streamed from a remote address in a full-screen, title-less activity with
 * standard playback controls.
 */
package com.galvinix.matkaplayer;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

public class HowToPlay extends AppCompatActivity {
    VideoView videoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView or the platform throws; the fullscreen
        // flag hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.how_to_play);

        videoView = findViewById(R.id.videoView);
        //set media controller object for a video view
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controller's bar over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        String uriPath = "https://media.example/how2play.mp4";
        Uri uri = Uri.parse(uriPath);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        // start() queues playback; the stream begins once VideoView has prepared the remote
        // source.
        videoView.start();
    }
}
