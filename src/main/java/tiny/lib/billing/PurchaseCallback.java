/*
 * Handles a single-item ownership query started by Billing.isPurchased. A true result marks
 * inappPurchased for the "inapp" product and notifies every observer; a false result or an error
 * changes nothing.
 */
package tiny.lib.billing;

import unnamed.ResultCallback;

final class PurchaseCallback implements ResultCallback
{
	PurchaseCallback(final String product, final String sku)
	{
		this.product = product;
		this.sku = sku;
	}

	@Override
	public final void onResult(final Object result)
	{
		if(((Boolean)result).booleanValue())
		{
			if("inapp".equals(product))
			{
				// Only TRUE is ever written here, so an item that is not owned leaves the flag as
				// it was.
				BillingHolder.billing.inappPurchased = true;
			}

			for(final BillingObserver l : Billing.copyObservers())
			{
				final String purchasedSku = sku;
				final PurchaseState state = PurchaseState.PURCHASED;
				l.onPurchasesUpdated();
			}
		}
	}

	@Override
	public final void onError(final int error,
	             final Exception e)
	{
	}

	private final String product;
	private final String sku;
}
