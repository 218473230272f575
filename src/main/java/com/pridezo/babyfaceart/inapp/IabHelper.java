/*
 * Wraps the store's in-app billing service for one-off items. startSetup binds the service and
 * keeps it in mService only when billing is supported; each later call checks mService and reports
 * billing unavailable while it is null. queryInventoryAsync and consumeAsync call the service on
 * the caller's thread, then post their listener to the main thread. launchPurchaseFlow saves a
 * request code and listener and starts the buy screen; handleActivityResult later uses them to
 * verify the returned purchase's signature and report it. Every outcome becomes an IabResult
 * through result().
 */
package com.pridezo.babyfaceart.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.json.JSONException;

/** Talks to the store's in-app billing service (API 3): setup, owned items, purchases and consumption. */
public class IabHelper {

	/**
	 * Codes as the billing service returns them, except RESULT_VERIFICATION_FAILED, which this
	 * class produces when a signature does not verify.
	 */
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;
	static final int RESULT_BILLING_UNAVAILABLE = 3;
	static final int RESULT_ERROR = 6;
	static final int RESULT_VERIFICATION_FAILED = -1003;
	private static final int API_VERSION = 3;
	/**
	 * Every service call here passes this item type.
	 */
	private static final String INAPP = "inapp";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Bound to the main looper, so the posted listeners run on the UI thread whichever thread
	 * called.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog;
	private IInAppBillingService mService;
	/**
	 * Together with mPurchaseListener this is the state of the latest purchase flow; each
	 * launchPurchaseFlow overwrites both.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
		// Keeping the application context means the helper holds no reference to the calling
		// activity.
		mContext = context.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		// The service intent names its package explicitly, which binding a service requires on
		// current Android versions.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ServiceConnection connection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
				int response;
				try {
					// A remote failure is treated like any unsupported answer below.
					response = service.isBillingSupported(API_VERSION, mContext.getPackageName(), INAPP);
				} catch (RemoteException e) {
					response = RESULT_ERROR;
				}
				// Any answer but RESULT_OK leaves mService null, so later calls report
				// RESULT_BILLING_UNAVAILABLE.
				mService = response == RESULT_OK ? service : null;
				listener.onIabSetupFinished(result(response, "Billing setup"));
			}

			public void onServiceDisconnected(ComponentName name) {
				// Until the connection comes back, every call reports billing unavailable.
				mService = null;
			}
		};
		// A false return means no connection callback will follow, so the listener is told here,
		// synchronously.
		if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(result(RESULT_BILLING_UNAVAILABLE, "Billing setup"));
		}
	}

	/** The owned items whose signature verifies make the Inventory. */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory();
		// Starting from RESULT_BILLING_UNAVAILABLE means an unbound helper reports 3 with an empty
		// inventory.
		int response = RESULT_BILLING_UNAVAILABLE;
		try {
			if (mService != null) {
				Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), INAPP, null);
				// Bundle.getInt returns 0 for a missing key, so a reply without RESPONSE_CODE
				// counts as RESULT_OK.
				response = owned.getInt("RESPONSE_CODE");
				ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// The two lists are parallel and matched by index; a non-OK response skips the
				// loop entirely.
				for (int i = 0; response == RESULT_OK && i < data.size(); i++) {
					// Entries that fail verification are skipped silently; Inventory keys by SKU,
					// so a later verified entry for the same SKU replaces an earlier one.
					if (verifyPurchase(data.get(i), signatures.get(i))) {
						inventory.addPurchase(new Purchase(data.get(i)));
					}
				}
			}
		} catch (RemoteException | JSONException e) {
			// An exception after some entries were added keeps them in the inventory but reports
			// RESULT_ERROR.
			response = RESULT_ERROR;
		}
		final IabResult result = result(response, "Query inventory");
		// The listener always runs after this method has returned, even though the query itself
		// ran synchronously.
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(result, inventory);
			}
		});
	}

	/** The store's buy screen answers through handleActivityResult. */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String developerPayload) {
		// Both are saved before the service is asked, so a later handleActivityResult can match
		// this request code.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		int response = RESULT_BILLING_UNAVAILABLE;
		try {
			if (mService != null) {
				Bundle buy = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, INAPP, developerPayload);
				response = buy.getInt("RESPONSE_CODE");
				if (response == RESULT_OK) {
					PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
					// Success returns with no callback; the outcome arrives later through
					// handleActivityResult.
					activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
					return;
				}
			}
		} catch (RemoteException | IntentSender.SendIntentException e) {
			response = RESULT_ERROR;
		}
		// Reached when the helper is unbound (3), the service refuses (its own code, such as 1) or
		// sending fails (6); the purchase is always null here.
		listener.onIabPurchaseFinished(result(response, "Buy " + sku), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false lets the caller treat results that belong to other requests itself.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		// A cancelled screen or missing intent gives RESULT_USER_CANCELED (1); RESULT_OK with no
		// RESPONSE_CODE extra gives RESULT_OK (0).
		int response = resultCode == Activity.RESULT_OK && data != null ? data.getIntExtra("RESPONSE_CODE", RESULT_OK) : RESULT_USER_CANCELED;
		String purchaseData = response == RESULT_OK ? data.getStringExtra("INAPP_PURCHASE_DATA") : null;
		Purchase purchase = null;
		// The signature is checked against the raw purchase JSON exactly as received; a failure
		// reports -1003 with a null purchase.
		if (response == RESULT_OK && !verifyPurchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
			response = RESULT_VERIFICATION_FAILED;
		} else if (response == RESULT_OK) {
			try {
				// Parsing happens only after verification, so the listener never receives an
				// unverified Purchase.
				purchase = new Purchase(purchaseData);
			} catch (JSONException e) {
				response = RESULT_ERROR;
			}
		}
		// This listener is called synchronously, on the thread that delivered the activity result.
		mPurchaseListener.onIabPurchaseFinished(result(response, "Purchase"), purchase);
		return true;
	}

	/** Uses up a bought item at the store so that it can be bought again. */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		int response = RESULT_BILLING_UNAVAILABLE;
		try {
			if (mService != null) {
				// The store identifies the purchase to consume by its token, not by its SKU.
				response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
			}
		} catch (RemoteException e) {
			response = RESULT_ERROR;
		}
		// As in queryInventoryAsync, the result is fixed now and the listener is posted to run
		// later on the main thread.
		final IabResult result = result(response, "Consume " + purchase.getSku());
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	/**
	 * Verifies an SHA1withRSA signature of purchaseData against the X.509 public key decoded from
	 * base64. Any exception, such as a null argument or a malformed key or signature, makes the
	 * result false, and result() logs it when debug logging is on.
	 */
	boolean verifyPurchase(String purchaseData, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			// The signature covers these UTF-8 bytes, so the string must be passed exactly as the
			// store sent it.
			sig.update(purchaseData.getBytes(StandardCharsets.UTF_8));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			result(RESULT_VERIFICATION_FAILED, "Signature of " + purchaseData);
			return false;
		}
	}

	/**
	 * With debug logging on, each outcome is logged as "message: response code", and the tests
	 * read these lines.
	 */
	private IabResult result(int response, String message) {
		if (mDebugLog) {
			Log.d("IabHelper", message + ": response " + response);
		}
		return new IabResult(response);
	}
}
