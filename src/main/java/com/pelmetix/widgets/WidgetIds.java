/*
 * Re-exports view ids of the app's generated R class, so the library's widget code can look up
 * views without naming the app package. CheckBoxActionPreference finds its action button and icon
 * through ACTION_CONTAINER and ACTION_ICON.
 */
package com.pelmetix.widgets;

import com.lanlelin.cardgames.upwardanddownward.R;

/**
 * View ids of the library's widgets.
 */
public final class WidgetIds {
    public static final int album_title = R.id.album_title;

    public static final int album_subtitle = R.id.album_subtitle;

    public static final int album_thumb = R.id.album_thumb;

    public static final int album_check = R.id.album_check;

    public static final int album_check_container = R.id.album_check_container;

    public static final int empty_button = R.id.empty_button;

    /**
     * The id the injected select-mode toggle gets, so that probing for it finds the toggle.
     */
    public static final int select_mode_marker = R.id.select_mode_toggle;

    /**
     * Holds the same id as select_mode_marker above.
     */
    public static final int select_mode_toggle = R.id.select_mode_toggle;

    public static final int PAGER = R.id.pager;

    public static final int TAB_HEADER = R.id.tab_header;

    public static final int SWATCH_GRID = R.id.swatch_grid;

    public static final int ACTION_CONTAINER = R.id.action_container;

    public static final int ACTION_CONTENT = R.id.action_content;

    public static final int ACTION_ICON = R.id.action_icon;

    public static final int ACTION_PROGRESS = R.id.action_progress;

    public static final int GRAVITY_BOARD = R.id.gravity_board;

    public static final int GRAVITY_CONTAINER = R.id.gravity_container;

    public static final int GRAVITY_HINT = R.id.gravity_hint;
}
