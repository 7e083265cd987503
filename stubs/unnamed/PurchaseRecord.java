// Stand-in for the store billing client's purchase record (outside code; see README).
package unnamed;

/**
 * One purchase of one sku.
 */
public final class PurchaseRecord {
	public final String sku;
	public final PurchaseStatus state;

	PurchaseRecord(String sku, PurchaseStatus state) {
		this.sku = sku;
		this.state = state;
	}
}
