/*
 * Declares suspend operations for program lookup, eligibility, current-range and program-count
 * queries, each returning an OperationResult that carries either an AppException or a value.
 */
package config.alsaria

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.PrivorioCurrentRanges as CurrentRanges

interface AlsaRiaService
{
    suspend fun getProgramsForCurrent(maxCurrent: Int): PrivorioResult<PrivorioException, Unit>
    suspend fun isEligible(): PrivorioResult<out PrivorioException, out Availability2>
    suspend fun getCurrentProgram(): PrivorioResult<PrivorioException, CurrentRanges>
    suspend fun getProgramCount(): PrivorioResult<out PrivorioException, Int>
}
