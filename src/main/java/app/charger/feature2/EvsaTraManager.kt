/*
 * Declares EvsaTra access: synchronous readiness and support flags, a vehicle status check failing
 * with CheckError, and get and set calls failing with V2hConfigError.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.V2hConfigError
import app.result.OperationResult as Outcome
import privorio.Availability2
import privorio.EvsaTraSetting

interface EvsaTraManager {
    fun isReady(): Boolean
    suspend fun getVehicleStatus(): Outcome<CheckError, Availability2>
    fun isSupported(): Boolean
    suspend fun getEvsaTra(): Outcome<V2hConfigError, EvsaTraSetting>
    suspend fun setEvsaTra(evsaTra: EvsaTraSetting): Outcome<V2hConfigError, Unit>
}
