/*
 * Goes through the licence check as another app would, by querying the key URI. The first query
 * answers UNDEFINED and starts AppLicenseChecker. Running that service once stores a not-licensed
 * answer, sends a broadcast whose action is the package name, and stops the service. After that,
 * the same query answers NOT_LICENSED.
 */
package tiny.lib.license;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the status column of the first row; an empty cursor fails the test.
	 */
	private String keyStatus()
	{
		final Cursor c = app.getContentResolver().query(
			Uri.parse("content://com.lanlelin.cardgames.upwardanddownward/key"), null, null, null, null);
		assertTrue(c.moveToFirst());
		return(c.getString(c.getColumnIndexOrThrow("status")));
	}

	@Test
	public void keyQueryStartsTheCheckWhichStoresTheRefusal()
	{
		// Its callers are other apps.
		assertTrue(app.getPackageManager().resolveContentProvider("com.lanlelin.cardgames.upwardanddownward", 0).exported);
		assertEquals("UNDEFINED", keyStatus());
		final Intent start = shadowOf(app).getNextStartedService();
		assertEquals(AppLicenseChecker.class.getName(), start.getComponent().getClassName());

		final AppLicenseChecker service = Robolectric.buildService(AppLicenseChecker.class, start).create().startCommand(0, 1).get();
		// The verifier posts its answer to the main looper, so nothing is stored until the looper
		// is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertTrue(AppLicenseChecker.isNotLicensed());
		assertEquals(app.getPackageName(), shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals(LicenseStatus.NOT_LICENSED, AppLicenseChecker.checkLicense());
		assertEquals("NOT_LICENSED", keyStatus());
	}
}
