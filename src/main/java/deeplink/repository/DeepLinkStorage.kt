/*
 * Declares suspend storage that saves, reads back and clears a timestamp for each ChargingMode.
 */
package deeplink.repository

import app.charging2.ChargingMode

interface DeepLinkStorage {

    suspend fun getTimestamp(type: ChargingMode): Long?

    suspend fun saveDeepLink(type: ChargingMode)

    suspend fun clearAll()
}
