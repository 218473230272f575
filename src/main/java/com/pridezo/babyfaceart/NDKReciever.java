/*
 * Gives the game one public method per request, each taking a single JSONObject so
 * AndroidNDKHelper can find it by name. Each forwards to the activity it was built with or to an
 * ad or analytics SDK; when called through the helper it runs on the UI thread. Most ignore their
 * parameters, while loadFlurry reads "event" and buyInAppItem reads "sku". The static
 * sendInAppMsgToCpp goes the other way, sending the game a message whose parameters hold one SKU.
 */
package com.pridezo.babyfaceart;

import android.util.Log;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

/** The methods that the game calls by name through AndroidNDKHelper. */
public class NDKReciever {

	/**
	 * The request code the buy screen is started with; IabHelper.handleActivityResult accepts an
	 * activity result only when it carries this same code.
	 */
	static final int RC_REQUEST = 10001;

	/**
	 * The activity owns the billing helper, its listeners and the Chartboost object that these
	 * methods reach through it.
	 */
	private final BabyFaceArt activity;

	public NDKReciever(BabyFaceArt activity) {
		this.activity = activity;
	}

	public void loadHeyZap(JSONObject prms) {
		activity.startIntrestritial();
	}

	public void loadLeadBolt(JSONObject prms) {
		activity.loadLeadboltAlert();
	}

	public void loadLeadBoltInter(JSONObject prms) {
		activity.loadLeadboltInter();
	}

	public void loadAdmobInter(JSONObject prms) {
		activity.AdMobInterstitial();
	}

	public void loadApptentive(JSONObject prms) {
		activity.loadApptentiveRatingModule();
	}

	public void loadChartboost(JSONObject prms) {
		activity._cb.showInterstitial();
	}

	public void loadFlurry(JSONObject prms) {
		FlurryAgent.logEvent(prms.optString("event"));
	}

	public void loadADMob(JSONObject prms) {
		// Each call creates a new banner and adds it over the existing content at its own wrapped
		// size.
		AdView banner = new AdView(activity);
		banner.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID);
		activity.addContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		banner.loadAd(new AdRequest.Builder().build());
	}

	/** The game asks to buy the pack whose SKU it names. */
	public void buyInAppItem(JSONObject prms) {
		// If billing is unavailable, the listener hears at once with a null purchase; otherwise
		// the answer comes later through the activity's result and mPurchaseFinishedListener.
		activity.mHelper.launchPurchaseFlow(activity, prms.optString("sku"), RC_REQUEST, activity.mPurchaseFinishedListener, "");
	}

	/** Tells the game that a pack is unlocked. */
	public static void sendInAppMsgToCpp(String method, String sku) {
		try {
			JSONObject prms = new JSONObject();
			prms.put("sku", sku);
			AndroidNDKHelper.SendMessageWithParameters(method, prms);
		} catch (JSONException e) {
			Log.e("NDKReciever", "Not sent: " + method, e);
		}
	}
}
