/*
 * Interface with no methods; Billing.pendingCallbacks holds instances of it.
 */
package tiny.lib.billing;

public interface PendingCallback
{
}
