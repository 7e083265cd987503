/*
 * Runs one game session: the Game model from GameHolder holds the rules and piles, and this
 * activity turns scene touches into its moves and mirrors its callbacks onto sprites and labels.
 * Every change goes through afterChange(), which starts a chain of delayed automatic steps that
 * repeats while the model reports moved cards. The model state is saved on pause while a game is
 * running, reloaded on create, and deleted once the game is won.
 */
package com.lanlelin.cardgames.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lanlelin.cardgames.upwardanddownward.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.DialogCallback;
import unnamed.Engine;
import unnamed.Game;
import unnamed.GameHolder;
import unnamed.GameListener;
import unnamed.GlActionEvent;
import unnamed.GlActionListener;
import unnamed.GlLabel;
import unnamed.GlMenu;
import unnamed.GlPopup;
import unnamed.GlPopupManager;
import unnamed.GlUtils;
import unnamed.Pile;
import unnamed.Placeable;
import unnamed.Sprite;
import unnamed.Texture;
import unnamed.TouchEvent;

/**
 * The game screen: plays the Game that the app put in GameHolder.game on the table of the scene,
 * and keeps it in a file between starts.
 */
public class GlobalGameActivity extends ExEngineActivity implements GameListener, GlActionListener
{
	static final String SAVE_FILE = "game.sav";
	static final int TABLE = 0xFF1E6B3A;
	static final int BUTTON = 0xFF3A5A8C;
	static final int BUTTON_OFF = 0xFF50606C;
	static final int TEXT = 0xFFFFFFFF;
	static final int TEXT_OFF = 0xFF9AA4AC;
	/** Moves shorter than this are taps. */
	static final float SLOP = 10f;

	/** The game as saved. */
	SavedGame game;
	Game model;
	/**
	 * gameStarted runs the clock and allows saving; won keeps the win handling to one showing per
	 * game.
	 */
	boolean gameStarted = false;
	boolean won = false;
	GlPopupManager popupManager;
	CardTextures cardTextures;

	GlMenu menu;
	GlPopup wonPopup;
	GlPopup stuckPopup;
	Sprite menuButton;
	Sprite undoButton;
	Sprite redoButton;
	Sprite hintButton;
	GlLabel movesLabel;
	GlLabel timeLabel;
	/**
	 * Sprite i draws model pile i; index 0 is the pile whose tap turns a card over to the waste.
	 */
	final PileSprite[] pileSprites = new PileSprite[15];
	DragSprite dragSprite;

	GlobalGameDelayedListener delayedListener;
	DialogCallback backCallback;
	DialogCallback exitCallback;

	/**
	 * State of the current press; -1 means no pile is pressed.
	 */
	int pressedPile = -1;
	boolean dragging = false;
	float downX;
	float downY;
	/**
	 * Piles outlined by PileSprite, -1 for none; set by showHint and cleared by afterChange.
	 */
	int hintFrom = -1;
	int hintTo = -1;
	/** Set when the game moved a card since it was last cleared. */
	boolean changed = false;
	/**
	 * True while a chain of automatic steps is pending, so afterChange never starts a second
	 * chain.
	 */
	boolean autoRunning = false;

