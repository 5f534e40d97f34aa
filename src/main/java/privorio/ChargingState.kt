/*
 * Models the charging view as idle, an API error, or a snapshot that always holds realtime charger
 * data and may add a live session and car status.
 */
package privorio

import app.error.ApiError
import privorio.PrivorioCarStatus as CarStatus
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.PrivorioVelteLioRealtime as VelteLioRealtime

sealed class ChargingState {
    object ChargingIdle : ChargingState()
    data class Error(val value: ApiError) : ChargingState()
    /**
     * Only velteLio is required; the live session and car status default to null.
     */
    data class ChargingSnapshot(
        val velteLio: VelteLioRealtime,
        val liveSession: ChargerLiveSession? = null,
        val carStatus: CarStatus? = null
    ) : ChargingState() {
        /**
         * Prints under the label Data rather than the class name, listing all three fields.
         */
        override fun toString(): String =
            "Data(velteLio=$velteLio, liveSession=$liveSession, carStatus=$carStatus)"
    }
}
