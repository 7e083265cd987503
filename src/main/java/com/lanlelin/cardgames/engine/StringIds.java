/*
 * Gathers the store package's generated string and array resource ids under short names, so engine
 * screens can use them without naming that package. Each field copies the matching R value when
 * the class is initialized. All of them are string resources except moreAppsSuffixes and
 * moreAppsIds.
 */
package com.lanlelin.cardgames.engine;

/**
 * String and array resource ids of the engine's screens
 */
public final class StringIds
{
	public static final int openMarket = com.lanlelin.cardgames.store.R.string.open_market;

	public static final int play = com.lanlelin.cardgames.store.R.string.main_play;

	public static final int menu = com.lanlelin.cardgames.store.R.string.main_menu;

	public static final int menuHelp = com.lanlelin.cardgames.store.R.string.main_menu_help;

	public static final int menuShortGame = com.lanlelin.cardgames.store.R.string.main_menu_short_game;

	public static final int menuStore = com.lanlelin.cardgames.store.R.string.main_menu_store;

	public static final int menuSettings = com.lanlelin.cardgames.store.R.string.main_menu_settings;

	/**
	 * The three fields ending in Key come from string resources whose names begin with pref_,
	 * unlike the display strings around them.
	 */
	public static final int startColorKey = com.lanlelin.cardgames.store.R.string.pref_start_color_key;

	public static final int endColorKey = com.lanlelin.cardgames.store.R.string.pref_end_color_key;

	public static final int actionsKey = com.lanlelin.cardgames.store.R.string.pref_actions_key;

	public static final int rate = com.lanlelin.cardgames.store.R.string.settings_rate;

	public static final int moreApps = com.lanlelin.cardgames.store.R.string.settings_more_apps;

	public static final int premiumKey = com.lanlelin.cardgames.store.R.string.pref_premium_key;

	public static final int premiumSku = com.lanlelin.cardgames.store.R.string.premium_sku;

	public static final int premiumBuy = com.lanlelin.cardgames.store.R.string.settings_premium_buy;

	public static final int premiumOwned = com.lanlelin.cardgames.store.R.string.settings_premium_owned;

	public static final int helpUrl = com.lanlelin.cardgames.store.R.string.help_url;

	/**
	 * moreAppsSuffixes and moreAppsIds are array resource ids, so they need an array lookup rather
	 * than getString.
	 */
	public static final int moreAppsSuffixes = com.lanlelin.cardgames.store.R.array.more_apps_suffixes;

	public static final int moreAppsIds = com.lanlelin.cardgames.store.R.array.more_apps_ids;

	public static final int moreAppsSearch = com.lanlelin.cardgames.store.R.string.more_apps_search;
}
