package com.pelmetix.lib.utils;

import tiny.lib.misc.AppContextHolder;

public final class Orientation {
    public static boolean isLandscape() {
        // Queried on each call, so it follows rotation; 2 is Configuration.ORIENTATION_LANDSCAPE.
        return AppContextHolder.getContext().getResources().getConfiguration().orientation == 2;
    }
}
