/*
 * Stand-in for Xsolla's payment form, not to be had here: it ends cancelled with an XError under the
 * key payment_result, unless a test's own call to setPaidForTest lets it end paid, with an XStatus.
 */
package com.xsolla.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xsolla.android.sdk.api.model.XError;
import com.xsolla.android.sdk.api.model.u441heckout.XStatus;

public class XsollaSDK {
	private static final int REQUEST_CODE = 9875;
	private static boolean sPaid;

	public static void setPaidForTest(boolean paid) {
		sPaid = paid;
	}

	public static void createPaymentForm(Activity activity, String token, boolean isSandbox) {
		activity.startActivityForResult(new Intent(activity, Form.class).putExtra("token", token), REQUEST_CODE);
	}

	public static class Form extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			String token = getIntent().getStringExtra("token");
			Object result = sPaid ? new XStatus() : new XError("payment with token " + token + " was not made");
			setResult(sPaid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("payment_result", XsollaObject.register(result)));
			finish();
		}
	}
}
