/*
 * Stand-in for Google Play billing, not to be had here: a purchase fails, and nothing is owned, unless
 * a test's own call to setPaidForTest lists the product at a price. No signature is made or checked.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IabHelper {
	private static final Map<String, String> sPaidPrices = new HashMap<>();
	private static final Map<String, Purchase> sOwned = new HashMap<>();
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mListener;

	/**
	 * The listener gets a boolean here; the sample IabHelper passes an IabResult.
	 */
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(boolean success, Purchase purchase);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public static void setPaidForTest(String sku, String price) {
		sPaidPrices.put(sku, price);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
		mRequestCode = requestCode;
		mListener = listener;
		// Starts a local screen; the sample IabHelper starts the billing service's buy intent.
		activity.startActivityForResult(new Intent(activity, PurchaseActivity.class).putExtra("sku", sku).putExtra("payload", payload), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mListener == null) {
			return false;
		}
		Purchase purchase = resultCode == Activity.RESULT_OK ? sOwned.get(data.getStringExtra("sku")) : null;
		mListener.onIabPurchaseFinished(purchase != null, purchase);
		mListener = null;
		return true;
	}

	/** The owned purchase of the product, or null. */
	public Purchase getPurchase(String sku) {
		return sOwned.get(sku);
	}

	public boolean consume(Purchase purchase) {
		return sOwned.remove(purchase.sku) != null;
	}

	public String getPrice(String sku) {
		return sPaidPrices.get(sku);
	}

	/**
	 * Only drops the listener; the sample IabHelper also unbinds from the billing service.
	 */
	public void dispose() {
		mListener = null;
	}

	public static class Purchase {
		public final String orderId = UUID.randomUUID().toString();
		public final String sku;
		public final String developerPayload;
		public final String originalJson;
		public final String signature = "";

		Purchase(String sku, String developerPayload) {
			this.sku = sku;
			this.developerPayload = developerPayload;
			originalJson = new JSONObject(Map.of("orderId", orderId, "productId", sku, "developerPayload", developerPayload)).toString();
		}
	}

	public static class PurchaseActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			String sku = getIntent().getStringExtra("sku");
			if (sPaidPrices.containsKey(sku) && !sOwned.containsKey(sku)) {
				sOwned.put(sku, new Purchase(sku, getIntent().getStringExtra("payload")));
				setResult(RESULT_OK, new Intent().putExtra("sku", sku));
			}
			finish();
		}
	}
}
