/*
 * Sets up the frame every screen shares: the scene is sized to the display less a 50 dp banner,
 * the GL view renders only when the scene asks, and touches are scaled into scene coordinates. The
 * update loop runs on the main thread's handler: onResume posts the first update, each update()
 * reposts the next while resumed, and onPause cuts the chain.
 */
package com.lanlelin.cardgames.engine;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import tiny.lib.billing.Billing;
import unnamed.Engine;
import unnamed.GlScene;
import unnamed.TouchEvent;

/**
 * Base of the GL screens: a GL view drawing the scene and taking its touches, the ad banner below
 * it (hidden until loaded, and once premium), and the update loop (update() once a second while
 * resumed).
 */
public class ExEngineActivity extends Activity implements View.OnTouchListener
{
	static final long UPDATE_MS = 1000l;

	AdView adView;
	/** Null until billing answers. */
	Boolean premium;
	protected GlScene scene;
	GLSurfaceView surface;
	// Kept here, as billing holds its observers weakly.
	BillingAdChecker billingAdChecker;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExEngineUpdateTask updateTask = new ExEngineUpdateTask(this);
	private final ExEngineRefreshTask refreshTask = new ExEngineRefreshTask(this);
	private boolean resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// 50 dp in pixels; density 2 gives 100 px, so a 1920 px tall display leaves a 1820 px tall
		// scene.
		final int bannerHeight = (int) (50 * dm.density);
		scene = new GlScene(dm.widthPixels, dm.heightPixels - bannerHeight);

		surface = new GLSurfaceView(this);
		surface.setRenderer(scene);
		// With render-when-dirty the view draws only on requestRender, which the scene's refresh
		// hook below calls.
		surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		surface.setOnTouchListener(this);
		scene.setOnRefresh(surface::requestRender);

		adView = new AdView(this);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdLoadedListener(this));

		final LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(surface, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		root.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
		// No title or status bar: the GL view has the display less the banner, the scene's size.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(root);

		adView.loadAd(new AdRequest());
		billingAdChecker = new BillingAdChecker(this, this);
		// Billing notifies nobody of an answer it already knows.
		if (Billing.getInappPurchased() != null)
		{
			billingAdChecker.onBillingStateChanged();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (Engine.game != null)
		{
			Engine.game.attach(this);
		}
		surface.onResume();
		adView.resume();
		resumed = true;
		// Removing first keeps a repeated resume from running two update chains.
		handler.removeCallbacks(updateTask);
		handler.postDelayed(updateTask, UPDATE_MS);
		// One refresh per resume, run by the main looper after this method returns.
		handler.post(refreshTask);
	}

	@Override
	protected void onPause()
	{
		// Cleared so that update() stops reposting itself.
		resumed = false;
		handler.removeCallbacks(updateTask);
		adView.pause();
		surface.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		adView.destroy();
		super.onDestroy();
	}

	/** Scene touches, scaled from the view's pixels to the scene's. */
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		// A view not yet laid out maps one to one. Example: a 1080 px wide scene in a 540 px wide
		// view gives sx 2, so a touch at x 100 reaches the scene at 200.
		final float sx = v.getWidth() > 0 ? scene.getWidth() / v.getWidth() : 1f;
		final float sy = v.getHeight() > 0 ? scene.getHeight() / v.getHeight() : 1f;
		return(scene.onTouch(new TouchEvent(e.getActionMasked(), e.getX() * sx, e.getY() * sy)));
	}

	/** Removes the banner for good. */
	void hideAds()
	{
		adView.setVisibility(View.GONE);
		adView.destroy();
	}

	/** Redraws the scene. */
	void refresh()
	{
		scene.refresh();
	}

	/** Runs once a second while resumed; subclasses call super.update(). */
	void update()
	{
		if (resumed)
		{
			// Reposting here is what keeps the loop going; removing first stops a second copy from
			// piling up.
			handler.removeCallbacks(updateTask);
			handler.postDelayed(updateTask, UPDATE_MS);
		}
	}
}
