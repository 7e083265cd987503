/*
 * Checks the other screens under Robolectric: the load screen handing on to the main screen, and
 * the main screen's scene, menu and play button across six screen configurations. It also covers
 * the first-launch colours, settings, help and the more-apps list. next idles the main looper and
 * takes the next started intent, so each check sees the activity its own action started.
 */
package com.lanlelin.cardgames.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.lanlelin.cardgames.engine.ui.preferences.PrefManagerHelper;
import com.lanlelin.cardgames.upwardanddownward.LoadActivity;
import com.lanlelin.cardgames.upwardanddownward.MainActivity;
import com.lanlelin.cardgames.upwardanddownward.R;
import com.lanlelin.cardgames.upwardanddownward.SettingsActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tiny.lib.billing.BillingTestSupport;

import unnamed.Prefs;
import unnamed.Sprite;
import unnamed.TouchEvent;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	private static final String GAME = "com.lanlelin.cardgames.upwardanddownward.GameActivity";

	private static Intent next(final Activity a)
	{
		// Starts may be posted, so the looper is idled first. getNextStartedActivity removes what
		// it returns, so a second call sees the next start, or null.
		shadowOf(Looper.getMainLooper()).idle();
		return(shadowOf(a).getNextStartedActivity());
	}

	private static String target(final Activity a)
	{
		// Throws NullPointerException when nothing was started.
		return(next(a).getComponent().getClassName());
	}

	@Test
	public void loadHandsOnToMainWithTheAlternativeIntent()
	{
		// The alternative intent names HelpActivity, so the start it leads to can be told apart
		// from the main screen.
		final Intent alt = new Intent(Intent.ACTION_VIEW).setClassName("com.lanlelin.cardgames.upwardanddownward", HelpActivity.class.getName());
		final Activity load = Robolectric.buildActivity(LoadActivity.class,
			new Intent().putExtra(GlobalLoadActivity.EXTRA_ALTERNATIVE_INTENT, alt)).setup().get();
		final Intent main = next(load);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(load.isFinishing());
		// The main screen opens the intent handed on.
		final Activity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(HelpActivity.class.getName(), target(m));
	}

	private static void tap(final GlobalMainActivity main, final float x, final float y)
	{
		main.scene.onTouch(new TouchEvent(TouchEvent.DOWN, x, y));
		main.scene.onTouch(new TouchEvent(TouchEvent.UP, x, y));
	}

	/** What a private field of o holds. */
	static Object field(final Object o, final String name) throws ReflectiveOperationException
	{
		// getDeclaredField searches only the runtime class of o, not its superclasses, so the
		// field must be declared there.
		final Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return(f.get(o));
	}

	@Test
	public void mainMenuOpensHelpGameStoreAndSettings() throws ReflectiveOperationException
	{
		// The scene has the GL view's size and holds every sprite whole, each on a power-of-two texture.
		GlobalMainActivity main = null;
		// Three densities in each orientation, each with a fresh MainActivity.
		for(final String q : new String[] { "land-mdpi", "land-xhdpi", "land-xxhdpi", "port-mdpi", "port-xhdpi", "port-xxhdpi" })
		{
			RuntimeEnvironment.setQualifiers(q);
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(q, main.surface.getWidth(), main.scene.getWidth(), 0f);
			assertEquals(q, main.surface.getHeight(), main.scene.getHeight(), 0f);
			for(final Object o : (List<?>)field(main.scene, "sprites"))
			{
				final Sprite s = (Sprite)o;
				// Every sprite lies wholly inside the scene.
				assertTrue(q, s.x >= 0f && s.y >= 0f && s.x + s.w <= main.scene.getWidth() && s.y + s.h <= main.scene.getHeight());
				final Bitmap b = (Bitmap)field(s.textures[0], "bitmap");
				// Each bit count is at least 1, so a sum of 2 means both sides are powers of two.
				assertEquals(q, 2, Integer.bitCount(b.getWidth()) + Integer.bitCount(b.getHeight()));
			}
		}
		// The loop leaves main in the last configuration, port-xxhdpi.
		final float h = main.scene.getHeight();
		final String[] screens = { HelpActivity.class.getName(), GAME, MoreAppsActivity.class.getName(), SettingsActivity.class.getName() };
		for(int id = 0; id < screens.length; id++)
		{
			// A tap 50 units in from the bottom-left corner opens the menu. Selecting item id
			// starts screens[id] and closes the menu.
			tap(main, 50f, h - 50f);
			assertTrue(main.menu.isOpen());
			main.scene.getOpenMenu().select(id);
			assertEquals(screens[id], target(main));
			assertFalse(main.menu.isOpen());
		}
		// A tap just below the middle, on the play button, starts the game.
		tap(main, main.scene.getWidth() / 2f, h * 0.5f + 48f);
		assertEquals(GAME, target(main));
		// A press that leaves the play button before its release plays nothing.
		main.scene.onTouch(new TouchEvent(TouchEvent.DOWN, main.scene.getWidth() / 2f, h * 0.5f + 48f));
		// The release lands at 2,2, outside the button, and Sprite.onTouch fires only on a release
		// inside its 0 to w by 0 to h box.
		main.scene.onTouch(new TouchEvent(TouchEvent.UP, 2f, 2f));
		assertEquals(null, next(main));
	}

	@Test
	public void firstLaunchWritesTheColoursOnce()
	{
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
			Robolectric.buildActivity(MainActivity.class).setup().get());
		final String start = "pref_start_color";
		// The first launch writes the start colour. The second launch sees firstLaunch false and
		// keeps the RED written in between.
		assertEquals(Color.rgb(142, 239, 246), prefs.getInt(start, 0));
		prefs.edit().putInt(start, Color.RED).commit();
		final GlobalMainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(again.firstLaunch);
		assertEquals(Color.RED, prefs.getInt(start, 0));
	}

	@Test
	public void settingsInflatesEveryEntryAndKeepsComplexity()
	{
		BillingTestSupport.reset();
		final GlobalSettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(8, s.getPreferenceScreen().getPreferenceCount());
		final ListPreference complexity = (ListPreference)s.findPreference(s.getString(R.string.pref_complexity_key));
		// setValue stores the value in the default preferences, which Prefs then reads back.
		complexity.setValue("1");
		// As SolitaireGame reads it.
		assertEquals("1", Prefs.getInstance().getString(R.string.pref_complexity_key, R.string.pref_complexity_def));

		// The card back list shows an image row per back, the default one checked.
		s.findPreference("pref_card_back").performClick(s.getPreferenceScreen());
		// The click opens a list dialog. Row 1, built through getView, must show an image and be
		// checked as the default back.
		final ListView rows = ((android.app.AlertDialog)ShadowAlertDialog.getLatestAlertDialog()).getListView();
		final android.view.View row = rows.getAdapter().getView(1, null, rows);
		assertNotNull(((android.widget.ImageView)row.findViewById(ViewIds.image)).getDrawable());
		assertTrue(((android.widget.CheckedTextView)row.findViewById(ViewIds.checkedText)).isChecked());

		s.findPreference("pref_about").performClick(s.getPreferenceScreen());
		assertEquals("Upward and Downward", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The helper that About makes lets its manager go once nothing else holds it.
		final WeakReference<PreferenceManager> manager = new WeakReference<>(new PreferenceManager(s, 100));
		new PrefManagerHelper(manager.get());
		// System.gc is only a request, so it is retried up to 100 times before the assertion.
		for (int i = 0; i < 100 && manager.get() != null; i++) System.gc();
		assertNull(manager.get());

		s.onActionSelected(GlobalSettingsActivity.ACTION_RATE);
		// Rate opens the store page for this package.
		assertEquals("market://details?id=" + s.getPackageName(), next(s).getDataString());
		s.onActionSelected(GlobalSettingsActivity.ACTION_MORE_APPS);
		assertEquals(MoreAppsActivity.class.getName(), target(s));

		assertFalse(s.premium);
		assertTrue(s.findPreference(s.getString(StringIds.premiumKey)).isEnabled());
		// A click on the enabled premium entry starts the purchase activity for the premium sku.
		s.onPreferenceTreeClick(s.getPreferenceScreen(), s.findPreference(s.getString(StringIds.premiumKey)));
		final Intent buy = next(s);
		assertEquals("tiny.lib.billing.BillingV3PurchaseActivity", buy.getComponent().getClassName());
		assertEquals("premium", buy.getStringExtra("sku"));
	}

	@Test
	public void helpLoadsThePageAndMarketLinksLeave()
	{
		final HelpActivity h = Robolectric.buildActivity(HelpActivity.class).setup().get();
		final WebView web = (WebView)((android.view.ViewGroup)h.findViewById(android.R.id.content)).getChildAt(0);
		// The help page is loaded from the app's assets.
		assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());
		final android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
		// A market link is taken out of the WebView and sent as a VIEW intent; a file link stays
		// in the WebView and starts nothing.
		assertTrue(client.shouldOverrideUrlLoading(web, "market://search?q=card%20games"));
		assertEquals(Intent.ACTION_VIEW, next(h).getAction());
		assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/help.html#top"));
		assertEquals(null, next(h));
	}

	@Test
	public void moreAppsClickOpensTheStorePageOrTheSearch()
	{
		final MoreAppsActivity m = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
		final ListView list = (ListView)((android.view.ViewGroup)m.findViewById(android.R.id.content)).getChildAt(0);
		// populateItems lays out the rows, so getChildAt can find them.
		shadowOf(list).populateItems();
		// Item 0 opens this app's store page; item 1 opens a store search.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("market://details?id=com.lanlelin.cardgames.upwardanddownward", next(m).getDataString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("market://search?q=card%20games", next(m).getDataString());
	}
}
