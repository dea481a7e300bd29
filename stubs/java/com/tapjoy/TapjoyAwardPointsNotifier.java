// Stand-in for the Tapjoy SDK's award callback. Not the real SDK.
package com.tapjoy;

public interface TapjoyAwardPointsNotifier {

	void getAwardPointsResponse(String currencyName, int pointTotal);
}
