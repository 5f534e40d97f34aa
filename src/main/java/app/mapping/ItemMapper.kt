/*
 * Converts the BravaLor model to a request and a response back to BravaLor through extension
 * functions. The current fields are renamed on the way: minPowerPerCharger becomes minCurrent,
 * maxPowerPerPhase becomes maxCurrent, and numberOfChargers becomes numChargers.
 */
package app.mapping

import bapi.request.SetBravaLorRequest
import bapi.response.GetBravaLorResponse
import privorio.PrivorioBravaLor as BravaLor

object ItemMapper {

    /**
     * Declared inside an object, so callers need with(ItemMapper) or a member import to use it.
     */
    fun BravaLor.toSetBravaLorRequest(): SetBravaLorRequest =
        SetBravaLorRequest(
            minCurrent = minPowerPerCharger,
            maxCurrent = maxPowerPerPhase,
            numChargers = numberOfChargers,
        )

    /**
     * Inverse of toSetBravaLorRequest, field for field.
     */
    fun GetBravaLorResponse.toBravaLor(): BravaLor =
        BravaLor(
            minPowerPerCharger = minCurrent,
            maxPowerPerPhase = maxCurrent,
            numberOfChargers = numChargers,
        )
}
