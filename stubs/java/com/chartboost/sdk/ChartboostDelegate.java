// Stand-in for the Chartboost SDK's delegate: the interstitial callbacks the stand-in Chartboost
// makes. Not the real SDK.
package com.chartboost.sdk;

public interface ChartboostDelegate {

	void didCacheInterstitial(String location);

	void didShowInterstitial(String location);

	void didCloseInterstitial(String location);

	void didClickInterstitial(String location);

	void didFailToLoadInterstitial(String location);
}
