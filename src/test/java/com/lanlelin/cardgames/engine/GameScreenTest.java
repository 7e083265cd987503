package com.lanlelin.cardgames.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lanlelin.cardgames.upwardanddownward.GameActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.GlPopup;
import unnamed.Pile;
import unnamed.Placeable;
import unnamed.Sprite;
import unnamed.TouchEvent;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest
{
	private GlobalGameActivity start()
	{
		final GlobalGameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
		settle();
		return(a);
	}

	/** Lets the automatic steps run out. */
	private static void settle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
	}

	private static void touch(GlobalGameActivity a, int action, Sprite s)
	{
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
		touch(a, TouchEvent.MOVE, a.pileSprites[to]);
		touch(a, TouchEvent.UP, a.pileSprites[to]);
	}

	/** Every pile's cards, bottom first. */
	private static List<Object> layout(GlobalGameActivity a)
	{
		final List<Object> all = new ArrayList<Object>();
		for (int i = 0; i < 15; i++)
		{
			for (Object p : a.pile(i).cards)
			{
				all.add(i + ":" + ((Placeable) p).getCard());
			}
		}
		return(all);
	}

	@Test
	public void dealAndClockAreShownAndATapOnTheStockTurnsACard()
	{
		final GlobalGameActivity a = start();
		for (int i = 0; i < 15; i++)
		{
			final Pile p = a.pile(i);
			assertEquals(p.x, a.pileSprites[i].x, 0f);
			assertEquals(p.y, a.pileSprites[i].y, 0f);
			assertTrue(p.width > 0);
		}
		final Pile stock = a.pile(0);
		final Placeable top = stock.top();
		final int size = stock.size();
		assertTrue(size > 50);
		assertTrue(top.isFaceUp());
		assertEquals(2, a.pile(14).size());
		// A minute on the clock.
		assertEquals("1:00", a.timeLabel.getText());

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

		drag(a, 1, 2);
		assertSame(card, a.pile(2).top());
		assertEquals("Moves: 1", a.movesLabel.getText());
		settle();
		assertTrue(a.undoButton.enabled);
		assertFalse(a.redoButton.enabled);

		tap(a, a.undoButton);
		settle();
		assertSame(card, a.pile(1).top());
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
		final List<Object> dealt = layout(a);
		drag(a, 1, 2);
		settle();
		assertNotEquals(dealt, layout(a));

		tap(a, a.menuButton);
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
		a.menu.select(4);
		a.scene.getOpenMenu().select(5);
		settle();
		assertNotEquals(dealt, layout(a));

		tap(a, a.menuButton);
		a.menu.select(8);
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

		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.scene.getOpenMenu().select(1);
		assertTrue(a.isFinishing());

		final GlobalGameActivity b = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals(played, layout(b));
		assertEquals("Moves: 1", b.movesLabel.getText());
	}

	@Test
	public void bannerShowsOnceLoadedAndHidesOncePremium()
	{
		final ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).create();
		final GlobalGameActivity a = c.get();
		assertEquals(View.GONE, a.adView.getVisibility());
		c.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.adView.getVisibility());

		a.premium = true;
		a.billingAdChecker.onBillingStateChanged();
		assertEquals(View.GONE, a.adView.getVisibility());
	}
}
