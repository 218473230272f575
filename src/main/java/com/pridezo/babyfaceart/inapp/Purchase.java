/*
 * Reads the parts of one store purchase JSON that billing needs: the product id as SKU, the
 * developer payload, and the token that consumption sends back to the store.
 */
package com.pridezo.babyfaceart.inapp;

import org.json.JSONException;
import org.json.JSONObject;

/** An in-app purchase, read from the store's purchase data. */
public class Purchase {

	private final String mSku;
	private final String mDeveloperPayload;
	private final String mToken;

	public Purchase(String purchaseData) throws JSONException {
		JSONObject o = new JSONObject(purchaseData);
		mSku = o.optString("productId");
		mDeveloperPayload = o.optString("developerPayload");
		mToken = o.optString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	String getToken() {
		return mToken;
	}
}
