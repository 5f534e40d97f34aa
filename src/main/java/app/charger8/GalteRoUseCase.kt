/*
 * Runs galteRo on the charger repository and only when it succeeds marks the info's uid as
 * installer through usage stats; a charger failure is returned with its error and skips the second
 * call.
 */
package app.charger8

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.usagestats.UsageStatsRepository
import charger.registration.ChargerRepository
import galtero.info.GalteRoInfo

class GalteRoUseCase(
    private val assignChargerRepository: ChargerRepository,
    private val identifyUserAsInstallerRepository: UsageStatsRepository
) {
    suspend fun galteRo(galteRoInfo: GalteRoInfo): PrivorioResult<PrivorioException, Unit> {
        return when (val assignChargerResult = assignChargerRepository.galteRo(galteRoInfo)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(assignChargerResult.error)
            is PrivorioResult.Success -> {
                val usageStatsResult = identifyUserAsInstallerRepository.identifyUserAsInstaller(galteRoInfo.uid)
                // Both branches yield Success, so once the charger step succeeds this never
                // returns Failure; only the value differs with the usage stats outcome.
                when (usageStatsResult) {
                    // Failing to mark the user as installer does not fail the link itself
                    is PrivorioResult.Failure -> assignChargerResult.value.toSuccess()
                    is PrivorioResult.Success -> PrivorioResult.success(usageStatsResult.value)
                }
            }
        }
    }
}
