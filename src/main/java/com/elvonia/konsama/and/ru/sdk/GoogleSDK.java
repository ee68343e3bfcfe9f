package com.elvonia.konsama.and.ru.sdk;

import android.app.Activity;
import android.util.Log;

import com.android.vending.billing.IabHelper;

/**
 * Google Play in-app purchases of the products that Unity lists, and their consumption.
 */
public class GoogleSDK extends SDKBase {
	private static final String TAG = "Unity";
	// Request code of the purchase screen; SDKManager.onActivityResult routes it to mHelper.
	static final int RC_REQUEST = 8888;
	public IabHelper mHelper;
	private String[] _products = {};

	public GoogleSDK(Activity act){
		super(act);
	}

	/**
	 * googleProductStr is the comma-separated list of the store's product ids; BuyItem's productId
	 * is a position in it, from 0.
	 */
	public void InitMHelper(String base64EncodedPublicKey,String googleProductStr){
		_products = googleProductStr.split(",");
		mHelper = new IabHelper(_activity, base64EncodedPublicKey);
	}

	public void BuyItem(int productId,String payload){
		mHelper.launchPurchaseFlow(_activity, _products[productId], RC_REQUEST, (success, purchase) -> {
			if(success){
				SDKManager.getInstance().OnGoogleIabPurchaseFinished(purchase.originalJson, purchase.signature, purchase.developerPayload);
			}else{
				Log.d(TAG, "GoogleSDK purchase of " + _products[productId] + " failed");
			}
		}, payload);
	}

	public void ConsumeGoogleGoods(){
		for(String product : _products){
			IabHelper.Purchase purchase = mHelper.getPurchase(product);
			if(purchase != null && mHelper.consume(purchase)){
				SDKManager.getInstance().OnConsumeFinished(purchase.developerPayload, purchase.orderId, product, mHelper.getPrice(product));
			}
		}
	}

	public void IabHelperDestroy(){
		if(mHelper != null){
			mHelper.dispose();
			mHelper = null;
		}
	}
}
