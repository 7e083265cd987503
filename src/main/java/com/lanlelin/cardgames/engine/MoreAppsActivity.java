/*
 * Builds one MoreAppDetails per entry of the suffix and id arrays and shows them in a ListView
 * whose adapter also handles clicks. ViewHolder fills one row's icon, name and description from
 * one entry.
 */
package com.lanlelin.cardgames.engine;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.app.ViewHolderBase;

/**
 * List of other apps and a store search; a click opens the store.
 */
public class MoreAppsActivity extends Activity
{
	/**
	 * Store search text used until the adapter is given another.
	 */
	static String DEFAULT_SHARE_MESSAGE = "card games";

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final Resources res = getResources();
		final String[] suffixes = res.getStringArray(StringIds.moreAppsSuffixes);
		final String[] ids = res.getStringArray(StringIds.moreAppsIds);
		final List<MoreAppDetails> apps = new ArrayList<MoreAppDetails>();
		// The two arrays are read pairwise by index, so the id array must be at least as long as
		// the suffix array.
		for(int i = 0; i < suffixes.length; i++)
			apps.add(new MoreAppDetails(res, getPackageName(), suffixes[i], ids[i]));

		final MoreAppsAdapter adapter = new MoreAppsAdapter(this, apps);
		// Replaces DEFAULT_SHARE_MESSAGE with the text of StringIds.moreAppsSearch.
		adapter.setShareMessage(getString(StringIds.moreAppsSearch));
		final ListView list = new ListView(this);
		list.setAdapter(adapter);
		// The adapter doubles as the click listener.
		list.setOnItemClickListener(adapter);
		setContentView(list);
	}

	/**
	 * Row views of one app; registered with its root view.
	 */
	static final class ViewHolder extends ViewHolderBase
	{
		ViewHolder(final View v)
		{
			super(v);
		}

		/**
		 * Views are found through ViewHolderBase.findView by their ViewIds ids.
		 */
		void bind(final MoreAppDetails item)
		{
			((ImageView)findView(ViewIds.moreAppsIcon)).setImageResource(item.iconId);
			((TextView)findView(ViewIds.moreAppsName)).setText(item.nameText);
			((TextView)findView(ViewIds.moreAppsDescription)).setText(item.descriptionText);
		}
	}
}
