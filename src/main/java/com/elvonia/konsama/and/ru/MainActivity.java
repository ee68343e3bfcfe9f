/*
 * Relays each lifecycle step and activity result of the Unity activity to the one SDKManager
 * instance. Creation, start, stop and results reach it after the superclass has run; destruction
 * reaches it before, so SDKManager's OnDestroy still sees a live activity.
 */
package com.elvonia.konsama.and.ru;

import android.content.Intent;
import android.os.Bundle;

import com.elvonia.konsama.and.ru.sdk.SDKManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher activity: Unity runs in it, and it hands its lifecycle and results on to SDKManager.
 */
public class MainActivity extends UnityPlayerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		SDKManager.getInstance().Init();
	}

	@Override
	protected void onStart(){
		super.onStart();
		SDKManager.getInstance().onStart();
	}

	@Override
	protected void onStop(){
		super.onStop();
		SDKManager.getInstance().onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes on, whatever its code, including GoogleSDK's purchase code 8888.
		SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy(){
		SDKManager.getInstance().OnDestroy();
		super.onDestroy();
	}
}
