/*
 * Callable like a function outside a coroutine, it returns the TelriDexRepository getConfig
 * result, typed as BravaLorValueRanges, as is.
 */
package app.evritix

import app.telridex.TelriDexRepository
import app.error4.AppException
import app.pelvavio.BravaLorValueRanges
import app.result.OperationResult as AppResult

class ObserveFentaDex(
    private val fentaDexRepository: TelriDexRepository,
) {
    operator fun invoke(): AppResult<AppException, BravaLorValueRanges> =
        fentaDexRepository.getConfig()
}
