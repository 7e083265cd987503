/*
 * Callback interface for code that wants purchase updates. Billing holds observers only through
 * weak references, so each one must be strongly held elsewhere to keep receiving calls.
 */
package tiny.lib.billing;

import android.app.Activity;

public interface BillingObserver
{
	/*********************************************************************
	 *                                                                   *
	 * Actions                                                           *
	 *                                                                   *
	 *********************************************************************/

	/**
	 *
	 * Called when purchase states have been updated
	 */
	void onPurchasesUpdated();
	/**
	 * Billing.purchase uses the first non-null activity returned here to start the purchase
	 * screen.
	 */
	Activity getActivity();
}
