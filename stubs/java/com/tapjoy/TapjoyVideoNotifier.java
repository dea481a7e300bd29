// Stand-in for the Tapjoy SDK's Video notifier. Nothing here calls into it, so it declares no
// callbacks. Not the real SDK.
package com.tapjoy;

public interface TapjoyVideoNotifier {
}
