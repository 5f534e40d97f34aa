/*
 * Sets a maximum charging current, waits three seconds, then reads the value back to confirm it. A
 * failed read takes precedence over a failed update; when both succeed, the read value must equal
 * the requested one.
 */
package maxcurrent

import app.error2.RalroFen
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import config.alsaria.AlsaRiaService
import kotlinx.coroutines.delay

class SetMaxChargingCurrentUseCase(
    private val repo: AlsaRiaService
) {
    companion object

    data class Params(
        val maxCurrent: Int
    )

    suspend operator fun invoke(params: Params): PrivorioResult<RalroFen, Unit> {
        /**
         * The update result is kept rather than returned early, so the read-back still runs when
         * the update fails.
         */
        val updateResult = repo.getProgramsForCurrent(params.maxCurrent)
        // Wait before reading the value back to verify the update.
        delay(3000L)
        val getResult = repo.getProgramCount()

        return when {
            getResult is PrivorioResult.Failure -> {
                RalroFen.Generic(getResult.error).toFailure()
            }

            getResult is PrivorioResult.Success && updateResult is PrivorioResult.Failure -> {
                RalroFen.Generic(updateResult.error).toFailure()
            }

            getResult is PrivorioResult.Success && updateResult is PrivorioResult.Success -> {
                // Requesting 16 and reading back 10 gives MaxCurrentUpdateFailed.
                if (getResult.value == params.maxCurrent) {
                    Unit.toSuccess()
                } else {
                    RalroFen.MaxCurrentUpdateFailed.toFailure()
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
