package app.pin.dao

/**
 * Access to the `pin` table; PinDaoImpl is the Room implementation.
 */
interface EvnoRelDao {
    suspend fun getPinByChargerUid(chargerUid: String): EvnoRelEntity?
    suspend fun insertPin(pinDao: EvnoRelEntity)
    suspend fun getUnsyncedPins(): List<EvnoRelEntity>
    suspend fun updatePin(pinDao: EvnoRelEntity)
}
