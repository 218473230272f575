/*
 * Runs the game as a Cocos2d-x activity backed by the native "game" library, and wires ads,
 * analytics and in-app billing around it. onCreate registers the NDK receiver, builds the ad
 * objects and an IabHelper. Once billing setup finishes, an inventory query resends each owned
 * product among the nine STORE_ ids to native code through NDKReciever.sendInAppMsgToCpp. New
 * purchases take the same route from the purchase callback, or, when TEST_PURCHASE is set, are
 * consumed first and unlocked from the consume callback. The lifecycle methods open and close the
 * Flurry, Apptentive and Chartboost sessions, and public methods show or load the individual ads.
 */
package com.pridezo.babyfaceart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.apptentive.android.sdk.Apptentive;
import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.ktpkevxkgvwrvbp.AdController;
import com.pridezo.babyfaceart.adsservice.AlertAd;
import com.pridezo.babyfaceart.inapp.IabHelper;
import com.pridezo.babyfaceart.inapp.IabResult;
import com.pridezo.babyfaceart.inapp.Inventory;
import com.pridezo.babyfaceart.inapp.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BabyFaceArt extends Cocos2dxActivity {
	public IabHelper mHelper;
	public AlertAd ad;
	static {
        // Runs during class initialisation, so the native library is loaded before any instance
        // reaches onCreate.
        System.loadLibrary("game");
    }
    /**
     * Assigned in onResume; AppsConsts.FB_TEXT reads it when AppsConsts is initialised.
     */
    static Context app_context;
   
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		//[START] Init NDK Reciever
		crossCom = new NDKReciever(this);
		//--- Important to init AndroidNDKHelper to communicate //crossCom will be methodReceiver for AndroidNDKHelper
		AndroidNDKHelper.SetNDKReciever(crossCom); 
		//[END] Init NDK Receiver
		
		
		HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", this);
		// The controllers are only built here; nothing loads until loadLeadboltAlert or
		// loadLeadboltInter is called.
		leadBoltAlert=new AdController(this, AppsConsts.AD_LEADBOLT_ALERT_ID);
	    leadBoltInter=new AdController(this, AppsConsts.AD_LEADBOLT_INTERSTITIAL_ID);
	    
	    // This first load starts with no listener, so it never shows by itself. adRequest is kept
	    // so AdMobInterstitial can reuse it.
	    interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AppsConsts.AD_MOB_INTERSTITIAL_ID);
		adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	      
        try
        {
            // Initialise Chartboost; failures are ignored
            _cb = Chartboost.sharedChartboost();
            String appId        = AppsConsts.AD_CHARBOOST_APP_ID;
            String appSignature = AppsConsts.AD_CHARBOOST_SIGNATURE_ID;
            // The shared instance kept in _cb is the one that onStart, onStop and onBackPressed
            // later call into.
            _cb.onCreate(this, appId, appSignature, null);
        }
        catch (Exception e)
        {
        }
		
		
		// [IAP] Base64 Public Key associated w/ this app. This is used by the IabHelper
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		
		// mHelper must exist before onActivityResult runs, because that method calls it without a
		// null check.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		// Turned on regardless of AppsConsts.ENABLE_LOG.
		mHelper.enableDebugLogging(true);
		
		// Used to restore all not consumable purchases
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			
			public void onIabSetupFinished(IabResult result) {
				
				// The setup result is not inspected here; mGotInventoryListener receives the query
				// outcome and returns early if it failed.
				mHelper.queryInventoryAsync(mGotInventoryListener);
				
			}
	   
	    });
		
		
	}
	
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Arguments are red, green, blue, alpha, depth and stencil sizes: RGB565 colour, no alpha,
		// a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	/**
	 * PROJECT_NAME is a compile-time constant, so this does not trigger AppsConsts initialisation.
	 */
	private static final String TAG = AppsConsts.PROJECT_NAME;
	
	
	/**
	 * Runs after billing setup in each onCreate. For every STORE_ product the inventory reports as
	 * owned and that passes verifyDeveloperPayload, it tells native code to unlock it, so unlocks
	 * are restored on each start.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            
	        if (AppsConsts.ENABLE_LOG) {
                Log.d(TAG, "Query inventory finished.");
            }
	        
	        // Is it a failure?
	        if (result.isFailure()) {
	            // A failed query unlocks nothing and shows no error.
	            return;
	        }
	        if (AppsConsts.ENABLE_LOG) {
                Log.d(TAG, "Query inventory was successful.");
            }
	        /*
	         * Check for items we own. Notice that for each purchase, we check
	         * the developer payload to see if it's correct! See
	         * verifyDeveloperPayload().
	         */
	        
	        
	        // Check Item
	        
	        Purchase premiumPurchase = inventory.getPurchase(AppsConsts.STORE_UNLOCK_ALL);
	        // The checks are separate ifs, not an else-if chain, so each owned product sends its
	        // own message; owning bfa_unlock_all does not skip the rest.
	        if (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase)) {
	        	
	        	// The literal first argument equals the matching STORE_ constant and the second is
	        	// that same SKU, so both carry the same string.
	        	NDKReciever.sendInAppMsgToCpp("bfa_unlock_all", premiumPurchase.getSku());	
	        }
	        
	        Purchase boyDressesUnlock = inventory.getPurchase(AppsConsts.STORE_UNLOCK_BOY_DRESSES);
	        if (boyDressesUnlock != null && verifyDeveloperPayload(boyDressesUnlock)) {
	        	
	        	NDKReciever.sendInAppMsgToCpp("bfa_unlock_boy_dresses", boyDressesUnlock.getSku());
	        	
	        	
	        	
	        }
	        Purchase girlDressesUnlock = inventory.getPurchase(AppsConsts.STORE_UNLOCK_GIRL_DRESSES);
	        if (girlDressesUnlock != null && verifyDeveloperPayload(girlDressesUnlock)) {
	        	
	        	NDKReciever.sendInAppMsgToCpp("bfa_unlock_girl_dresses", girlDressesUnlock.getSku());
	        }
	        
	        Purchase toysUnlock = inventory.getPurchase(AppsConsts.STORE_UNLOCK_TOYS);
	        if (toysUnlock != null && verifyDeveloperPayload(toysUnlock)) {
	        	
	        	NDKReciever.sendInAppMsgToCpp("bfa_unlock_toys", toysUnlock.getSku());
	        }
	        
	        Purchase stickersUnlock = inventory.getPurchase(AppsConsts.STORE_UNLOCK_STICKERS);
	        if (stickersUnlock != null && verifyDeveloperPayload(stickersUnlock)) {
	        	
	        	NDKReciever.sendInAppMsgToCpp("bfa_unlock_stickers", stickersUnlock.getSku());
	        }
	        
	        Purchase shoesUnlock = inventory.getPurchase(AppsConsts.STORE_UNLOCK_SHOES);
	        if (shoesUnlock != null && verifyDeveloperPayload(shoesUnlock)) {
	        	
	        	NDKReciever.sendInAppMsgToCpp("bfa_unlock_shoes", shoesUnlock.getSku());
	        }
	        
	        Purchase masksUnlock = inventory.getPurchase(AppsConsts.STORE_UNLOCK_MASKS);
	        if (masksUnlock != null && verifyDeveloperPayload(masksUnlock)) {
	        	
	        	NDKReciever.sendInAppMsgToCpp("bfa_unlock_masks", masksUnlock.getSku());
	        }
	        
	        Purchase insectsUnlock = inventory.getPurchase(AppsConsts.STORE_UNLOCK_INSECTS);
	        if (insectsUnlock != null && verifyDeveloperPayload(insectsUnlock)) {
	        	
	        	NDKReciever.sendInAppMsgToCpp("bfa_unlock_insects", insectsUnlock.getSku());
	        }
	        
	        
	        Purchase backgroundsUnlock = inventory.getPurchase(AppsConsts.STORE_UNLOCK_BACKGROUNDS);
	        if (backgroundsUnlock != null && verifyDeveloperPayload(backgroundsUnlock)) {
	        	
	        	NDKReciever.sendInAppMsgToCpp("bfa_unlock_backgrounds", backgroundsUnlock.getSku());
	        }
	        
	        
	    }
	};

	// Callback for when a consumption is finished
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
	   
	    
	    // Reached only through the consumeAsync call in mPurchaseFinishedListener, which happens
	    // when TEST_PURCHASE is true.
	    public void onConsumeFinished(Purchase purchase, IabResult result) {
	    
	    	Log.e("in this method", "OnConsumeFinishedListener");
	        // On failure nothing is unlocked, and only the closing log line runs.
	        if (result.isSuccess()) {
	        	 
	        	 if (AppsConsts.ENABLE_LOG) {
                     Log.d(TAG, "Consumption successful. Provisioning.");
                 }
	        	 
	        	 // A SKU that matches none of the nine constants falls through without sending any
	        	 // message.
	        	 if (purchase.getSku().equals(AppsConsts.STORE_UNLOCK_ALL)){ 
	                 
	             	NDKReciever.sendInAppMsgToCpp("bfa_unlock_all", purchase.getSku());
	             }else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_BOY_DRESSES)){
	            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_boy_dresses", purchase.getSku());
	             }
	             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_GIRL_DRESSES)){
	            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_girl_dresses", purchase.getSku());
	             }
	             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_TOYS)){
	            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_toys", purchase.getSku());
	             }
	             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_STICKERS)){
	            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_stickers", purchase.getSku());
	             }
	             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_SHOES)){
	            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_shoes", purchase.getSku());
	             }
	             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_MASKS)){
	            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_masks", purchase.getSku());
	             }
	             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_INSECTS)){
	            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_insects", purchase.getSku());
	             }
	             
	             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_BACKGROUNDS)){
	            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_backgrounds", purchase.getSku());
	             }
	        	 
	        }
	        
	        if (AppsConsts.ENABLE_LOG) {
                Log.d(TAG, "End consumption flow.");
            }
	    }
	};
	
	// Callback for when a purchase is finished
    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    
	   public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		    
		    Log.e("in this method", "OnIabPurchaseFinishedListener");
   
		    // Any failed result ends here, with no unlock and no message to the user.
		    if (result.isFailure()) {
		        
		        return;
		    }
		    if (!verifyDeveloperPayload(purchase)) {
		    
		        return;
		    }
		
		    if (AppsConsts.ENABLE_LOG) {
	            Log.d(TAG, "Purchase successful.");
	        }
		    // In test mode, unlocking moves to mConsumeFinishedListener. Without this return, the
		    // chain below would also run and the product would be unlocked twice.
		    if (AppsConsts.TEST_PURCHASE) {
		        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		        return;
		    }
     
		         // Uses the same SKU-to-message mapping as the consume callback and
		         // mGotInventoryListener, so a new product must be added to all three.
		         if (purchase.getSku().equals(AppsConsts.STORE_UNLOCK_ALL)){ 
		                 
		             	NDKReciever.sendInAppMsgToCpp("bfa_unlock_all", purchase.getSku());
		             }else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_BOY_DRESSES)){
		            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_boy_dresses", purchase.getSku());
		             }
		             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_GIRL_DRESSES)){
		            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_girl_dresses", purchase.getSku());
		             }
		             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_TOYS)){
		            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_toys", purchase.getSku());
		             }
		             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_STICKERS)){
		            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_stickers", purchase.getSku());
		             }
		             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_SHOES)){
		            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_shoes", purchase.getSku());
		             }
		             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_MASKS)){
		            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_masks", purchase.getSku());
		             }
		             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_INSECTS)){
		            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_insects", purchase.getSku());
		             }
		             
		             else if(purchase.getSku().equals(AppsConsts.STORE_UNLOCK_BACKGROUNDS)){
		            	 	NDKReciever.sendInAppMsgToCpp("bfa_unlock_backgrounds", purchase.getSku());
		             }
	    
	}
	};
	 
    /** Verifies the developer payload of a purchase; currently every purchase is accepted */
    boolean verifyDeveloperPayload(Purchase p) {
        
    	String payload = p.getDeveloperPayload();
        
        return true;
    }
	
	
	void complain(String message) {
		
    alert("Error: " + message);
    }
	
	void alert(String message) {
	    AlertDialog.Builder bld = new AlertDialog.Builder(this);
	    bld.setMessage(message);
	    bld.setNeutralButton("OK", null);
	    bld.create().show();
	}
	
	/**
	 * The helper gets first claim on every result; only results it reports as unhandled reach the
	 * base Activity handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    
	// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
		    super.onActivityResult(requestCode, resultCode, data);
		}
    }
	
	private AdRequest adRequest;
	
	
	
	
	AdController leadBoltAlert;
	AdController leadBoltInter;
	/**
	 * False after onResume and true after onPause.
	 */
	boolean isGamePaused=false;

	
	
	
	 private InterstitialAd interstitial;
	 
	
	 //	Start analytics and ad sessions
	@Override
	protected void onStart()
	{
	    super.onStart();
		// Each session opened here is closed in onStop, in the same Flurry, Apptentive, Chartboost
		// order.
		FlurryAgent.onStartSession(this, AppsConsts.AD_FLURRY_ID);
		FlurryAgent.setUseHttps(true);
		FlurryAgent.onPageView();
		Apptentive.onStart(this); 
	    _cb.onStart(this);
	}

	@Override
	protected void onStop()
	{
	    super.onStop();
		FlurryAgent.onEndSession(this);
		Apptentive.onStop(this);
	    _cb.onStop(this);
	}

	
    @Override
	protected void onResume(){ 
		super.onResume();
		isGamePaused=false;  
	// Refreshed on each resume, so after the activity is recreated it points to the current
	// instance.
	app_context=this;    

	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		isGamePaused=true;
	}

	
	 public void startIntrestritial(){
		
		 Log.d("Inside HeyZap", "Inside HeyZap");
		 // Relies on HeyzapAds.start having run in onCreate.
		 com.heyzap.sdk.ads.InterstitialAd.display(this);
	    }
	
	 public void loadLeadboltAlert(){
		 leadBoltAlert.loadAd();
	    }
	    
	 public void loadLeadboltInter(){
		 leadBoltInter.loadAd();
        }
	    
	 public void AdMobInterstitial(){
		  
		 
		 // Replaces the listener on each call so the ad shows as soon as this new load completes.
		 // Even if the onCreate preload already finished, a fresh load is started and shown when
		 // it arrives.
		 interstitial.setAdListener(new AdListener() {
			    @Override
				public void onAdLoaded() {
			      // onAdLoaded should imply a loaded ad, but show() is still guarded so it is
			      // never called on an unloaded interstitial.
			      if (interstitial.isLoaded()) {
			        interstitial.show();
			      }
			    }
			  });
			  interstitial.loadAd(adRequest);
	 }
	
	   public void loadApptentiveRatingModule(){
		   Log.d("Inside Apptentive", "Inside Apptentive");
		   // Runs the rating module with this activity as its context.
		   Apptentive.getRatingModule().run(this);
		   }
		   
	   	    
	   Chartboost _cb;
	    
	    @Override
	    public void onBackPressed()
	    {
	    	Log.d("BabyFaceArt", "Onbackpressed");
	    	// Lets Chartboost close its view if one is shown; the activity itself stays open
	    	_cb.onBackPressed();
	    }
	    
	    
	    /**
	     * Returns true as soon as any entry from getAllNetworkInfo is CONNECTED. A null service, a
	     * null array or no connected entry gives false. It uses the context passed in, not this
	     * activity.
	     */
	    public boolean isConnectingToInternet(Context appContext){
	
	    	ConnectivityManager connectivity = (ConnectivityManager)
	    	                                     appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	    if (connectivity != null)
	    	    {
	    	         NetworkInfo[] info = connectivity.getAllNetworkInfo();
	    	         if (info != null)
	    	            for (int i = 0; i < info.length; i++)
	    	                if (info[i].getState() == NetworkInfo.State.CONNECTED)
	    	                {
	    	                    return true;
	    	               }
	
	    	    }
	    	    return false;
}
	    
	    
    /**
     * Built at the start of onCreate and handed to AndroidNDKHelper.SetNDKReciever, so the
     * activity keeps a reference to the registered receiver.
     */
    NDKReciever crossCom;
		
}
