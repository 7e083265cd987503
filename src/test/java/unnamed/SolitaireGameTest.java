/*
 * Plays SolitaireGame with no screen: a recording listener logs callbacks as text, and laid writes
 * a saved state of chosen piles and loads it, so each test starts from an exact table. The 15
 * piles are 0 stock, 1 waste, 2-5 tableau, 6-9 foundations built upward, 10-13 foundations built
 * downward and 14 the centre. Cards are written as a rank letter then a suit letter.
 */
package unnamed;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SolitaireGame as the engine drives it: listener and sizes first, then restore or loadState. */
@RunWith(RobolectricTestRunner.class)
public class SolitaireGameTest {
	/**
	 * Rank letters in rank-value order, so indexOf gives the value the state uses: A is 0, T is 9,
	 * K is 12.
	 */
	private static final String RANKS = "A23456789TJQK";
	private final List<String> log = new ArrayList<>();
	private ArrayList updated;

	private final GameListener listener = new GameListener() {
		public void setActionEnabled(String a, boolean on) { log.add(a + " " + on); }
		public void onMoveStart(int from, int to) { log.add("start " + from + " " + to); }
		public void onMoveEnd(int from, int to) { log.add("end " + from + " " + to); }
		public void redrawTable() { log.add("redraw"); }
		public void updatePileCards(ArrayList cards) { updated = cards; }
		public void invalidate(boolean all) { log.add("invalidate " + all); }
		public void onUndoRedo() { }
		public void showHint(int from, int to) { log.add("hint " + from + " " + to); }
		public void onTick(int ticks) { }
		public void setMoveCount(int moves) { log.add("moves " + moves); }
		public void onGameWon() { log.add("won"); }
		public void onNoMovesLeft() { log.add("stuck"); }
	};

	private SolitaireGame game(boolean easy) {
		// Writes the complexity preference, "1" for easy and "0" otherwise, before the game is
		// constructed.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pref_complexity", easy ? "1" : "0").commit();
		SolitaireGame g = new SolitaireGame(RuntimeEnvironment.getApplication());
		g.setListener(listener);
		g.setViewSize(1200, 800);
		g.setCardSize(100, 140);
		return g;
	}

	private SolitaireGame dealt() {
		SolitaireGame g = game(false);
		g.restore(true);
		return g;
	}

