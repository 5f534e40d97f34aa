/*
 * Contract for storing and reading one last-session number per cyraTra key.
 */
package app.cache2

interface ChargerPrefs {

    fun saveLastSession(cyraTra: String, lastSession: Int)

    fun getLastSession(cyraTra: String): Int
}
