/*
 * Keeps a launch counter in the default shared preferences and, once online launches pass a
 * threshold, reveals a frame of app icons after a pause in seconds. The constructor must run
 * first: it fills the static preference fields and looks up the frame that later calls make
 * visible. The waiting happens on a background thread, and the reveal is posted back to the UI
 * thread. Static helpers open a store page for a given package id, trying the store app's scheme
 * first and the web page second.
 */
package com.blogspot.obvania.lib_my_pac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

public class MyAppsIconsShow {

    /**
     * Static, so every instance shares them, and each new instance replaces them with those from
     * its own context.
     */
    public static SharedPreferences sp;
    public static SharedPreferences.Editor pe;
    public static boolean isHideInfo = false;

    FrameLayout fl_myapp_icon_view;

    /**
     * The context must be an Activity whose content view already holds the frame with this id, or
     * the lookup yields null.
     */
    public MyAppsIconsShow(Context context, int myapp_icon_view_id) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        pe = sp.edit();
        fl_myapp_icon_view = (FrameLayout) ((Activity) context).findViewById(myapp_icon_view_id);
    }

    public void a_startShowMyAppsIconsWithTimers(final Context context,
                                                final int times_to_start_myapps_icons,
                                                final int pause_to_start_myapps_icons) {
        // counts launches while online; after enough launches the icons are shown after a delay
        if(internet_enable (context)) {
            // The counter only grows on calls made while online, and it is never reset, so once
            // past the threshold every later online call shows the icons again.
            int run_counter = sp.getInt("save_run_counter_my_app_icon", 0);
            run_counter++;
            pe.putInt("save_run_counter_my_app_icon", run_counter).commit();
            // With a threshold of 3, online calls 1 to 3 do nothing and call 4 (counter 4) starts
            // the delayed reveal.
            if(run_counter > times_to_start_myapps_icons) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Sleeping here keeps the UI thread free; if interrupted, the icons
                            // are shown early.
                            TimeUnit.SECONDS.sleep(pause_to_start_myapps_icons);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        myStartMyApsIconOnGui(context);
                    }
                });

                thread.start();
            }
        }
    }

    /**
     * Views may only be changed on the UI thread, so the visibility change is posted there from
     * the background thread.
     */
    private void myStartMyApsIconOnGui(Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myShowMyApsIcon();
            }
        });
    }

    private void myShowMyApsIcon() {
        fl_myapp_icon_view.setVisibility(View.VISIBLE);
    }

    /**
     * Skips both the connectivity check and the counter, but still goes through the UI thread
     * post.
     */
    public void a_startAdImmediately(Context context){
        myStartMyApsIconOnGui(context);
    }

    private boolean internet_enable(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager) ((Activity) context).getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void goToPuzzle(Context context) {
        String url = "com.blogspot.obvania.puzzles360";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToPuzzleA(Context context) {
        String url = "com.blogspot.obvania.donate1star";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToPuzzleB(Context context) {
        String url = "com.blogspot.obvania.donate2stars";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToPuzzleC(Context context) {
        String url = "com.blogspot.obvania.donate3stars";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToPuzzleD(Context context) {
        String url = "com.blogspot.obvania.donate4stars";
        myStartIntentToGoToMyApp(context, url);
    }

    /**
     * If starting the store-scheme intent throws, for example because no app handles it, the same
     * package id is opened as an https details page; a failure in that second call is not caught.
     */
    private static void myStartIntentToGoToMyApp(Context context, String url) {
        try {
            ((Activity) context).startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + url)));
        } catch (Exception e) {
            ((Activity) context).startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + url)));
        }
    }

    public static void goToGlobalSearch(Context context) {
        String url = "com.blogspot.obvania.globalsearch";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToLearningWords(Context context) {
        String url = "com.blogspot.obvania.learn_words";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToExUaSearch(Context context) {
        String url = "com.blogspot.obvania.exuasearch";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToMagmaCalcPro(Context context) {
        String url = "com.blogspot.obvania.magma_calc_pro";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToWorkTimeCounter(Context context) {
        String url = "com.blogspot.obvania.worktimecounter";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToDesignerFee(Context context) {
        String url = "com.blogspot.obvania.designerfee";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToMagmaCalc(Context context) {
        String url = "com.blogspot.obvania.magma_calc";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToRalFree(Context context) {
        String url = "com.blogspot.obvania.ral_classic_colors_free";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToRalSimple(Context context) {
        String url = "com.blogspot.obvania.ral_simple_catalog";
        myStartIntentToGoToMyApp(context, url);
    }

    public static void goToColorQuiz(Context context) {
        String url = "com.blogspot.obvania.coloracademy";
        myStartIntentToGoToMyApp(context, url);
    }

    /**
     * Opens the web address directly, with no fallback if nothing can handle it.
     */
    public static void goToYouTube(Context context) {
        ((Activity) context).startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                "https://www.youtube.com/playlist?list=PLAYLIST_ID")));
    }

}
