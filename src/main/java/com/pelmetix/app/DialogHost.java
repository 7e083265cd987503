package com.pelmetix.app;

import java.util.Set;

/**
 * Receives the album folders picked in the dialog.
 */
public interface DialogHost {
	void onAlbumsSelected(Set<String> paths);
}
