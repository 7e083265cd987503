/*
 * Re-exports layout ids of the app's generated R class for the library's widgets;
 * CheckBoxActionPreference inflates ENUM_ACTION into its row to add the action button.
 */
package com.pelmetix.widgets;

import com.lanlelin.cardgames.upwardanddownward.R;

/**
 * Layout ids of the library's widgets.
 */
public final class WidgetLayouts {
    public static final int album_list_item = R.layout.album_list_item;

    public static final int album_selection_dialog = R.layout.album_selection_dialog;

    public static final int COLOR_CHOICE_ITEM = R.layout.color_choice_item;

    public static final int COLOR_SWATCHES_DIALOG = R.layout.color_swatches_dialog;

    public static final int CUSTOM_TAB = R.layout.custom_tab;

    public static final int SWATCHES_TAB = R.layout.swatches_tab;

    public static final int ENUM_ACTION = R.layout.enum_action;

    public static final int GRAVITY_DIALOG = R.layout.gravity_dialog;

    public static final int GRAVITY_WIDGET = R.layout.gravity_widget;
}
