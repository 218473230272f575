/*
 * Holds the string and flag values shared across the app: the product ids for each in-app unlock,
 * ad and analytics keys, the LOAD_ action names, and two flags that change purchase handling and
 * logging. The values are read directly by BabyFaceArt wherever purchases are matched or ad
 * objects are built.
 */
package com.pridezo.babyfaceart;

public class AppsConsts {

	
	public static final String PROJECT_NAME 				= "BabyFaceArt";
	
	
	public static final String BUNDLE_ID 					= "bundleid";


	// [IAP] Items

	public static final String STORE_UNLOCK_ALL 			= "bfa_unlock_all";
	/**
	 * Each STORE_ value is a product id that BabyFaceArt looks up in the billing inventory and
	 * compares with purchase SKUs, so editing one changes which store product unlocks that
	 * content.
	 */
	public static final String STORE_UNLOCK_BOY_DRESSES		= "bfa_unlock_boy_dresses";
	public static final String STORE_UNLOCK_GIRL_DRESSES 	= "bfa_unlock_girl_dresses";
	public static final String STORE_UNLOCK_TOYS 			= "bfa_unlock_toys";
	public static final String STORE_UNLOCK_STICKERS 		= "bfa_unlock_stickers";
	public static final String STORE_UNLOCK_SHOES 			= "bfa_unlock_shoes";
	public static final String STORE_UNLOCK_MASKS 			= "bfa_unlock_masks";
	public static final String STORE_UNLOCK_INSECTS			= "bfa_unlock_insects";
	public static final String STORE_UNLOCK_BACKGROUNDS		= "bfa_unlock_backgrounds";

	
	// Facebook Const
	public static final String FB_TEXT 						= "Hi friends! How is my baby looking? Let me see your art skills. Come on let me see your cute baby!Download Now https://play.google.com/store/apps/details?id="+BabyFaceArt.app_context.getPackageName();
	public static final String FB_ID 						="YOUR_FACEBOOK_APP_ID";
	
	
	//[ADS] Constants
	public static final String LOAD_META_APPS 				= "loadMetaApps";
	public static final String LOAD_LEAD_BOLT 				= "loadLeadBolt";
	public static final String LOAD_LEAD_BOLT_INTER 		= "loadLeadBoltInter";
	public static final String LOAD_CHARTBOOST             	= "loadChartboost";
	public static final String LOAD_APPTENTIVE             	= "loadApptentive";
	public static final String LOAD_ADMOB					= "loadADMob";
	public static final String LOAD_ADMOB_INTER				= "loadAdmobInter";
	public static final String LOAD_HEY_ZAP					= "loadHeyZap";
	public static final String LOAD_FLURRY_EVENT			= "loadFlurry";
	
	
	/**
	 * The AD_ keys are compile-time constants, so Java inlines them where they are used and
	 * reading them from BabyFaceArt does not initialise this class.
	 */
	public static final String AD_FLURRY_ID					= "YOUR_FLURRY_API_KEY";
	public static final String AD_LEADBOLT_ALERT_ID 		= "YOUR_LEADBOLT_ALERT_ID";
    public static final String AD_LEADBOLT_INTERSTITIAL_ID  = "YOUR_LEADBOLT_INTERSTITIAL_ID";
	public static final String AD_MOB_BANNER_ID             = "YOUR_ADMOB_BANNER_ID";
	public static final String AD_MOB_INTERSTITIAL_ID       = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String AD_CHARBOOST_APP_ID          = "YOUR_CHARTBOOST_APP_ID";
    public static final String AD_CHARBOOST_SIGNATURE_ID    = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	public static BabyFaceArt contxt;
	
	
	/**
	 * Not final, so it can change at runtime. Reading a non-constant field such as this one first
	 * initialises the class, which evaluates FB_TEXT and calls getPackageName on
	 * BabyFaceArt.app_context. That field is assigned only in onResume. When true, a finished
	 * purchase is consumed and unlocked from the consume callback instead of directly.
	 */
	public static boolean TEST_PURCHASE 					= false;
	/**
	 * Controls the debug-level progress logs in the inventory, consume and purchase callbacks;
	 * their unconditional error-level logs ignore it.
	 */
	public static boolean ENABLE_LOG 						= true;

	
}
