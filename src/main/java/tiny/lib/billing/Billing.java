/*
 * Static facade over the in-app billing client. A single Billing instance, held by BillingHolder,
 * owns the client connection, the cached purchase flags and a list of weakly held observers.
 * purchase() opens BillingV3PurchaseActivity, which calls createPurchaseFlow. The callbacks
 * PurchaseFinishedCallback, PurchaseCallback and InventoryCallback then write inappPurchased or
 * subsPurchased and notify observers through copyObservers. Each purchase flag is a Boolean in
 * which null means not yet known; isPurchased and getInappPurchased start an asynchronous query
 * when nothing is cached.
 */
package tiny.lib.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import tiny.lib.misc.AppContextHolder;
import tiny.lib.misc.app.ActivityTracker;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.StringUtils;

import unnamed.BillingClient;
import unnamed.PurchaseClient;
import unnamed.PurchaseClientListener;
import unnamed.PurchaseFlowFactory;
import unnamed.PurchaseHandle;
import unnamed.RequestBuilder;

public final class Billing
{
	/***********************************************************************
	 *                                                                     *
	 * Actions                                                             *
	 *                                                                     *
	 ***********************************************************************/

	public static PurchaseHandle createPurchaseFlow(final Activity activity, final String product, final String sku, final String payload)
	{
		// The handle is built from the shared client and a query for this one sku. A
		// PurchaseFlowLauncher is attached as its listener so that the purchase is launched from
		// onClientReady.
		final PurchaseHandle ret = PurchaseFlowFactory.create(activity, BillingHolder.billing.helper,
			RequestBuilder.create().query(product, Collections.singletonList(sku)));
		final PurchaseClientListener purFinishListener = new PurchaseFlowLauncher(product, sku, payload, ret, activity);
		ret.listen(purFinishListener);

		// BillingV3PurchaseActivity calls start() on the returned handle immediately after this.
		return(ret);
	}

	public static boolean isPurchased(final String sku)
	{
		AppContextHolder.get(BillingStubs.class);
		BillingStubs.getLoadedState();

		// A null or empty sku returns false without any query.
		if(StringUtils.isNullOrEmpty(sku) == false)
		{
			boolean isPurchased = false;
			// A null answer is treated as unknown. An asynchronous queryOwned is started, whose
			// PurchaseCallback sets inappPurchased and notifies observers if the item turns out to
			// be owned, and this call still returns false.
			Boolean valid = BillingHolder.billing.purchaseClient.isOwned("inapp", sku);
			if(valid == null)
			{
				BillingHolder.billing.purchaseClient.queryOwned("inapp", sku, new PurchaseCallback("inapp", sku));
			}
			else
			{
				// The assignment sits inside the condition. A true answer also latches the shared
				// inappPurchased flag to true; a false answer leaves the flag unchanged.
				if((isPurchased = valid.booleanValue()))
					BillingHolder.billing.inappPurchased = true;
			}

			return(isPurchased);
		}

		return(false);
	}

