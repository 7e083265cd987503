// Stand-in for the store billing client's purchase listener (outside code; see README).
package unnamed;

/**
 * Hears when a purchase flow's client is ready.
 */
public interface PurchaseClientListener {
	void onClientReady(PurchaseClient client);

	void onClientStateChanged(PurchaseClient client, String stateChanged, boolean enabled);
}
