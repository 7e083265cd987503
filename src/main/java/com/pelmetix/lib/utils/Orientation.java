package com.pelmetix.lib.utils;

import android.content.res.Configuration;

import tiny.lib.misc.AppContextHolder;

public final class Orientation {
    public static boolean isLandscape() {
        // Queried on each call, so it follows rotation.
        return AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
