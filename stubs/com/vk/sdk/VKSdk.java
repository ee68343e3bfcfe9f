/*
 * Stand-in for VK sign-in, which is not to be had here: login starts an empty screen whose result
 * (extras access_token and user_id, or a cancel) is the player's answer. The token is kept until logout.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.vk.sdk.api.VKError;

public class VKSdk {
	private static final int REQUEST_CODE = 0x5641;
	private static SharedPreferences sPrefs;

	public static void initialize(Context context) {
		sPrefs = context.getSharedPreferences("vk_sdk", Context.MODE_PRIVATE);
	}

	public static void login(Activity activity, String... scope) {
		activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("scope", scope), REQUEST_CODE);
	}

	public static void logout() {
		sPrefs.edit().clear().apply();
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
			VKAccessToken token = new VKAccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
			sPrefs.edit().putString("access_token", token.accessToken).putString("user_id", token.userId).apply();
			callback.onResult(token);
		} else {
			callback.onError(new VKError("sign-in cancelled"));
		}
		return true;
	}

	public static class LoginActivity extends Activity {
	}
}
