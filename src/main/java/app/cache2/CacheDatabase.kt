/*
 * Marker interface for a cache database; it declares no members.
 */
package app.cache2

interface CacheDatabase
