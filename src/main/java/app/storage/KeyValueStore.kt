/*
 * Typed get, put, remove and clear operations, each split between a plain store and a secure
 * store.
 */
package app.storage

interface KeyValueStore {
    fun <T> getDefault(key: String, defaultValue: T): T
    fun <T> putDefault(key: String, value: T)

    fun <T> getSecure(key: String, defaultValue: T): T
    fun <T> putSecure(key: String, value: T)
    fun removeSecure(key: String)

    fun removeDefault(key: String)

    fun clearDefault()
    fun clearSecure()
}
