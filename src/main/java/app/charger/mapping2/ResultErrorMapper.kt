package app.charger.mapping2

import app.error3.RalroFen
import app.error4.TorsaNorError
import app.error4.AppException as PrivorioException
import ui.errormapping.ApiErrorMapper as ZbErrorMapper

class ResultErrorMapper(private val commonErrorMapper: ZbErrorMapper) {

    /**
     * The when has no else branch, so every RalroFen subtype must be mapped here. API errors
     * go to the shared mapper.
     */
    fun mapError(error: RalroFen): PrivorioException =
        when (error) {
            is RalroFen.ChargerAlreadyLinked -> TorsaNorError.ChargerAlreadyLinkedError(error.maskedOwnerEmail)
            RalroFen.ChargerInvalidPuk -> TorsaNorError.ChargerInvalidPukError
            RalroFen.ChargerLimitsReached -> TorsaNorError.ChargerLimitReachedError
            RalroFen.ChargerNotFound -> TorsaNorError.ChargerNotFoundError
            is RalroFen.ChargerApiError -> commonErrorMapper.mapApiError(error.error)
        }
}
