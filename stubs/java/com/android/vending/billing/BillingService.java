package com.android.vending.billing;

/**
 * Stand-in for the store's billing service, which is not here. Billing is answered as supported
 * and every purchase as unpaid, unless a test's own call says otherwise.
 */
public class BillingService {
	private static boolean m_BillingSupported = true;
	private static boolean m_Paid = false;

	public static boolean isBillingSupported() {
		return m_BillingSupported;
	}

	/**
	 * @return whether the purchase was paid.
	 */
	public static boolean requestPurchase(int price) {
		return m_Paid;
	}

	public static void setBillingSupported(boolean supported) {
		m_BillingSupported = supported;
	}

	public static void setPaid(boolean paid) {
		m_Paid = paid;
	}
}
