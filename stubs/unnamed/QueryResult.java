// Stand-in for the store billing client's inventory answer (outside code; see README).
package unnamed;

import java.util.List;

/**
 * The purchases owned under one product type.
 */
public final class QueryResult {
	public final List<PurchaseRecord> purchases;

	QueryResult(List<PurchaseRecord> purchases) {
		this.purchases = purchases;
	}
}
