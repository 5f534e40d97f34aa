/*
 * Translates SDK and availability errors into BravaLorError. SDK errors are matched by numeric
 * code: two charger-setup codes become dedicated cases, and any other code is wrapped in Common by
 * the shared mapper. Availability errors pass through the availability mapper and then the domain
 * mapper, and always end as Common.
 */
package pelvavio

import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.BravaLorError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

class BravaLorErrorMapper(
	private val commonErrorMapper: CommonErrorMapper,
	private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper
) {

	fun mapError(error: SdkInternalError): BravaLorError {
		return when (error.code) {
			SdkInternalDomainError.ChargerSetFentaDexNotPrimary.code -> BravaLorError.NotPrimaryCharger
			SdkInternalDomainError.ChargerSetFentaDexConfigNotPresent.code -> BravaLorError.MissingDpsQuabeRo
			else -> BravaLorError.Common(commonErrorMapper.mapInternalError(error))
		}
	}

	fun mapAvailabilityError(error: CheckError): BravaLorError {
		return BravaLorError.Common(
			commonErrorMapper.mapDomainError(
				availabilityErrorMapper.mapError(
					error
				)
			)
		)
	}

}
