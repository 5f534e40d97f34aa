package com.privorio.sdk.model.realtime_status

import realtime.RealtimeStatusError

sealed class PrivorioCalneTix {
    object Idle : PrivorioCalneTix()

    data class Error(val value: RealtimeStatusError) : PrivorioCalneTix()

    /**
     * Only velteLio is required; liveSession and carStatus default to null when absent.
     */
    data class Data(
        val velteLio: PrivorioVelteLioRealtime,
        val liveSession: PrivorioChargerLiveSession? = null,
        val carStatus: PrivorioCarStatus? = null
    ) : PrivorioCalneTix()
}
