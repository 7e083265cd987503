// Stand-in for the store billing client's purchase client (outside code; see README). It answers unpaid: nothing
// is owned unless a test's own call to setOwned grants it, and every purchase ends in error 3 (billing unavailable).
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Ownership queries and purchases; every answer comes later, on the client's handler.
 */
public final class PurchaseClient {
	/** Error code of the store when billing is unavailable. */
	static final int BILLING_UNAVAILABLE = 3;

	private static final Set<String> owned = new HashSet<String>();
	private final Handler handler;
	private int lastRequestId = -1;

	PurchaseClient(Handler handler) {
		this.handler = handler;
	}

	/** For tests only: grants or takes back the sku. */
	public static synchronized void setOwned(String sku, boolean value) {
		if (value) {
			owned.add(sku);
		} else {
			owned.remove(sku);
		}
	}

	private static synchronized boolean owns(String sku) {
		return owned.contains(sku);
	}

	/** Null: nothing is cached, ask queryOwned. */
	public Boolean isOwned(String product, String sku) {
		return null;
	}

	public void queryOwned(String product, final String sku, final ResultCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(owns(sku));
			}
		});
	}

	/** Returns the request id (>= 0); the answer lists the owned skus, each PURCHASED. */
	public int queryPurchases(String product, final ResultCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				final List<PurchaseRecord> list = new ArrayList<PurchaseRecord>();
				synchronized (PurchaseClient.class) {
					for (String sku : owned) {
						list.add(new PurchaseRecord(sku, PurchaseStatus.PURCHASED));
					}
				}
				callback.onResult(new QueryResult(list));
			}
		});
		return ++lastRequestId;
	}

	public void launchPurchase(String product, String sku, String payload, final ResultCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(BILLING_UNAVAILABLE, null);
			}
		});
	}
}
