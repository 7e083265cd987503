/*
 * Pairs a display label with a volume root; a null label falls back to the root's directory name.
 */
package com.pelmetix.lib.utils;

import java.io.File;

public final class StorageVolume {
    public final String label;
    public final File root;

    public StorageVolume(String label, File root) {
        // A null label together with a null root throws NullPointerException here.
        this.label = label != null ? label : root.getName();
        this.root = root;
    }
}
