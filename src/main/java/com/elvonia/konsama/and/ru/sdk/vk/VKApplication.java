/*
 * Initializes the VK SDK once at application start, using the application context rather than an
 * activity.
 */
package com.elvonia.konsama.and.ru.sdk.vk;

import android.app.Application;

import com.vk.sdk.VKSdk;

public class VKApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        VKSdk.initialize(getApplicationContext());
    }
}
