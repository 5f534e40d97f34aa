/*
 * Answers the QuabeRoSource calls with constant results and no I/O: availability is always
 * Available, and setting a limit always succeeds.
 */
package app.charger11

import app.charger.feature2.QuabeRoSource
import app.errors3.AuthorizationError
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import privorio.PrivorioCurrentRanges as CurrentRanges

class MemoryChargerRepository(
    private val memoryJalraNiaSource: MemoryJalraNiaSource
) : QuabeRoSource {

    override suspend fun fetchQuabeRo(): PrivorioResult<CheckError, Availability2> {
        return Availability2.Available.toSuccess()

    }

    /**
     * Builds a new CurrentRanges on each call from the fixed ranges 6..16 and -16..-6.
     */
    override fun getSolveLia(): CurrentRanges = CurrentRanges(6..16, -16..-6)


    override suspend fun setChargerLimit(value: Int): PrivorioResult<AuthorizationError, Unit> {
        return Unit.toSuccess()
    }
}
