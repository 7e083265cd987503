/*
 * Drives the game screen under Robolectric through touches on its scene. The tests check the deal,
 * the clock, stock turns, drags, undo and redo, the menu and end-of-game popups, saving and
 * resuming, hints, easy mode and the banner. Helpers start the activity and run its delayed steps,
 * touch sprite centres, list the layout, write save files in the layout the model reads back, and
 * record the GL calls a pile sprite makes.
 */
package com.lanlelin.cardgames.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;

import com.lanlelin.cardgames.upwardanddownward.GameActivity;
import com.lanlelin.cardgames.upwardanddownward.R;
import com.lanlelin.cardgames.upwardanddownward.SettingsActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tiny.lib.billing.BillingTestSupport;

import unnamed.GlPopup;
import unnamed.Pile;
import unnamed.Placeable;
import unnamed.PurchaseClient;
import unnamed.Sprite;
import unnamed.TouchEvent;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest
{
	private GlobalGameActivity start()
	{
		// setup runs create, start, resume and visible; settle then lets the timed and posted
		// steps run.
		final GlobalGameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
		settle();
		return(a);
	}

	/** Lets the automatic steps run out. */
	private static void settle()
	{
		// Advancing the paused main looper by a minute runs every delayed step due in that time,
		// which is why a fresh game's clock reads 1:00.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
	}

	private static void touch(GlobalGameActivity a, int action, Sprite s)
	{
		// Touches the centre of s, so the touch hits it whatever its size.
		a.scene.onTouch(new TouchEvent(action, s.x + s.w / 2, s.y + s.h / 2));
	}

	private static void tap(GlobalGameActivity a, Sprite s)
	{
		touch(a, TouchEvent.DOWN, s);
		touch(a, TouchEvent.UP, s);
	}

	private static void drag(GlobalGameActivity a, int from, int to)
	{
		touch(a, TouchEvent.DOWN, a.pileSprites[from]);
		// The MOVE over the target pile before the UP makes the drag end on that pile.
		touch(a, TouchEvent.MOVE, a.pileSprites[to]);
		touch(a, TouchEvent.UP, a.pileSprites[to]);
	}

	/** Every pile's cards, bottom first. */
	private static List<Object> layout(GlobalGameActivity a)
	{
		final List<Object> all = new ArrayList<Object>();
		// There are fifteen piles. As the tests use them, 0 is the stock, 1 the waste and 14 the
		// centre.
		for (int i = 0; i < 15; i++)
		{
			for (Object p : a.pile(i).cards)
			{
				// Each entry is a string built from the pile index and the card; a base element
				// gives null for the card.
				all.add(i + ":" + ((Placeable) p).getCard());
			}
		}
		return(all);
	}

	/** The piles ("index card card...", bottom first) around the centre rank 7, as the model saves them. */
	private static byte[] piles(String... piles) throws IOException
	{
		// The three slot values written first count from SLOT_A_CARDS at 4: the 7 slot is 10, the
		// 8 slot 11 and the 6 slot 9.
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		final DataOutputStream d = new DataOutputStream(bos);
		// Slots of 7, 8 and 6.
		d.writeInt(10);
		d.writeInt(11);
		d.writeInt(9);
		for (int i = 0; i < 15; i++)
		{
			// A pile that no argument names is written with no cards.
			String[] cs = new String[0];
			for (String p : piles)
			{
				// Matching on the index plus a space means 1 never takes pile 14's argument. A
				// later argument for the same index wins.
				if (p.startsWith(i + " "))
				{
					// The cards follow the first space, each a rank letter then a suit letter,
					// such as 7H.
					cs = p.substring(p.indexOf(' ') + 1).split(" ");
				}
			}
			d.writeInt(i);
			d.writeInt(cs.length);
			for (String c : cs)
			{
				// Suit then rank, each as its position in a string ordered like the Suit or Rank
				// enum: 8D writes 1, then 7.
				d.writeInt("CDHS".indexOf(c.charAt(1)));
				d.writeInt("A23456789TJQK".indexOf(c.charAt(0)));
			}
		}
		return(bos.toByteArray());
	}

	/** Leaves a saved game dealt as deal and laid out as now for the next start. */
	private static void save(byte[] deal, byte[] now) throws IOException
	{
		final DataOutputStream d = new DataOutputStream(new FileOutputStream(
				new File(RuntimeEnvironment.getApplication().getFilesDir(), GlobalGameActivity.SAVE_FILE)));
		d.writeInt(1);
		// The deal goes in behind its length; the current layout follows it with no length.
		d.writeInt(deal.length);
		d.write(deal);
		d.write(now);
		// No undo or redo; cycle, move and tick counts 0.
		d.write(new byte[20]);
		d.close();
	}

	/** The GL calls that draw the sprite. */
	private static List<String> drawn(PileSprite s)
	{
		final List<String> calls = new ArrayList<String>();
		// The proxy records each GL10 method name and returns null, so draw runs with no GL
		// context. A null return fits only methods that return void or an object.
		s.draw((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (o, m, args) -> {
			calls.add(m.getName());
			return(null);
		}));
		return(calls);
	}

	@Test
	public void dealAndClockAreShownAndATapOnTheStockTurnsACard() throws ReflectiveOperationException
	{
		final GlobalGameActivity a = start();
		for (int i = 0; i < 15; i++)
		{
			// Each pile sprite sits at its pile's corner, and every pile has a width.
			final Pile p = a.pile(i);
			assertEquals(p.x, a.pileSprites[i].x, 0f);
			assertEquals(p.y, a.pileSprites[i].y, 0f);
			assertTrue(p.width > 0);
		}
		final Pile stock = a.pile(0);
		final Placeable top = stock.top();
		final int size = stock.size();
		assertTrue(size > 50);
		assertTrue(top.isFaceDown());
		// The chosen back, on power-of-two sides.
		final Bitmap back = (Bitmap) ScreensTest.field(a.cardTextures.of(top), "bitmap");
		// A positive side has a bit count of 1 only when it is a power of two, so the sum is 2
		// just then: 128 by 256 gives 1 plus 1.
		assertEquals(2, Integer.bitCount(back.getWidth()) + Integer.bitCount(back.getHeight()));
		// The centre card, and any centre-rank card the automatic steps played onto it.
		assertTrue(a.pile(14).size() >= 2);
		// A minute on the clock, right of the moves and inside the table.
		assertEquals("1:00", a.timeLabel.getText());
		// The clock starts at or past the moves label's right edge and ends inside the scene
		// width.
		assertTrue(a.timeLabel.x >= a.movesLabel.x + a.movesLabel.w && a.timeLabel.x + a.timeLabel.w <= a.scene.getWidth());

		// A tap on the stock moves its top element, the same object, onto the waste at pile 1.
		tap(a, a.pileSprites[0]);
		assertEquals(size - 1, stock.size());
		assertSame(top, a.pile(1).top());
	}

	@Test
	public void dragMovesOnlyToALegalPileAndUndoRedoFollow()
	{
		final GlobalGameActivity a = start();
		final Placeable card = a.pile(1).top();
		final int stock = a.pile(0).size();

		// The stock takes no card: it stays on the waste.
		drag(a, 1, 0);
		assertSame(card, a.pile(1).top());
		assertEquals(stock, a.pile(0).size());

		// Pile 2 holds only its base before the drop, as the size check after the undo shows, so
		// the card lands on an empty pile.
		drag(a, 1, 2);
		assertSame(card, a.pile(2).top());
		assertEquals("Moves: 1", a.movesLabel.getText());
		settle();
		// The button states are read only after settle has let them update.
		assertTrue(a.undoButton.enabled);
		assertFalse(a.redoButton.enabled);

		tap(a, a.undoButton);
		settle();
		assertSame(card, a.pile(1).top());
		// Size 1 means only the base element is left.
		assertEquals(1, a.pile(2).size());
		assertTrue(a.redoButton.enabled);

		tap(a, a.redoButton);
		settle();
		assertSame(card, a.pile(2).top());
	}

	@Test
	public void menuPopupsRestartTheDealDealAnewAndQuit()
	{
		final GlobalGameActivity a = start();
		// A snapshot of the deal before any move, used to compare after the restarts.
		final List<Object> dealt = layout(a);
		drag(a, 1, 2);
		settle();
		assertNotEquals(dealt, layout(a));

		tap(a, a.menuButton);
		// A tap on the menu button makes the game menu the scene's open menu.
		assertSame(a.menu, a.scene.getOpenMenu());
		// Restart: no keeps the game, yes replays the same deal.
		a.menu.select(1);
		a.scene.getOpenMenu().select(3);
		assertNull(a.scene.getOpenMenu());
		tap(a, a.menuButton);
		a.menu.select(1);
		a.scene.getOpenMenu().select(2);
		assertNull(a.scene.getOpenMenu());
		settle();
		assertEquals(dealt, layout(a));

		tap(a, a.menuButton);
		// Items 4 then 5 deal anew, so the layout differs from the snapshot.
		a.menu.select(4);
		a.scene.getOpenMenu().select(5);
		settle();
		assertNotEquals(dealt, layout(a));

		tap(a, a.menuButton);
		a.menu.select(8);
		// Items 8 then 9 answer the quit prompt. The activity finishes with the game file written.
		assertEquals("Save the game and quit?", ((GlPopup) a.scene.getOpenMenu()).getMessage());
		a.scene.getOpenMenu().select(9);
		assertTrue(a.isFinishing());
		assertTrue(a.game.file.isFile());
	}

	@Test
	public void backConfirmSavesAndTheNextGameResumesIt()
	{
		final GlobalGameActivity a = start();
		drag(a, 1, 2);
		settle();
		final List<Object> played = layout(a);
		final String time = a.timeLabel.getText();

		// Back opens a prompt instead of finishing; item 1 finishes the activity and saves the
		// game.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.scene.getOpenMenu().select(1);
		assertTrue(a.isFinishing());

		// A second activity over the same files resumes the save. No settle follows it, so its
		// clock has not moved on and must equal the saved time.
		final GlobalGameActivity b = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals(played, layout(b));
		assertEquals("Moves: 1", b.movesLabel.getText());
		assertEquals(time, b.timeLabel.getText());
	}

	@Test
	public void hintAndTapsPlayACardAndTurnTheWasteBackButNotInEasyMode() throws IOException
	{
		final byte[] laid = piles("14 7H", "1 2S 3S 4S", "2 8D", "3 QH", "4 2H", "5 9C");
		// The deal and the current layout are the same. The game starts with an empty stock, 2S 3S
		// 4S on the waste, four single cards and the centre 7H.
		save(laid, laid);
		GlobalGameActivity a = start();
		// A pile sprite's draw calls glColor4f only while that pile is hinted: not before the
		// hint, yes after it, and no longer once the card moves.
		assertFalse(drawn(a.pileSprites[2]).contains("glColor4f"));
		tap(a, a.hintButton);
		// The only moves: the 8 onto an empty foundation of 8s.
		assertEquals(2, a.hintFrom);
		assertTrue(a.hintTo >= 6 && a.hintTo <= 9);
		assertTrue(drawn(a.pileSprites[2]).contains("glColor4f"));

		final Object eight = a.pile(2).top().getCard();
		// A tap plays the 8 where it fits, on pile 6, leaving pile 2 with only its base.
		tap(a, a.pileSprites[2]);
		settle();
		assertSame(eight, a.pile(6).top().getCard());
		assertEquals(1, a.pile(2).size());
		assertFalse(drawn(a.pileSprites[2]).contains("glColor4f"));

		final List<Object> before = layout(a);
		final Object two = ((Placeable) a.pile(1).cards.get(1)).getCard();
		// With the stock empty, a tap turns the waste back. The waste's three cards go to the
		// stock, and its top card, the 2 of spades, is turned again. That leaves the stock at base
		// plus two cards and the waste at base plus the 2.
		tap(a, a.pileSprites[0]);
		settle();
		// The waste turned back onto the stock, whose top card is turned again.
		assertEquals(3, a.pile(0).size());
		assertSame(two, a.pile(1).top().getCard());
		assertEquals(2, a.pile(1).size());
		tap(a, a.undoButton);
		settle();
		assertEquals(before, layout(a));

		// commit writes at once, so the start that follows reads complexity 1.
		PreferenceManager.getDefaultSharedPreferences(a).edit().putString(a.getString(R.string.pref_complexity_key), "1").commit();
		a = start();
		final List<Object> easy = layout(a);
		tap(a, a.pileSprites[0]);
		settle();
		// At this complexity the tap on the stock leaves every pile as it was.
		assertEquals(easy, layout(a));
	}

	@Test
	public void endOfGamePopupsReplayDealAnewQuitAndRestart() throws IOException
	{
		// Foundations full but for the 8 of spades, the centre full.
		final String[] full = new String[10];
		// Piles 6 to 13 become foundations. The first four count up from 8 through K and A to 6,
		// twelve cards each. The last four count down from 6 through A and K to 8, except pile 13,
		// spades, which stops at 9 with eleven cards.
		for (int i = 0; i < 8; i++)
		{
			full[i] = "" + (6 + i);
			for (int k = 0; k < 12 && (i < 7 || k < 11); k++)
			{
				// For i 0 and k 0, (7+0)%13 is 7, the 8. For i 4 and k 11, (18-11)%13 is also 7,
				// the last 8 of a downward pile.
				full[i] += " " + "A23456789TJQK".charAt(i < 4 ? (7 + k) % 13 : (18 - k) % 13) + "CDHS".charAt(i % 4);
			}
		}
		full[8] = "14 7C 7C 7D 7D 7H 7H 7S 7S";
		// Pile 2 holds the missing 8 of spades, so one tap on it finishes pile 13 and the game.
		full[9] = "2 8S";
		final byte[] won = piles(full);
		save(won, won);
		GlobalGameActivity a = start();
		final List<Object> laid = layout(a);
		tap(a, a.pileSprites[2]);
		assertSame(a.wonPopup, a.scene.getOpenMenu());
		// Winning deletes the save file.
		assertFalse(a.game.file.exists());
		// Item 12 replays the same deal and brings back the saved layout.
		a.wonPopup.select(12);
		settle();
		assertNull(a.scene.getOpenMenu());
		assertEquals(laid, layout(a));
		tap(a, a.pileSprites[2]);
		// Item 5 deals anew and refills the stock.
		a.wonPopup.select(5);
		settle();
		assertNull(a.scene.getOpenMenu());
		assertTrue(a.pile(0).size() > 50);

		// Stock and waste empty, and no move left.
		save(won, piles("14 7H"));
		// The deal is unchanged, but only the centre 7H is left, so the game is stuck as soon as
		// it starts.
		a = start();
		assertSame(a.stuckPopup, a.scene.getOpenMenu());
		// Item 14 quits. On the next start, item 13 replays the saved deal.
		a.stuckPopup.select(14);
		assertTrue(a.isFinishing());
		a = start();
		a.stuckPopup.select(13);
		settle();
		assertNull(a.scene.getOpenMenu());
		assertEquals(laid, layout(a));
	}

	@Test
	public void bannerShowsOnceLoadedAndHidesOncePremium()
	{
		BillingTestSupport.reset();
		final ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).create();
		final GlobalGameActivity a = c.get();
		// The banner is hidden until an ad loads, and visible once the activity resumes and the
		// looper idles.
		assertEquals(View.GONE, a.adView.getVisibility());
		c.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.adView.getVisibility());
		// No premium answer has come yet, so the field is still null.
		assertNull(a.premium);

		// Owned: the first screen's banner goes once billing answers; the next screens know it before the ad loads.
		PurchaseClient.setOwned("premium", true);
		try
		{
			BillingTestSupport.reset();
			// On an owned game's first start, the banner is gone once start's settle lets billing
			// answer.
			assertEquals(View.GONE, start().adView.getVisibility());
			final GlobalGameActivity b = start();
			assertEquals(Boolean.TRUE, b.premium);
			assertEquals(View.GONE, b.adView.getVisibility());
			final GlobalSettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
			final Preference entry = s.findPreference(s.getString(StringIds.premiumKey));
			// Settings shows the premium entry disabled, with the owned summary.
			assertFalse(entry.isEnabled());
			assertEquals(s.getString(StringIds.premiumOwned), entry.getSummary());
		}
		finally
		{
			// Restores ownership and billing state, so later tests see no purchase.
			PurchaseClient.setOwned("premium", false);
			BillingTestSupport.reset();
		}
	}
}
