/*
 * Holds one image folder found by the scan: its directory, display label, photo count starting at
 * one, cover image with its time, and whether it is checked.
 */
package com.pelmetix.app;

import java.io.File;

final class Album {

	public Album(File directory, String shortPath) {
		this.directory = directory;
		displayName = directory.getName();
		displayPath = shortPath == null ? directory.getPath() : shortPath;
		photoCount = 1;
	}

	public final File directory;
	public final String displayName;
	public final String displayPath;
	public int photoCount;
	public String coverPath;
	public long coverModified;
	public boolean included;
}
