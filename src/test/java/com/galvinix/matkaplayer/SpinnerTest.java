/*
 * Opens the spinner screen from drawer entry 10, picks the number three and spins the wheel. It
 * checks that the result dialog praises the guess exactly when the wheel stops on Three, and asks
 * for another try otherwise. The test wraps the wheel's rotation listener to learn which item the
 * wheel reported, while still passing each call on to the fragment.
 */
package com.galvinix.matkaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.galvinix.matkaplayer.fragments.Fragment_Spinner;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpinnerTest {

    @Test
    public void roundIsCorrectExactlyWhenTheWheelStopsOnThePick() throws Exception {
        MainActivity main = Screens.home();
        Screens.tapDrawer(main, 10);
        final Fragment_Spinner spinner = (Fragment_Spinner) Screens.shown(main);
        View screen = spinner.getView();
        View rotate = screen.findViewById(R.id.rotate);
        // The rotate button stays invisible until a number is picked.
        assertEquals(View.INVISIBLE, rotate.getVisibility());
        screen.findViewById(R.id.three_txt).performClick();
        assertEquals(View.VISIBLE, rotate.getVisibility());

        // passes the wheel's calls on to the screen, noting the item the wheel reports
        final String[] reported = new String[1];
        SpinningWheelView<String> wheel = screen.findViewById(R.id.wheel);
        // Replaces the listener the fragment set; forwarding both calls keeps the screen's
        // behaviour while recording the item.
        wheel.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {
                spinner.onRotation();
            }

            @Override
            public void onStopRotation(String item) {
                reported[0] = item;
                spinner.onStopRotation(item);
            }
        });
        rotate.performClick();
        // Advances the main looper by four seconds; the test expects the spin to end and
        // onStopRotation to fire within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // The reported item must be one of the wheel's data array.
        assertTrue(Arrays.asList(main.getResources().getStringArray(R.array.data)).contains(reported[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(reported[0].equals("Three") ? "It seems like you have a good guessing sense!!" : "Oops! Try Again",
                ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        // Dismissing the dialog also hides the rotate button again until a new pick.
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.INVISIBLE, rotate.getVisibility());
    }
}
