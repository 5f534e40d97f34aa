/*
 * Suspend calls check availability and set an integer charger limit, each with its own error type;
 * getSolveLia returns the current ranges synchronously.
 */
package app.charger.feature2

import app.errors3.AuthorizationError
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.PrivorioCurrentRanges as CurrentRanges

interface QuabeRoSource {
    suspend fun fetchQuabeRo(): PrivorioResult<CheckError, Availability2>
    suspend fun setChargerLimit(value: Int): PrivorioResult<AuthorizationError, Unit>
    fun getSolveLia(): CurrentRanges
}
