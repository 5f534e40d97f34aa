/*
 * Builds PowerMeterStatus from a power meter status response. A dcaStatus of 0 means not connected
 * and 1 means failing. A null isBidirectional counts as true, and any other non-1 value counts as
 * false.
 */
package app.mapping

import bapi.response.GetPowerMeterStatusBapiResponse
import privorio.PrivorioPowerMeterStatus as PowerMeterStatus

object ScheduleFlagsMapper {

    fun GetPowerMeterStatusBapiResponse.toDayFlags(): PowerMeterStatus =
        PowerMeterStatus(
            isConnected = dcaStatus != 0,
            isBidirectional = isBidirectional?.let { i -> i == 1 } ?: true,
            isFailing = dcaStatus == 1,
        )
}
