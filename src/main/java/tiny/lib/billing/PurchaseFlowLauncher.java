/*
 * Listener attached to a purchase handle by Billing.createPurchaseFlow. It keeps the product, sku,
 * payload, handle and calling activity. When the client reports ready, it launches the purchase
 * with a PurchaseFinishedCallback wrapped by the handle. PurchaseFinishedCallback and
 * ActivityFinisher later read these fields to dispose of the flow and close the activity.
 */
package tiny.lib.billing;

import android.app.Activity;

import unnamed.PurchaseClient;
import unnamed.PurchaseClientListener;
import unnamed.PurchaseHandle;

final class PurchaseFlowLauncher implements PurchaseClientListener
{
	PurchaseFlowLauncher(final String product, final String sku, final String payload,
	                     final PurchaseHandle flow, final Activity activity)
	{
		this.product = product;
		this.sku = sku;
		this.payload = payload;
		this.flow = flow;
		this.activity = activity;
	}

	@Override
	public final void onClientReady(final PurchaseClient client)
	{
		// The finishing callback is wrapped by the handle before being passed to the client.
		client.launchPurchase(product, sku, payload, flow.wrapCallback(new PurchaseFinishedCallback(this)));
	}

	@Override
	public final void onClientStateChanged(final PurchaseClient client,
	                                       final String stateChanged,
	                                       final boolean enabled)
	{
	}

	final String product;
	final String sku;
	final String payload;
	final PurchaseHandle flow;
	final Activity activity;
}
