/*
 * Listener handed to the billing client. It supplies the public key, fetched each time from the
 * PublicKeyProvider registered in AppContextHolder, along with the default inventory and an
 * inventory request built from that key.
 */
package tiny.lib.billing;

import tiny.lib.misc.AppContextHolder;

import unnamed.BillingClient;
import unnamed.BillingClientListener;
import unnamed.Inventory;
import unnamed.InventoryRequest;

final class BillingConfig implements BillingClientListener
{
	BillingConfig(final Billing billing)
	{
		this.billing = billing;
	}

	@Override
	public final String getPublicKey()
	{
		PublicKeyProvider p = (PublicKeyProvider)AppContextHolder.get(PublicKeyProvider.class);

		return(p.getPublicKey());
	}

	@Override
	public final Inventory getInventory()
	{
		AppContextHolder.get(BillingStubs.class);
		BillingStubs.getInventoryCache();

		return(BillingClient.getDefaultInventory());
	}

	@Override
	public final InventoryRequest getInventoryRequest()
	{
		// Goes through getPublicKey, so the registered provider is looked up again on each
		// request.
		return(BillingClient.getInventoryRequest(getPublicKey()));
	}

	private final Billing billing;
}
