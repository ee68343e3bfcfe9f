/*
 * Keeps the Unity activity, read from UnityPlayer.currentActivity when Init runs, so Init must
 * come before any use of _activity. Subclasses supply login, payment, sharing, logout and cleanup,
 * and OnLogout tells Unity's SDK_Object with an empty message.
 */
package com.elvonia.konsama.and.ru.sdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Base of SDKManager: the calls that Unity's scripts make on every platform.
 */
public abstract class CommonSDKManager {
	protected Activity _activity;
	protected String _notifyUrl;

	public void Init(){
		_activity = UnityPlayer.currentActivity;
	}

	public abstract void Login(String params);

	public abstract void Pay(int total,int productId,int cnt,String payload,String url);

	public abstract void Share(String title,String description,String url);

	public abstract void Logout();

	public abstract void OnLoginSuccess();

	public abstract void ReleaseResource();

	public void OnLogout(){
		UnityPlayer.UnitySendMessage("SDK_Object", "OnLogout", "");
	}
}
