/*
 * Contract for cached EvvaRelEntity rows: delete and read by charger id, and save one entity.
 */
package app.cache2

import com.privorio.sdk.internal.cache.data.entity.EvvaRelEntity

interface EvvaRelDataSource {

    suspend fun deleteChargerUsers(chargerId: Long)

    suspend fun saveChargerUsers(chargerUsers: EvvaRelEntity)

    suspend fun getChargerUsers(chargerId: Long): List<EvvaRelEntity>
}
