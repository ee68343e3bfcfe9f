/* Stand-in for AdWords conversion tracking, an ad service that is not to be had here: it logs the conversion. */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
	public static void reportWithConversionId(Context context, String conversionId, String label) {
		Log.d("AdWords", "conversion " + conversionId + "/" + label + " of " + context.getPackageName());
	}
}
