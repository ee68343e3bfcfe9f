/*
 * Stand-in for the Helpshift help desk, not to be had here: it logs what it would show, and
 * receiveNotification hands a count of new messages to the delegate, as the help desk would.
 */
package com.helpshift.support;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class Support {
	private static final String TAG = "Helpshift";
	private static Delegate sDelegate;
	private static String sUserId;

	public interface Delegate {
		void didReceiveNotification(int newMessagesCount);
	}

	public static void setDelegate(Delegate delegate) {
		sDelegate = delegate;
	}

	public static void login(String userId, String name, String email) {
		sUserId = userId;
		Log.d(TAG, "login " + userId + " " + name + " " + email);
	}

	public static void logout() {
		Log.d(TAG, "logout " + sUserId);
		sUserId = null;
	}

	public static void showFAQs(Activity activity, Map<String, String> metadata) {
		Log.d(TAG, "FAQ for " + sUserId + " " + metadata);
	}

	public static void showConversation(Activity activity, Map<String, String> metadata) {
		Log.d(TAG, "conversation for " + sUserId + " " + metadata);
	}

	public static void receiveNotification(int newMessagesCount) {
		if (sDelegate != null) {
			sDelegate.didReceiveNotification(newMessagesCount);
		}
	}
}
