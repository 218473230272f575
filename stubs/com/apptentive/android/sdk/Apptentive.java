// Stand-in for the Apptentive rating SDK: logs what it is asked to do.
package com.apptentive.android.sdk;

import android.app.Activity;
import android.util.Log;

public class Apptentive {

	public static void onStart(Activity activity) {
		Log.d("Apptentive", "onStart");
	}

	public static void onStop(Activity activity) {
		Log.d("Apptentive", "onStop");
	}

	public static RatingModule getRatingModule() {
		return new RatingModule();
	}

	public static class RatingModule {

		public void run(Activity activity) {
			Log.d("Apptentive", "rating prompt");
		}
	}
}
