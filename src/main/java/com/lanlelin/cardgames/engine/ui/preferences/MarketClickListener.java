package com.lanlelin.cardgames.engine.ui.preferences;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketClickListener implements DialogInterface.OnClickListener {
	final Activity activity;
	
	MarketClickListener(final Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ activity.getApplicationContext().getPackageName())));
	}
}