	public static void purchase(final String sku)
	{
		final Billing instance = BillingHolder.billing;

		Activity act = null;
		// The first registered observer that returns a non-null activity launches the purchase
		// screen; if none does, the tracker's current activity is used.
		for(final BillingObserver billingObserver: copyObservers())
		{
			if((act = billingObserver.getActivity()) != null)
			{
				break;
			}
		}

		if(act == null)
			act = ActivityTracker.getCurrentActivity();

		AppContextHolder.get(BillingStubs.class);
		BillingStubs.isLoaded();

		// With no activity available, the screen is started from the application context, which
		// Android requires FLAG_ACTIVITY_NEW_TASK for. The payload is null on both paths.
		if(act != null)
			act.startActivity(IntentUtils.createIntent(BillingV3PurchaseActivity.class).putExtra("product", "inapp").putExtra("sku", sku).
				putExtra("payload", (String)null));
		else
			AppContextHolder.startActivity(IntentUtils.createIntent(
				BillingV3PurchaseActivity.class).putExtra("product", "inapp").putExtra("sku", sku).
				putExtra("payload", (String)null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/*********************************************************************
	 *                                                                   *
	 * Availability checks                                               *
	 *                                                                   *
	 *********************************************************************/

	public static Boolean getInappPurchased()
	{
		Boolean ret = null;
		// A cached answer, TRUE or FALSE, is returned without querying.
		if(BillingHolder.billing.inappPurchased != null)
		{
			ret = BillingHolder.billing.inappPurchased;
		}
		else if(BillingHolder.billing.inappRequestId < 0)
		{
			// A negative inappRequestId means no query is outstanding. Storing the returned id
			// blocks repeat queries until InventoryCallback resets it to -1; while a query is
			// outstanding this method returns null.
			BillingHolder.billing.inappRequestId = BillingHolder.billing.purchaseClient.queryPurchases("inapp",
				new InventoryCallback());
			// The flag is re-read after the query starts, so an answer already delivered by the
			// callback is returned; otherwise the result is null.
			ret = BillingHolder.billing.inappPurchased;
		}

		return(ret);
	}

	public static Boolean getPremiumState()
	{
		// Returns a tri-state: TRUE if either flag is TRUE, FALSE only when both are known and
		// neither is TRUE, otherwise null. For example, inapp FALSE with subs null gives null. The
		// identity test against Boolean.TRUE works because every assignment in this code autoboxes
		// through Boolean.valueOf, which yields the canonical instance.
		final Boolean inapp = BillingHolder.billing.inappPurchased;
		if(inapp == Boolean.TRUE)
		{
			return(Boolean.TRUE);
		}
		else
		{
			final Boolean subs = BillingHolder.billing.subsPurchased;
			if(subs == Boolean.TRUE)
			{
				return(Boolean.TRUE);
			}
			else if((inapp != null)
			&& (subs != null))
			{
				return(Boolean.FALSE);
			}
		}

		return(null);
	}

	/*********************************************************************
	 *                                                                   *
	 * Observers management                                              *
	 *                                                                   *
	 *********************************************************************/

	public static void addObserver(final BillingObserver observer)
	{
		if(observer != null)
		{
			// Every method here that reads or changes the observer list synchronizes on the list
			// itself.
			synchronized(BillingHolder.billing.observers)
			{
				// The scan compares by identity, returns early if the observer is already present,
				// and removes entries whose referent has been collected.
				for(Iterator<WeakReference<BillingObserver>> i = BillingHolder.billing.observers.descendingIterator(); i.hasNext();)
				{
					final BillingObserver obs = i.next().get();
					if(obs != null)
					{
						if(obs == observer)
							return;
					}
					else
					{
						i.remove();
					}
				}

				// New observers go at the tail, so copyObservers returns them in registration
				// order.
				BillingHolder.billing.observers.add(new WeakReference<BillingObserver>(observer));
			}
		}
	}

	public static void removeObserver(final BillingObserver observer)
	{
		if(observer != null)
		{
			synchronized(BillingHolder.billing.observers)
			{
				// Removes every entry that is this observer or whose referent has been collected.
				for(Iterator<WeakReference<BillingObserver>> i = BillingHolder.billing.observers.descendingIterator(); i.hasNext();)
				{
					final BillingObserver obs = i.next().get();
					if((obs == null) || (obs == observer))
						i.remove();
				}
			}
		}
	}

	/*********************************************************************
	 *                                                                   *
	 * Internal operations and methods                                   *
	 *                                                                   *
	 *********************************************************************/

	static List<BillingObserver> copyObservers()
	{
		// Takes a snapshot of live observers under the lock so that callers can notify them
		// outside it; cleared references are removed along the way.
		final List<BillingObserver> ret;

		synchronized(BillingHolder.billing.observers)
		{
			ret = new ArrayList<BillingObserver>(BillingHolder.billing.observers.size());

			final Iterator<WeakReference<BillingObserver>> iter = BillingHolder.billing.observers.iterator();
			while(iter.hasNext())
			{
				final BillingObserver ref = iter.next().get();
				if(ref != null)
					ret.add(ref);
				else
					iter.remove();
			}
		}

		return(ret);
	}

	/*********************************************************************
	 *                                                                   *
	 * Constructor                                                       *
	 *                                                                   *
	 *********************************************************************/

	Billing()
	{
		// Runs on first use of BillingHolder.billing, reading the context and handler from
		// AppContextHolder at that moment.
		final Handler uih = AppContextHolder.getHandler();

		// BillingConfig receives this instance.
		helper = new BillingClient(AppContextHolder.getContext(), uih, new BillingConfig(this));
		observers = new LinkedList<WeakReference<BillingObserver>>();

		// purchaseClient is taken once from the helper's connection and kept for the life of the
		// object.
		purchaseClient = helper.getConnection().getPurchaseClient();
	}

	/*********************************************************************
	 *                                                                   *
	 * Fields and constants                                              *
	 *                                                                   *
	 *********************************************************************/

	private final BillingClient helper;
	private final PurchaseClient purchaseClient;

	/**
	 * -1 means no inventory query is outstanding. The field is package-visible so that
	 * InventoryCallback can reset it.
	 */
	int inappRequestId = -1;
	private int subsRequestId = -1;
	private int purchaseRequestId = -1;
	private int pendingCount = -1;

	private final LinkedList<WeakReference<BillingObserver>> observers;
	/**
	 * Static list shared with InventoryCallback, which copies and clears it while holding the
	 * list's lock.
	 */
	final static LinkedList<PendingCallback> pendingCallbacks = new LinkedList<PendingCallback>();

	private final static LinkedList<PurchaseFlowLauncher> queuedListeners = new LinkedList<PurchaseFlowLauncher>();

	// IAB
	Boolean subsPurchased;
	/**
	 * Null until the state is known, then TRUE or FALSE.
	 */
	Boolean inappPurchased;

	/**
	 * When true, the purchase callbacks ignore skus that start with "android.test".
	 */
	boolean testMode;
}
