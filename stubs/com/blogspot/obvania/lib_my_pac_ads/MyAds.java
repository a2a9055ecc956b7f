/*
 * Stand-in for the ad service library com.blogspot.obvania.lib_my_pac_ads, which is not to be had
 * here: it only lets the screens run, and shows no ad (the ad frame stays empty).
 */
package com.blogspot.obvania.lib_my_pac_ads;

import android.app.Activity;

public class MyAds {

	public static void myStartAd(Activity activity, int adFrameId, String adUnitId) {
	}

	public static void myAdonResume() {
	}

	public static void myAdonPause() {
	}

	public static void myAdonDestroy() {
	}
}
