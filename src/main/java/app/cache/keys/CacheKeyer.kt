package app.cache.keys

import coil.request.Options

/**
 * Generates a cache key for an item.
 */
interface CacheKeyer<T : Any> {

    /**
     * Return a [String] key for [data].
     */
    fun key(data: T, options: Options): String
}
