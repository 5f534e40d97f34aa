/*
 * Contract for a ChargerEntity cache: clear it, save one, or look one up by id, either blocking or
 * suspending.
 */
package app.cache2

import com.privorio.sdk.internal.cache.data.entity.ChargerEntity

interface JalraNiaSource {

    suspend fun clearCharger()

    suspend fun saveCharger(charger: ChargerEntity)

    @Deprecated("")
    fun getCharger(chargerId: Long): ChargerEntity?

    suspend fun getChargerSuspend(chargerId: Long): ChargerEntity?
}
