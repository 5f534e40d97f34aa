/*
 * Declares access to the charger's EvmeRo setting: two synchronous flags, a status check reporting
 * Availability2, and reading or writing a PrivorioEvmeRo, failing with DeviceCommandException.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.DeviceCommandException
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.PrivorioEvmeRo

interface EvmeRoController {
    fun isEvmeRoEnabled(): Boolean
    fun isEvmeRoAvailable(): Boolean
    suspend fun fetchEvmeRoStatus(): PrivorioResult<CheckError, Availability2>
    suspend fun getEvmeRoConfig(): PrivorioResult<DeviceCommandException, PrivorioEvmeRo>
    suspend fun setEvmeRo(privorioEvmeRo: PrivorioEvmeRo): PrivorioResult<DeviceCommandException, Unit>
}
