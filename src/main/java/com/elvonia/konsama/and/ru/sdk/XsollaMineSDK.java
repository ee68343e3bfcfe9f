/*
 * Thin wrapper that opens the Xsolla payment form on the host activity for a payment token;
 * building it only writes a log line.
 */
package com.elvonia.konsama.and.ru.sdk;

import android.app.Activity;
import android.util.Log;

import com.xsolla.android.sdk.XsollaSDK;

public class XsollaMineSDK extends SDKBase{
	public XsollaMineSDK(Activity act){
		super(act);
		Log.d("Unity", "XsollaSDK Init");
	}
	
	public void openShop(String token,boolean isTestPayment){
		Log.d("Unity", "XsollaSDK openShop");
		XsollaSDK.createPaymentForm(_activity,token,false);
	}
	
}
