/* Stand-in for Xsolla's payment error. */
package com.xsolla.android.sdk.api.model;

public class XError {
	private final String message;

	public XError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
