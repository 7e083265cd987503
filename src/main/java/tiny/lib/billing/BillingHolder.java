/*
 * Holds the single Billing instance, which is created when this class is first initialized.
 */
package tiny.lib.billing;

final class BillingHolder
{
	final static Billing billing = new Billing();
}
