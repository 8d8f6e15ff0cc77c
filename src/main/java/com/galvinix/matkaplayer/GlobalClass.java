/*
 * Holds app-wide lists of string or integer maps on the Application object, so screens can reach
 * shared data here rather than passing it between them. Two string-map lists start empty; twenty
 * integer-map lists, ten named single and ten double with suffixes 0 to 9, stay null until their
 * setter runs, and an int index starts at 0. Getters hand out the stored reference itself and
 * setters keep the caller's list, so changes made through either side are seen by every holder of
 * that list.
 */
package com.galvinix.matkaplayer;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalClass extends Application {
    /**
     * Initialized to empty lists, so getArr_bazar and getArr_rates return non-null unless a setter
     * later stores null.
     */
    ArrayList<HashMap<String, String>> arrBazar = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> arrRates = new ArrayList<HashMap<String, String>>();
    /**
     * No initializer: the getters for these lists return null until the matching setter is called,
     * so readers need the setter to have run first or must check for null.
     */
    ArrayList<HashMap<String, Integer>> arrSingleFrag1;
    ArrayList<HashMap<String, Integer>> arrSingleFrag2;
    ArrayList<HashMap<String, Integer>> arrSingleFrag3;
    ArrayList<HashMap<String, Integer>> arrSingleFrag4;
    ArrayList<HashMap<String, Integer>> arrSingleFrag5;
    ArrayList<HashMap<String, Integer>> arrSingleFrag6;
    ArrayList<HashMap<String, Integer>> arrSingleFrag7;
    ArrayList<HashMap<String, Integer>> arrSingleFrag8;
    ArrayList<HashMap<String, Integer>> arrSingleFrag9;
    ArrayList<HashMap<String, Integer>> arrSingleFrag0;

    /**
     * Same rule as the single lists: null until the matching setArr_double_frag method stores a
     * list.
     */
    ArrayList<HashMap<String, Integer>> arrDoubleFrag1;
    ArrayList<HashMap<String, Integer>> arrDoubleFrag2;
    ArrayList<HashMap<String, Integer>> arrDoubleFrag3;
    ArrayList<HashMap<String, Integer>> arrDoubleFrag4;
    ArrayList<HashMap<String, Integer>> arrDoubleFrag5;
    ArrayList<HashMap<String, Integer>> arrDoubleFrag6;
    ArrayList<HashMap<String, Integer>> arrDoubleFrag7;
    ArrayList<HashMap<String, Integer>> arrDoubleFrag8;
    ArrayList<HashMap<String, Integer>> arrDoubleFrag9;
    ArrayList<HashMap<String, Integer>> arrDoubleFrag0;

    /**
     * Shared int read by getFrag and written by setFrag; 0 until first set.
     */
    int fragIndex=0;
    /**
     * Returns the live list, not a copy; adding to it changes what every later caller sees.
     */
    public ArrayList<HashMap<String, String>> getArr_bazar() {
        return arrBazar;
    }
    /**
     * The double getters below pair one to one with arrDoubleFrag0 to arrDoubleFrag9; the digit in
     * each method name matches its field's suffix.
     */
    public ArrayList<HashMap<String, Integer>> getArr_double_frag0() {
        return arrDoubleFrag0;
    }

    public ArrayList<HashMap<String, Integer>> getArr_double_frag1() {
        return arrDoubleFrag1;
    }

    public ArrayList<HashMap<String, Integer>> getArr_double_frag2() {
        return arrDoubleFrag2;
    }

    public ArrayList<HashMap<String, Integer>> getArr_double_frag3() {
        return arrDoubleFrag3;
    }

    public ArrayList<HashMap<String, Integer>> getArr_double_frag4() {
        return arrDoubleFrag4;
    }

    public ArrayList<HashMap<String, Integer>> getArr_double_frag5() {
        return arrDoubleFrag5;
    }

    public ArrayList<HashMap<String, Integer>> getArr_double_frag6() {
        return arrDoubleFrag6;
    }

    public ArrayList<HashMap<String, Integer>> getArr_double_frag7() {
        return arrDoubleFrag7;
    }

    public ArrayList<HashMap<String, Integer>> getArr_double_frag8() {
        return arrDoubleFrag8;
    }

    public ArrayList<HashMap<String, Integer>> getArr_double_frag9() {
        return arrDoubleFrag9;
    }

    /**
     * Returns the live rates list, with the same sharing rule as getArr_bazar.
     */
    public ArrayList<HashMap<String, String>> getArr_rates() {
        return arrRates;
    }
    /**
     * Single getters pair one to one with arrSingleFrag0 to arrSingleFrag9 by digit and return
     * null before their setter runs.
     */
    public ArrayList<HashMap<String, Integer>> getArr_single_frag0() {
        return arrSingleFrag0;
    }

    public ArrayList<HashMap<String, Integer>> getArr_single_frag1() {
        return arrSingleFrag1;
    }

    public ArrayList<HashMap<String, Integer>> getArr_single_frag2() {
        return arrSingleFrag2;
    }

    public ArrayList<HashMap<String, Integer>> getArr_single_frag3() {
        return arrSingleFrag3;
    }

    public ArrayList<HashMap<String, Integer>> getArr_single_frag4() {
        return arrSingleFrag4;
    }

    public ArrayList<HashMap<String, Integer>> getArr_single_frag5() {
        return arrSingleFrag5;
    }

    public ArrayList<HashMap<String, Integer>> getArr_single_frag6() {
        return arrSingleFrag6;
    }

    public ArrayList<HashMap<String, Integer>> getArr_single_frag7() {
        return arrSingleFrag7;
    }

    public ArrayList<HashMap<String, Integer>> getArr_single_frag8() {
        return arrSingleFrag8;
    }

    public ArrayList<HashMap<String, Integer>> getArr_single_frag9() {
        return arrSingleFrag9;
    }
    /**
     * Returns whatever setFrag stored last, with no range applied.
     */
    public int getFrag() {
        return fragIndex;
    }
    /**
     * Replaces the reference; a list obtained earlier through getArr_bazar keeps pointing at the
     * old one.
     */
    public void setArr_bazar(ArrayList<HashMap<String, String>> arrBazar) {
        this.arrBazar = arrBazar;
    }
    /**
     * Each double setter stores the given list directly; later edits by the caller show through
     * the matching getter, and passing null makes that getter return null again.
     */
    public void setArr_double_frag0(ArrayList<HashMap<String, Integer>> arrDoubleFrag0) {
        this.arrDoubleFrag0 = arrDoubleFrag0;
    }

    public void setArr_double_frag1(ArrayList<HashMap<String, Integer>> arrDoubleFrag1) {
        this.arrDoubleFrag1 = arrDoubleFrag1;
    }

    public void setArr_double_frag2(ArrayList<HashMap<String, Integer>> arrDoubleFrag2) {
        this.arrDoubleFrag2 = arrDoubleFrag2;
    }

    public void setArr_double_frag3(ArrayList<HashMap<String, Integer>> arrDoubleFrag3) {
        this.arrDoubleFrag3 = arrDoubleFrag3;
    }

    public void setArr_double_frag4(ArrayList<HashMap<String, Integer>> arrDoubleFrag4) {
        this.arrDoubleFrag4 = arrDoubleFrag4;
    }

    public void setArr_double_frag5(ArrayList<HashMap<String, Integer>> arrDoubleFrag5) {
        this.arrDoubleFrag5 = arrDoubleFrag5;
    }

    public void setArr_double_frag6(ArrayList<HashMap<String, Integer>> arrDoubleFrag6) {
        this.arrDoubleFrag6 = arrDoubleFrag6;
    }

    public void setArr_double_frag7(ArrayList<HashMap<String, Integer>> arrDoubleFrag7) {
        this.arrDoubleFrag7 = arrDoubleFrag7;
    }

    public void setArr_double_frag8(ArrayList<HashMap<String, Integer>> arrDoubleFrag8) {
        this.arrDoubleFrag8 = arrDoubleFrag8;
    }

    public void setArr_double_frag9(ArrayList<HashMap<String, Integer>> arrDoubleFrag9) {
        this.arrDoubleFrag9 = arrDoubleFrag9;
    }

    public void setArr_rates(ArrayList<HashMap<String, String>> arrRates) {
        this.arrRates = arrRates;
    }

    /**
     * Single setters follow the same rule as the double ones: the list is stored by reference, not
     * copied.
     */
    public void setArr_single_frag0(ArrayList<HashMap<String, Integer>> arrSingleFrag0) {
        this.arrSingleFrag0 = arrSingleFrag0;
    }

    public void setArr_single_frag1(ArrayList<HashMap<String, Integer>> arrSingleFrag1) {
        this.arrSingleFrag1 = arrSingleFrag1;
    }

    public void setArr_single_frag2(ArrayList<HashMap<String, Integer>> arrSingleFrag2) {
        this.arrSingleFrag2 = arrSingleFrag2;
    }

    public void setArr_single_frag3(ArrayList<HashMap<String, Integer>> arrSingleFrag3) {
        this.arrSingleFrag3 = arrSingleFrag3;
    }

    public void setArr_single_frag4(ArrayList<HashMap<String, Integer>> arrSingleFrag4) {
        this.arrSingleFrag4 = arrSingleFrag4;
    }

    public void setArr_single_frag5(ArrayList<HashMap<String, Integer>> arrSingleFrag5) {
        this.arrSingleFrag5 = arrSingleFrag5;
    }

    public void setArr_single_frag6(ArrayList<HashMap<String, Integer>> arrSingleFrag6) {
        this.arrSingleFrag6 = arrSingleFrag6;
    }

    public void setArr_single_frag7(ArrayList<HashMap<String, Integer>> arrSingleFrag7) {
        this.arrSingleFrag7 = arrSingleFrag7;
    }

    public void setArr_single_frag8(ArrayList<HashMap<String, Integer>> arrSingleFrag8) {
        this.arrSingleFrag8 = arrSingleFrag8;
    }

    public void setArr_single_frag9(ArrayList<HashMap<String, Integer>> arrSingleFrag9) {
        this.arrSingleFrag9 = arrSingleFrag9;
    }
    /**
     * Stores any int, negative included; there is no check against the ten suffixes 0 to 9.
     */
    public void setFrag(int frag) {
        fragIndex=frag;
    }
}
