// Stand-in for the store billing client's result callback (outside code; see README).
package unnamed;

/**
 * Receives one answer of the billing client: a Boolean, a QueryResult or a PurchaseRecord, or an error code.
 */
public interface ResultCallback {
	void onResult(Object result);

	void onError(int error, Exception e);
}