	/** Whether the in-game menu is offered. */
	protected boolean isGameOptionEnabled()
	{
		return(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		scene.setBackground(TABLE);
		final float w = scene.getWidth();
		final float h = scene.getHeight();

		model = GameHolder.game;
		model.setListener(this);
		model.setViewSize((int) w, (int) h);
		// The table holds nine card widths right of the 100 px control column and four rows of cards.
		final float cw = Math.min((w - 130f) / 9f, (h - 92f) / 4f / 1.4f);
		// Example: a 1080 by 700 scene gives cw = min(105.6, 108.6) = 105.6, so the model gets 116
		// by 162 and the textures 106 by 148.
		model.setCardSize(Math.round(cw / 0.91f), Math.round(cw * 1.4f / 0.91f));
		// Clamped to 1 so a tiny scene still yields a valid texture size.
		cardTextures = new CardTextures(Math.max(1, Math.round(cw)), Math.max(1, Math.round(cw * 1.4f)), cardBack());
		game = new SavedGame(model, new File(getFilesDir(), SAVE_FILE));
		delayedListener = new GlobalGameDelayedListener(this);
		backCallback = new GlobalGameBackListener(this);
		exitCallback = new GlobalGameExitListener(this);
		popupManager = new GlPopupManager(scene);
		buildScene(w, h);

		// The model is changed under the scene's lock, as in handleDelayedAction and restartGame.
		synchronized (scene)
		{
			if (game.load())
			{
				model.refresh();
			}
			else
			{
				// No usable save: deal a new game and let its automatic steps run.
				model.restore(true);
				afterChange();
			}
		}
		// A loaded game that reported a win through onGameWon during the load keeps the clock
		// stopped.
		gameStarted = !won;
	}

	private void buildScene(float w, float h)
	{
		final GameSceneLayer layer = new GameSceneLayer(this, w, h, null);
		layer.color = TABLE;
		scene.add(layer);
		for (int i = 0; i < pileSprites.length; i += 1)
		{
			pileSprites[i] = new PileSprite(this, i);
			scene.add(pileSprites[i]);
		}

		// Side of a button so five fit in the column with 4 px gaps, at most 96: a height of 700
		// gives 96, a height of 400 gives 74.4.
		final float b = Math.min(96f, (h - 8f) / 5f - 4f);
		float y = 4f;
		if (isGameOptionEnabled())
		{
			menuButton = button(y, b, R.string.engine_button_menu, new GlobalGameActionListener(this));
		}
		// y advances even with no menu button, so its slot stays empty and the other buttons keep
		// their places.
		y += b + 4f;
		undoButton = button(y, b, R.string.engine_button_undo, this);
		y += b + 4f;
		redoButton = button(y, b, R.string.engine_button_redo, this);
		y += b + 4f;
		hintButton = button(y, b, R.string.engine_button_hint, this);
		y += b + 4f;
		button(y, b, R.string.engine_button_store, new StoreOpenListener(this));

		movesLabel = new GlLabel(110f, 8f, 100f, 40f, getString(R.string.engine_moves, 0), Color.TRANSPARENT, TEXT);
		timeLabel = new GlLabel(w - 104f, 8f, 100f, 40f, getString(R.string.engine_time, 0, 0), Color.TRANSPARENT, TEXT);
		scene.add(movesLabel);
		scene.add(timeLabel);
		dragSprite = new DragSprite(this);
		scene.add(dragSprite);

		// Item numbers are the ids GlobalGameMenuListener receives; 5 and 14 are shared by several
		// popups, so they must keep one meaning.
		final GlPopup restart = popup(R.string.engine_confirm_restart, 2, R.string.engine_yes, 3, R.string.engine_no);
		final GlPopup deal = popup(R.string.engine_confirm_new, 5, R.string.engine_yes, 6, R.string.engine_no);
		final GlPopup quit = popup(R.string.engine_confirm_quit, 9, R.string.engine_yes, 10, R.string.engine_no);
		final GlobalGameMenuListener listener = new GlobalGameMenuListener(this, restart, deal, quit);
		restart.setListener(listener);
		deal.setListener(listener);
		quit.setListener(listener);
		menu = new GlMenu(listener);
		menu.add(1, getString(R.string.engine_menu_restart));
		menu.add(4, getString(R.string.engine_menu_new));
		menu.add(7, getString(R.string.engine_menu_help));
		menu.add(11, getString(R.string.engine_menu_store));
		menu.add(8, getString(R.string.engine_menu_quit));
		wonPopup = popup(R.string.engine_won, 5, R.string.engine_menu_new, 12, R.string.engine_replay);
		wonPopup.add(14, getString(R.string.engine_menu_quit));
		wonPopup.setListener(listener);
		stuckPopup = popup(R.string.engine_no_moves, 13, R.string.engine_menu_restart, 5, R.string.engine_menu_new);
		stuckPopup.add(14, getString(R.string.engine_menu_quit));
		stuckPopup.setListener(listener);
	}

	/** The card back chosen in the settings (an index in the back images), or null. */
	private Texture cardBack()
	{
		final String chosen = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.pref_card_back_key), "1");
		final String[] images = getResources().getStringArray(R.array.settings_card_back_images);
		// Any index outside the array falls back to the plain back.
		final int i = Integer.parseInt(chosen);
		if (i < 0 || i >= images.length)
		{
			return(null);
		}
		// "res/drawable/name.png"
		final String name = images[i].substring(4, images[i].lastIndexOf('.'));
		// For "res/drawable/name.png" the name is "drawable/name", which getIdentifier resolves in
		// this package; 0 means there is no such resource.
		final int id = getResources().getIdentifier(name, null, getPackageName());
		final Bitmap bitmap = id == 0 ? null : BitmapFactory.decodeResource(getResources(), id);
		return(bitmap == null ? null : GlUtils.texture(bitmap));
	}

	private Sprite button(float y, float b, int text, GlActionListener listener)
	{
		final String t = getString(text);
		// Frame 0 is the enabled look and frame 1 the disabled one; setActionEnabled switches
		// between them.
		final Sprite s = new Sprite(4f, y, b, b, new Texture[] {
				GlUtils.label(t, (int) b, (int) b, BUTTON, TEXT), GlUtils.label(t, (int) b, (int) b, BUTTON_OFF, TEXT_OFF)});
		s.setActionListener(listener);
		scene.add(s);
		return(s);
	}

	private GlPopup popup(int message, int yes, int yesText, int no, int noText)
	{
		final GlPopup p = new GlPopup(getString(message), null);
		p.add(yes, getString(yesText));
		p.add(no, getString(noText));
		return(p);
	}

	Pile pile(int index)
	{
		return((Pile) model.getPileList().get(index));
	}

	/** The pile whose bounds hold the point, or -1. */
	int pileAt(float x, float y)
	{
		// The first sprite in array order that holds the point wins.
		for (PileSprite s : pileSprites)
		{
			if (s.contains(x, y))
			{
				return(s.index);
			}
		}
		return(-1);
	}

	/**
	 * A press on a pile: dragging its top card to another pile moves it there if the game allows,
	 * a tap turns a stock card (or, on the empty stock, the waste back) or plays the card.
	 */
	boolean onPileTouch(int index, TouchEvent e)
	{
		switch (e.getAction())
		{
			case TouchEvent.DOWN:
				pressedPile = index;
				dragging = false;
				downX = e.getX();
				downY = e.getY();
				break;
			case TouchEvent.MOVE:
				// A drag starts once, on the first move past SLOP, and only if the top holds a
				// card the game lets leave its pile.
				if (pressedPile >= 0 && !dragging && Math.abs(e.getX() - downX) + Math.abs(e.getY() - downY) > SLOP)
				{
					final Placeable top = pile(pressedPile).top();
					if (top.getCard() != null && top.isDraggable() && top.isPileMovable())
					{
						dragging = true;
						dragSprite.card = top;
						dragSprite.visible = true;
					}
				}
				if (dragging)
				{
					final PileSprite from = pileSprites[pressedPile];
					// The sprite starts on the pressed pile's corner and moves by the finger's
					// travel since the press.
					dragSprite.x = from.x + e.getX() - downX;
					dragSprite.y = from.y + e.getY() - downY;
					dragSprite.w = from.w;
					dragSprite.h = from.h;
				}
				break;
			case TouchEvent.UP:
				if (dragging)
				{
					// -1 when released outside every pile.
					final int target = pileAt(e.getX(), e.getY());
					// A refused move leaves the card where it was.
					if (target != pressedPile && model.moveCard(pressedPile, target))
					{
						afterChange();
					}
				}
				else if (pressedPile >= 0)
				{
					tap(pressedPile);
				}
				// fall through
			default:
				// Every UP, and any other action, ends the press and hides the drag sprite.
				pressedPile = -1;
				dragging = false;
				dragSprite.visible = false;
				dragSprite.card = null;
		}
		return(true);
	}

	private void tap(int index)
	{
		final Placeable top = pile(index).top();
		// Only a tappable top changes anything; otherwise no automatic steps start.
		if (top.isTappable())
		{
			if (index == 0)
			{
				top.moveToWaste();
			}
			else
			{
				top.autoPlay();
			}
			afterChange();
		}
	}

	/** Runs the game's automatic steps, one each 300 ms, until one changes nothing. */
	void afterChange()
	{
		hintFrom = -1;
		hintTo = -1;
		scene.refresh();
		if (!autoRunning)
		{
			autoRunning = true;
			// Schedules the first step; the chain then continues from handleDelayedAction.
			delayedListener.onAction(new GlActionEvent(this));
		}
	}

	/** One automatic step. */
	void handleDelayedAction()
	{
		synchronized (scene)
		{
			// Cleared before autoMove so only this step's callbacks (onMoveEnd, updatePileCards,
			// onUndoRedo) decide whether another step follows.
			changed = false;
			model.autoMove();
			autoRunning = changed;
		}
		if (autoRunning)
		{
			delayedListener.onAction(new GlActionEvent(this));
		}
		// Redrawn after every step, including the last, which moved nothing.
		scene.refresh();
	}

	/** The undo, redo and hint buttons. */
	@Override
	public void onAction(GlActionEvent e)
	{
		if (e.getSource() == hintButton)
		{
			// No afterChange here: it would at once clear the hint that showHint has just set.
			model.onAction("help");
			scene.refresh();
			return;
		}
		// Any other source is undo or redo; the menu button has its own listener.
		model.onAction(e.getSource() == undoButton ? "undo" : "redo");
		afterChange();
	}

	/** The menu button. */
	void handleAction()
	{
		scene.showMenu(menu);
	}

	void restartGame(boolean newDeal)
	{
		synchronized (scene)
		{
			model.restore(newDeal);
		}
		won = false;
		gameStarted = true;
		// The label is reset at once instead of waiting for the next tick.
		timeLabel.setText(getString(R.string.engine_time, 0, 0));
		afterChange();
	}

	void onActionQuit()
	{
		exitCallback.onConfirm();
	}

	void onActionMarketStoreVisit()
	{
		Engine.game.openStore();
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes an open menu and its popups; only with none open does it ask to leave.
		if (scene.getOpenMenu() != null)
		{
			popupManager.hideAll();
			menu.close();
			scene.refresh();
		}
		else
		{
			popupManager.confirm(getString(R.string.engine_confirm_back), getString(R.string.engine_yes),
					getString(R.string.engine_no), backCallback);
		}
	}

	@Override
	void update()
	{
		super.update();
		// The clock runs only while a game is on and no menu is open.
		if (gameStarted && scene.getOpenMenu() == null)
		{
			model.tick();
		}
	}

	@Override
	protected void onPause()
	{
		// A won game is not saved again, so the file cleared in onGameWon stays gone.
		if (gameStarted)
		{
			game.save();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		model.finish();
		super.onDestroy();
	}

	/*********************************************************************
	 *                                                                   *
	 * GameListener                                                      *
	 *                                                                   *
	 *********************************************************************/

	@Override
	public void setActionEnabled(String action, boolean enabled)
	{
		// Any action other than "undo" goes to the redo button.
		final Sprite s = "undo".equals(action) ? undoButton : redoButton;
		s.enabled = enabled;
		s.frame = enabled ? 0 : 1;
	}

	@Override
	public void onMoveStart(int from, int to)
	{
	}

	@Override
	public void onMoveEnd(int from, int to)
	{
		// Marks a change for handleDelayedAction, as updatePileCards and onUndoRedo also do.
		changed = true;
	}

	@Override
	public void redrawTable()
	{
		for (PileSprite s : pileSprites)
		{
			// Each sprite takes its pile's current bounds.
			s.place(pile(s.index));
		}
		scene.refresh();
	}

	@Override
	public void updatePileCards(ArrayList cards)
	{
		changed = true;
	}

	@Override
	public void invalidate(boolean all)
	{
		scene.refresh();
	}

	@Override
	public void onUndoRedo()
	{
		changed = true;
	}

	@Override
	public void showHint(int from, int to)
	{
		hintFrom = from;
		hintTo = to;
	}

	@Override
	public void onTick(int ticks)
	{
		// Ticks shown as minutes and seconds: 125 shows 2 and 5.
		timeLabel.setText(getString(R.string.engine_time, ticks / 60, ticks % 60));
		scene.refresh();
	}

	@Override
	public void setMoveCount(int moves)
	{
		movesLabel.setText(getString(R.string.engine_moves, moves));
	}

	@Override
	public void onGameWon()
	{
		// The guard shows the popup and clears the save only once per win.
		if (!won)
		{
			won = true;
			gameStarted = false;
			game.clear();
			popupManager.show(wonPopup);
		}
	}

	@Override
	public void onNoMovesLeft()
	{
		// Not shown again while already open.
		if (!stuckPopup.isOpen())
		{
			popupManager.show(stuckPopup);
		}
	}
}
