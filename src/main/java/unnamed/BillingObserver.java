/*
 * Adapts the billing library's observer to a screen: registration happens in the constructor, each
 * purchases update is passed on as onBillingStateChanged, and getActivity hides the screen once it
 * is finishing or destroyed.
 */
package unnamed;

import android.app.Activity;

import tiny.lib.billing.Billing;

/**
 * Base of a screen's premium-state checker: registers with Billing (held weakly, so the screen keeps it) and
 * reports each purchase update as onBillingStateChanged.
 */
public abstract class BillingObserver implements tiny.lib.billing.BillingObserver {
	private final Activity activity;

	protected BillingObserver(Activity activity) {
		this.activity = activity;
		Billing.addObserver(this);
	}

	public abstract void onBillingStateChanged();

	@Override
	public final void onPurchasesUpdated() {
		// Final, so subclasses react only through onBillingStateChanged.
		onBillingStateChanged();
	}

	/** The activity, or null once it is finishing or destroyed. */
	@Override
	public final Activity getActivity() {
		return activity.isFinishing() || activity.isDestroyed() ? null : activity;
	}
}
