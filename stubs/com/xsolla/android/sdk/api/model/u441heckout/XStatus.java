/* Stand-in for Xsolla's status of a payment that went through. */
package com.xsolla.android.sdk.api.model.u441heckout;

public class XStatus {
}
