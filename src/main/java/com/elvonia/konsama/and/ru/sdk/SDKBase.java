package com.elvonia.konsama.and.ru.sdk;

import android.app.Activity;

/**
 * Base of the SDK wrappers: each keeps the activity that Unity runs in.
 */
public class SDKBase {
	protected Activity _activity;

	public SDKBase(Activity activity){
		_activity = activity;
	}
}
