// Stand-in for the Flurry analytics SDK: logs what it is asked to do.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.d("Flurry", "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.d("Flurry", "onEndSession");
	}

	public static void setUseHttps(boolean useHttps) {
		Log.d("Flurry", "setUseHttps " + useHttps);
	}

	public static void onPageView() {
		Log.d("Flurry", "onPageView");
	}

	public static void logEvent(String event) {
		Log.d("Flurry", "logEvent " + event);
	}
}
