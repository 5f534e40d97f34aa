/*
 * Reads, saves and refreshes stored charger rows; the reads return nullable results.
 */
package charger.database

public interface ChargerRepository {
    public suspend fun refreshChargers()
    public suspend fun getChargerBySerialNumber(serialNumber: Long): ChargerDto?
    public suspend fun getChargers(): List<ChargerDto>?
    public suspend fun saveChargers(chargers: Array<ChargerDto>?)
}