	/** A saved game of the given piles ("index card card...", bottom first; pile 14 fixes the centre rank). */
	private SolitaireGame laid(boolean easy, String... piles) throws IOException {
		String[] content = new String[15];
		Arrays.fill(content, "");
		for (String p : piles) {
			content[Integer.parseInt(p.substring(0, p.indexOf(' ')))] = p.substring(p.indexOf(' ') + 1);
		}
		int top = RANKS.indexOf(content[14].charAt(0)) + SlotType.SLOT_A_CARDS.getValue();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bos);
		// Header ints: the save version 1, which loadState checks, then a 0, the centre slot, and
		// the start slots of foundations 6-9 and 10-13, one above and one below the centre,
		// wrapping between 16 and 4. With a 7 in the centre, these are the 8 and 6 slots.
		for (int v : new int[] {1, 0, top, top == 16 ? 4 : top + 1, top == 4 ? 16 : top - 1}) {
			d.writeInt(v);
		}
		for (int i = 0; i < 15; i += 1) {
			// Each pile follows as its index, its card count, then per card the suit index in CDHS
			// and the rank index. An empty string is turned into no cards, since split would yield
			// one empty piece.
			String[] cs = content[i].isEmpty() ? new String[0] : content[i].split(" ");
			d.writeInt(i);
			d.writeInt(cs.length);
			for (String c : cs) {
				d.writeInt("CDHS".indexOf(c.charAt(1)));
				d.writeInt(RANKS.indexOf(c.charAt(0)));
			}
		}
		d.write(new byte[20]);
		SolitaireGame g = game(easy);
		g.loadState(ByteBuffer.wrap(bos.toByteArray()));
		// The tests expect "stuck" to be logged by the time laid returns when no move is left.
		g.refresh();
		return g;
	}

	private static Pile pile(SolitaireGame g, int i) {
		return (Pile) g.piles.get(i);
	}

	/** The cards of pile i, bottom first. */
	private static String cards(SolitaireGame g, int i) {
		StringBuilder sb = new StringBuilder();
		// Index 0 of every pile is a cardless base, so cards start at 1.
		for (Object o : pile(g, i).cards.subList(1, pile(g, i).size())) {
			Card c = ((Placeable) o).getCard();
			sb.append(RANKS.charAt(c.rank.getValue())).append("CDHS".charAt(c.suit.getValue())).append(' ');
		}
		return sb.toString().trim();
	}

	private static List<String> table(SolitaireGame g) {
		List<String> t = new ArrayList<>();
		for (int i = 0; i < 15; i += 1) {
			t.add(cards(g, i));
		}
		return t;
	}

	@Test
	public void dealLaysTwoDecksOnStockAndCentreThenTurnsOneCard() {
		SolitaireGame g = dealt();
		assertEquals(15, g.getPileList().size());
		assertEquals(103, pile(g, 0).size());
		assertEquals(2, pile(g, 1).size());
		assertFalse(pile(g, 1).top().isFaceDown());
		assertTrue(pile(g, 0).top().isFaceDown());
		assertEquals(2, pile(g, 14).size());
		int top = pile(g, 14).top().getCard().rank.getValue() + SlotType.SLOT_A_CARDS.getValue();
		assertEquals(top, ((Placeable) pile(g, 14).cards.get(0)).getSlot().getValue());
		assertTrue(pile(g, 0).cards.get(0) instanceof FoundationMarker);
		assertTrue(pile(g, 1).cards.get(0) instanceof StockMarker);
		// Counts by card ordinal: after the deal, each of the 52 cards appears exactly twice, once
		// per deck.
		int[] count = new int[52];
		for (int i = 0; i < 15; i += 1) {
			Placeable base = (Placeable) pile(g, i).cards.get(0);
			assertNull(base.getCard());
			assertFalse(base.isDraggable());
			if (i >= 2 && i < 6) {
				assertTrue(base instanceof EmptyMarker);
				assertEquals(1, pile(g, i).size());
			} else if (i >= 6 && i < 14) {
				int slot = ((SlotPlaceholder) base).getSlot().getValue();
				assertEquals(i < 10 ? (top == 16 ? 4 : top + 1) : (top == 4 ? 16 : top - 1), slot);
				assertEquals(1, pile(g, i).size());
			}
			for (Object o : pile(g, i).cards.subList(1, pile(g, i).size())) {
				count[((Placeable) o).getCard().ordinal()] += 1;
			}
		}
		for (int n : count) {
			assertEquals(2, n);
		}
		assertTrue(log.contains("redraw"));
	}

	@Test
	public void movesFollowSuitRankFoundationAndCentreRules() throws IOException {
		// The waste, pile 1, plays from its top: AC, then 8D, 8C, 9C, 6H and last 7S.
		SolitaireGame g = laid(false, "14 7H", "6 8C", "2 5C", "3 4C", "4 4D", "5 KC", "1 7S 6H 9C 8C 8D AC");
		assertFalse(g.moveCard(2, 4)); // other suit
		assertFalse(g.moveCard(2, 1)); // onto the waste
		// Tableau piles take a card of the same suit one rank above or below their top, with K and
		// A adjacent: 5C onto 4C here, 4C onto 5C in the undo test.
		assertTrue(g.moveCard(2, 3));
		assertFalse(g.moveCard(14, 2)); // the centre card never leaves
		assertFalse(g.moveCard(10, 2)); // an empty foundation has no card to move
		assertTrue(g.moveCard(1, 5)); // A onto K
		assertFalse(g.moveCard(1, 6)); // the first rank never lands on a filled foundation
		assertFalse(g.moveCard(1, 10)); // an empty foundation takes only its rank
		assertTrue(g.moveCard(1, 7));
		assertFalse(g.moveCard(1, 8)); // clubs already start a foundation of this group
		assertTrue(g.moveCard(1, 2)); // any card onto an empty tableau pile
		assertTrue(g.moveCard(1, 6));
		assertFalse(g.moveCard(1, 14)); // only the centre rank onto the centre
		assertTrue(g.moveCard(1, 10));
		assertFalse(g.moveCard(1, 11)); // the centre rank never goes to a foundation
		assertTrue(g.moveCard(1, 14));
		assertEquals(Arrays.asList("", "", "8C", "4C 5C", "4D", "KC AC", "8C 9C", "8D", "", "", "6H", "", "", "",
				"7H 7S"), table(g));
		assertTrue(log.contains("moves 7"));

		g = laid(false, "14 7H", "6 8C 9C TC", "10 6H 5H 4H", "2 9C", "3 5H");
		assertFalse(g.moveCard(2, 6)); // foundations 6-9 build upward only
		assertFalse(g.moveCard(3, 10)); // and 10-13 downward
	}

	@Test
	public void autoMoveTurnsStockAndPlaysWasteAndTapsPlayCards() throws IOException {
		// The stock 3S 2S 7C turns from its top, and each autoMove does one step: turn 7C, play it
		// onto the centre, turn 2S.
		SolitaireGame g = laid(false, "14 7H", "0 3S 2S 7C", "2 8D", "3 5C", "4 JD", "5 QH");
		g.autoMove();
		assertEquals("7C", cards(g, 1));
		g.autoMove();
		assertEquals("7H 7C", cards(g, 14));
		g.autoMove();
		assertEquals("2S", cards(g, 1));
		pile(g, 0).top().moveToWaste();
		assertEquals("2S 3S", cards(g, 1));
		pile(g, 2).top().autoPlay();
		assertEquals("8D", cards(g, 6));
		assertTrue(log.contains("end 2 6"));
		pile(g, 3).top().autoPlay();
		assertEquals("5C", cards(g, 3));
	}

	@Test
	public void undoAndRedoFollowChainedEntries() throws IOException {
		SolitaireGame g = laid(false, "14 7H", "0 9D KD", "1 4C", "2 5C", "3 JD", "4 QH", "5 2H");
		List<String> before = table(g);
		// The asserts pin the sequence: one undo takes back only the stock turn, and the autoMove
		// after it leaves the table as laid and enables redo. Two redos then replay the tableau
		// move and then the turn.
		assertTrue(g.moveCard(1, 2));
		g.autoMove();
		assertEquals("KD", cards(g, 1));
		g.onAction("undo");
		assertEquals("9D KD", cards(g, 0));
		g.autoMove();
		assertEquals(before, table(g));
		assertTrue(log.contains("redo true"));
		g.onAction("redo");
		assertEquals("5C 4C", cards(g, 2));
		g.onAction("redo");
		assertEquals("KD", cards(g, 1));
	}

	@Test
	public void tapOnEmptyStockTurnsTheWasteBackOutsideEasyMode() throws IOException {
		String[] layout = {"14 7H", "1 2S 3S 4S", "2 JD", "3 QH", "4 2H", "5 9C"};
		SolitaireGame g = laid(false, layout);
		assertFalse(log.contains("stuck"));
		Placeable base = pile(g, 0).top();
		assertFalse(base.isDraggable());
		// Tapping the empty stock's base turns the waste over as the new stock, face down and in
		// reverse order, counts a cycle, hands the stock list to updatePileCards and asks for a
		// full invalidate; undo and redo restore both piles.
		base.autoPlay();
		assertEquals("4S 3S 2S", cards(g, 0));
		assertEquals("", cards(g, 1));
		assertTrue(pile(g, 0).top().isFaceDown());
		assertEquals(1, g.cycleCount);
		assertSame(pile(g, 0).cards, updated);
		assertTrue(log.contains("invalidate true"));
		g.onAction("undo");
		assertEquals("2S 3S 4S", cards(g, 1));
		assertEquals(0, g.cycleCount);
		g.onAction("redo");
		assertEquals("4S 3S 2S", cards(g, 0));

		log.clear();
		g = laid(true, layout);
		// In easy mode the same table counts as stuck, and the tap leaves the waste in place
		// without an undo entry.
		assertTrue(log.contains("stuck"));
		pile(g, 0).top().autoPlay();
		assertEquals("2S 3S 4S", cards(g, 1));
		assertTrue(g.undoStack.isEmpty());
	}

	@Test
	public void hintWinAndNoMovesLeft() throws IOException {
		laid(false, "14 7H", "1 5C", "2 JD", "3 4C", "4 QH", "5 2H").onAction("help");
		// The hint is 5C from the waste onto 4C on tableau 3; with only the centre laid, nothing
		// can move.
		assertTrue(log.contains("hint 1 3"));
		assertFalse(log.contains("stuck"));
		laid(false, "14 7H");
		assertTrue(log.contains("stuck"));

		// A table one move short of won. Foundations 6-9 hold 8 up to 6 in 12 cards, wrapping past
		// K, and 10-13 hold 6 down to 8, with the suit chosen by index mod 4. Pile 13 stops at 9S,
		// the centre holds all eight 7s, and tableau 2 holds the last card, 8S.
		String[] full = new String[10];
		for (int i = 0; i < 8; i += 1) {
			StringBuilder sb = new StringBuilder().append(6 + i);
			for (int k = 0; k < 12 && (i < 7 || k < 11); k += 1) {
				sb.append(' ').append(RANKS.charAt(i < 4 ? (7 + k) % 13 : (18 - k) % 13)).append("CDHS".charAt(i % 4));
			}
			full[i] = sb.toString();
		}
		full[8] = "14 7C 7C 7D 7D 7H 7H 7S 7S";
		full[9] = "2 8S";
		SolitaireGame g = laid(false, full);
		assertFalse(log.contains("won"));
		assertTrue(g.moveCard(2, 13));
		assertTrue(log.contains("won"));
	}

	@Test
	public void saveLoadAndRestoreKeepTheGame() throws IOException {
		SolitaireGame g = dealt();
		List<String> deal = table(g);
		pile(g, 0).top().moveToWaste();
		// Saved after one stock turn: a fresh game loaded from it shows the same table, saves the
		// same bytes and can undo that turn too.
		ByteBuffer saved = g.saveState();
		SolitaireGame h = game(false);
		h.loadState(saved);
		assertEquals(table(g), table(h));
		assertArrayEquals(saved.array(), h.saveState().array());
		g.onAction("undo");
		h.onAction("undo");
		assertEquals(table(g), table(h));

		// Sets the leading version int to 2, which loadState rejects with an IOException.
		saved.putInt(0, 2);
		try {
			game(false).loadState(saved);
			fail();
		} catch (IOException e) {
			assertEquals("Different Versions", e.getMessage());
		}

		// restore(false) returns to the table as first dealt, not the loaded one.
		h.restore(false);
		assertEquals(deal, table(h));
	}
}
