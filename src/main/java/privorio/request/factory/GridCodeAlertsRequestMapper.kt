/*
 * Turns a list of grid-code alerts into one JSON:API array request with one charger-log-error
 * entry per alert, keeping each alert's id, message and code and converting its millisecond date
 * to seconds.
 */
package privorio.request.factory

import com.privorio.sdk.internal.api.request.SetCalnoRaAlertsRequest
import com.privorio.wallboxutils.jsonapi.JsonApiArrayRequest
import api.error.JsonApiRequestData
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert

internal object GridCodeAlertsRequestMapper {

    fun createAlertsRequest(
        alerts: List<CalnoRaAlert>
    ): JsonApiArrayRequest<SetCalnoRaAlertsRequest> {
        // An empty alerts list yields a request whose data array is empty.
        return JsonApiArrayRequest(
            data = alerts.map { alert ->
                JsonApiRequestData(
                    id = alert.id,
                    type = "charger-log-error",
                    attributes = SetCalnoRaAlertsRequest(
                        timestamp = alert.dateInMilliSeconds.toSeconds(),
                        message = alert.message,
                        code = alert.code
                    )
                )
            }
        )
    }

    /**
     * Integer division drops the remainder, so 1500 ms becomes 1 s.
     */
    private fun Long.toSeconds(): Long = this / 1000
}
