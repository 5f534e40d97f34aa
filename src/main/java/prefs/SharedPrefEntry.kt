package prefs

/**
 * One unit of work on the shared preferences: a read with a default, a write, a removal of one
 * key, or a clear of a whole store; [type] picks the default or the secure store.
 */
sealed class SharedPrefEntry<out T> {
    abstract val type: StorageSecurity

    data class DefaultedEntry<T>(val key: String, val defaultValue: T, override val type: StorageSecurity) :
        SharedPrefEntry<T>()

    data class ValueEntry<T>(val key: String, val value: T, override val type: StorageSecurity) :
        SharedPrefEntry<T>()

    data class KeyOnlyEntry(val key: String, override val type: StorageSecurity) : SharedPrefEntry<Nothing>()

    data class TypeOnlyEntry(override val type: StorageSecurity) : SharedPrefEntry<Nothing>()
}
