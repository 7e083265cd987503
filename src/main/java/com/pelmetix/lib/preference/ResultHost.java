package com.pelmetix.lib.preference;

/**
 * Implemented by the activity that hosts the preferences.
 * */
public interface ResultHost {
}
