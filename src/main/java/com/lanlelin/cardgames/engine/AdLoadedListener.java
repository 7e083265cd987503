package com.lanlelin.cardgames.engine;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner and resumes it only after an ad has actually loaded.
 */
final class AdLoadedListener extends AdListener
{
	final ExEngineActivity activity;

	AdLoadedListener(ExEngineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded()
	{
		super.onAdLoaded();
		// A premium owner gets no banner, even when billing answered before the ad loaded.
		if (activity.premium != null && activity.premium) return;
		activity.adView.resume();
		activity.adView.setVisibility(View.VISIBLE);
	}
}
