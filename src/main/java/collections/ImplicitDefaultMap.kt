package collections

/**
 * A [Map] which implicitly defines default values.
 */
internal interface ImplicitDefaultMap<K, out V> : Map<K, V> {
    /**
     * Get a value for given key.
     */
    fun getOrImplicitDefault(key: K): V
}
