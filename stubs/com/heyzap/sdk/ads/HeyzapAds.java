// Stand-in for the Heyzap ad SDK: logs what it is asked to do.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {

	public static void start(String publisherId, Activity activity) {
		Log.d("HeyzapAds", "start " + publisherId);
	}
}
