package tiny.lib.billing;

/**
 * Runnable posted when a purchase ends. It closes the flow's activity only when that activity's
 * class is exactly BillingV3PurchaseActivity; any other caller stays open.
 */
final class ActivityFinisher implements Runnable
{
	ActivityFinisher(final PurchaseFinishedCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		if(callback.launcher.activity.getClass().equals(BillingV3PurchaseActivity.class))
		{
			callback.launcher.activity.finish();
		}
	}

	private final PurchaseFinishedCallback callback;
}
