/*
 * Wraps Helpshift's static Support calls. The constructor registers a delegate that hands each
 * new-message count to SDKManager for Unity. Login and Logout set and clear the player's identity
 * there, and the FAQ and contact screens get the same five player values, built into a fresh map
 * on each call.
 */
package com.elvonia.konsama.and.ru.sdk;

import android.app.Activity;

import com.helpshift.support.Support;

import java.util.HashMap;
import java.util.Map;

/**
 * The Helpshift help desk: the player's identity, the FAQ and the conversation with support, and
 * the count of new messages for Unity.
 */
public class HelpShiftSDK extends SDKBase {
	public HelpShiftSDK(Activity act){
		super(act);
		Support.setDelegate(newMessagesCount -> SDKManager.getInstance().OnHelpShiftDidReceiveNotification(newMessagesCount));
	}

	public void Login(String userId,String name,String email){
		Support.login(userId, name, email);
	}

	public void Logout(){
		Support.logout();
	}

	public void ShowFAQ(String userName,String serverId,String userLevel,String isBindFB,String userVipLevel){
		Support.showFAQs(_activity, metadata(userName, serverId, userLevel, isBindFB, userVipLevel));
	}

	public void ShowContactUs(String userName,String serverId,String userLevel,String isBindFB,String userVipLevel){
		Support.showConversation(_activity, metadata(userName, serverId, userLevel, isBindFB, userVipLevel));
	}

	/**
	 * The keys are fixed; each value goes in as given, and HashMap stores a null value as null.
	 */
	private Map<String, String> metadata(String userName,String serverId,String userLevel,String isBindFB,String userVipLevel){
		Map<String, String> metadata = new HashMap<>();
		metadata.put("userName", userName);
		metadata.put("serverId", serverId);
		metadata.put("userLevel", userLevel);
		metadata.put("isBindFB", isBindFB);
		metadata.put("userVipLevel", userVipLevel);
		return metadata;
	}
}
