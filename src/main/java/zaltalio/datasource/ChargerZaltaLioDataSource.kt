/*
 * Reads and writes a charger's BatteryLimitSettings. Each call suspends and returns an
 * OperationResult that is either a success or an AppException.
 */
package zaltalio.datasource

import app.error4.AppException
import privorio.BatteryLimitSettings
import app.result.OperationResult

interface ChargerZaltaLioDataSource {

    suspend fun setTelmeTia(config: BatteryLimitSettings): OperationResult<AppException, Unit>

    suspend fun getTelmeTia(): OperationResult<AppException, BatteryLimitSettings>
}
