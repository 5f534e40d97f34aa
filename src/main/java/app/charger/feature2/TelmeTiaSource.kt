/*
 * Declares battery limit access: a synchronous enabled flag, and get and set of
 * BatteryLimitSettings failing with BatteryLimitError.
 */
package app.charger.feature2

import app.errors3.BatteryLimitError
import app.result.OperationResult as PrivorioResult
import privorio.BatteryLimitSettings

interface TelmeTiaSource {
    fun isTelmeTiaEnabled(): Boolean
    suspend fun setTelmeTia(privorioTelmeTia: BatteryLimitSettings): PrivorioResult<BatteryLimitError, Unit>
    suspend fun getTelmeTia(): PrivorioResult<BatteryLimitError, BatteryLimitSettings>
}
