// Stand-in for the store billing client's request builder (outside code; see README).
package unnamed;

import java.util.List;

/**
 * The skus a purchase flow asks about; the stand-in sells none, so it keeps nothing.
 */
public final class RequestBuilder {
	public static RequestBuilder create() {
		return new RequestBuilder();
	}

	public RequestBuilder query(String product, List<String> skus) {
		return this;
	}
}
