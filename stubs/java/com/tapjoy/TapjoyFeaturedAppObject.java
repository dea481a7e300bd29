// Stand-in for the Tapjoy SDK's featured-app data. There is no offer server here, so it is empty.
// Not the real SDK.
package com.tapjoy;

public class TapjoyFeaturedAppObject {
}
