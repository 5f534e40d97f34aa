/*
 * Converts cloud solar panel entities and SDK errors into the domain types used by the data
 * source.
 */
package solarpanel.data

import app.error3.JalraNiaError
import app.errors.CommonErrorMapper
import com.privorio.sdk.internal.api.response.entity.SolarPanelInstallationEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.model.PrivorioSolarPanelInstallation as SolarPanelInstallation

internal class SolarPanelInstallationMapper(
    private val commonFeatureErrorMapper: CommonErrorMapper
) {

    /**
     * The id comes from the caller's charger uid, not from the response, and isEnabled becomes
     * detected.
     */
    fun toDomain(
        chargerUid: String,
        response: SolarPanelInstallationEntity
    ) = SolarPanelInstallation(
        id = chargerUid,
        detected = response.isEnabled
    )

    /**
     * Delegates error classification to the shared common error mapper and wraps its result as a
     * Common error.
     */
    fun toError(error: SdkInternalError): JalraNiaError.Common =
        JalraNiaError.Common(commonFeatureErrorMapper.mapInternalError(error))
}
