/*
 * Maps integer response codes onto these constants by their declaration order.
 */
package tiny.lib.billing;

public enum BillingResult
{
	RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE,
	RESULT_DEVELOPER_ERROR, RESULT_ERROR;

	public static BillingResult fromCode(final int code)
	{
		BillingResult ret;
		final BillingResult vals[] = BillingResult.values();
		// The code indexes values() directly, so 1 gives RESULT_USER_CANCELED. A negative code or
		// one of 7 or more falls back to RESULT_ERROR.
		if((code >= 0) && (code < vals.length))
		{
			ret = vals[code];
		}
		else
		{
			ret = RESULT_ERROR;
		}
		return(ret);
	}
}
