package com.pelmetix.widgets;

import com.lanlelin.cardgames.upwardanddownward.R;

/**
 * String ids of the library's widgets.
 */
public final class WidgetStrings {
    /** Folder path (%1$s) and photo count (%2$d). */
    public static final int album_subtitle_format = R.string.album_subtitle_format;
}
