/*
 * Forwards each KeyValueStore call to the plain or secure preferences using the typed helpers. The
 * provider is asked for those preferences again on every call, so nothing is cached here.
 */
package app.storage

class SharedPrefsStore(private val provider: PrefsProvider) : KeyValueStore {

    /**
     * If the helper yields null, for example for an absent key of an unlisted type, defaultValue
     * is returned instead.
     */
    override fun <T> getDefault(key: String, defaultValue: T): T =
        provider.defaultPrefs().get(key, defaultValue) ?: defaultValue

    override fun <T> putDefault(key: String, value: T) {
        provider.defaultPrefs().put(key, value)
    }

    override fun removeDefault(key: String) {
        provider.defaultPrefs().remove(key)
    }

    override fun clearDefault() {
        provider.defaultPrefs().clear()
    }

    override fun <T> getSecure(key: String, defaultValue: T): T =
        provider.securePrefs().get(key, defaultValue) ?: defaultValue

    override fun <T> putSecure(key: String, value: T) {
        provider.securePrefs().put(key, value)
    }

    override fun removeSecure(key: String) {
        provider.securePrefs().remove(key)
    }

    override fun clearSecure() {
        provider.securePrefs().clear()
    }
}
