/*
 * Declares choosing a user by id and a suspending lookup of boolean preferences by key.
 */
package app.preferences

interface PreferenceStore {
    fun selectUser(userId: String)
    suspend fun getPreference(key: String): Boolean
}
