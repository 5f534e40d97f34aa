/*
 * Declares suspending queries for automatic-update state, version, support and firmware version.
 */
package app.automaticupdates.source

interface AutomaticUpdatesSource {
    suspend fun isEnabled(): Boolean
    suspend fun getVersion(): String?
    suspend fun isSupported(): Boolean
    suspend fun getFirmwareVersion(): String
}
