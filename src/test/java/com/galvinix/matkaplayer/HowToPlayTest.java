/*
 * Starts HowToPlay and checks, through Robolectric's video view shadow, that its video view was
 * given the expected URI and told to start, and that its window carries the fullscreen flag.
 */
package com.galvinix.matkaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {

    @Test
    public void videoPlaysFullScreen() throws Exception {
        HowToPlay screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HowToPlay.class));
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.videoView));
        assertEquals("https://media.example/how2play.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Masking isolates FLAG_FULLSCREEN, so other window flags don't affect the check.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
