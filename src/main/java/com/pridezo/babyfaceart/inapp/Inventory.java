package com.pridezo.babyfaceart.inapp;

import java.util.HashMap;
import java.util.Map;

/** The in-app items that the store says are owned, by SKU. */
public class Inventory {

	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}

	public void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}
}
