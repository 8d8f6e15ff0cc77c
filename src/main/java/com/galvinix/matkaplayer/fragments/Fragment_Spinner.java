/*
 * Runs a guessing game on a spinning wheel. The player taps one of ten labels, which records a
 * choice word and highlights that label, and then taps the rotate button to spin the wheel. When
 * the wheel stops, the library calls onStopRotation with the item it landed on; that item is
 * compared with the recorded choice, and the result picks the GIF and message of a modal dialog.
 * The dialog's OK button resets the shared state (selectedChoice and the label backgrounds), so
 * each round starts with a fresh pick.
 */
package com.galvinix.matkaplayer.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.bumptech.glide.Glide;
import com.galvinix.matkaplayer.GlobalClass;
import com.galvinix.matkaplayer.R;

/**
 * The fragment itself is the wheel's OnRotationListener<String>, so the item a spin lands on
 * arrives as a String.
 */
public class Fragment_Spinner extends Fragment implements SpinningWheelView.OnRotationListener<String> {

    View rootView;
    Activity activity;

    /**
     * The ten tappable choice labels: exactly one carries btn2 while a choice is held, and none
     * does after a reset.
     */
    TextView oneText, twoText ,threeText,fourText,fiveText, sixText, sevenText, eightText,nineText, tenText;
    private SpinningWheelView wheelView;
    ImageButton rotateButton;
    /**
     * Holds the word of the tapped label ("One" to "Ten"), or "" when no pick is pending. The
     * label listeners set it, onStopRotation reads it and the dialog's OK button clears it.
     */
    String selectedChoice = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the Dialog and Glide calls in showDialog and for reaching the application
        // object in onCreateView.
        activity = getActivity();
    }
    /**
     * All wiring happens here, so each new view gets fresh listeners, while selectedChoice lives
     * on the fragment instance and outlives a re-created view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_spinner, container, false);
        ((GlobalClass) activity.getApplicationContext()).setFrag(10);

        oneText = rootView.findViewById(R.id.one_txt);
        twoText = rootView.findViewById(R.id.two_txt);
        threeText = rootView.findViewById(R.id.three_txt);
        fourText = rootView.findViewById(R.id.four_txt);
        fiveText = rootView.findViewById(R.id.five_txt);
        sixText = rootView.findViewById(R.id.six_txt);
        sevenText = rootView.findViewById(R.id.seven_txt);
        eightText = rootView.findViewById(R.id.eight_txt);
        nineText = rootView.findViewById(R.id.nine_txt);
        tenText = rootView.findViewById(R.id.ten_txt);

        wheelView = rootView.findViewById(R.id.wheel);
        rotateButton = rootView.findViewById(R.id.rotate);
        // The strings in this array are what onStopRotation receives, so they must spell the
        // choice words exactly for any spin to count as correct.
        wheelView.setItems(R.array.data);

        wheelView.setOnRotationListener(this);

        // Hidden until a label is tapped, so in the normal flow a spin starts only with a
        // non-empty selectedChoice.
        rotateButton.setVisibility(View.INVISIBLE);

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a spin with fixed arguments; its end arrives later in onStopRotation, not
                // here.
                wheelView.rotate(100, 3000, 50);
            }
        });

        // Each of the ten label listeners follows this pattern: reveal the rotate button, record
        // its word, give its own label btn2 and the other nine btn1. A second tap on another label
        // before spinning therefore just moves the highlight and replaces the choice.
        oneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setVisibility(View.VISIBLE);
                selectedChoice = "One";
                oneText.setBackgroundResource(R.drawable.btn2);
                twoText.setBackgroundResource(R.drawable.btn1);
                threeText.setBackgroundResource(R.drawable.btn1);
                fourText.setBackgroundResource(R.drawable.btn1);
                fiveText.setBackgroundResource(R.drawable.btn1);
                sixText.setBackgroundResource(R.drawable.btn1);
                sevenText.setBackgroundResource(R.drawable.btn1);
                eightText.setBackgroundResource(R.drawable.btn1);
                nineText.setBackgroundResource(R.drawable.btn1);
                tenText.setBackgroundResource(R.drawable.btn1);

            }
        });

        twoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setVisibility(View.VISIBLE);
                selectedChoice = "Two";
                oneText.setBackgroundResource(R.drawable.btn1);
                twoText.setBackgroundResource(R.drawable.btn2);
                threeText.setBackgroundResource(R.drawable.btn1);
                fourText.setBackgroundResource(R.drawable.btn1);
                fiveText.setBackgroundResource(R.drawable.btn1);
                sixText.setBackgroundResource(R.drawable.btn1);
                sevenText.setBackgroundResource(R.drawable.btn1);
                eightText.setBackgroundResource(R.drawable.btn1);
                nineText.setBackgroundResource(R.drawable.btn1);
                tenText.setBackgroundResource(R.drawable.btn1);
            }
        });
        // Registered between two and three, but the order of registration has no effect, because
        // each listener acts only when its own label is tapped.
        fiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setVisibility(View.VISIBLE);
                selectedChoice = "Five";
                oneText.setBackgroundResource(R.drawable.btn1);
                twoText.setBackgroundResource(R.drawable.btn1);
                threeText.setBackgroundResource(R.drawable.btn1);
                fourText.setBackgroundResource(R.drawable.btn1);
                fiveText.setBackgroundResource(R.drawable.btn2);
                sixText.setBackgroundResource(R.drawable.btn1);
                sevenText.setBackgroundResource(R.drawable.btn1);
                eightText.setBackgroundResource(R.drawable.btn1);
                nineText.setBackgroundResource(R.drawable.btn1);
                tenText.setBackgroundResource(R.drawable.btn1);
            }
        });
        threeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setVisibility(View.VISIBLE);
                selectedChoice = "Three";
                oneText.setBackgroundResource(R.drawable.btn1);
                twoText.setBackgroundResource(R.drawable.btn1);
                threeText.setBackgroundResource(R.drawable.btn2);
                fourText.setBackgroundResource(R.drawable.btn1);
                fiveText.setBackgroundResource(R.drawable.btn1);
                sixText.setBackgroundResource(R.drawable.btn1);
                sevenText.setBackgroundResource(R.drawable.btn1);
                eightText.setBackgroundResource(R.drawable.btn1);
                nineText.setBackgroundResource(R.drawable.btn1);
                tenText.setBackgroundResource(R.drawable.btn1);
            }
        });
        fourText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setVisibility(View.VISIBLE);
                selectedChoice = "Four";
                oneText.setBackgroundResource(R.drawable.btn1);
                twoText.setBackgroundResource(R.drawable.btn1);
                threeText.setBackgroundResource(R.drawable.btn1);
                fourText.setBackgroundResource(R.drawable.btn2);
                fiveText.setBackgroundResource(R.drawable.btn1);
                sixText.setBackgroundResource(R.drawable.btn1);
                sevenText.setBackgroundResource(R.drawable.btn1);
                eightText.setBackgroundResource(R.drawable.btn1);
                nineText.setBackgroundResource(R.drawable.btn1);
                tenText.setBackgroundResource(R.drawable.btn1);
            }
        });
        sixText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setVisibility(View.VISIBLE);
                selectedChoice = "Six";
                oneText.setBackgroundResource(R.drawable.btn1);
                twoText.setBackgroundResource(R.drawable.btn1);
                threeText.setBackgroundResource(R.drawable.btn1);
                fourText.setBackgroundResource(R.drawable.btn1);
                fiveText.setBackgroundResource(R.drawable.btn1);
                sixText.setBackgroundResource(R.drawable.btn2);
                sevenText.setBackgroundResource(R.drawable.btn1);
                eightText.setBackgroundResource(R.drawable.btn1);
                nineText.setBackgroundResource(R.drawable.btn1);
                tenText.setBackgroundResource(R.drawable.btn1);
            }
        });
        sevenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setVisibility(View.VISIBLE);
                selectedChoice = "Seven";
                oneText.setBackgroundResource(R.drawable.btn1);
                twoText.setBackgroundResource(R.drawable.btn1);
                threeText.setBackgroundResource(R.drawable.btn1);
                fourText.setBackgroundResource(R.drawable.btn1);
                fiveText.setBackgroundResource(R.drawable.btn1);
                sixText.setBackgroundResource(R.drawable.btn1);
                sevenText.setBackgroundResource(R.drawable.btn2);
                eightText.setBackgroundResource(R.drawable.btn1);
                nineText.setBackgroundResource(R.drawable.btn1);
                tenText.setBackgroundResource(R.drawable.btn1);
            }
        });
        eightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setVisibility(View.VISIBLE);
                selectedChoice = "Eight";
                oneText.setBackgroundResource(R.drawable.btn1);
                twoText.setBackgroundResource(R.drawable.btn1);
                threeText.setBackgroundResource(R.drawable.btn1);
                fourText.setBackgroundResource(R.drawable.btn1);
                fiveText.setBackgroundResource(R.drawable.btn1);
                sixText.setBackgroundResource(R.drawable.btn1);
                sevenText.setBackgroundResource(R.drawable.btn1);
                eightText.setBackgroundResource(R.drawable.btn2);
                nineText.setBackgroundResource(R.drawable.btn1);
                tenText.setBackgroundResource(R.drawable.btn1);
            }
        });
        nineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setVisibility(View.VISIBLE);
                selectedChoice = "Nine";
                oneText.setBackgroundResource(R.drawable.btn1);
                twoText.setBackgroundResource(R.drawable.btn1);
                threeText.setBackgroundResource(R.drawable.btn1);
                fourText.setBackgroundResource(R.drawable.btn1);
                fiveText.setBackgroundResource(R.drawable.btn1);
                sixText.setBackgroundResource(R.drawable.btn1);
                sevenText.setBackgroundResource(R.drawable.btn1);
                eightText.setBackgroundResource(R.drawable.btn1);
                nineText.setBackgroundResource(R.drawable.btn2);
                tenText.setBackgroundResource(R.drawable.btn1);
            }
        });
        // The last of the ten. Adding a label would need a listener like these, plus a btn1 line
        // for it in every other listener and in the dialog's OK handler.
        tenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setVisibility(View.VISIBLE);
                selectedChoice = "Ten";
                oneText.setBackgroundResource(R.drawable.btn1);
                twoText.setBackgroundResource(R.drawable.btn1);
                threeText.setBackgroundResource(R.drawable.btn1);
                fourText.setBackgroundResource(R.drawable.btn1);
                fiveText.setBackgroundResource(R.drawable.btn1);
                sixText.setBackgroundResource(R.drawable.btn1);
                sevenText.setBackgroundResource(R.drawable.btn1);
                eightText.setBackgroundResource(R.drawable.btn1);
                nineText.setBackgroundResource(R.drawable.btn1);
                tenText.setBackgroundResource(R.drawable.btn2);
            }
        });



        return rootView;
    }

    @Override
    public void onRotation() {
        // Only logs; nothing in the game reacts to the start of a spin.
        Log.d("XXXX", "On Rotation");
    }

    @Override
    public void onStopRotation(String item) {
        // String.matches treats selectedChoice as a regular expression that must match the whole
        // item, so with plain words it acts as equality. Item "Seven" with choice "Seven" is
        // correct, and item "Seven" with choice "Six" is wrong. If selectedChoice is still "",
        // only an empty item would count as correct.
        if (item.matches(selectedChoice)){
            showDialog("correct");
            //correct
        }
        else {
            showDialog("wrong");
            //wrong
        }
    }
    /**
     * Builds a new dialog for each result. Only "correct" selects the success content; any other
     * value shows the wrong-guess GIF and text.
     */
    public void showDialog(String choice) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do nothing and the OK button is the
        // only way out, which makes sure the reset below runs.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        // These ids come from R.layout.dialog, set just above, so they are only found after
        // setContentView.
        ImageView gifView = dialog.findViewById(R.id.img);
        TextView textView = dialog.findViewById(R.id.text_dialog);
        if (choice.matches("correct")){
            textView.setText("It seems like you have a good guessing sense!!");
            // Glide loads the raw GIF resource into the dialog's image, tied to the activity's
            // lifecycle.
            Glide.with(activity).load(R.raw.right).into(gifView);
        }
        else {
            Glide.with(activity).load(R.raw.wrong).into(gifView);
            textView.setText("Oops! Try Again");
        }
        Button btnOk = dialog.findViewById(R.id.btn_dialog);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the state from before the first pick: the dialog is closed, the rotate
                // button hidden, the choice cleared and every label set to btn1, so the next round
                // needs a new tap on a label.
                dialog.dismiss();
                rotateButton.setVisibility(View.INVISIBLE);
                selectedChoice = "";
                oneText.setBackgroundResource(R.drawable.btn1);
                twoText.setBackgroundResource(R.drawable.btn1);
                threeText.setBackgroundResource(R.drawable.btn1);
                fourText.setBackgroundResource(R.drawable.btn1);
                fiveText.setBackgroundResource(R.drawable.btn1);
                sixText.setBackgroundResource(R.drawable.btn1);
                sevenText.setBackgroundResource(R.drawable.btn1);
                eightText.setBackgroundResource(R.drawable.btn1);
                nineText.setBackgroundResource(R.drawable.btn1);
                tenText.setBackgroundResource(R.drawable.btn1);
            }
        });
        dialog.show();
    }
}
