// Stand-in for the licence-checking library's verifier (outside code; see README). There is no licence server
// behind it: it always answers not licensed.
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Asks the licence server, stores its answer in the policy, then calls back on the main thread; release() ends it.
 */
public final class LicenseVerifier {
	private final Handler handler;
	private final StoredLicensePolicy policy;
	private boolean released;

	public LicenseVerifier(Context context, StoredLicensePolicy policy, String publicKey) {
		handler = new Handler(context.getMainLooper());
		this.policy = policy;
	}

	public void checkAccess(final LicenseCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isReleased()) {
					return;
				}
				policy.processResponse(PolicyResponse.NOT_LICENSED);
				callback.onNotLicensed();
			}
		});
	}

	private synchronized boolean isReleased() {
		return released;
	}

	public synchronized void release() {
		released = true;
		handler.removeCallbacksAndMessages(null);
	}
}
