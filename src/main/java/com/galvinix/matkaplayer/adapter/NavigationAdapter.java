/*
 * Drives a navigation drawer list in which each row shows a label and an icon, and a tap either
 * swaps the fragment in the activity's container, shares a store link, or signs the user out. The
 * application object keeps an integer code for the screen now shown. Each tap compares the row's
 * code against it, so tapping the current screen's row does nothing, and the code is recorded
 * after a replacement. The header menu button uses the same scheme with code 99 for the profile
 * screen. Every click path ends by closing the drawer 200 ms later through a posted Handler
 * runnable.
 */
package com.galvinix.matkaplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galvinix.matkaplayer.GlobalClass;
import com.galvinix.matkaplayer.R;
import com.galvinix.matkaplayer.SharedPreference;
import com.galvinix.matkaplayer.SplashActivity;
import com.galvinix.matkaplayer.fragments.FragmentDoublePatti;
import com.galvinix.matkaplayer.fragments.FragmentHistory;
import com.galvinix.matkaplayer.fragments.FragmentHome;
import com.galvinix.matkaplayer.fragments.FragmentJodi;
import com.galvinix.matkaplayer.fragments.FragmentJodiChart;
import com.galvinix.matkaplayer.fragments.FragmentPanelChart;
import com.galvinix.matkaplayer.fragments.FragmentPointHistory;
import com.galvinix.matkaplayer.fragments.FragmentProfile;
import com.galvinix.matkaplayer.fragments.FragmentRates;
import com.galvinix.matkaplayer.fragments.FragmentSingle;
import com.galvinix.matkaplayer.fragments.FragmentSinglePatti;
import com.galvinix.matkaplayer.fragments.Fragment_Spinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    /**
     * Google sign-in options and client, built once in the constructor and used only by
     * gmailSignOut.
     */
    GoogleSignInOptions signInOptions;
    GoogleSignInClient googleClient;

    /**
     * Drawable ids in row order. onBindViewHolder indexes this array by adapter position, so label
     * i gets icon i, and the label list must hold no more than these 13 entries.
     */
    int[] iconIds;
    private Context context;
    private ArrayList<String> arraylist;
    private LayoutInflater mInflater;
    /**
     * Application-wide object holding the current screen code and the per-screen arrays that are
     * cleared before the patti screens open.
     */
    GlobalClass globalClass;
    DrawerLayout drawerLayout;
    ImageView menuButton;

    //Initializing Constructor
    public NavigationAdapter(Activity activity, ArrayList<String> alist, DrawerLayout drawerLayout, ImageView menuButton) {
        if (activity != null) {
            this.mInflater = LayoutInflater.from(activity);
            this.arraylist = alist;
            this.context = activity;
            this.drawerLayout = drawerLayout;
            this.menuButton = menuButton;
            iconIds = new int[]{
                    R.drawable.matka_home, R.drawable.matka_singles_patti, R.drawable.matka_double_patti,
                    R.drawable.single_panna, R.drawable.double_panna, R.drawable.matka_jodi_chart,
                    R.drawable.matka_pannel_chart, R.drawable.matka_history,
                    R.drawable.matka_game_rates, R.drawable.matka_point_history,
                    R.drawable.matka_spnr, R.drawable.matka_share, R.drawable.matka_logout
            };
        }
        // The client is requested with the default sign-in plus email, so that gmailSignOut can
        // reuse this one client.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestEmail().build();
        googleClient = GoogleSignIn.getClient(context, signInOptions);
        globalClass = (GlobalClass) context.getApplicationContext();

        // Opens the profile screen unless the code is already 99. The drawer is closed in both
        // cases.
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (globalClass.getFrag() != 99) {
                    replaceFrag(new FragmentProfile());
                    globalClass.setFrag(99);
                }

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        NavigationAdapter.this.drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }, 200);
            }
        });
    }

    /**
     * The completion listener is bound to the activity, so Play services drops it when that
     * activity stops. The sign-out result is not inspected.
     */
    private void gmailSignOut() {
        googleClient.signOut().
                addOnCompleteListener((Activity) this.context,
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                            }
                        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = mInflater.inflate(R.layout.row_navigation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        // pos is final so the click listener can capture it. Only the text view receives clicks,
        // not the icon or the rest of the row.
        final String name = arraylist.get(pos);
        holder.textView.setText(name);
        holder.imageView.setImageResource(iconIds[pos]);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the current screen code at error level before dispatching on the row.
                Log.e("TAG", globalClass.getFrag()+" (( ");
                // Rows 0 to 10 each open a fragment whose code equals the row position. For
                // example, tapping row 5 while the code is 2 replaces the container with
                // FragmentJodiChart and sets the code to 5. Tapping row 5 again then finds code 5
                // and skips the replacement, though the drawer still closes.
                if (pos == 0) {
                    if (globalClass.getFrag() != 0) {
                        replaceFrag(new FragmentHome());
                        globalClass.setFrag(0);
                    }
                } else if (pos == 1) {
                    if (globalClass.getFrag() != 1) {
                        replaceFrag(new FragmentSingle());
                        globalClass.setFrag(1);
                    }
                } else if (pos == 2) {
                    if (globalClass.getFrag() != 2) {
                        replaceFrag(new FragmentJodi());
                        globalClass.setFrag(2);
                    }
                } else if (pos == 3) {
                    if (globalClass.getFrag() != 3) {
                        // Sets the ten single arrays in the application object to null before the
                        // new FragmentSinglePatti is created. Because this sits inside the code
                        // check, the arrays are reset only when switching in from a different
                        // screen.
                        globalClass.setArr_single_frag1(null);
                        globalClass.setArr_single_frag2(null);
                        globalClass.setArr_single_frag3(null);
                        globalClass.setArr_single_frag4(null);
                        globalClass.setArr_single_frag5(null);
                        globalClass.setArr_single_frag6(null);
                        globalClass.setArr_single_frag7(null);
                        globalClass.setArr_single_frag8(null);
                        globalClass.setArr_single_frag9(null);
                        globalClass.setArr_single_frag0(null);

                        replaceFrag(new FragmentSinglePatti());
                        globalClass.setFrag(3);
                    }
                } else if (pos == 4) {
                    if (globalClass.getFrag() != 4) {
                        // Same reset as row 3, here for the ten double arrays before
                        // FragmentDoublePatti is created.
                        globalClass.setArr_double_frag1(null);
                        globalClass.setArr_double_frag2(null);
                        globalClass.setArr_double_frag3(null);
                        globalClass.setArr_double_frag4(null);
                        globalClass.setArr_double_frag5(null);
                        globalClass.setArr_double_frag6(null);
                        globalClass.setArr_double_frag7(null);
                        globalClass.setArr_double_frag8(null);
                        globalClass.setArr_double_frag9(null);
                        globalClass.setArr_double_frag0(null);

                        replaceFrag(new FragmentDoublePatti());
                        globalClass.setFrag(4);
                    }
                } else if (pos == 5) {
                    if (globalClass.getFrag() != 5) {
                        replaceFrag(new FragmentJodiChart());
                        globalClass.setFrag(5);
                    }
                } else if (pos == 6) {
                    if (globalClass.getFrag() != 6) {
                        replaceFrag(new FragmentPanelChart());
                        globalClass.setFrag(6);
                    }
                } else if (pos == 7) {
                    if (globalClass.getFrag() != 7) {
                        replaceFrag(new FragmentHistory());
                        globalClass.setFrag(7);
                    }
                } else if (pos == 8) {
                    if (globalClass.getFrag() != 8) {
                        replaceFrag(new FragmentRates());
                        globalClass.setFrag(8);
                    }
                } else if (pos == 9) {
                    if (globalClass.getFrag() != 9) {
                        replaceFrag(new FragmentPointHistory());
                        globalClass.setFrag(9);
                    }
                } else if (pos == 10) {
                    if (globalClass.getFrag() != 10) {
                        replaceFrag(new Fragment_Spinner());
                        globalClass.setFrag(10);
                    }
                } else if (pos == 11) {
                    // Row 11 builds share text from this app's package name and shows a system
                    // chooser. The screen code is left unchanged because no fragment is replaced.
                    String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareSub = "Best App for Matka";
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(intent, "Share via"));
                } else if (pos == 12) {
                    // Row 12 logs out. A stored "via" of "fb", in any letter case, logs out of
                    // Facebook, and any other value signs out of Google.
                    SharedPreference preference = new SharedPreference();
                    String loginVia = preference.getValue(context, "via");
                    if (loginVia.equalsIgnoreCase("fb")) {
                        LoginManager.getInstance().logOut();
                    } else {
                        gmailSignOut();
                    }
                    // The preferences are cleared only after "via" has been read, since that value
                    // decides which provider to sign out of.
                    preference.clearSharedPreference(context);
                    Intent intent = new Intent(context, SplashActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the existing task, so Back from
                    // the splash screen cannot return to this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }

                // Runs for every row, including logout, and closes the drawer 200 ms after the
                // tap.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }, 200);

            }
        });
    }


    /**
     * Every fragment is placed with the same "home" tag and added to the back stack, so Back
     * returns to the previous screen. commit schedules the transaction rather than running it
     * immediately.
     */
    private void replaceFrag(Fragment frag) {
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framelayout, frag, "home");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public int getItemCount() {
        // One row per label. The icon array caps how many labels can be bound safely.
        return arraylist.size();
    }

    /**
     * Reformats a timestamp of the form year-month-dayThour:minute:second into day, abbreviated
     * month name, comma and year, using the default locale for the month name. If parsing fails,
     * the stack trace is printed and null is returned.
     */
    public String parseDate(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd MMM, yyyy";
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

    //Creating ViewHolder class
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_nav_item);
            imageView = itemView.findViewById(R.id.img);
        }
    }
}
