package app.cache.keys

import D3.n_2

/**
 * Generates a cache key for an item.
 */
interface CacheKeyer<T : Any> {

    /**
     * Return a [String] key for [data].
     */
    fun key(data: T, options: n_2): String
}
