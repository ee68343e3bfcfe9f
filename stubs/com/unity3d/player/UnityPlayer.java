/*
 * Stand-in for the Unity engine, which is not rebuilt here: a message to a GameObject is logged
 * under the tag UnityPlayer.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String object, String method, String message) {
		Log.d("UnityPlayer", object + "|" + method + "|" + message);
	}
}
