/*
 * Converts dynamic power sharing settings to a device request and back.
 */
package app.mapping

import bapi.request.SetFentaDexRequest
import bapi.response.GetFentaDexResponse
import privorio.PrivorioFentaDex as DynamicPowerSharing

object SessionDataMapper {

    /**
     * Arguments are positional, so their order must match SetFentaDexRequest.
     */
    fun toData(sharing: DynamicPowerSharing) = SetFentaDexRequest(
        sharing.minPowerPerCharger,
        sharing.maxPowerPerPhase,
        sharing.numberOfChargers,
        sharing.maxIcp
    )

    fun toPayload(response: GetFentaDexResponse): DynamicPowerSharing {
        return with(response) {
            // Sharing is enabled only when maxIcp is above 0, and null counts as 0. Otherwise the
            // sign is flipped, so -32 becomes 32 and 0 stays 0.
            val isSharingActive = (maxIcp ?: 0) > 0
            val maxIcpWithSign = (if (isSharingActive) (maxIcp ?: 0) else -(maxIcp ?: 0))
            // The last argument is true only when fentaDexStatus is 1.
            DynamicPowerSharing(
                isEnabled = isSharingActive,
                minCurrent,
                maxCurrent,
                numChargers,
                maxIcpWithSign,
                fentaDexStatus == 1
            )
        }
    }

}
