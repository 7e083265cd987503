/*
 * Runnable that deletes stale thumbnail caches: every subdirectory of the grid's cacheDir except
 * the one named after the current app version, together with its contents.
 */
package com.pelmetix.lib.preference.widget;

import java.io.File;

import tiny.lib.misc.utils.StringUtils;

final class ThumbCacheCleaner implements Runnable {
	final GalleryGridView grid;

	ThumbCacheCleaner(GalleryGridView grid) {
		this.grid = grid;
	}

	@Override
	public final void run() {
		// purge cached versions other than the current one
		if (!grid.cacheDir.exists())
			return;
		File[] children = grid.cacheDir.listFiles();
		// listFiles returns null on an I/O error or when the path is not a directory.
		if (children == null)
			return;

		String current = grid.versionDir.getName();
		String nextName;
		for (File f : children) {
			if (!f.isDirectory())
				continue;
			nextName = f.getName();
			// Skips the current version's directory, so live thumbnails survive.
			if (StringUtils.isEmpty(nextName) || ".".equals(nextName) || "..".equals(nextName) || current.equals(nextName))
				continue;
			deleteRecursive(f);
		}
	}

	private void deleteRecursive(File dir) {
		String name;
		File[] children = dir.listFiles();
		if (children != null) {
			for (File f : children) {
				name = f.getName();
				if (StringUtils.isEmpty(name) || ".".equals(name) || "..".equals(name))
					continue;
				if (f.isDirectory())
					deleteRecursive(f);
				else
					f.delete();
			}
			// The directory is deleted after its children, because File.delete fails on a
			// non-empty directory.
			dir.delete();
		}
	}
}
