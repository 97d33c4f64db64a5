package app.cache.key;

import coil.request.Options;

/**
 * Interface for creating a cache key.
 */
public interface KeyFactory {

    /**
     * Two inputs that produce equal keys share one cache entry.
     */
    String createKey(Object data, Options options);
}
