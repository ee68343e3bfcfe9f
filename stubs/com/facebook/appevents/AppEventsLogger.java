/* Stand-in for Facebook's app events, an ad service that is not to be had here: it logs each event. */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		Log.d("Facebook", eventName);
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
		Log.d("Facebook", "purchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode());
	}
}
