/*
 * Lets any ConnectivityConfig reach the cache from AppCache.getInstance(), without using the
 * receiver's own state.
 */
package cache

fun ConnectivityConfig.getCache(): AppCache = AppCache.getInstance()
