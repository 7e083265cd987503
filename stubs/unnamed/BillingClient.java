// Stand-in for the store's in-app billing client (outside code; see README). There is no store behind it: it
// answers unpaid, later, on the handler it is given (see PurchaseClient).
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * The connection to the store's billing service; getConnection() is the client itself.
 */
public final class BillingClient {
	final Handler handler;
	private final PurchaseClient purchaseClient;

	public BillingClient(Context context, Handler handler, BillingClientListener listener) {
		this.handler = handler;
		purchaseClient = new PurchaseClient(handler);
	}

	public BillingClient getConnection() {
		return this;
	}

	public PurchaseClient getPurchaseClient() {
		return purchaseClient;
	}

	/** No inventory is cached. */
	public static Inventory getDefaultInventory() {
		return null;
	}

	public static InventoryRequest getInventoryRequest(String publicKey) {
		return new InventoryRequest();
	}
}
