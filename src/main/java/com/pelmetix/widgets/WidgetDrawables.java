/*
 * Re-exports drawable ids of the app's generated R class under names the library's widgets use, so
 * widget code does not name the app package.
 */
package com.pelmetix.widgets;

import com.lanlelin.cardgames.upwardanddownward.R;

/**
 * Drawable ids of the library's widgets.
 */
public final class WidgetDrawables {
    public static final int ic_select_mode = R.drawable.ic_select_mode;

    public static final int GRAVITY_BG_VERTICAL = R.drawable.gravity_bg_vertical;

    public static final int GRAVITY_BG_HORIZONTAL = R.drawable.gravity_bg_horizontal;

    public static final int GRAVITY_BG_DEFAULT = R.drawable.gravity_bg_default;
}
