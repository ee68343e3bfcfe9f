package com.elvonia.konsama.and.ru.sdk;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Logs the player's login and purchases as Facebook app events.
 */
public class FacebookSDK extends SDKBase {
	private final AppEventsLogger _logger;

	public FacebookSDK(Activity act){
		super(act);
		_logger = AppEventsLogger.newLogger(act);
	}

	public void OnLoginEvent(){
		_logger.logEvent("login");
	}

	/**
	 * price is a decimal number in roubles, for example "99.00".
	 */
	public void RecordPurchase(String price){
		_logger.logPurchase(new BigDecimal(price), Currency.getInstance("RUB"));
	}
}
