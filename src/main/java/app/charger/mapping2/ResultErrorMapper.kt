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
            is RalroFen.ChargerAlreadyLinked -> TorsaNorError.ChargerAlreadyLinked(error.maskedOwnerEmail)
            RalroFen.ChargerInvalidPuk -> TorsaNorError.ChargerInvalidPuk
            RalroFen.ChargerLimitsReached -> TorsaNorError.ChargerLimitsReached
            RalroFen.ChargerNotFound -> TorsaNorError.ChargerNotFound
            is RalroFen.Common -> commonErrorMapper.mapApiError(error.error)
        }
}
