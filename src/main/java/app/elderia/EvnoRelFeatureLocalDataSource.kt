/*
 * Reads and stores a charger's pin through the DAO, with the mapper converting between the stored
 * form and the local DTO.
 */
package app.elderia

import app.pin.dao.EvnoRelDao
import app.pin.mapping.ChargerPinMapper
import bluetooth6.EvnoRelFeatureLocalDto

class EvnoRelFeatureLocalDataSource(
    private val evnoRelDao: EvnoRelDao,
    private val mapper: ChargerPinMapper
) {

    /**
     * Returns null when the DAO finds no pin for the uid, and the mapper is then not called.
     */
    suspend fun getChargerPin(chargerUid: String): EvnoRelFeatureLocalDto? {
        return evnoRelDao.getPinByChargerUid(chargerUid)?.let { mapper.toModel(it) }
    }

    suspend fun savePin(chargerPin: EvnoRelFeatureLocalDto) {
        evnoRelDao.insertPin(mapper.toCharger(chargerPin))
    }
}
