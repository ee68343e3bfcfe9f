/* Stand-in for Xsolla's registry of the objects that a payment form hands back by key. */
package com.xsolla.android.sdk;

import java.util.HashMap;
import java.util.Map;

public class XsollaObject {
	private static final Map<Long, Object> sObjects = new HashMap<>();
	private static long sLastKey;

	public static long register(Object object) {
		sObjects.put(++sLastKey, object);
		return sLastKey;
	}

	public static Object getRegisteredObject(long key) {
		return sObjects.remove(key);
	}
}
