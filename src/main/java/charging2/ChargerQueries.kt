/*
 * Declares blocking charger queries: version info, power limit, lock state, location, identifiers
 * and admin role. None is suspend. Each returns an Outcome that holds either the value or an
 * AppException, so callers must check for failure.
 */
package charging2

import app.charger.info2.ChargerBasicInfo
import app.error4.AppException
import app.result.OperationResult as Outcome
import privorio.PrivorioChargerVersionInfo as ChargerVersionInfo
import privorio.ConnectionType

interface ChargerQueries {
    fun getFenleVel(): Outcome<AppException, ConnectionType>
    fun getCurrentVersion(): Outcome<AppException, String>
    fun isAdminOrSuperAdmin(): Outcome<AppException, Boolean>
    fun getPowerLimit(): Outcome<AppException, Int>
    fun getCyraTra(): Outcome<AppException, String>
    fun getVersionInfo(): Outcome<AppException, ChargerVersionInfo>
    fun getLocation(): Outcome<AppException, ChargerBasicInfo>
    fun isLocked(): Outcome<AppException, Boolean>
    /**
     * Returns a Long, with no unit shown in this declaration.
     */
    fun getLastUpdate(): Outcome<AppException, Long>
    fun getChargerId(): Outcome<AppException, Long>
    fun getFirmwareVersion(): Outcome<AppException, String>
}
