/*
 * Library-side purchase states, with a converter from the billing client's PurchaseStatus.
 */
package tiny.lib.billing;

import unnamed.PurchaseStatus;

/**
 *
 * Indicates possible purchase states
 */
public enum PurchaseState
{
	PURCHASED, CANCELED, REFUNDED, EXPIRED;

	static PurchaseState fromBillingState(final PurchaseStatus state)
	{
		// Any status without its own case maps to CANCELED; a null status throws
		// NullPointerException at the switch.
		PurchaseState st = PurchaseState.CANCELED;
		switch(state)
		{
			case PURCHASED:
				st = PurchaseState.PURCHASED;
				break;
			case CANCELLED:
				st = PurchaseState.CANCELED;
				break;
			case REFUNDED:
				st = PurchaseState.REFUNDED;
				break;
			case EXPIRED:
				st = PurchaseState.EXPIRED;
				break;
		}
		return(st);
	}
}
