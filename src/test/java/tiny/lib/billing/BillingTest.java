/*
 * Checks the Billing facade's purchase path and in-app query path against PurchaseClient, counting
 * how often a BillingObserver on a plain activity hears that the state changed. Each test starts
 * from BillingTestSupport.reset. Each test ends by removing the observer and clearing both the
 * owned premium item and the cached in-app answer, so no test sees another's state.
 */
package tiny.lib.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PurchaseClient;

@RunWith(RobolectricTestRunner.class)
public class BillingTest
{
	/**
	 * JUnit makes a new instance for each test, so every test gets its own activity and starts
	 * with heard at zero.
	 */
	private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
	private int heard;
	private final unnamed.BillingObserver observer = new unnamed.BillingObserver(screen)
	{
		@Override
		public void onBillingStateChanged()
		{
			heard++;
		}
	};

	@Before
	public void forgetEarlierTests()
	{
		BillingTestSupport.reset();
		Billing.addObserver(observer);
	}

	@After
	public void reset()
	{
		Billing.removeObserver(observer);
		PurchaseClient.setOwned("premium", false);
		BillingHolder.billing.inappPurchased = null;
	}

	@Test
	public void purchaseEndsUnpaidAndClosesWithReason()
	{
		Billing.purchase("premium");
		final Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(BillingV3PurchaseActivity.class.getName(), intent.getComponent().getClassName());

		final Activity purchase = Robolectric.buildActivity(BillingV3PurchaseActivity.class, intent).setup().get();
		// The purchase activity finishes once its queued work runs, after notifying the observers
		// once and showing the reason as a toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(purchase.isFinishing());
		assertEquals(1, heard);
		assertEquals("Billing unavailable", ShadowToast.getTextOfLatestToast());
		assertNull(Billing.getPremiumState());
	}

	@Test
	public void inappQueryAnswersFalseLaterAndOnlyAGrantMakesPremium()
	{
		// The first query answers null and queues the real one; only idling the looper delivers
		// FALSE and the first notification.
		assertNull(Billing.getInappPurchased());
		assertEquals(0, heard);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.FALSE, Billing.getInappPurchased());
		assertEquals(1, heard);
		assertNotEquals(Boolean.TRUE, Billing.getPremiumState());

		PurchaseClient.setOwned("premium", true);
		// Ownership is seen only after the looper runs, which then sets premium and notifies the
		// observers again.
		assertFalse(Billing.isPurchased("premium"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.TRUE, Billing.getPremiumState());
		assertEquals(2, heard);
	}
}
