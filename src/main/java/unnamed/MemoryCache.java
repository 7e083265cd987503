/*
 * Wraps an LruCache whose budget is an eighth of the maximum heap. Entry sizes come from the
 * subclass's sizeOf, and once the total passes the budget the least recently used entries are
 * evicted.
 */
package unnamed;

import android.util.LruCache;

/**
 * An in-memory LRU cache bounded by the total sizeOf of its values, at most an eighth of the
 * heap (sizeOf counts bytes).
 */
public abstract class MemoryCache {

	private final LruCache<Object, Object> cache;

	public MemoryCache() {
		// Capped at Integer.MAX_VALUE because LruCache takes an int; a 256 MiB heap gives
		// 33554432.
		int max = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		cache = new LruCache<Object, Object>(max) {
			@Override
			protected int sizeOf(Object key, Object value) {
				// LruCache throws on a negative size, so sizeOf must return zero or more.
				return MemoryCache.this.sizeOf(value);
			}
		};
	}

	/** The size of value, in the cache's units. */
	protected abstract int sizeOf(Object value);

	public void put(Object key, Object value) {
		// LruCache throws NullPointerException on a null key or value.
		cache.put(key, value);
	}

	/** The value under key, or null. */
	public Object get(Object key) {
		return cache.get(key);
	}
}
