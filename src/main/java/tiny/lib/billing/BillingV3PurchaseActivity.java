/*
 * Short-lived activity that runs one purchase. It reads the product, sku and payload extras,
 * starts a purchase flow through Billing, and passes the returned activity result back into that
 * flow before finishing.
 */
package tiny.lib.billing;

import android.content.Intent;
import android.os.Bundle;

import tiny.lib.misc.app.ExActivity;
import tiny.lib.misc.utils.StringUtils;

import unnamed.PurchaseHandle;

public class BillingV3PurchaseActivity extends ExActivity
{
	@Override
	protected void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);

		final String sku = getStringExtra("sku");
		final String product = getStringExtra("product");
		final String payload = getStringExtra("payload");

		// If either the product or the sku is empty, the activity closes at once without starting
		// a flow.
		if((StringUtils.isEmpty(product) == false)
		&& (StringUtils.isEmpty(sku) == false))
		{
			purchaseHandle = Billing.createPurchaseFlow(this, product, sku, payload);
			purchaseHandle.start();
		}
		else
		{
			finish();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// The result goes to the flow before the activity finishes. purchaseHandle is set only on
		// the onCreate branch that starts a flow.
		purchaseHandle.handleActivityResult(requestCode, resultCode, data);
		finish();
	}

	private PurchaseHandle purchaseHandle;
}
