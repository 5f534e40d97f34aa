/*
 * Converts SyroLia errors to and from SDK errors, and converts availability-check errors into
 * SyroLia errors. The three range errors map one-to-one onto the ChargerSetSyroLia domain errors.
 * All other errors pass through CommonErrorMapper, and errors coming in are wrapped in
 * SyroLiaError.Common.
 */
package rennerel

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.SyroLiaError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

internal class SyroLiaErrorMapper(
    private val commonErrorMapper: CommonErrorMapper,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper
) {
    /**
     * Reverse of toSyroLiaError for the three range errors, so a round trip keeps them; Common
     * goes to the shared mapper.
     */
    fun toSdkError(error: SyroLiaError): ApiError {
        // The when is an expression with no else, so a new SyroLiaError subtype needs a branch
        // here.
        val internalError: SdkInternalError = when (error) {
            is SyroLiaError.SyroLiaMinMaxMismatch -> {
                SdkInternalDomainError.ChargerSetSyroLiaErrorValue
            }

            is SyroLiaError.SyroLiaExceedsMaximum -> {
                SdkInternalDomainError.ChargerSetSyroLiaMaxCurrentValue
            }

            is SyroLiaError.SyroLiaBelowMinimum -> {
                SdkInternalDomainError.ChargerSetSyroLiaMinCurrentValue
            }

            is SyroLiaError.Common -> {
                commonErrorMapper.toInternalError(error.error)
            }
        }
        return internalError.toDomainError()
    }

    fun toSyroLiaError(error: SdkInternalError): SyroLiaError {
        // Matching is by code rather than by instance, so any SdkInternalError that carries one of
        // these codes becomes the matching range error.
        return when (error.code) {
            SdkInternalDomainError.ChargerSetSyroLiaErrorValue.code -> {
                SyroLiaError.SyroLiaMinMaxMismatch
            }

            SdkInternalDomainError.ChargerSetSyroLiaMaxCurrentValue.code -> {
                SyroLiaError.SyroLiaExceedsMaximum
            }

            SdkInternalDomainError.ChargerSetSyroLiaMinCurrentValue.code -> {
                SyroLiaError.SyroLiaBelowMinimum
            }

            else -> SyroLiaError.Common(commonErrorMapper.mapInternalError(error))
        }
    }

    /**
     * This always yields Common: the availability mapper first turns the error into a domain
     * error, and the common mapper then maps that.
     */
    fun fromAvailabilityError(error: CheckError): SyroLiaError {
        return SyroLiaError.Common(
            error = commonErrorMapper.mapDomainError(availabilityErrorMapper.mapError(error))
        )
    }
}
