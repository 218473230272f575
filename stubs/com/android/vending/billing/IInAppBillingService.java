// Stand-in for the store's in-app billing service, which the store app serves on a device.
// It answers unpaid: it owns nothing and refuses every purchase; only a test's own call to Stub.own gives it a purchase.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public interface IInAppBillingService {

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	class Stub implements IInAppBillingService {

		private static final Stub STORE = new Stub();
		private final ArrayList<String> data = new ArrayList<String>();
		private final ArrayList<String> signatures = new ArrayList<String>();

		/** No store app runs here: the stand-in store answers whatever binder is handed over. */
		public static IInAppBillingService asInterface(IBinder binder) {
			return STORE;
		}

		/** For tests only: the store now owns this purchase. */
		public static void own(String purchaseData, String signature) {
			STORE.data.add(purchaseData);
			STORE.signatures.add(signature);
		}

		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return 0;
		}

		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			Log.d("BillingService", "getPurchases");
			Bundle owned = new Bundle();
			owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(data));
			owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(signatures));
			return owned;
		}

		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Log.d("BillingService", "getBuyIntent " + sku + ": refused, nothing is paid here");
			Bundle refused = new Bundle();
			refused.putInt("RESPONSE_CODE", 1);
			return refused;
		}

		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).contains("\"purchaseToken\":\"" + purchaseToken + "\"")) {
					data.remove(i);
					signatures.remove(i);
					return 0;
				}
			}
			return 8;
		}
	}
}
