/*
 * Builds the app's home screen: it inflates the layout, starts shimmer and GIF animations, shows
 * the stored support phone and WhatsApp numbers and, when a network is available, loads one
 * home-screen JSON response. That response is parsed into lists of string maps that feed the
 * starline grid, the market results list, the winners list and an auto-advancing top-winner pager.
 * It also fills the notice board, saves four game-rate titles to preferences and hands the market
 * and rate lists to the application object. The lifecycle order matters: onAttach stores the
 * activity, and onCreate reads the toolbar, preferences and application object that onCreateView
 * then relies on. Clicks go through one onClick switch, while a tap on the phone number places a
 * call only once CALL_PHONE is granted under request code 98.
 */
package com.galvinix.matkaplayer.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.galvinix.matkaplayer.GlobalClass;
import com.galvinix.matkaplayer.MainActivity;
import com.galvinix.matkaplayer.R;
import com.galvinix.matkaplayer.SharedPreference;
import com.galvinix.matkaplayer.Utility;
import com.galvinix.matkaplayer.adapter.ResultAdapter;
import com.galvinix.matkaplayer.adapter.StarlineAdapterHome;
import com.galvinix.matkaplayer.adapter.ViewpagerAdapter;
import com.galvinix.matkaplayer.adapter.WinnerAdapter;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so every view wired in setListeners shares the single onClick
 * switch below.
 */
public class FragmentHome extends Fragment implements View.OnClickListener {

    /**
     * Multiplier for the pager's starting index: with 4 top winners, populateKing sets FIRST_PAGE
     * to 4 * 1000 / 2 = 2000.
     */
    public static final int LOOPS = 1000;
    /**
     * Static, so every instance of this fragment shares it, and each populateKing call overwrites
     * it.
     */
    public static int FIRST_PAGE;
    /**
     * Number of top-winner rows, set from topWinnerList.size() in populateKing.
     */
    public static int PAGES;
    /**
     * Static index of the next page the auto-swipe shows; because it is static, it carries over
     * from one instance of this fragment to the next.
     */
    private static int currentPage;
    RecyclerView recyclerWinners;
    ShimmerTextView winnerText;
    ShimmerTextView kingText;
    ShimmerTextView playText;
    ShimmerTextView starlineResultText;
    Shimmer shimmer;
    TextView phoneText;
    TextView timeTitle;
    TextView noticeText;
    RelativeLayout expertForumLayout;
    Button expertForumButton;
    GlobalClass appGlobals;
    LinearLayout noticeLayout;
    ImageView arrowImage;
    RelativeLayout starlineCard;
    RelativeLayout noticeToggleCard;
    String whatsappNumber;
    String phoneNumber;
    Utility utility;
    Activity activity;
    ViewPager kingPager;
    ImageView whatsappIcon;
    ImageView bannerImage;
    ImageView bannerImage1;
    ImageView bannerImage2;
    ImageView loaderImage;
    ImageView gifImage;
    ImageView gifImage1;
    SharedPreference preferences;
    ShimmerTextView playMatkaText;
    ShimmerTextView bulletinText;
    ShimmerTextView checkoutText;
    /**
     * Created only in populateKing and cancelled in onDestroyView; it stays null when no
     * top_winner array arrives.
     */
    Timer swipeTimer;
    RecyclerView recyclerResults;
    RecyclerView recyclerStarline;

    /**
     * Each of these lists is created empty in onCreateView and appended to by fetch_homescreen, so
     * a rebuilt view starts from empty lists.
     */
    ArrayList<HashMap<String, String>> gameList;
    ArrayList<HashMap<String, String>> winnerList;
    ArrayList<HashMap<String, String>> topWinnerList;
    ArrayList<HashMap<String, String>> bazarList;
    ArrayList<HashMap<String, String>> resultList;
    ArrayList<HashMap<String, String>> starlineList;

