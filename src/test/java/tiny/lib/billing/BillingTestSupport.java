/*
 * Removes each observer one at a time, then nulls the cached purchase answer and sets the request
 * id to -1.
 */
package tiny.lib.billing;

/**
 * Test support: forgets what earlier tests left in Billing (the observers of their screens, which stay alive in
 * the test process, and the cached purchase answer), so a test sees Billing as a new start does.
 */
public final class BillingTestSupport
{
	public static void reset()
	{
		for(final BillingObserver o : Billing.copyObservers())
		{
			Billing.removeObserver(o);
		}
		BillingHolder.billing.inappPurchased = null;
		BillingHolder.billing.inappRequestId = -1;
	}
}
