// Stand-in for the store billing client's purchase session (outside code; see README).
package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * One purchase flow: start() tells the listeners, on the main thread, that the client is ready; after dispose()
 * nothing more is delivered.
 */
public final class PurchaseHandle {
	private final BillingClient client;
	private final List<PurchaseClientListener> listeners = new ArrayList<PurchaseClientListener>();
	private boolean disposed;

	PurchaseHandle(BillingClient client) {
		this.client = client;
	}

	public void listen(PurchaseClientListener listener) {
		listeners.add(listener);
	}

	public void start() {
		client.handler.post(new Runnable() {
			@Override
			public void run() {
				for (PurchaseClientListener l : new ArrayList<PurchaseClientListener>(listeners)) {
					if (!disposed) {
						l.onClientReady(client.getPurchaseClient());
					}
				}
			}
		});
	}

	/** The stand-in opens no store screen, so no result is its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public ResultCallback wrapCallback(final ResultCallback callback) {
		return new ResultCallback() {
			@Override
			public void onResult(Object result) {
				if (!disposed) {
					callback.onResult(result);
				}
			}

			@Override
			public void onError(int error, Exception e) {
				if (!disposed) {
					callback.onError(error, e);
				}
			}
		};
	}

	public void dispose() {
		disposed = true;
		listeners.clear();
	}
}
