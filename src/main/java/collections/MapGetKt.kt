package collections

@Suppress("UNCHECKED_CAST")
internal fun <K, V> Map<K, V>.getOrFail(key: K): V {
    // Maps with implicit defaults skip the missing-key check; their own getter handles every key.
    if (this is ImplicitDefaultMap<*, *>) return (this as ImplicitDefaultMap<K, V>).getOrImplicitDefault(key)
    val value = get(key)
    if (value == null && !containsKey(key)) throw NoSuchElementException("Key $key is missing in the map.")
    // A null value is legitimate when the key is present
    return value as V
}
