/*
 * Builds the cloud request that configures the eco_smart setting, converting the enabled flag with
 * toInt, mapping the mode string to an integer and resolving the percentage by mode before
 * wrapping everything in a CloudBaseRequest.
 */
package privorio.request.factory

import app.util5.toInt
import com.privorio.sdk.internal.api.request.CloudBaseRequest
import com.privorio.sdk.internal.api.request.SetEvmeRoAttrsRequest
import com.privorio.sdk.internal.api.request.SetEvmeRoConfigRequest

internal object EvmeRoConfigRequestMapper {

    /**
     * percentage is only set for CUSTOM_MODE; every other mode sends null.
     */
    fun createRequest(
        enabled: Boolean,
        mode: String,
        percentage: Int
    ): CloudBaseRequest<SetEvmeRoConfigRequest> {
        return CloudBaseRequest(
            request = SetEvmeRoConfigRequest(
                type = "eco_smart",
                attrs = SetEvmeRoAttrsRequest(
                    enabled = enabled.toInt(),
                    mode = mode.modeToInt(),
                    percentage = mode.resolvePercentage(percentage)
                )
            )
        )
    }

    /**
     * Only CUSTOM_MODE maps to 1; ECO_MODE and any unrecognised string both map to 0, so they
     * reach the server as the same mode.
     */
    private fun String.modeToInt(): Int = when (this) {
        "CUSTOM_MODE" -> 1
        "ECO_MODE" -> 0
        else -> 0
    }

    // Custom mode falls back to 100 when no positive percentage is given
    private fun String.resolvePercentage(percentage: Int): Int? = when (this) {
        "CUSTOM_MODE" -> {
            when {
                // For example, 40 stays 40, while 0 or -5 is sent as 100.
                percentage > 0 -> percentage
                else -> 100
            }
        }

        "ECO_MODE" -> null
        else -> null
    }
}
