// Stand-in for the Chartboost ad SDK: logs what it is asked to do; no ad view is ever open.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

	public static Chartboost sharedChartboost() {
		return new Chartboost();
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.d("Chartboost", "onCreate " + appId);
	}

	public void onStart(Activity activity) {
		Log.d("Chartboost", "onStart");
	}

	public void onStop(Activity activity) {
		Log.d("Chartboost", "onStop");
	}

	public void showInterstitial() {
		Log.d("Chartboost", "showInterstitial");
	}

	public boolean onBackPressed() {
		Log.d("Chartboost", "onBackPressed");
		return false;
	}
}
