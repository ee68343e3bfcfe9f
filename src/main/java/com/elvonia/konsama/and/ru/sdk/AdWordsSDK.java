/*
 * Reports one conversion per instance, from the constructor, with the id and label read from
 * string resources; it has no other work.
 */
package com.elvonia.konsama.and.ru.sdk;

import android.app.Activity;

import com.elvonia.konsama.and.ru.R;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

/**
 * Reports the app's conversion to AdWords.
 */
public class AdWordsSDK extends SDKBase {
	public AdWordsSDK(Activity act){
		super(act);
		AdWordsConversionReporter.reportWithConversionId(act.getApplicationContext(),
				act.getString(R.string.adwords_conversion_id), act.getString(R.string.adwords_conversion_label));
	}
}
