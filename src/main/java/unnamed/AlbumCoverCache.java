/*
 * One shared map from album directory path to cover image path, filled by scans through putAll
 * under the instance's lock.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The cover image path of each album directory found by the last scans.
 */
public final class AlbumCoverCache {

	private static final AlbumCoverCache instance = new AlbumCoverCache();

	private final Map<String, String> covers = new HashMap<String, String>();

	private AlbumCoverCache() {
	}

	public static AlbumCoverCache getInstance() {
		return instance;
	}

	/** Adds directory path to cover path entries; safe from any thread. */
	public synchronized void putAll(Map<String, String> albumCovers) {
		// An entry for a directory already held replaces its earlier cover.
		covers.putAll(albumCovers);
	}
}
