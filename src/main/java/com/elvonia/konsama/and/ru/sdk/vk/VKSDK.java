/*
 * Connects VK sign-in to the shared SDKManager: Login starts VK's login flow with the empty scope
 * list, and OnloginSuccess takes the resulting access token and forwards its token string and user
 * id before signalling success.
 */
package com.elvonia.konsama.and.ru.sdk.vk;

import android.app.Activity;

import com.elvonia.konsama.and.ru.sdk.SDKBase;
import com.elvonia.konsama.and.ru.sdk.SDKManager;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class VKSDK extends SDKBase
{
    private final String[] scopes = new String[]{};

    public VKSDK(Activity activity)
    {
        super(activity);
    }

    public void Login()
    {
        VKSdk.login(_activity, scopes);
    }

    public void OnloginSuccess(VKAccessToken token)
    {
        String idToken = token.accessToken;
        String uid = token.userId;
        // The empty middle argument leaves that user-info field blank for VK.
        SDKManager.getInstance().SetUserInfo(idToken, "", uid);
        SDKManager.getInstance().OnLoginSuccess();
    }

    public void OnLoginFailed(VKError error) {
    }

    public void Logout() {
        VKSdk.logout();
    }
}
