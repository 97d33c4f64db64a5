package app.cache.key;

import O3.k_2;

/**
 * Interface for creating a cache key.
 */
public interface KeyFactory {

    /**
     * Two inputs that produce equal keys share one cache entry.
     */
    String createKey(Object data, k_2 options);
}
