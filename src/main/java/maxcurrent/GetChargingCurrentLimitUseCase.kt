package maxcurrent

import app.result.OperationResult as PrivorioResult
import app.error4.AppException as PrivorioException
import config.alsaria.AlsaRiaService
import privorio.PrivorioCurrentRanges as CurrentRanges

class GetChargingCurrentLimitUseCase(
    private val maxChargingCurrentRepository: AlsaRiaService
) {
    /**
     * Delegates to getCurrentProgram with no mapping, so errors reach the caller as
     * PrivorioException.
     */
    suspend fun getChargingCurrentLimit(): PrivorioResult<PrivorioException, CurrentRanges> {
        return maxChargingCurrentRepository.getCurrentProgram()
    }
}
