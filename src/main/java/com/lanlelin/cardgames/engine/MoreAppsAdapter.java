/*
 * List adapter over MoreAppDetails items. It uses two row view types, one for the market entry and
 * one for ordinary apps. On click it opens either a market search with the share message or the
 * clicked app's market details page.
 */
package com.lanlelin.cardgames.engine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import tiny.lib.misc.app.ExArrayAdapter;
import tiny.lib.misc.utils.IntentUtils;

/**
 * Adapter for more apps list
 */
final class MoreAppsAdapter extends ExArrayAdapter implements
		AdapterView.OnItemClickListener
{
	private String shareMessage = MoreAppsActivity.DEFAULT_SHARE_MESSAGE;

	public MoreAppsAdapter(Context context, List apps)
	{
		super(context, apps, new MoreAppsViewFactory());
	}

	public final void setShareMessage(String shareMessage)
	{
		this.shareMessage = shareMessage;
	}

	@Override
	public int getViewTypeCount()
	{
		// Must stay consistent with getItemViewType, which returns only 0 or 1, both below this
		// count.
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		final MoreAppDetails item = (MoreAppDetails) getItem(position);
		return item.fromMarket ? 1 : 0;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		final MoreAppDetails item = (MoreAppDetails) getItem(position);
		// A position with no item is ignored.
		if (item == null) return;
		
		Activity activity = null;
		// When the owner context is not an Activity, activity stays null.
		if (getOwnerContext() instanceof Activity)
		{
			activity = (Activity) getOwnerContext();
		}

		if (item.fromMarket)
		{
			IntentUtils.openMarketSearch(activity, shareMessage);
		}
		else
		{
			IntentUtils.openMarketDetails(activity, item.appId);
		}
	}
}
