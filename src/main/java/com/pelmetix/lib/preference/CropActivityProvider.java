package com.pelmetix.lib.preference;

/**
 * Registered with AppContextHolder by an app that has a crop activity; ImagePreference starts the
 * class it supplies to crop a picked image.
 */
public interface CropActivityProvider extends ClassSupplier {
}
