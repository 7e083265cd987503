// Stand-in for the store billing client's set-up listener (outside code; see README).
package unnamed;

/**
 * Supplies the key and inventory set-up to the billing client.
 */
public interface BillingClientListener {
	String getPublicKey();

	Inventory getInventory();

	InventoryRequest getInventoryRequest();
}
