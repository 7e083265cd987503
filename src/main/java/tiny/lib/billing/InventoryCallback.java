/*
 * Handles the answer to the inventory query started by Billing.getInappPurchased. It sets
 * inappPurchased to whether any listed purchase is in PURCHASED state, clears inappRequestId so a
 * later call can query again, notifies each observer, and then empties the pending callback list.
 * On error it only clears the request id and empties the list.
 */
package tiny.lib.billing;

import java.util.List;

import unnamed.PurchaseRecord;
import unnamed.PurchaseStatus;
import unnamed.QueryResult;
import unnamed.ResultCallback;

final class InventoryCallback implements ResultCallback
{
	InventoryCallback()
	{
	}

	@Override
	public final void onResult(final Object result)
	{
		final QueryResult qr = (QueryResult)result;

		boolean inappPurchased = false;
		final boolean testMode = BillingHolder.billing.testMode;
		for(PurchaseRecord purchase: (List<PurchaseRecord>)qr.purchases)
		{
			// In test mode, skus beginning with "android.test" are skipped, so a purchased
			// "android.test.purchased" on its own leaves the flag false.
			if((testMode == false)
			|| (purchase.sku.startsWith("android.test") == false))
			{
				if(purchase.state == PurchaseStatus.PURCHASED)
				{
					inappPurchased = true;
					break;
				}
			}
		}

		// FALSE is written even for an empty purchase list, so an answered query always makes the
		// state known.
		BillingHolder.billing.inappPurchased = inappPurchased;
		BillingHolder.billing.inappRequestId = -1;

		// Observers come from a snapshot, and each one receives onPurchasesUpdated exactly once.
		for(final BillingObserver l : Billing.copyObservers())
		{
			for(final PurchaseRecord purchase: (List<PurchaseRecord>)qr.purchases)
			{
				final String sku = purchase.sku;
				final PurchaseState state = PurchaseState.fromBillingState(purchase.state);
			}

			l.onPurchasesUpdated();
		}
		drainPending(true);
	}

	private static void drainPending(final boolean purchased)
	{
		PendingCallback[] callbacks = null;
		// The list is copied and cleared under its lock, so callbacks added afterwards wait for
		// the next drain. When purchased is false, the list is cleared without being copied.
		synchronized(Billing.pendingCallbacks)
		{
			if(purchased
			&& (Billing.pendingCallbacks.isEmpty() == false))
			{
				callbacks = Billing.pendingCallbacks.toArray(new PendingCallback[Billing.pendingCallbacks.size()]);
			}
			Billing.pendingCallbacks.clear();
		}

		if(callbacks != null)
		{
			if(BillingHolder.billing.inappPurchased != null)
			{
				if(BillingHolder.billing.inappPurchased)
				{
				}
			}
		}
	}

	@Override
	public final void onError(final int error,
	             final Exception e)
	{
		BillingHolder.billing.inappRequestId = -1;
		// Passing false empties the pending list without copying it.
		drainPending(false);
	}
}
