/*
 * Creates and binds more-apps rows. createView picks the market or the regular layout from
 * fromMarket, inflates it without attaching it and wraps it in a ViewHolder. bindView fetches that
 * holder back from the view and binds the item to it.
 */
package com.lanlelin.cardgames.engine;

import android.view.View;
import android.view.ViewGroup;

import tiny.lib.misc.app.LayoutContext;
import tiny.lib.misc.app.ViewHolders;
import unnamed.ViewFactory;

/**
 * View factory for list items asked for more apps (two layouts, regular and
 * market install one)
 */
final class MoreAppsViewFactory extends ViewFactory
{
	MoreAppsViewFactory()
	{;}

	@Override
	public View createView(LayoutContext context, Object object, ViewGroup parent)
	{
		final MoreAppDetails item = (MoreAppDetails) object;
		final int layout = item.fromMarket ? Layouts.moreAppsMarketItem
				: Layouts.moreAppsItem;
		// attachToRoot is false, so the list itself attaches the returned row to the parent.
		final View v = context.getInflater(parent).inflate(layout, parent,
				false);
		final MoreAppsActivity.ViewHolder holder = new MoreAppsActivity.ViewHolder(v);
		return holder.root;
	}

	@Override
	public void bindView(Object object, View v)
	{
		final MoreAppDetails item = (MoreAppDetails) object;
		final MoreAppsActivity.ViewHolder holder = (MoreAppsActivity.ViewHolder) ViewHolders.get(v);
		holder.bind(item);
	}
}
