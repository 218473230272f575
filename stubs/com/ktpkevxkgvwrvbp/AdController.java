// Stand-in for the LeadBolt ad SDK's controller: logs what it is asked to do.
package com.ktpkevxkgvwrvbp;

import android.app.Activity;
import android.util.Log;

public class AdController {

	private final String sectionId;

	public AdController(Activity activity, String sectionId) {
		this.sectionId = sectionId;
		Log.d("LeadBolt", "controller " + sectionId);
	}

	public void loadAd() {
		Log.d("LeadBolt", "loadAd " + sectionId);
	}
}
