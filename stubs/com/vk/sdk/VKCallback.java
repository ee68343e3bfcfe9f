/* Stand-in for the VK SDK's result callback. */
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<T> {
	void onResult(T res);

	void onError(VKError error);
}
