package com.galvinix.matkaplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The run command (see README), not a test: starts the stand-in server and the app in Robolectric,
 * at the launcher or at the activity that -Dactivity names, follows the activities it opens while
 * the screen settles (five seconds), then prints the texts on screen and saves a screenshot as
 * target/ACTIVITY.png, on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, app.getPackageName() + "." + name);
        Activity activity = Screens.start(intent);
        for (int step = 0; step < 50; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Screens.start(next);
            }
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    // the texts of the views that are not gone, in layout order: the closed drawer's too
    private static void print(View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof VideoView) {
            ShadowVideoView video = shadowOf((VideoView) view);
            System.out.println("video " + video.getVideoURIString()
                    + (video.getCurrentVideoState() == ShadowVideoView.START ? ", playing" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
