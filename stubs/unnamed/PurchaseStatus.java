// Stand-in for the store billing client's purchase states (outside code; see README).
package unnamed;

public enum PurchaseStatus {
	PURCHASED, CANCELLED, REFUNDED, EXPIRED
}
