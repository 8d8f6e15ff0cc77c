/*
 * Runs a three-step password reset screen: the user enters a mobile number, then the OTP the
 * server sends back, then a new password twice. Clicks go through onClick, which rereads every
 * field and dispatches to a validation method. On valid input that method posts one form request,
 * and its success callback either reveals the next step's views or shows the server's message.
 * State carries across steps in fields: mobileValue is resent with the OTP, and userId from the
 * OTP reply is sent with the new password, so the steps only work in this order. Pressing OK on
 * the final success dialog closes the activity.
 */
package com.galvinix.matkaplayer;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity implements View.OnClickListener {
    Button verifyButton, submitButton, resetButton;
    EditText mobileField, otpField, passwordField, confirmPasswordField;
    ImageView loaderImage, loadingGif;
    TextView otpLabel;
    NestedScrollView scrollLayout;
    ConstraintLayout constraintLayout;
    /**
     * Hold the trimmed field texts copied by onClick on every click; userId stays empty until the
     * OTP check succeeds, and sendPassword sends whatever it holds at that moment.
     */
    String otpValue = "",
            passwordValue = "",
            confirmPasswordValue = "", mobileValue = "",userId="";
    Utility utility;

    /**
     * Shows a modal message that only the OK button can close, because setCancelable(false)
     * ignores back presses and outside taps; used for server rejections and network failures.
     */
    private void alert(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Gate for step one: an empty number, already trimmed by onClick, gets a field error; anything
     * else is posted unchanged, with no format or length check.
     */
    private void mobileValidation(String mobile){
        if(mobile.isEmpty())
            utility.setError(mobileField,"Enter Your Mobile Number");
        else
            sendMobile(mobile);
    }
    /**
     * Reads otpValue rather than taking a parameter, so it relies on onClick having refreshed the
     * fields just before.
     */
    private void otpValidation(){
        if(otpValue.isEmpty())
            utility.setError(otpField,"Enter OTP");
        else
            sendOtp(otpValue);
    }
    /**
     * Same dialog as alert, but OK also hides the keypad and calls finish(), ending the flow once
     * the server accepts the new password.
     */
    private void passwordAlert(String text){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        utility.hideKeypad(ForgotPassword.this);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Checks in order and stops at the first failure: length, then confirmation present, then
     * equality. The length check also catches empty input, so "abc12" (5 characters) fails first,
     * while "abc123" with confirmation "abc124" reaches the mismatch error. Values are trimmed, so
     * " abc123 " counts as 6 characters, and any characters count, not only digits.
     */
    private void passwordValidation(){
        if(passwordValue.isEmpty() ||  passwordValue.length()<6)
            utility.setError(passwordField,"Enter min 6-digit Password");
        else {
            if(confirmPasswordValue.isEmpty())
                utility.setError(confirmPasswordField,"Re-Enter Password");
            else{
                if(passwordValue.equals(confirmPasswordValue)){
                    sendPassword(passwordValue);
                }else{
                    utility.setError(confirmPasswordField,"Password Mismatch");
                }
            }
        }
    }
    /**
     * Posts the number as form field mobile and shows the loader until a callback arrives. Only a
     * status of exactly "1" advances to the OTP step; any other status, including a missing one
     * that optString turns into an empty string, shows the server's message instead.
     */
    private void sendMobile(final String mobile) {
        loaderImage.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        String url="https://api.example/api/forgetpassword";
        Log.e("TAG", "url "+url);
        Log.e("TAG", "param "+params);
        // The first argument false leaves the client's SSL certificate handling at its default; 80
        // and 443 are the HTTP and HTTPS ports it uses.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
                loaderImage.setVisibility(View.GONE);
                alert("Could not reach the server, please try again");
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable t, JSONObject res) {
                onFailure(statusCode, headers, String.valueOf(res), t);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loaderImage.setVisibility(View.GONE);
                String status = response.optString("status");
                String msg = response.optString("message");
                if (status.equals("1")) {
                    Toast.makeText(ForgotPassword.this, msg, Toast.LENGTH_SHORT).show();
                    // Passes the submitted number on so verifyMobile can display it and keep it
                    // for the OTP request.
                    verifyMobile(mobile);
                } else {
                    alert(msg);
                }
            }

        });
    }
    private void sendOtp(String otp) {
        loaderImage.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        // mobileValue was refreshed by onClick from the mobile field, which is hidden but keeps
        // its text, so it still equals the number verified in step one.
        params.put("mobile", mobileValue);
        params.put("hash", otp);
        String url="https://api.example/api/checkotp";
        Log.e("TAG", "url "+url);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
                loaderImage.setVisibility(View.GONE);
                alert("Could not reach the server, please try again");
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable t, JSONObject res) {
                onFailure(statusCode, headers, String.valueOf(res), t);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loaderImage.setVisibility(View.GONE);
                String status = response.optString("status");
                String msg = response.optString("message");
                if (status.equals("1")) {
                    // Kept for sendPassword; if the reply has no id, optString yields an empty
                    // string and the reset request carries an empty id.
                    userId=response.optString("id");
                    verifyOtp();
                } else {
                    alert(msg);
                }
            }

        });
    }
    /**
     * Last step: sends the stored userId with the new password. Success ends in passwordAlert,
     * which closes the activity; a rejection or failure keeps the password fields visible for
     * another try.
     */
    private void sendPassword(String password) {
        loaderImage.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("id", userId);
        params.put("password", password);
        String url="https://api.example/api/resetpass";
        Log.e("TAG", "url "+url);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                Log.e("TAG", "fail1 " + res);
                Log.e("TAG", "fail1 " + t);
                loaderImage.setVisibility(View.GONE);
                alert("Could not reach the server, please try again");
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable t, JSONObject res) {
                onFailure(statusCode, headers, String.valueOf(res), t);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                Log.e("TAG", "suc2" + response);
                loaderImage.setVisibility(View.GONE);
                String status = response.optString("status");
                String msg = response.optString("message");
                if (status.equals("1")) {
                    passwordAlert(msg);
                } else {
                    alert(msg);
                }
            }

        });
    }
    /**
     * The two layout containers share this listener so taps on empty space reach the keypad-hiding
     * branch of onClick.
     */
    private void setListeners() {
        verifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        constraintLayout.setOnClickListener(this);
        scrollLayout.setOnClickListener(this);
    }

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout;
     * listeners are attached last, once the views and utility exist, because onClick uses both.
     */
    private void setViews() {
        loadingGif = findViewById(R.id.imageView);
        Glide.with(ForgotPassword.this).asGif().load(R.raw.tsgif).into(loadingGif);

        mobileField = findViewById(R.id.edt_email);
        otpField = findViewById(R.id.edt_otp);
        passwordField = findViewById(R.id.edt_password);
        confirmPasswordField = findViewById(R.id.edt_cpassword);
        verifyButton = findViewById(R.id.btn_verify);
        submitButton = findViewById(R.id.btn_submit);
        resetButton = findViewById(R.id.btn_reset);
        otpLabel = findViewById(R.id.tv_otp);
        loaderImage = findViewById(R.id.img_loader);
        // This animated image is the busy indicator that the three request methods show and hide.
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderImage);
        scrollLayout = findViewById(R.id.n_layout);
        constraintLayout = findViewById(R.id.c_layout);
        utility = new Utility();

        setListeners();
    }

    /**
     * Switches from step one to step two: OTP input and submit button appear, mobile input and
     * verify button are hidden.
     */
    private void verifyMobile(String mobile) {
        otpField.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        mobileField.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
        otpLabel.setText("An OTP has been sent to " + mobile);
        utility.hideKeypad(this);
        mobileValue = mobile;
    }

    /**
     * Switches to step three; the label hidden here was only filled in by verifyMobile.
     */
    private void verifyOtp() {
        otpField.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        passwordField.setVisibility(View.VISIBLE);
        confirmPasswordField.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
        otpLabel.setVisibility(View.GONE);
    }

    /**
     * On API 21 and above it colors the status bar; older versions lack that call, so it colors
     * the framework action bar background instead. colorId is a color resource id, resolved
     * through the context, not a raw color value.
     */
    public void changeColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this.getApplicationContext(), colorId));
        } else {
            ActionBar actionBar = this.getActionBar();
            actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(colorId)));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        setViews();
    }

    @Override
    public void onClick(View view) {
        // Every click rereads all four fields, whichever view was tapped, so validation always
        // sees current trimmed text; fields hidden at the current step still give their last
        // contents.
        mobileValue = mobileField.getText().toString().trim();
        otpValue = otpField.getText().toString().trim();
        passwordValue = passwordField.getText().toString().trim();
        confirmPasswordValue = confirmPasswordField.getText().toString().trim();

        // The view id picks the step; clicks on either layout fall through together and only hide
        // the keypad.
        switch (view.getId()) {
            case R.id.btn_verify:
                mobileValidation(mobileValue);
                break;
            case R.id.btn_submit:
                otpValidation();
                break;
            case R.id.btn_reset:
                passwordValidation();
                break;
            case R.id.c_layout:
            case R.id.n_layout:
                utility.hideKeypad(this);
                break;
        }
    }
}
