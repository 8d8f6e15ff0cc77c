/*
 * Drives the three-step password reset screen against the backend: mobile number, then OTP, then
 * the new password entered twice. Every test calls open first, which sets the shared screen field
 * that all the other helpers read. verify runs the first two steps, and alert waits for the dialog
 * with the server's answer, reads its message and dismisses it. One test follows the successful
 * path and checks that the backend stored the new password. The other checks that each local field
 * error and each server refusal keeps the screen on its current step.
 */
package com.galvinix.matkaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * The successful path shows this number is known to the backend, unlike the number used to get
     * the refusal.
     */
    private static final String MOBILE = "9876543210";

    /**
     * Set by open; every helper below reads views through it, so open must run first.
     */
    private ForgotPassword screen;

    private void enter(int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private void tap(int button) {
        screen.findViewById(button).performClick();
    }

    private CharSequence error(int field) {
        return ((EditText) screen.findViewById(field)).getError();
    }

    private boolean shows(int view) {
        return screen.findViewById(view).getVisibility() == View.VISIBLE;
    }

    // the message of the alert the screen shows, once the server has answered
    private String alert() throws InterruptedException {
        // The latest dialog can be one already dismissed, so the wait also requires it to be
        // showing.
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the OK button's handler posts; the successful test relies on this
        // to see the screen finishing.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    // mobile, then the OTP the server sent, up to the password step
    private void verify() throws Exception {
        enter(R.id.edt_email, MOBILE);
        tap(R.id.btn_verify);
        Screens.until(() -> shows(R.id.edt_otp));
        assertEquals("An OTP has been sent to " + MOBILE, ((TextView) screen.findViewById(R.id.tv_otp)).getText().toString());
        // Reads the code the backend recorded for this number, the one the user would receive by
        // SMS.
        String otp = BackendServer.otpSentTo(MOBILE);
        // the OTP comes by SMS alone, never on the screen
        assertNotEquals(otp, ShadowToast.getTextOfLatestToast());
        enter(R.id.edt_otp, otp);
        tap(R.id.btn_submit);
        Screens.until(() -> shows(R.id.edt_password));
    }

    private void open() throws Exception {
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ForgotPassword.class));
        // At the start only the first step's views are visible.
        assertTrue(shows(R.id.edt_email) && shows(R.id.btn_verify) && shows(R.id.tv_otp));
        assertTrue(!shows(R.id.edt_otp) && !shows(R.id.edt_password) && !shows(R.id.btn_reset));
    }

    @Test
    public void newPasswordIsStoredThroughMobileAndOtp() throws Exception {
        open();
        verify();
        // Once the OTP is accepted its field hides, and the password, confirmation and reset
        // controls show.
        assertTrue(shows(R.id.edt_cpassword) && shows(R.id.btn_reset) && !shows(R.id.edt_otp));

        enter(R.id.edt_password, "fresh2026");
        enter(R.id.edt_cpassword, "fresh2026");
        tap(R.id.btn_reset);
        assertEquals("Your password has been changed", alert());
        assertTrue(screen.isFinishing());
        // Confirms the reset reached the backend, not just the screen.
        assertEquals("fresh2026", BackendServer.passwordOf(MOBILE));
    }

    @Test
    public void fieldChecksAndTheServersRefusalsStopEachStep() throws Exception {
        open();
        // An empty mobile field gives a field error and sends no request.
        tap(R.id.btn_verify);
        assertEquals("Enter Your Mobile Number", error(R.id.edt_email));
        enter(R.id.edt_email, "9000000000");
        tap(R.id.btn_verify);
        assertEquals("This mobile number is not registered", alert());
        assertTrue(!shows(R.id.edt_otp));

        enter(R.id.edt_email, MOBILE);
        tap(R.id.btn_verify);
        Screens.until(() -> shows(R.id.edt_otp));
        tap(R.id.btn_submit);
        assertEquals("Enter OTP", error(R.id.edt_otp));
        String otp = BackendServer.otpSentTo(MOBILE);
        // Enters a six-digit code that surely differs from the real one: if the real code is
        // 000000, 000001 is used instead.
        enter(R.id.edt_otp, otp.equals("000000") ? "000001" : "000000");
        tap(R.id.btn_submit);
        assertEquals("The OTP is wrong", alert());
        assertTrue(!shows(R.id.edt_password));

        enter(R.id.edt_otp, otp);
        tap(R.id.btn_submit);
        Screens.until(() -> shows(R.id.edt_password));
        // Five characters fail the six-character minimum; the length is checked before the
        // confirmation, which is checked next for being empty and then for matching.
        enter(R.id.edt_password, "short");
        tap(R.id.btn_reset);
        assertEquals("Enter min 6-digit Password", error(R.id.edt_password));
        enter(R.id.edt_password, "longer1");
        tap(R.id.btn_reset);
        assertEquals("Re-Enter Password", error(R.id.edt_cpassword));
        enter(R.id.edt_cpassword, "longer2");
        tap(R.id.btn_reset);
        assertEquals("Password Mismatch", error(R.id.edt_cpassword));
        // None of the refused attempts finishes the screen.
        assertTrue(!screen.isFinishing());
    }
}
