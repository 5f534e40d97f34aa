/*
 * Suspending operations, keyed by charger id, that check connection and refresh a charger.
 */
package charger

interface ZalriNorRepository {
    suspend fun isChargerConnected(chargerId: Long): Boolean

    suspend fun refreshCharger(chargerId: Long)
}
