// Stand-in for the store billing client's purchase flow factory (outside code; see README).
package unnamed;

import android.app.Activity;

public final class PurchaseFlowFactory {
	public static PurchaseHandle create(Activity activity, BillingClient client, RequestBuilder request) {
		return new PurchaseHandle(client);
	}
}