    /**
     * Read from preferences in onCreate; within this class they are only written to the log.
     */
    String userId = "";
    String loginStatus = "";
    String profilePic = "";
    String userName = "";
    String userEmail = "";
    String password = "";
    String userPhone = "";
    String loginVia = "";

    /**
     * Offers the app's system details page, built from this package name, where CALL_PHONE can be
     * granted by hand, or a Close button that only dismisses the dialog. The settings screen is
     * started with request code 98, the same code the permission requests use.
     */
    private void alertPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.permission));
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                i.setData(uri);
                startActivityForResult(i, 98);
            }
        });
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Does nothing when CALL_PHONE is already granted. Otherwise it issues a request and then
     * calls requestCallPermission, which either shows the explanation dialog or issues the request
     * again.
     */
    private void checkCallPermission() {

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 98);
            requestCallPermission();
        }
    }

    /**
     * Shows the loader before the request, and both the failure path and the success path hide it
     * again. The app_setting fields are read only when status is "1".
     */
    private void fetch_app_data() {
        loaderImage.setVisibility(View.VISIBLE);

        String url = "http://games-host.example/api/app_data";
        Log.e("TAG", "url " + url);
        // The arguments turn off the relaxed SSL handling and set the HTTP port to 80 and the
        // HTTPS port to 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                loaderImage.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A JSON error body is turned into text and handed to the string overload, so both
                // failure kinds log and hide the loader the same way; a missing body logs as
                // "null".
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                Log.e("TAG", "suc" + response);
                loaderImage.setVisibility(View.GONE);
                String stat = response.optString("status");
                String msg = response.optString("message");

                JSONObject app_setting = response.optJSONObject("app_setting");

                if (stat.equals("1")) {
                    String id = app_setting.optString("id");
                    String is_run_mode = app_setting.optString("is_run_mode");
                    String name = app_setting.optString("name");
                    String uri_current = app_setting.optString("uri_current");
                    String version_code_current = app_setting.optString("version_code_current");
                    String version_code_min = app_setting.optString("version_code_min");
                    String update_info = app_setting.optString("update_info");
                    String update_date = app_setting.optString("update_date");

                    // Looks up the installed versionName and versionCode for this package; a
                    // NameNotFoundException is only printed.
                    try {
                        PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        String version = pInfo.versionName;
                        int verCode = pInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Requests the home-screen JSON and, on status "1", walks its arrays in a fixed order. Market
     * rows, starline rows, market results, games, winners and top winners each become one HashMap
     * per element. The adapters are attached after their list is filled.
     */
    private void fetch_homescreen() {

        String url = "http://games-host.example/api/home_screen";
        Log.e("TAG", "url " + url);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                Log.e("TAG", "fail1 " + responseString);
                Log.e("TAG", "fail1 " + throwable);
                // The failure path only logs and hides the loader, so the lists and views keep
                // their current contents.
                loaderImage.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                Log.e("TAG", "suc" + response);
                loaderImage.setVisibility(View.GONE);
                String stat = response.optString("status");

                // Read before the status check. It is used only when status equals "1", because
                // optString returns an empty string and never null, so a missing status simply
                // skips parsing.
                JSONObject home_screen = response.optJSONObject("home_screen");

                if (stat.equals("1")) {
                    // Hands the toolbar title view and the HH:mm:ss part of today_time, as
                    // produced by parseTime, to MainActivity.showClock.
                    new MainActivity().showClock(timeTitle, parseTime(home_screen.optString("today_time")));

                    // The bazar, starline_result, bazar_result and game arrays are read without
                    // null checks, so the response must contain all four. Missing string fields
                    // become empty strings through optString.
                    JSONArray bazar = home_screen.optJSONArray("bazar");
                    for (int b = 0; b < bazar.length(); b++) {
                        JSONObject bazarObj = bazar.optJSONObject(b);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", bazarObj.optString("id"));
                        map.put("bazar", bazarObj.optString("bazar"));
                        map.put("open_time", bazarObj.optString("open_time"));
                        map.put("close_time", bazarObj.optString("close_time"));
                        map.put("status", bazarObj.optString("status"));
                        map.put("created_date", bazarObj.optString("created_date"));

                        bazarList.add(map);

                    }
                    // Stores the market rows on the application object so that other screens can
                    // read them.
                    appGlobals.setArr_bazar(bazarList);

                    JSONArray starline_result = home_screen.optJSONArray("starline_result");
                    for (int s = 0; s < starline_result.length(); s++) {
                        JSONObject starline_resultObj = starline_result.optJSONObject(s);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", starline_resultObj.optString("id"));
                        map.put("service_digit", starline_resultObj.optString("service_digit"));
                        map.put("service_result", starline_resultObj.optString("service_result"));
                        map.put("service_time", starline_resultObj.optString("service_time"));
                        map.put("submit_status", starline_resultObj.optString("submit_status"));
                        map.put("show", starline_resultObj.optString("show"));
                        map.put("show_result", starline_resultObj.optString("show_result"));

                        starlineList.add(map);

                    }

                    // The adapter is set only after the loop has finished, so the grid receives
                    // every starline row at once.
                    StarlineAdapterHome adapter = new StarlineAdapterHome(activity, starlineList);
                    recyclerStarline.setAdapter(adapter);

                    JSONArray bazar_result = home_screen.optJSONArray("bazar_result");
                    for (int r = 0; r < bazar_result.length(); r++) {
                        JSONObject bazar_resultObj = bazar_result.optJSONObject(r);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", bazar_resultObj.optString("id"));
                        map.put("bazar", bazar_resultObj.optString("bazar"));
                        map.put("open_time", bazar_resultObj.optString("open_time"));
                        map.put("close_time", bazar_resultObj.optString("close_time"));
                        map.put("status", bazar_resultObj.optString("status"));
                        map.put("created_date", bazar_resultObj.optString("created_date"));
                        map.put("open_digit", bazar_resultObj.optString("open_digit"));
                        map.put("open_result", bazar_resultObj.optString("open_result"));
                        map.put("open_stat", bazar_resultObj.optString("open_stat"));
                        map.put("close_digit", bazar_resultObj.optString("close_digit"));
                        map.put("close_result", bazar_resultObj.optString("close_result"));
                        map.put("close_stat", bazar_resultObj.optString("close_stat"));

                        resultList.add(map);
                    }
                    // Attaches ResultAdapter to recyclerResults over the rows just added to
                    // resultList.
                    populateResult();

                    JSONArray game = home_screen.optJSONArray("game");
                    for (int g = 0; g < game.length(); g++) {
                        JSONObject gameObj = game.optJSONObject(g);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", gameObj.optString("id"));
                        map.put("game", gameObj.optString("game"));
                        map.put("game_slug", gameObj.optString("game_slug"));
                        map.put("bet_amount", gameObj.optString("bet_amount"));
                        map.put("win_amount", gameObj.optString("win_amount"));
                        map.put("status", gameObj.optString("status"));
                        map.put("date", gameObj.optString("date"));

                        gameList.add(map);

                    }

                    // Indexes 0 to 3 are read directly, so the response must list at least four
                    // games, in order. Each title has the form "game (bet : win)"; for example, a
                    // game "Single" with bet_amount 10 and win_amount 95 gives "Single (10 : 95)".
                    String single = gameList
                            .get(0).get("game") + " (" + gameList.get(0).get("bet_amount") + " : " +
                            gameList.get(0).get("win_amount") + ")";

                    String jodi = gameList
                            .get(1).get("game") + " (" + gameList.get(1).get("bet_amount") + " : " +
                            gameList.get(1).get("win_amount") + ")";

                    String singlePatti = gameList
                            .get(2).get("game") + " (" + gameList.get(2).get("bet_amount") + " : " +
                            gameList.get(2).get("win_amount") + ")";

                    String doublepatti = gameList
                            .get(3).get("game") + " (" + gameList.get(3).get("bet_amount") + " : " +
                            gameList.get(3).get("win_amount") + ")";

                    // The four titles are saved under fixed preference keys so that other screens
                    // can read them without a new request.
                    preferences.save(activity, "single_title", single);
                    preferences.save(activity, "jodi_title", jodi);
                    preferences.save(activity, "singlepatti_title", singlePatti);
                    preferences.save(activity, "doublepatti_title", doublepatti);

                    // The full game list, not just the first four entries, goes to the application
                    // object as the rate list.
                    appGlobals.setArr_rates(gameList);

                    JSONArray all_winner = home_screen.optJSONArray("all_winner");

                    // Unlike the arrays above, a missing all_winner or top_winner array is
                    // allowed: its list stays empty and its populate method is not called.
                    if (all_winner != null) {
                        for (int t = 0; t < all_winner.length(); t++) {
                            JSONObject all_winnerObj = all_winner.optJSONObject(t);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", all_winnerObj.optString("id"));
                            map.put("user_id", all_winnerObj.optString("user_id"));
                            map.put("point", all_winnerObj.optString("point"));
                            map.put("bet_win", all_winnerObj.optString("bet_win"));
                            map.put("action", all_winnerObj.optString("action"));
                            map.put("note", all_winnerObj.optString("note"));
                            map.put("bazar_id", all_winnerObj.optString("bazar_id"));
                            map.put("bazar_type", all_winnerObj.optString("bazar_type"));
                            map.put("created_date", all_winnerObj.optString("created_date"));
                            map.put("username", all_winnerObj.optString("username"));

                            winnerList.add(map);

                        }
                        populateWinners();
                    }

                    JSONArray top_winner = home_screen.optJSONArray("top_winner");
                    Log.d("jwd", "onSuccess: " + top_winner);
                    if (top_winner != null) {
                        for (int r = 0; r < top_winner.length(); r++) {
                            JSONObject top_winnerObj = top_winner.optJSONObject(r);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("total_point", top_winnerObj.optString("total_point"));
                            map.put("joining_date", top_winnerObj.optString("joining_date"));
                            map.put("username", top_winnerObj.optString("username"));

                            topWinnerList.add(map);
                        }
                        // The pager and its auto-swipe timer are started only when a top_winner
                        // array arrived.
                        populateKing();
                    }


                    JSONObject notice_board = home_screen.optJSONObject("notice_board");
                    String notice = null;
                    try {
                        // Html.fromHtml renders the markup, and String.valueOf then flattens it to
                        // plain text. A missing notice_board key makes getString throw, which is
                        // caught, so the notice text keeps its previous value; a missing
                        // notice_board object is not caught here.
                        notice = String.valueOf(Html.fromHtml(notice_board.getString("notice_board")));
                        noticeText.setText(notice);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Opens a WhatsApp chat with the stored whatsapp number and a prefilled greeting. The intent
     * is pinned to the com.whatsapp package, so nothing happens when no activity can handle it.
     */
    private void openWhatsApp() {
        String smsNumber = whatsappNumber;
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // URLEncoder turns the greeting into form encoding, so "Hello Admin !" becomes
            // "Hello+Admin+%21". The UTF-8 encoding exception it declares is caught by the catch
            // below.
            String url = "https://api.whatsapp.com/send?phone=" + smsNumber + "&text=" + URLEncoder.encode("Hello Admin !", "UTF-8");
            intent.setPackage("com.whatsapp");
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(packageManager) != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the pager's static page counts and adapter, then starts a timer that moves the pager
     * forward one page every 2500 ms after an initial 2500 ms delay.
     */
    private void populateKing() {
        FragmentHome.PAGES = topWinnerList.size();
        Log.d("jwd", "populateKing: " + PAGES);
        FragmentHome.FIRST_PAGE = (FragmentHome.PAGES * FragmentHome.LOOPS) / 2;
        kingPager.setAdapter(new ViewpagerAdapter(activity, topWinnerList));

        // Auto-advance the top winner pager every 2.5 seconds, wrapping around
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                // Wraps before the move: with 3 winners, the pages shown are 0, 1, 2, and then
                // currentPage reaches 3 and is reset to 0.
                if (currentPage == topWinnerList.size()) {
                    currentPage = 0;
                }
                // Post-increment: the pager moves to the current value, and the following tick
                // then uses the next one. The true argument animates the scroll.
                kingPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 2500, 2500);
    }

    /**
     * Attaches a new ResultAdapter each time it is called.
     */
    private void populateResult() {
        ResultAdapter adapter = new ResultAdapter(activity, resultList);
        recyclerResults.setAdapter(adapter);
    }

    /**
     * Attaches a new WinnerAdapter each time it is called.
     */
    private void populateWinners() {
        WinnerAdapter adapter = new WinnerAdapter(activity, winnerList);
        recyclerWinners.setAdapter(adapter);
    }

    /**
     * shouldShowRequestPermissionRationale returns true after an earlier denial that did not block
     * future prompts. In that case the explanation dialog is shown; otherwise CALL_PHONE is
     * requested directly with code 98.
     */
    private void requestCallPermission() {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
            alertPermission();
        } else {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 98);
        }
    }

    /**
     * The phone number view is not wired here; it gets its own listener in onCreateView that calls
     * callPhoneNumber.
     */
    private void setListeners() {
        whatsappIcon.setOnClickListener(this);
        expertForumLayout.setOnClickListener(this);
        expertForumButton.setOnClickListener(this);
        starlineCard.setOnClickListener(this);

        noticeToggleCard.setOnClickListener(this);
    }

    /**
     * Builds an ACTION_CALL intent for a tel: URI made from the number. The call is placed
     * directly, with no dialer step, and only when CALL_PHONE is already granted.
     */
    public void callPhoneNumber(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        // Without the permission it returns silently, so a tap on the phone number does nothing
        // until the user grants it.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        activity.startActivity(callIntent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is stored here because onCreate, which runs after onAttach, immediately
        // uses it to find the toolbar and the application object.
        this.activity = this.getActivity();
    }

    @Override
    public void onClick(View view) {
        // Each case replaces the content of R.id.framelayout and adds a back-stack entry, so Back
        // returns to this home screen.
        Fragment frag;
        switch (view.getId()) {
            case R.id.ic_whats:
                openWhatsApp();
                break;
            case R.id.rl_expert_forum:
                // The expert forum row records 121 on the application object before switching
                // fragments. The forum button performs the same switch without setting a value.
                appGlobals.setFrag(121);
                frag = new FragmentExpertForum();
                FragmentManager manage = getFragmentManager();
                FragmentTransaction chat = manage.beginTransaction();
                chat.replace(R.id.framelayout, frag, "home");
                chat.addToBackStack(null);
                chat.commit();
                break;
            case R.id.btn_expert_forum:
                frag = new FragmentExpertForum();
                FragmentManager manage1 = getFragmentManager();
                FragmentTransaction chat1 = manage1.beginTransaction();
                chat1.replace(R.id.framelayout, frag, "home");
                chat1.addToBackStack(null);
                chat1.commit();
                break;
            case R.id.card_starline:
                // The starline screen opens only once at least two games are loaded, so a tap
                // before the home-screen response arrives, or after a failed request, is ignored.
                if(gameList.size()>1) {
                    Bundle bundle = new Bundle();
                    // Passes the whole game list, an ArrayList of HashMaps and therefore
                    // Serializable, to FragmentStarline under the argument key "key".
                    bundle.putSerializable("key", gameList);

                    frag = new FragmentStarline();
                    frag.setArguments(bundle);
                    manage1 = getFragmentManager();
                    chat1 = manage1.beginTransaction();
                    chat1.replace(R.id.framelayout, frag, "home");
                    chat1.addToBackStack(null);
                    chat1.commit();
                    appGlobals.setFrag(111);
                }
                break;
            case R.id.card1:
                // Toggles the notice panel and flips the arrow 180 degrees around the X axis when
                // the panel opens, then back to 0 degrees when it closes.
                if (noticeLayout.getVisibility() == View.VISIBLE) {
                    noticeLayout.setVisibility(View.GONE);
                    arrowImage.animate().rotationX(0);
                } else {
                    noticeLayout.setVisibility(View.VISIBLE);
                    arrowImage.animate().rotationX(180);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the activity's toolbar containing a view with id tvTitle; that view is later
        // passed to showClock when the home-screen response arrives.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        timeTitle = toolbar.findViewById(R.id.tvTitle);
        timeTitle.setText("time");

        preferences = new SharedPreference();
        // Casts the application context, so the manifest must declare GlobalClass as the
        // application class, or this throws ClassCastException.
        appGlobals = (GlobalClass) activity.getApplicationContext();

        loginStatus = preferences.getValue(activity, "login_status");
        userId = preferences.getValue(activity, "user_id");
        profilePic = preferences.getValue(activity, "profile_pic");
        userName = preferences.getValue(activity, "user_name");
        userEmail = preferences.getValue(activity, "user_email");
        password = preferences.getValue(activity, "pass");
        userPhone = preferences.getValue(activity, "user_phone");
        loginVia = preferences.getValue(activity, "via");

        utility = new Utility();

        Log.e("TAG", "login_status " + loginStatus);
        Log.e("TAG", "user_id " + userId);
        Log.e("TAG", "pic " + profilePic);
        Log.e("TAG", "name " + userName);
        Log.e("TAG", "email " + userEmail);
        // Only the presence of a password is logged, as four asterisks; the value itself is never
        // written out.
        Log.e("TAG", "password " + (password != null && !password.isEmpty() ? "****" : ""));
        Log.e("TAG", "phone " + userPhone);
        Log.e("TAG", "via " + loginVia);

        // Runs on every creation of this fragment, so an ungranted CALL_PHONE permission is
        // requested each time the home screen is created.
        checkCallPermission();

    }

    /**
     * Creates the view, rebuilds the six lists and binds every view, then starts the animations
     * and recycler setup. It reads the contact numbers from preferences and starts the home-screen
     * request only when a network is available, wiring clicks last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);

        // Records 0 on the application object each time this view is built, as this class records
        // 121 and 111 when leaving for other screens.
        appGlobals.setFrag(0);

        // New lists on every view creation keep the rows from a previous view from being added
        // twice when fetch_homescreen runs again.
        gameList = new ArrayList<>();
        winnerList = new ArrayList<>();
        topWinnerList = new ArrayList<>();
        resultList = new ArrayList<>();
        bazarList = new ArrayList<>();
        starlineList = new ArrayList<>();

        gifImage = view.findViewById(R.id.img_gif);
        gifImage1 = view.findViewById(R.id.img_gif1);
        bannerImage = view.findViewById(R.id.img);
        bannerImage1 = view.findViewById(R.id.img1);
        bannerImage2 = view.findViewById(R.id.img2);
        kingPager = view.findViewById(R.id.pager);
        whatsappIcon = view.findViewById(R.id.ic_whats);
        noticeText = view.findViewById(R.id.tv_notice);
        playMatkaText = view.findViewById(R.id.tv_play_matka);
        bulletinText = view.findViewById(R.id.tv_bulletin_board);
        phoneText = view.findViewById(R.id.tv_phone);
        phoneText.setVisibility(View.GONE);
        winnerText = view.findViewById(R.id.tv_winner);
        checkoutText = view.findViewById(R.id.tv_checkout);
        starlineResultText = view.findViewById(R.id.tv_starline_result);
        playText = view.findViewById(R.id.tv_play);
        expertForumLayout = view.findViewById(R.id.rl_expert_forum);
        kingText = view.findViewById(R.id.tv_king);
        expertForumButton = view.findViewById(R.id.btn_expert_forum);
        noticeLayout = view.findViewById(R.id.ll_notice);
        noticeToggleCard = view.findViewById(R.id.card1);
        starlineCard = view.findViewById(R.id.card_starline);
        arrowImage = view.findViewById(R.id.arrow);

        // One Shimmer instance drives all seven titles; onPause cancels it.
        shimmer = new Shimmer();
        shimmer.start(playMatkaText);
        shimmer.start(bulletinText);
        shimmer.start(checkoutText);
        shimmer.start(playText);
        shimmer.start(winnerText);
        shimmer.start(kingText);
        shimmer.start(starlineResultText);

        loaderImage = view.findViewById(R.id.img_loader);
        // Glide loads the raw GIF resources with this fragment as the lifecycle owner, so loads
        // stop when the fragment is destroyed.
        Glide.with(this).asGif().load(R.raw.dice1).into(loaderImage);
        Glide.with(this).asGif().load(R.raw.diamond).into(gifImage);
        Glide.with(this).asGif().load(R.raw.diamond).into(gifImage1);

        recyclerWinners = view.findViewById(R.id.recyclerview_winners);
        recyclerWinners.setLayoutManager(new LinearLayoutManager(activity));
        recyclerWinners.setFocusable(false);

        recyclerResults = view.findViewById(R.id.recyclerview_results);
        recyclerResults.setLayoutManager(new LinearLayoutManager(activity));
        recyclerResults.setFocusable(false);

        recyclerStarline = view.findViewById(R.id.recyclerview_starline_results);
        // The starline grid uses two columns and draws both vertical and horizontal dividers
        // between the cells.
        recyclerStarline.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerStarline.addItemDecoration(new DividerItemDecoration(recyclerStarline.getContext(), DividerItemDecoration.VERTICAL));
        recyclerStarline.addItemDecoration(new DividerItemDecoration(recyclerStarline.getContext(), DividerItemDecoration.HORIZONTAL));
        recyclerStarline.setFocusable(false);

        //phone and whatspp from local preference
        phoneNumber = preferences.getValue(activity, "mobile");
        // Both numbers come from preferences under the keys "mobile" and "whatsapp"; nothing in
        // this class writes those keys.
        whatsappNumber = preferences.getValue(activity, "whatsapp");

        phoneText.setVisibility(View.VISIBLE);
        whatsappIcon.setVisibility(View.VISIBLE);

        // The listener captures the field, so a tap dials whatever phoneNumber holds at that
        // moment.
        phoneText.setText(phoneNumber);
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhoneNumber(phoneNumber);
            }
        });

        // Without a network, no request is made, so the lists, adapters and pager stay empty and
        // the starline card ignores taps.
        if (utility.isNetworkAvailable(activity)) {
            fetch_homescreen();
        }

        // Listeners are wired after the request is started, but response callbacks are delivered
        // later, so clicks are active before any data arrives.
        setListeners();

        return view;
    }

    /**
     * Stops the shimmer animation that onCreateView started.
     */
    @Override
    public void onPause() {
        super.onPause();
        shimmer.cancel();
    }

    // The top winner pager goes with the view, and its timer with it.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // swipeTimer is null when populateKing never ran, which is why the check is needed before
        // cancelling.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    // Warns when the call permission was denied.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 98, the CALL_PHONE request, is handled. An empty result array, as when the
        // request is cancelled, shows no message.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 98) {
            if (grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(activity, "Please give call permission from the Settings", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Keeps only the time of a "yyyy-MM-dd HH:mm:ss" value; for example, an input ending in
     * 18:05:09 returns "18:05:09". It returns null when parsing fails, including for an empty
     * string.
     */
    public String parseTime(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "HH:mm:ss";

        // Both formats use the device's default locale and time zone, so parsing and formatting
        // apply the same zone and the clock time is unchanged.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
