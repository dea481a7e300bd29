// Stand-in for the Tapjoy SDK's balance callback. Not the real SDK.
package com.tapjoy;

/**
 * Lacks getUpdatePointsFailed, which the Tapjoy SDK's interface also declares.
 */
public interface TapjoyNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);
}
