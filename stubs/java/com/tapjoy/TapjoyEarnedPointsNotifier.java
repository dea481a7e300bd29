// Stand-in for the Tapjoy SDK's EarnedPoints notifier. Nothing here calls into it, so it declares no
// callbacks. Not the real SDK.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
}
