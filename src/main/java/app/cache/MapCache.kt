package app.cache

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Concurrent cache based on [Map].
 *
 * @see Map
 */
public class MapCache<K, V>() {
  /**
   * Volatile so a read on any thread sees the latest map stored in current.
   */
  @Volatile
  private var current: Any = emptyMap<K, V>()

  @Suppress("UNCHECKED_CAST")
  public operator fun get(key: K): V? {
    return (current as Map<K, V>)[key]
  }

  private companion object {
    // Field updater for [current]
    private val updater = AtomicReferenceFieldUpdater.newUpdater(MapCache::class.java, Any::class.java, "current")
  }
}
