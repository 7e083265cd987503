/*
 * Receives the end of a purchase flow started by PurchaseFlowLauncher. On both success and error
 * it disposes the flow, notifies every observer and posts an ActivityFinisher to close the
 * purchase screen. On success it also sets the purchased flag for the product; on error it shows a
 * toast describing the error code.
 */
package tiny.lib.billing;

import tiny.lib.misc.AppContextHolder;

import unnamed.PurchaseRecord;
import unnamed.ResultCallback;
import unnamed.ToastUtils;

final class PurchaseFinishedCallback implements ResultCallback
{
	PurchaseFinishedCallback(final PurchaseFlowLauncher launcher)
	{
		this.launcher = launcher;
	}

	@Override
	public final void onResult(final Object result)
	{
		final PurchaseRecord purchase = (PurchaseRecord)result;
		launcher.flow.dispose();
		// Success requires PURCHASED state and, in test mode, a sku not starting with
		// "android.test". Products other than "inapp" and "subs" set no flag.
		if((PurchaseState.fromBillingState(purchase.state) == PurchaseState.PURCHASED)
		&& ((BillingHolder.billing.testMode == false)
		    || (purchase.sku.startsWith("android.test") == false)))
		{
			if("inapp".equals(launcher.product))
				BillingHolder.billing.inappPurchased = true;
			else if("subs".equals(launcher.product))
				BillingHolder.billing.subsPurchased = true;
		}

		for(final BillingObserver l : Billing.copyObservers())
		{
			final String sku = purchase.sku;
			l.onPurchasesUpdated();
		}

		scheduleFinish();
	}

	private void scheduleFinish()
	{
		// Finishing is deferred to a posted Runnable instead of running inside this callback.
		AppContextHolder.post(new ActivityFinisher(this));
	}

	@Override
	public final void onError(final int error,
	             final Exception e)
	{
		launcher.flow.dispose();
		for(final BillingObserver l : Billing.copyObservers())
		{
			final String product = launcher.product;
			BillingResult r = BillingResult.fromCode(error);
			l.onPurchasesUpdated();
		}

		scheduleFinish();

		// Codes without a case keep the default text, so 9 gives "Unspecified error 9"; code 0
		// sets the text to null.
		String rsn = "Unspecified error " + error;
		switch(error)
		{
			case 0:
				rsn = null;
				break;
			case 1:
				rsn = "Canceled";
				break;
			case 2:
				rsn = "Account error";
				break;
			case 3:
				rsn = "Billing unavailable";
				break;
			case 4:
				rsn = "Item unavailable";
				break;
			case 5:
				rsn = "Developer error";
				break;
			case 6:
				rsn = "Error";
				break;
			case 7:
				rsn = "Item already owned";
				break;
			case 8:
				rsn = "Item not owned";
				break;
			case 10002:
				rsn = "Signature wrong";
				break;
		}

		// The toast is shown for every error code, including 0, where the text is null.
		ToastUtils.show(rsn, 0);
	}

	final PurchaseFlowLauncher launcher;
}
